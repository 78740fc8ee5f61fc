/*
 * Pairs a release view with its presenter: onLoadData submits the release fields under a tag,
 * onLoadMore pages by offset, and results arrive as one ReleaseCuccess object, not a list.
 */
package tech.alsanex.contract

import tech.alsanex.base.BasePresenter
import tech.alsanex.model.ReleaseCuccess

interface ReleaseContract {
    interface View{
        fun onLoadListDataFail()
        fun onLoadListDataSuccess(data: ReleaseCuccess)
        fun onLoadMoreListDataFail()
        fun onLoadMoreListDataSuccess(data: ReleaseCuccess)
    }
    interface Presenter:BasePresenter{
        fun onLoadData(tag:String,id:String,acceptObject:String,industry:String,supplyOrDemand:String,content:String,note:String)
        fun onLoadMore(tag: String, offset:Int)
    }
}
