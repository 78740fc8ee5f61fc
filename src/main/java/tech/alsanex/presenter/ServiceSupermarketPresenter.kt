/*
 * Feeds a screen with two lists: demand, drawn from the talent and technical channels in a single
 * request, and intermediary services. Each list has a first-page load at offset 0 and a load-more
 * at a caller-given offset, and every reply is parsed by Gson into InfoSeaModel objects before
 * reaching the matching view callback. Failures go to separate view methods per list and per kind
 * of load, so the view can tell a failed refresh from a failed continuation. No state is kept
 * besides the view.
 */
package tech.alsanex.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.ServiceSupermarketContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils
import tech.alsanex.util.ChannelIdUtil

class ServiceSupermarketPresenter(val view: ServiceSupermarketContract.View): ServiceSupermarketContract.Presenter{
    override fun onLoadDemandData(tag: String) {
        // Demand list combines the talent and technical channels
        NetUtil.getData(URLProviderUtils.getMainPageUrl(ChannelIdUtil.TALENT+","+ChannelIdUtil.TECHNICAL,0),tag,
                object : NetGetCallBack {
                    override fun onSuccess(s: String) {
                        var type = object: TypeToken<ArrayList<InfoSeaModel>>(){}.getType()
                        var demandList = Gson().fromJson<List<InfoSeaModel>>(s, type)
                        view.onLoadDemandListDataSuccess(demandList)
                    }

                    override fun onfail() {
                        view.onLoadDemandListDataFail()
                    }
                })
    }

    override fun onLoadServiceData(tag: String) {
        // Same request as ServicePresenter.onLoadServiceData, but the result goes to this
        // presenter's view.
        NetUtil.getData(URLProviderUtils.getMainPageUrl(ChannelIdUtil.INTERMEDIARY_SERVICES,0),tag,
                object : NetGetCallBack {
                    override fun onSuccess(s: String) {
                        var type = object: TypeToken<ArrayList<InfoSeaModel>>(){}.getType()
                        var serviceList = Gson().fromJson<List<InfoSeaModel>>(s, type)
                        view.onLoadServiceListDataSuccess(serviceList)
                    }

                    override fun onfail() {
                        view.onLoadServiceListDataFail()
                    }
                })
    }

    override fun onLoadMoreDemand(tag: String,offset: Int) {
        // Paging uses the same comma-joined channel string as the first load, so the offset must
        // be counted against that combined request.
        NetUtil.getData(URLProviderUtils.getMainPageUrl(ChannelIdUtil.TALENT+","+ChannelIdUtil.TECHNICAL,offset), tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                var type = object: TypeToken<ArrayList<InfoSeaModel>>(){}.type
                var demandList = Gson().fromJson<List<InfoSeaModel>>(s, type)
                view.onLoadMoreDemandListDataSuccess(demandList)
            }

            override fun onfail() {
                view.onLoadMoreDemandListDataFail()
            }
        })

    }

    override fun onLoadMoreService(tag: String,offset: Int) {
        NetUtil.getData(URLProviderUtils.getMainPageUrl(ChannelIdUtil.INTERMEDIARY_SERVICES,offset), tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                var type = object: TypeToken<ArrayList<InfoSeaModel>>(){}.type
                var serviceList = Gson().fromJson<List<InfoSeaModel>>(s, type)
                view.onLoadMoreServiceListDataSuccess(serviceList)
            }

            override fun onfail() {
                view.onLoadMoreServiceListDataFail()
            }
        })
    }
}
