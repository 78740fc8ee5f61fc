/*
 * Loads demand listings for the talent and technical channels and submits new technical or talent
 * demands, reporting every outcome back to the view. Both list loads put the same comma-joined
 * channel pair into a main-page URL and differ only in the offset and in which view callbacks they
 * call. Each JSON array body is parsed into InfoSeaModel items. Both submissions send form fields
 * plus the session through the same NetUtil.getData call. The caller's tag is passed to NetUtil
 * unchanged with every request.
 */
package tech.alsanex.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.DemandContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils
import tech.alsanex.util.ChannelIdUtil

class DemandPresenter (val view:DemandContract.View) : DemandContract.Presenter {

    override fun onLoadDemandData(tag: String) {
        // The channel argument is TALENT and TECHNICAL joined by a comma, and offset 0 asks for
        // the first page.
        val mainPageUrl = URLProviderUtils.getMainPageUrl(ChannelIdUtil.TALENT+","+ChannelIdUtil.TECHNICAL, 0)
        NetUtil.getData(mainPageUrl, tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                // The anonymous TypeToken subclass keeps the generic ArrayList<InfoSeaModel> type,
                // so Gson builds each element as an InfoSeaModel.
                val type = object : TypeToken<ArrayList<InfoSeaModel>>() {

                }.type
                val list = Gson().fromJson<List<InfoSeaModel>>(s, type)
                view.onLoadDemandListDataSuccess(list)
            }

            override fun onfail() {
                view.onLoadDemandListDataFail()
            }

        })
    }

    override fun onLoadMoreDemand(tag: String, offset: Int) {
        // Uses the same channel pair as the first load; the caller's offset goes into the URL
        // unchanged.
        val mainPageUrl = URLProviderUtils.getMainPageUrl(ChannelIdUtil.TALENT+","+ChannelIdUtil.TECHNICAL, offset)
        NetUtil.getData(mainPageUrl, tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                val type = object : TypeToken<ArrayList<InfoSeaModel>>() {

                }.type
                val list = Gson().fromJson<List<InfoSeaModel>>(s, type)
                view.onLoadMoreDemandListDataSuccess(list)
            }

            override fun onfail() {
                view.onLoadMoreDemandListDataFail()
            }

        })
    }

    override fun onPostTechnicalDemandData(tag: String, demandBudget: String, demandRegion: String, nameDemand: String, description: String, session:String) {
        // Form fields and session go into the request URL, with the TECHNICAL channel id as the
        // last argument.
        val commitDemandTechnical = URLProviderUtils.getCommitDemandTechnical(demandBudget, demandRegion, nameDemand, description, session, ChannelIdUtil.TECHNICAL)
        NetUtil.getData(commitDemandTechnical,tag,object :NetGetCallBack{

            override fun onSuccess(s: String) {
                // This is a case-sensitive substring test on the raw body, not a parse: any body
                // containing "success" counts as accepted. A request failure and every other body
                // reach the same fail callback.
                if (s.contains("success")){
                    view.onPostTechnicalDemandDataSuccess()
                }else{
                    view.onPostTechnicalDemandDataFail()
                }
            }

            override fun onfail() {
                view.onPostTechnicalDemandDataFail()
            }

        })
    }

    override fun onPostTalentDemandData(tag: String, placeWork: String, payCompensation: String, workAreas: String, jobDescription: String, companyProfile: String, session:String) {
        // Despite its name, commitDemandTechnical holds the talent submission URL, which is built
        // with the TALENT channel id.
        val commitDemandTechnical = URLProviderUtils.getCommitDemandTalent(placeWork, payCompensation, workAreas, jobDescription, companyProfile, session, ChannelIdUtil.TALENT)
        NetUtil.getData(commitDemandTechnical,tag,object :NetGetCallBack{

            override fun onSuccess(s: String) {
                // Uses the same case-sensitive substring rule as the technical submission.
                if (s.contains("success")){
                    view.onPostTalentDemandDataSuccess()
                }else{
                    view.onPostTalentDemandDataFail()
                }
            }

            override fun onfail() {
                view.onPostTalentDemandDataFail()
            }

        })
    }
}
