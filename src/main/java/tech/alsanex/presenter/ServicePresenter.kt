/*
 * Fetches the intermediary-services channel and hands the parsed list to the view, one request per
 * call. Both methods pass the caller's tag through to NetUtil.getData unchanged and get back
 * either a response string or a failure signal. The presenter keeps no state besides the view, so
 * the caller supplies and advances the offset for paging.
 */
package tech.alsanex.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.ServiceContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils
import tech.alsanex.util.ChannelIdUtil

class ServicePresenter(val view: ServiceContract.View): ServiceContract.Presenter {
    override fun onLoadServiceData(tag: String) {
            // The initial load always asks for offset 0; later pages go through onLoadMoreService
            // instead.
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

    override fun onLoadMoreService(tag: String,offset: Int) {
        NetUtil.getData(URLProviderUtils.getMainPageUrl(ChannelIdUtil.INTERMEDIARY_SERVICES,offset), tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                // The anonymous TypeToken subclass keeps the ArrayList<InfoSeaModel> element type
                // at runtime, so Gson builds InfoSeaModel objects rather than generic maps.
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
