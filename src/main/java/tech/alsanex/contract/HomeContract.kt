/*
 * Home list contract: under a request tag, the presenter loads a first page or more items from an
 * offset, and the View receives InfoSeaModel lists or a failure.
 */
package tech.alsanex.contract

import tech.alsanex.base.BasePresenter
import tech.alsanex.model.InfoSeaModel

interface HomeContract {
    interface View {
        fun onLoadListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadListDataFail()
        fun onLoadMoreListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadMoreListDataFail()
    }

    interface Presenter : BasePresenter {
        fun onLoadData(tag: String)
        fun onLoadMore(tag: String, offset: Int)
    }
}
