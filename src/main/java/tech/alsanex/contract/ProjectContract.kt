/*
 * Pairs a project-list view with its presenter: the presenter loads a first page by tag or a later
 * page from an offset, and the view gets the list or a failure.
 */
package tech.alsanex.contract

import tech.alsanex.base.BasePresenter
import tech.alsanex.model.InfoSeaModel

interface ProjectContract {
    interface View{
        fun onLoadProjectListDataFail()
        fun onLoadProjectListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadMoreProjectListDataFail()
        fun onLoadMoreProjectListDataSuccess(list: List<InfoSeaModel>)
    }
    interface Presenter:BasePresenter{
        fun onLoadProjectData(tag:String)
        fun onLoadMoreProject(tag:String,offset: Int)
    }
}
