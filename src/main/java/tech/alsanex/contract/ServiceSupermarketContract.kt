/*
 * Pairs one view with a presenter that drives two separate paged lists, services and demands, each
 * loaded first by tag and then extended from an offset. Each request is answered by the matching
 * success or failure callback for that list, so an implementing view must handle all eight
 * callbacks.
 */
package tech.alsanex.contract

import tech.alsanex.base.BasePresenter
import tech.alsanex.model.InfoSeaModel

interface ServiceSupermarketContract {
    interface View{
        fun onLoadServiceListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadServiceListDataFail()
        fun onLoadMoreServiceListDataFail()
        fun onLoadMoreServiceListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadDemandListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadDemandListDataFail()
        fun onLoadMoreDemandListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadMoreDemandListDataFail()
    }
    interface Presenter: BasePresenter{
        fun onLoadServiceData(tag:String)
        fun onLoadMoreService(tag: String, offset:Int)
        fun onLoadDemandData(tag:String)
        fun onLoadMoreDemand(tag: String, offset:Int)
    }
}
