/*
 * Loads the museum channel's InfoSeaModel list for a MuseumContract view. The channel is fixed to
 * ChannelIdUtil.MUSEUM, so callers pass only a tag and, for later pages, an offset. Each reply is
 * parsed from JSON with Gson, and success or failure goes to the view callback that matches the
 * request.
 */
package tech.alsanex.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.MuseumContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils
import tech.alsanex.util.ChannelIdUtil

class MuseumPresenter(val view: MuseumContract.View) : MuseumContract.Presenter {
    override fun onLoadData(tag: String) {
        // The first page uses offset 0.
        val url = URLProviderUtils.getMainPageUrl(ChannelIdUtil.MUSEUM, 0)
        NetUtil.getData(url, tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                val type = object : TypeToken<ArrayList<InfoSeaModel>>() {}.type
                val gson = Gson()
                // Gson throws here if s is not a valid JSON array of these entries.
                val dataList: List<InfoSeaModel> = gson.fromJson(s, type)
                view.onLoadListDataSuccess(dataList)
            }

            override fun onfail() {
                view.onLoadListDataFail()
            }
        })
    }

    override fun onLoadMore(tag: String, offset: Int) {
        // Only the offset differs from onLoadData.
        val url = URLProviderUtils.getMainPageUrl(ChannelIdUtil.MUSEUM, offset)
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
