/*
 * Museum list contract: under a tag, the presenter loads a first page or further pages from an
 * offset, and the View gets InfoSeaModel lists or failure callbacks.
 */
package tech.alsanex.contract

import tech.alsanex.base.BasePresenter
import tech.alsanex.model.InfoSeaModel

interface MuseumContract {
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
