/*
 * Contract for a list of ReleaseBean items, with an initial load and a load-more from an offset.
 * Both take a channelIds string that may be null, and results come back through success and fail
 * callbacks.
 */
package tech.alsanex.contract

import tech.alsanex.base.BasePresenter
import tech.alsanex.model.DemandAndSupplyModel

interface DemendAndSupplyContract {
    interface View {
        fun onLoadListDataSuccess(list: List<DemandAndSupplyModel.ReleaseBean>)
        fun onLoadListDataFail()
        fun onLoadMoreListDataSuccess(list: List<DemandAndSupplyModel.ReleaseBean>)
        fun onLoadMoreListDataFail()
    }

    interface Presenter : BasePresenter {
        fun onLoadData(tag: String, channelIds: String?)
        fun onLoadMore(tag: String, channelIds: String?, offset: Int)
    }
}
