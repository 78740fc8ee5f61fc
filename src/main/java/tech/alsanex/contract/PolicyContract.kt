/*
 * Policy list contract: onLoadPolicyData fetches the first page and onLoadMorePolicy fetches later
 * pages from an offset, each answered by matching success or fail callbacks on the View.
 */
package tech.alsanex.contract

import tech.alsanex.base.BasePresenter
import tech.alsanex.model.InfoSeaModel

interface PolicyContract {
    interface View {
        fun onLoadPolicyListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadPolicyListDataFail()
        fun onLoadMorePolicyListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadMorePolicyListDataFail()
    }

    interface Presenter : BasePresenter {
        fun onLoadPolicyData(tag: String)
        fun onLoadMorePolicy(tag: String, offset: Int)
    }
}
