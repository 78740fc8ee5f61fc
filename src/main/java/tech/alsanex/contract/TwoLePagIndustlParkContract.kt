/*
 * Pairs a view and presenter for paged TowLevePageIndustrParkModel lists, selected only by a
 * nullable channelIds string; onLoadMore continues from an offset, and results return through
 * matching success or failure callbacks.
 */
package tech.alsanex.contract

import tech.alsanex.base.BasePresenter
import tech.alsanex.model.TowLevePageIndustrParkModel

/**
 * Unlike the other contracts there is no tag.
 */
interface TwoLePagIndustlParkContract {
    interface View{
        fun onLoadListDataFail()
        fun onLoadListDataSuccess(list:List<TowLevePageIndustrParkModel>)
        fun onLoadMoreListDataFail()
        fun onLoadMoreListDataSuccess(list: List<TowLevePageIndustrParkModel>)
    }
    interface Presenter:BasePresenter{
        fun onLoadData(channelIds:String?)
        fun onLoadMore(channelIds:String?, offset:Int)
    }
}
