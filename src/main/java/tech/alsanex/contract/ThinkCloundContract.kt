/*
 * Pairs a list view with its presenter, where loads are filtered by tag and an optional channelIds
 * string that may be null, and load-more also takes an offset.
 */
package tech.alsanex.contract

import tech.alsanex.base.BasePresenter
import tech.alsanex.model.InfoSeaModel

interface ThinkCloundContract {
    interface View{
        fun onLoadListDataFail()
        fun onLoadListDataSuccess(list:List<InfoSeaModel>)
        fun onLoadMoreListDataFail()
        fun onLoadMoreListDataSuccess(list: List<InfoSeaModel>)
    }
    interface Presenter:BasePresenter{
        fun onLoadData(tag:String, channelIds:String?)
        fun onLoadMore(tag: String, channelIds:String?, offset:Int)
    }
}
