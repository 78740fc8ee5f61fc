/*
 * Loads two independent channels, policy and project, each with a first-page method and a
 * load-more method, and routes the parsed results to separate success and failure callbacks on the
 * view. Every request builds its URL from a channel id and an offset, passes the tag through
 * unchanged, and parses the reply into a list of InfoSeaModel with Gson. The presenter holds no
 * paging state, so calls for the two channels do not affect each other and the view must track its
 * own offsets.
 */
package tech.alsanex.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.ServiceProjectContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils
import tech.alsanex.util.ChannelIdUtil

class ServiceProjectPresenter(val view: ServiceProjectContract.View):ServiceProjectContract.Presenter {
    override fun onLoadPolicyData(tag: String) {
        // Offset 0 requests the first policy page; continuations go through onLoadMorePolicy,
        // which reports to distinct view callbacks.
        NetUtil.getData(URLProviderUtils.getMainPageUrl(ChannelIdUtil.POLICY,0),tag,
                object : NetGetCallBack {
                    override fun onSuccess(s: String) {
                        // The TypeToken subclass preserves the generic list type so Gson can
                        // create InfoSeaModel elements instead of untyped maps.
                        var type = object: TypeToken<ArrayList<InfoSeaModel>>(){}.getType()
                        var policyList = Gson().fromJson<List<InfoSeaModel>>(s, type)
                        view.onLoadPolicyListDataSuccess(policyList)
                    }

                    override fun onfail() {
                        view.onLoadPolicyListDataFail()
                    }
                })
    }

    override fun onLoadProjectData(tag: String) {
        NetUtil.getData(URLProviderUtils.getMainPageUrl(ChannelIdUtil.PROJECT,0),tag,
                object : NetGetCallBack {
                    override fun onSuccess(s: String) {
                        var type = object: TypeToken<ArrayList<InfoSeaModel>>(){}.getType()
                        var projectList = Gson().fromJson<List<InfoSeaModel>>(s, type)
                        view.onLoadProjectListDataSuccess(projectList)
                    }

                    override fun onfail() {
                        view.onLoadProjectListDataFail()
                    }
                })
    }

    override fun onLoadMorePolicy(tag: String,offset: Int) {
        // The offset comes straight from the caller; nothing here checks it or remembers the last
        // page requested.
        NetUtil.getData(URLProviderUtils.getMainPageUrl(ChannelIdUtil.POLICY,offset), tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                var type = object: TypeToken<ArrayList<InfoSeaModel>>(){}.type
                var policyList = Gson().fromJson<List<InfoSeaModel>>(s, type)
                view.onLoadMorePolicyListDataSuccess(policyList)
            }

            override fun onfail() {
                view.onLoadMorePolicyListDataFail()
            }
        })

    }

    override fun onLoadMoreProject(tag: String,offset: Int) {
        NetUtil.getData(URLProviderUtils.getMainPageUrl(ChannelIdUtil.PROJECT,offset), tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                var type = object: TypeToken<ArrayList<InfoSeaModel>>(){}.type
                var projectList = Gson().fromJson<List<InfoSeaModel>>(s, type)
                view.onLoadMoreProjectListDataSuccess(projectList)
            }

            override fun onfail() {
                view.onLoadMoreProjectListDataFail()
            }
        })
    }
}
