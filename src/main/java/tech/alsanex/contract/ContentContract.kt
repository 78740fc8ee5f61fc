/*
 * Contract for loading content: each presenter load takes a request tag and a content id, and
 * results come back through paired success and fail View callbacks.
 */
package tech.alsanex.contract

import tech.alsanex.base.BasePresenter
import tech.alsanex.model.InfoSeaModel

interface ContentContract {
    interface View {
        /**
         * Either list may be null: the main list and the additional reading list.
         */
        fun onLoadContentbyWordDataSuccess(infoSeaModel: List<InfoSeaModel>?, additional_readList: List<InfoSeaModel>?)
        fun onLoadContentbyWordDataFail()
        fun onLoadContentDataSuccess(infoSeaModel: InfoSeaModel)
        fun onLoadContentDataFail()
    }

    interface Presenter : BasePresenter {
        fun onLoadContentData(tag: String, contentId: String)
        fun onLoadContentbyWordData(tag: String, contentId: String)
        fun onLoadChannelContentData(tag: String, contentId: String)
    }
}
