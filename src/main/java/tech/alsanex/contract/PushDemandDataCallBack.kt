/*
 * Callback that passes filled-in technical or talent demand fields, all as plain strings, to
 * whoever implements it.
 */
package tech.alsanex.contract

interface PushDemandDataCallBack {
    fun pushTechnicalDemandData(demandBudget:String,demandRegion:String,nameDemand:String,description:String)//推送技术需求
    fun pushTalentDemandData(placeWork:String,payCompensation:String,workAreas:String,jobDescription:String,companyProfile:String) //推送人才需求

}
