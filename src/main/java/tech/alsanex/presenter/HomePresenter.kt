/*
 * Loads the home feed from three channels as one list, both the first page and later pages, and
 * hands parsed InfoSeaModel lists to the view. Both requests read the shared channelId field, so
 * every page comes from the same channel set and only the offset changes. A request failure goes
 * to the fail callback that matches the call, and the tag is passed to NetUtil unchanged.
 */
package tech.alsanex.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.HomeContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils
import tech.alsanex.util.ChannelIdUtil

class HomePresenter(val view: HomeContract.View) : HomeContract.Presenter {
    /** Three channel ids, comma-joined and fetched as one list by the first load and its pages. */
    private val channelId = ChannelIdUtil.TIANXIEXUETANG + "," + ChannelIdUtil.THE_SEA_OF_INFORMATION + "," + ChannelIdUtil.THE_LOCAL_HOT_SPOTS

    override fun onLoadData(tag:String) {
        // The first page starts at offset 0.
        val mainPageUrl = URLProviderUtils.getMainPageUrl(channelId, 0)
        NetUtil.getData(mainPageUrl, tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                // The TypeToken keeps the ArrayList<InfoSeaModel> element type, so Gson builds
                // model objects.
                val type = object : TypeToken<ArrayList<InfoSeaModel>>() {}.type
                // This call is typed as ArrayList while onLoadMore uses List, but both use the
                // same ArrayList token.
                val list = Gson().fromJson<ArrayList<InfoSeaModel>>(s, type)
                view.onLoadListDataSuccess(list)
            }

            override fun onfail() {
                view.onLoadListDataFail()
            }

        })
    }

    override fun onLoadMore(tag: String, offset: Int) {
        // Paging requests use the first load's channels together with the caller's offset.
        val mainPageUrl = URLProviderUtils.getMainPageUrl(channelId, offset)
        NetUtil.getData(mainPageUrl, tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                val type = object : TypeToken<ArrayList<InfoSeaModel>>() {}.type
                val list = Gson().fromJson<List<InfoSeaModel>>(s, type)
                // The new page goes to the load-more callback, keeping it apart from a first-page
                // load.
                view.onLoadMoreListDataSuccess(list)
            }

            override fun onfail() {
                view.onLoadMoreListDataFail()
            }

        })
    }
}
