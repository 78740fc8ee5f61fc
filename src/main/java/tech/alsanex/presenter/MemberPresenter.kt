/*
 * Loads pages of InfoSeaModel entries for a channel the caller names and passes them to a
 * ThinkCloundContract view. Each method builds a URL from the channel ids and an offset, sends it
 * with the caller's tag through NetUtil.getData, and parses the JSON reply with Gson in onSuccess.
 * First-page results and appended pages go to separate view callbacks.
 */
package tech.alsanex.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.ThinkCloundContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils

class MemberPresenter(val view: ThinkCloundContract.View) : ThinkCloundContract.Presenter {
    /**
     * Always asks for offset 0, and hands channelIds, which may be null, to the URL builder
     * unchanged.
     */
    override fun onLoadData(tag: String, channelIds: String?) {
        val url = URLProviderUtils.getMainPageUrl(channelIds, 0)
        NetUtil.getData(url, tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds InfoSeaModel objects and not plain maps.
                val type = object : TypeToken<ArrayList<InfoSeaModel>>() {}.type
                val gson = Gson()
                val dataList: List<InfoSeaModel> = gson.fromJson(s, type)
                view.onLoadListDataSuccess(dataList)
            }

            override fun onfail() {
                view.onLoadListDataFail()
            }
        })
    }

    /**
     * Sends the same request as onLoadData, but with the caller's offset.
     */
    override fun onLoadMore(tag: String, channelIds: String?, offset: Int) {
        val url = URLProviderUtils.getMainPageUrl(channelIds, offset)
        NetUtil.getData(url, tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                val type = object : TypeToken<ArrayList<InfoSeaModel>>() {}.type
                val gson = Gson()
                val dataList: List<InfoSeaModel> = gson.fromJson(s, type)
                view.onLoadMoreListDataSuccess(dataList)
            }

            override fun onfail() {
                view.onLoadMoreListDataFail()
            }
        })
    }
}
