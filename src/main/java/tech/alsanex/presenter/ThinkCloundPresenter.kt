/*
 * Loads paged lists of InfoSeaModel for a view and reports the results back through the
 * ThinkCloundContract.View callbacks. onLoadData fetches the first page and onLoadMore fetches a
 * later offset. Both build the URL through listUrl, pass the tag on to NetUtil.getData, parse the
 * response body with Gson and call the view's matching success or fail method.
 */
package tech.alsanex.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.ThinkCloundContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils
import tech.alsanex.util.ChannelIdUtil

class ThinkCloundPresenter(val view: ThinkCloundContract.View) : ThinkCloundContract.Presenter {

    override fun onLoadData(tag: String, channelIds: String?) {
        // The first page starts at offset 0; onLoadMore pages on the same URL.
        NetUtil.getData(listUrl(channelIds, 0),tag,object: NetGetCallBack {
            override fun onSuccess(s: String) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // InfoSeaModel objects instead of untyped maps.
                val listType = object : TypeToken<ArrayList<InfoSeaModel>>() {}.type
                val dataList = Gson().fromJson<List<InfoSeaModel>>(s, listType)
                view.onLoadListDataSuccess(dataList)
            }

            override fun onfail() {
                view.onLoadListDataFail()
            }
        })

    }

    override fun onLoadMore(tag: String, channelIds: String?, offset: Int) {
        // The caller's offset goes straight into listUrl, so offset 20 on the JIANGNING_TALENT
        // channel calls getMainPageUrl with 20.
        NetUtil.getData(listUrl(channelIds, offset),tag,object: NetGetCallBack {
            override fun onSuccess(s: String) {
                val listType = object : TypeToken<ArrayList<InfoSeaModel>>() {}.type
                val dataList = Gson().fromJson<List<InfoSeaModel>>(s, listType)
                view.onLoadMoreListDataSuccess(dataList)
            }

            override fun onfail() {
                view.onLoadMoreListDataFail()
            }
        })
    }

    /**
     * The JIANGNING_TALENT channel lists its people from the main-page URL, and every other channel
     * lists its sub-channels from the channel-list URL.
     */
    private fun listUrl(channelIds: String?, offset: Int) = if (channelIds == ChannelIdUtil.JIANGNING_TALENT){
        URLProviderUtils.getMainPageUrl(channelIds, offset)
    }else{
        URLProviderUtils.getChannelListUrl(channelIds, offset)
    }
}
