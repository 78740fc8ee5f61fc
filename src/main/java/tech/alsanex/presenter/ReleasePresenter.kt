/*
 * Submits a release made of an id and five text fields for a ReleaseContract view. onLoadData
 * packs the fields into a URL via URLProviderUtils.releaseData, sends it through NetUtil.getData,
 * and parses the JSON reply into a single ReleaseCuccess object, which goes to the view on
 * success.
 */
package tech.alsanex.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.ReleaseContract
import tech.alsanex.model.ReleaseCuccess
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils

class ReleasePresenter(val view: ReleaseContract.View) : ReleaseContract.Presenter {
    override fun onLoadData(
        tag: String,
        id: String,
        acceptObject: String,
        industry: String,
        supplyOrDemand: String,
        content: String,
        note: String
    ) {
        // The six values are passed in the order the method receives them.
        val url = URLProviderUtils.releaseData(id, acceptObject, industry, supplyOrDemand, content, note)
        NetUtil.getData(url, tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                // The reply is parsed as one object, not a list as in the other presenters,
                // although the variable is named dataList.
                val type = object : TypeToken<ReleaseCuccess>() {}.type
                val gson = Gson()
                val dataList: ReleaseCuccess = gson.fromJson(s, type)
                view.onLoadListDataSuccess(dataList)
            }

            override fun onfail() {
                view.onLoadListDataFail()
            }
        })
    }

    override fun onLoadMore(tag: String, offset: Int) {

    }
}
