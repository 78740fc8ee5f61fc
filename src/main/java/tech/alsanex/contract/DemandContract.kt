/*
 * Contract between a demand screen and its presenter, covering a first page load, loading more
 * from an offset, and posting technical or talent demands.
 */
package tech.alsanex.contract

import tech.alsanex.base.BasePresenter
import tech.alsanex.model.InfoSeaModel

interface DemandContract {
    interface View {
        fun onLoadDemandListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadDemandListDataFail()
        fun onLoadMoreDemandListDataSuccess(list: List<InfoSeaModel>)
        fun onLoadMoreDemandListDataFail()
        fun onPostTechnicalDemandDataSuccess()
        fun onPostTechnicalDemandDataFail()
        fun onPostTalentDemandDataSuccess()
        fun onPostTalentDemandDataFail()
    }

    interface Presenter : BasePresenter {
        fun onLoadDemandData(tag: String)
        fun onLoadMoreDemand(tag: String, offset: Int)
        /**
         * Both post methods take their form fields as strings plus a session string. Each demand
         * type reports back through its own pair of success and fail View callbacks.
         */
        fun onPostTechnicalDemandData(tag: String, demandBudget: String, demandRegion: String, nameDemand: String, description: String, session: String)
        fun onPostTalentDemandData(tag: String, placeWork: String, payCompensation: String, workAreas: String, jobDescription: String, companyProfile: String, session: String)
    }
}
