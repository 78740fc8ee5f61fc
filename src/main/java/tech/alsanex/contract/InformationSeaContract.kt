/*
 * Information list contract: both loads take a tag and a channelIds string that may be null, and
 * pages after the first come from an offset, with success or fail callbacks on the View.
 */
package tech.alsanex.contract

import tech.alsanex.base.BasePresenter
import tech.alsanex.model.InfoSeaModel

interface InformationSeaContract {
    interface View {
        fun onLoadListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadListDataFail()
        fun onLoadMoreListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadMoreListDataFail()
    }

    interface Presenter : BasePresenter {
        fun onLoadData(tag: String, channelIds: String?)
        fun onLoadMore(tag: String, channelIds: String?, offset: Int)
    }
}
