package tech.alsanex.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.IndustrialParkContract
import tech.alsanex.model.BinjiangDevelopmentZoneModel
import tech.alsanex.model.ConpanyData
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils

class IndusParkPresenter(val view: IndustrialParkContract.View) : IndustrialParkContract.Presenter {
    override fun onLoadCompanyData(tag: String) {
        val company = URLProviderUtils.getCompany()
        NetUtil.getData(company, tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                // The whole response maps onto one ConpanyData object rather than a list; a body
                // that does not parse is a failure.
                val data = try {
                    Gson().fromJson(s, ConpanyData::class.java)
                } catch (e: Exception) {
                    null
                }
                // Only the exact uppercase status "SUCCESS" passes the company list to the view;
                // any other status is a failure.
                if (data?.getResponseStatus() == "SUCCESS") {
                    val customCompanies = data.getCustomCompanies()
                    view.onLoadCompanyDataSuccess(customCompanies)
                } else {
                    view.onLoadCompanyDataFail()
                }
            }
            override fun onfail() {
                view.onLoadCompanyDataFail()
            }

        })
    }

    override fun onLoadData(columnid: String) {
        // The column id alone picks the list; the first page starts at offset 0.
        val parkListUrl = URLProviderUtils.getParkListUrl(columnid)
        NetUtil.getData(parkListUrl, null, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // BinjiangDevelopmentZoneModel items.
                val type = object : TypeToken<ArrayList<BinjiangDevelopmentZoneModel>>() {}.type
                val list = Gson().fromJson<List<BinjiangDevelopmentZoneModel>>(s, type)
                view.onLoadListDataSuccess(list)
            }

            override fun onfail() {
                view.onLoadListDataFail()
            }

        })
    }

    override fun onLoadMore(columnid: String, offset: Int) {
        val parkListUrl = URLProviderUtils.getParkListUrl(columnid, offset)
        NetUtil.getData(parkListUrl, null, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                val type = object : TypeToken<ArrayList<BinjiangDevelopmentZoneModel>>() {}.type
                val list = Gson().fromJson<List<BinjiangDevelopmentZoneModel>>(s, type)
                view.onLoadMoreListDataSuccess(list)
            }

            override fun onfail() {
                view.onLoadMoreListDataFail()
            }

        })
    }
}
