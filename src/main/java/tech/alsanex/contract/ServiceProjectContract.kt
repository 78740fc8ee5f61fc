/*
 * Pairs one view with a presenter that drives two separate paged lists, projects and policies,
 * each with its own first load by tag and load-more by offset. Every presenter call is answered by
 * the success or failure callback for that list and load kind, so an implementing view must handle
 * all eight callbacks.
 */
package tech.alsanex.contract

import tech.alsanex.base.BasePresenter
import tech.alsanex.model.InfoSeaModel

interface ServiceProjectContract {
    interface View{
        fun onLoadProjectListDataFail()
        fun onLoadProjectListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadMoreProjectListDataFail()
        fun onLoadMoreProjectListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadPolicyListDataFail()
        fun onLoadPolicyListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadMorePolicyListDataFail()
        fun onLoadMorePolicyListDataSuccess(list: List<InfoSeaModel>)
    }
    interface Presenter:BasePresenter{
        fun onLoadProjectData(tag:String)
        fun onLoadMoreProject(tag:String,offset: Int)
        fun onLoadPolicyData(tag:String)
        fun onLoadMorePolicy(tag: String, offset:Int)
    }
}
