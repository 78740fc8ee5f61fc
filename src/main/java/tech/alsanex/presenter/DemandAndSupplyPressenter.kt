/*
 * Loads a list for the view by channel ids and parses the reply as DemandAndSupplyModel. The view
 * gets the release list only when responseStatus is "SUCCESS" and release is not null; otherwise,
 * or on a network failure, it gets onLoadListDataFail.
 */
package tech.alsanex.presenter

import com.google.gson.Gson
import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.DemendAndSupplyContract
import tech.alsanex.model.DemandAndSupplyModel
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils

class DemandAndSupplyPressenter(val view : DemendAndSupplyContract.View):DemendAndSupplyContract.Presenter{
    override fun onLoadData(tag: String, channelIds: String?) {
        NetUtil.getData(URLProviderUtils.getReleaseData(channelIds),tag,object :NetGetCallBack{
            override fun onSuccess(s: String) {
                val data = Gson().fromJson(s,DemandAndSupplyModel::class.java)
                if(data.responseStatus == "SUCCESS" && data.release != null){
                    view.onLoadListDataSuccess(data.release)
                }else{
                    view.onLoadListDataFail()
                }
            }

            override fun onfail() {
                view.onLoadListDataFail()
            }

        })


    }

    /**
     * The body is empty, so calling this makes no request and calls neither view callback.
     */
    override fun onLoadMore(tag: String, channelIds: String?, offset: Int) {
    }

}
