/*
 * Contract for an industrial park screen with two data sources: a paged list of
 * BinjiangDevelopmentZoneModel items, loaded first and then by offset, and a separate list of
 * CustomCompaniesBean companies. Each source has its own success and fail callbacks.
 */
package tech.alsanex.contract

import tech.alsanex.base.BasePresenter
import tech.alsanex.model.BinjiangDevelopmentZoneModel
import tech.alsanex.model.ConpanyData

interface IndustrialParkContract {
    interface View {
        fun onLoadListDataSuccess(list: List<BinjiangDevelopmentZoneModel>)
        fun onLoadListDataFail()
        fun onLoadMoreListDataSuccess(list: List<BinjiangDevelopmentZoneModel>)
        fun onLoadMoreListDataFail()
        fun onLoadCompanyDataSuccess(list: List<ConpanyData.CustomCompaniesBean>)
        fun onLoadCompanyDataFail()
    }

    interface Presenter : BasePresenter {
        fun onLoadData(tag: String)
        fun onLoadMore(tag: String, offset: Int)
        fun onLoadCompanyData(tag: String)
    }
}
