/*
 * Loads information lists for channels chosen by the caller and passes parsed InfoSeaModel lists
 * to the view. The first load builds its URL from channelIds alone. Load-more adds the caller's
 * offset. Request failures go to the matching fail callback.
 */
package tech.alsanex.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.InformationSeaContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils

class InfoSeaPresenter(val view: InformationSeaContract.View) : InformationSeaContract.Presenter {

    override fun onLoadData(tag:String,channelIds: String?) {
        // channelIds may be null and is passed unchanged to the URL builder.
        val informationSeaUrl = URLProviderUtils.getInformationSeaUrl(channelIds)
        NetUtil.getData(informationSeaUrl, tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                // The TypeToken keeps the ArrayList<InfoSeaModel> type so Gson builds model
                // elements.
                val type = object : TypeToken<ArrayList<InfoSeaModel>>() {}.type
                val list = Gson().fromJson<List<InfoSeaModel>>(s, type)
                view.onLoadListDataSuccess(list)
            }

            override fun onfail() {
                view.onLoadListDataFail()
            }

        })
    }

    override fun onLoadMore(tag: String,channelIds: String?, offset: Int) {
        // Uses the same channel string as the first load, plus the caller's offset.
        val informationSeaUrl = URLProviderUtils.getInformationSeaUrl(channelIds, offset)
        NetUtil.getData(informationSeaUrl, tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                val type = object : TypeToken<ArrayList<InfoSeaModel>>() {}.type
                val list = Gson().fromJson<List<InfoSeaModel>>(s, type)
                view.onLoadMoreListDataSuccess(list)
            }

            override fun onfail() {
                view.onLoadMoreListDataFail()
            }

        })
    }
}
