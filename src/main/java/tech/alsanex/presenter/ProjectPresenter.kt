/*
 * Loads the science and technology project list (ChannelIdUtil.PROJECT) for a ProjectContract
 * view. One method fetches the first page and the other fetches a page at a caller-given offset.
 * Both send the request through NetUtil.getData with the caller's tag, parse the JSON reply into
 * InfoSeaModel entries with Gson, and call the project-specific success or failure method on the
 * view.
 */
package tech.alsanex.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.ProjectContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils
import tech.alsanex.util.ChannelIdUtil

/**
 * 科技项目
 */
class ProjectPresenter(val view: ProjectContract.View) : ProjectContract.Presenter {

    /**
     * The offset is always 0 here.
     */
    override fun onLoadProjectData(tag: String) {
        val url = URLProviderUtils.getMainPageUrl(ChannelIdUtil.PROJECT, 0)
        NetUtil.getData(url, tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                // Because of type erasure, the list's element type reaches Gson only through this
                // TypeToken.
                val type = object : TypeToken<ArrayList<InfoSeaModel>>() {}.type
                val gson = Gson()
                val dataList: List<InfoSeaModel> = gson.fromJson(s, type)
                view.onLoadProjectListDataSuccess(dataList)
            }

            override fun onfail() {
                view.onLoadProjectListDataFail()
            }
        })
    }

    /**
     * The caller supplies the offset for the next page, and results go to the load-more callbacks.
     */
    override fun onLoadMoreProject(tag: String, offset: Int) {
        val url = URLProviderUtils.getMainPageUrl(ChannelIdUtil.PROJECT, offset)
        NetUtil.getData(url, tag, object : NetGetCallBack {
            override fun onSuccess(s: String) {
                val type = object : TypeToken<ArrayList<InfoSeaModel>>() {}.type
                val gson = Gson()
                val dataList: List<InfoSeaModel> = gson.fromJson(s, type)
                view.onLoadMoreProjectListDataSuccess(dataList)
            }

            override fun onfail() {
                view.onLoadMoreProjectListDataFail()
            }
        })
    }
}
