/*
 * Pairs a service-list view with its presenter: the presenter fetches a first page by tag or a
 * later page from an offset, and the view gets the list or a failure.
 */
package tech.alsanex.contract

import tech.alsanex.base.BasePresenter
import tech.alsanex.model.InfoSeaModel

interface ServiceContract {
    interface View{
        fun onLoadServiceListDataFail()
        fun onLoadServiceListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadMoreServiceListDataFail()
        fun onLoadMoreServiceListDataSuccess(list: List<InfoSeaModel>)
    }
    interface Presenter:BasePresenter{
        fun onLoadServiceData(tag:String)
        fun onLoadMoreService(tag:String,offset:Int)
    }
}
