/*
 * Loads the science and technology policy list (ChannelIdUtil.POLICY) for a PolicyContract view,
 * page by page. Both methods send a URL built from that channel and an offset through
 * NetUtil.getData with the caller's tag. In onSuccess they parse the JSON reply into InfoSeaModel
 * entries with Gson and report them, and in onfail they report failure.
 */
package tech.alsanex.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.PolicyContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils
import tech.alsanex.util.ChannelIdUtil

/**
 * 科技政策
 */
class PolicyPresenter(val view: PolicyContract.View) : PolicyContract.Presenter {

    /**
     * Starts from offset 0, so this call fetches the first page of policies.
     */
    override fun onLoadPolicyData(tag: String) {
        val url = URLProviderUtils.getMainPageUrl(ChannelIdUtil.POLICY, 0)
        NetUtil.getData(url, tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                val type = object : TypeToken<ArrayList<InfoSeaModel>>() {}.type
                // A new Gson instance is made for each reply, so no parser state is shared between
                // requests.
                val gson = Gson()
                val dataList: List<InfoSeaModel> = gson.fromJson(s, type)
                view.onLoadPolicyListDataSuccess(dataList)
            }

            override fun onfail() {
                view.onLoadPolicyListDataFail()
            }
        })
    }

    /**
     * Results go to the load-more callbacks, so the view can tell them from the first page.
     */
    override fun onLoadMorePolicy(tag: String, offset: Int) {
        val url = URLProviderUtils.getMainPageUrl(ChannelIdUtil.POLICY, offset)
        NetUtil.getData(url, tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                val type = object : TypeToken<ArrayList<InfoSeaModel>>() {}.type
                val gson = Gson()
                val dataList: List<InfoSeaModel> = gson.fromJson(s, type)
                view.onLoadMorePolicyListDataSuccess(dataList)
            }

            override fun onfail() {
                view.onLoadMorePolicyListDataFail()
            }
        })
    }
}
