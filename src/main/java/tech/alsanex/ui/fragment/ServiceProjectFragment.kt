/*
 * Shows two paged lists, policies and projects, each with its own RecyclerView, pull-to-refresh
 * layout and adapter, and fills them through ServiceProjectPresenter. init sets up the views and
 * listeners, then asks the presenter for the first page of each list. The presenter answers
 * through the View callbacks below, which either replace an adapter's contents, append a further
 * page, or show a failure toast. Policy requests carry the tag Lag and project requests carry Lag
 * plus "1", and onDestroy passes both tags to TechApplication.cancelRequest.
 */
package tech.alsanex.ui.fragment

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import kotlinx.android.synthetic.main.fragment_project_service.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.toast
import tech.alsanex.R
import tech.alsanex.adapter.SerProjectListAdapter
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseFragment
import tech.alsanex.contract.ServiceProjectContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.presenter.ServiceProjectPresenter
import tech.alsanex.ui.activity.PolicyActivity
import tech.alsanex.ui.activity.ProjectActivity
import tech.alsanex.ui.activity.WebActivity

/**
 * 项目与政策页面
 */
class ServiceProjectFragment : BaseFragment(), ServiceProjectContract.View {

    /**
     * Request tag for the policy list; the project list appends "1" to it, so the two lists'
     * requests carry different tags.
     */
    val Lag = "ServiceProjectFragment"
    var code: String? = null
    val serPageListAdapter by lazy { SerProjectListAdapter() }
    val serPageListAdapter1 by lazy { SerProjectListAdapter() }
    /**
     * Created along with the fragment and given this view, so its results come back through the
     * callbacks overridden here.
     */
    val presenter = ServiceProjectPresenter(this)
    override fun init() {
        super.init()
        code = arguments.getString("args")
        initRecycleView()
        initListener()
        // Both first pages are requested only after the adapters are attached, so the success
        // callbacks fill lists that are already on screen.
        presenter.onLoadPolicyData(Lag)
        presenter.onLoadProjectData(Lag + "1")
    }

    private fun initListener() {
        more_policy.onClick {
            startActivity<PolicyActivity>()
        }
        more_project.onClick {
            startActivity<ProjectActivity>()
        }
        // Tapping an item in either list opens WebActivity with the item's title and its id
        // converted to a string.
        serPageListAdapter.setMyListener { info ->
            startActivity<WebActivity>("title" to info.title, "data_id" to info.id.toString())
        }
        serPageListAdapter1.setMyListener { info ->
            startActivity<WebActivity>("title" to info.title, "data_id" to info.id.toString())
        }
    }

    private fun initRecycleView() {
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = serPageListAdapter
        }
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        // Pull-to-refresh reloads only the first policy page, whose success callback replaces the
        // list rather than appending to it.
        refreshLayout.setOnRefreshListener {
            presenter.onLoadPolicyData(Lag)
        }
        // The spinner shows before any data arrives and stays until onLoadPolicyListDataSuccess
        // turns it off.
        refreshLayout.isRefreshing = true
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val manager = recyclerView?.layoutManager
                    // load more once the last item is fully visible
                    if (manager is LinearLayoutManager
                            && manager.findLastCompletelyVisibleItemPosition() == this@ServiceProjectFragment.recyclerView.adapter.itemCount - 1) {
                        // The listener's own parameter is named recyclerView and hides the view
                        // property, hence the qualified name. The item count is the offset: with
                        // 20 items and position 19 fully visible when scrolling stops,
                        // onLoadMorePolicy receives 20.
                        presenter.onLoadMorePolicy(Lag, this@ServiceProjectFragment.recyclerView.adapter.itemCount)
                    }
                }
            }

        })
        recyclerView1.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = serPageListAdapter1
        }
        refreshLayout1.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout1.setOnRefreshListener {
            presenter.onLoadProjectData(Lag + "1")
        }
        refreshLayout1.isRefreshing = true
        recyclerView1.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val manager = recyclerView?.layoutManager
                    if (manager is LinearLayoutManager
                            && manager.findLastCompletelyVisibleItemPosition() == recyclerView1.adapter.itemCount - 1) {
                        // Same rule for the project list, keyed by the project tag.
                        presenter.onLoadMoreProject(Lag + "1", recyclerView1.adapter.itemCount)
                    }
                }
            }

        })
    }

    override fun getlayoutResId(): Int = R.layout.fragment_project_service

    /**
     * Replaces the whole policy list; the load-more callback below appends instead and leaves the
     * spinner alone.
     */
    override fun onLoadPolicyListDataSuccess(list: List<InfoSeaModel>) {
        refreshLayout.isRefreshing = false
        serPageListAdapter.updateList(list)
    }

    override fun onLoadProjectListDataSuccess(list: List<InfoSeaModel>) {
        refreshLayout1.isRefreshing = false
        serPageListAdapter1.updateList(list)
    }

    override fun onLoadPolicyListDataFail() {
        activity.toast("加载政策数据失败")
    }

    override fun onLoadProjectListDataFail() {
        activity.toast("加载项目数据失败")
    }

    override fun onLoadMorePolicyListDataSuccess(list: List<InfoSeaModel>) {
        serPageListAdapter.loadMore(list)
    }

    override fun onLoadMoreProjectListDataSuccess(list: List<InfoSeaModel>) {
        serPageListAdapter1.loadMore(list)
    }

    override fun onLoadMorePolicyListDataFail() {
        activity.toast("加载政策更多数据失败")
    }

    override fun onLoadMoreProjectListDataFail() {
        activity.toast("加载项目更多数据失败")
    }

    /**
     * Cancels any requests still tagged for either list once the base class has handled its own
     * teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        TechApplication.instance.cancelRequest(Lag)
        TechApplication.instance.cancelRequest(Lag + "1")
    }
}
