/*
 * Fetches a list of TowLevePageIndustrParkModel items for a channel and hands it to a
 * TwoLePagIndustlParkContract.View. Each load method builds the URL from channelIds with
 * getTwoPageContentItem, calls NetUtil.getData with a null tag, parses the body with Gson and
 * reports the outcome to the view.
 */
package tech.alsanex.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.TwoLePagIndustlParkContract
import tech.alsanex.model.TowLevePageIndustrParkModel
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils

class TwoLePagIndustlParkPressenter(val view: TwoLePagIndustlParkContract.View) : TwoLePagIndustlParkContract.Presenter {
    override fun onLoadData(channelIds: String?) {
        val uri = URLProviderUtils.getTwoPageContentItem(channelIds)
        NetUtil.getData(uri,null,object : NetGetCallBack {
           override fun onSuccess(s: String) {
                // The TypeToken subclass carries the ArrayList element type past erasure, so Gson
                // returns typed model objects.
                val listType = object : TypeToken<ArrayList<TowLevePageIndustrParkModel>>() {
                }.getType()
                val dataList = Gson().fromJson<List<TowLevePageIndustrParkModel>>(s, listType)
                view.onLoadListDataSuccess(dataList)
            }

            // A network failure produces no list, and the view is only told that loading failed.
            override fun onfail() {
                view.onLoadListDataFail()
            }

        })
    }

    override fun onLoadMore(channelIds: String?, offset: Int) {
        val uri = URLProviderUtils.getTwoPageContentItem(channelIds)
        NetUtil.getData(uri,null,object : NetGetCallBack {
            override fun onSuccess(s: String) {
                val listType = object : TypeToken<ArrayList<TowLevePageIndustrParkModel>>() {
                }.getType()
                val dataList = Gson().fromJson<List<TowLevePageIndustrParkModel>>(s, listType)
                view.onLoadListDataSuccess(dataList)
            }

            override fun onfail() {
                view.onLoadListDataFail()
            }

        })
    }
}
