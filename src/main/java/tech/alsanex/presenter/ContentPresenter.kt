/*
 * Loads content for the view over GET requests and parses each reply with Gson. Two loaders fetch
 * a single InfoSeaModel, one from the content item URL and one from the channel detail URL. Both
 * report through the same success and fail callbacks, so the view cannot tell which loader
 * answered. The third loader asks by word and returns two lists. Parse errors are caught and
 * become fail callbacks, just as network failures do.
 */
package tech.alsanex.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.ContentContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils

class ContentPresenter(val view:ContentContract.View):ContentContract.Presenter{
    override fun onLoadContentData(tag: String, contentId: String) {
        NetUtil.getData(URLProviderUtils.getContentItem(contentId), tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                try {
                    // Any parse exception falls to the catch below, so a malformed body reaches
                    // the view as a fail rather than a crash.
                    val data = Gson().fromJson(s, InfoSeaModel::class.java)
                    view.onLoadContentDataSuccess(data)
                }catch (E:Exception){
                    view.onLoadContentDataFail()
                }
            }

            override fun onfail() {
                view.onLoadContentDataFail()
            }

        })
    }

    override fun onLoadChannelContentData(tag: String, contentId: String) {
        NetUtil.getData(URLProviderUtils.getChannelDetailUrl(contentId), tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                try {
                    val data = Gson().fromJson(s, InfoSeaModel::class.java)
                    view.onLoadContentDataSuccess(data)
                }catch (E:Exception){
                    view.onLoadContentDataFail()
                }
            }

            override fun onfail() {
                view.onLoadContentDataFail()
            }

        })
    }

    override fun onLoadContentbyWordData(tag: String, contentId: String) {
        NetUtil.getData(URLProviderUtils.getContentbyWord(contentId), tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                // A literal "fail" body marks failure; anything else is parsed as a JSON object, and
                // a body that does not parse is a failure too.
                if(s != "fail") {
                    try {
                        val data = JSONObject(s)
                        val glossary = data.opt("explain")
                        val venture = data.opt("additional_read")
                        // One TypeToken type serves both lists. Each value from opt is turned back
                        // into JSON text by toString and then parsed by Gson.
                        val mType = object : TypeToken<ArrayList<InfoSeaModel>>() {}.type
                        val glossaryData = Gson().fromJson<List<InfoSeaModel>>(glossary.toString(), mType)
                        val ventureData = Gson().fromJson<List<InfoSeaModel>>(venture.toString(), mType)

                        // Both lists reach the view in one call, so a parse error in either list
                        // reports a failure for both.
                        view.onLoadContentbyWordDataSuccess(glossaryData, ventureData)
                    }catch (E:Exception){
                        view.onLoadContentbyWordDataFail()
                    }
                }else{
                    view.onLoadContentbyWordDataFail()
                }
            }

            override fun onfail() {
                view.onLoadContentbyWordDataFail()
            }

        })
    }

}
