package tech.alsanex.net

import java.net.URLEncoder

/**
 * Builds every backend URL. Each value goes into the query, URL-encoded as UTF-8; a null value
 * is sent empty.
 */
object URLProviderUtils {
    /**
     * The backend's base URL, ending in "/". Read from the system property "alsanex.server" each
     * time, so a test can point the app at a server it started.
     */
    val MAIN_URL: String
        get() = System.getProperty("alsanex.server", "http://127.0.0.1:8080/")

    private fun url(path: String, vararg params: Pair<String, Any?>): String =
        MAIN_URL + path + params.joinToString("&", "?") { it.first + "=" + URLEncoder.encode(it.second?.toString() ?: "", "UTF-8") }

    /** Contents of the comma-joined channels, a page from offset. */
    fun getMainPageUrl(channelIds: String?, offset: Int) = url("content/list", "channelIds" to channelIds, "first" to offset)

    /** Sub-channels of the comma-joined channels, a page from offset. */
    fun getChannelListUrl(channelIds: String?, offset: Int) = url("channel/list", "channelIds" to channelIds, "first" to offset)

    /** Parks or streets of an industrial park column, a page from offset. */
    fun getParkListUrl(columnId: String, offset: Int = 0) = url("park/list", "columnId" to columnId, "first" to offset)

    /** All contents of the comma-joined channels from offset on. */
    fun getInformationSeaUrl(channelIds: String?, offset: Int = 0) = url("content/sea", "channelIds" to channelIds, "first" to offset)

    fun getContentItem(contentId: String) = url("content/get", "id" to contentId)

    /** One channel with its text. */
    fun getChannelDetailUrl(contentId: String) = url("channel/get", "id" to contentId)

    /** Glossary terms and further reading of a content. */
    fun getContentbyWord(contentId: String) = url("content/words", "id" to contentId)

    /** Items (id and title) of the comma-joined park channels. */
    fun getTwoPageContentItem(channelIds: String?) = url("park/items", "channelIds" to channelIds)

    /** Releases of supply ("0") or demand ("1"). */
    fun getReleaseData(channelIds: String?) = url("release/list", "supplyOrDemand" to channelIds)

    fun getCompany() = MAIN_URL + "company/list"

    fun getLoginUrl(userName: String, passWord: String) = url("user/login", "userName" to userName, "passWord" to passWord)

    fun getCommitCommentUrl(id: String, message: String, session: String) =
        url("comment/add", "id" to id, "message" to message, "session" to session)

    fun getCommitDemandTechnical(demandBudget: String, demandRegion: String, nameDemand: String, description: String, session: String, channelId: String) =
        url("demand/technical", "demandBudget" to demandBudget, "demandRegion" to demandRegion, "nameDemand" to nameDemand,
            "description" to description, "session" to session, "channelId" to channelId)

    fun getCommitDemandTalent(placeWork: String, payCompensation: String, workAreas: String, jobDescription: String, companyProfile: String, session: String, channelId: String) =
        url("demand/talent", "placeWork" to placeWork, "payCompensation" to payCompensation, "workAreas" to workAreas,
            "jobDescription" to jobDescription, "companyProfile" to companyProfile, "session" to session, "channelId" to channelId)

    fun releaseData(id: String, acceptObject: String, industry: String, supplyOrDemand: String, content: String, note: String) =
        url("release/add", "id" to id, "acceptObject" to acceptObject, "industry" to industry,
            "supplyOrDemand" to supplyOrDemand, "content" to content, "note" to note)
}
