/*
 * Hosts two lists, demands in recyclerView and services in recyclerView1, each with its own
 * adapter and swipe-to-refresh layout, and fills them through ServiceSupermarketPresenter, which
 * reports back through the View callbacks below. Both lists follow the same path: init asks for a
 * first page, a scroll that comes to rest on the last item asks for the next page with the current
 * item count as offset, and the matching success or fail callback stops the spinner or clears the
 * loading flag. Demand requests carry the tag Lag, service requests Lag + "1", and onDestroy
 * cancels both tags.
 */
package tech.alsanex.ui.fragment

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import kotlinx.android.synthetic.main.fragment_supermarket_service.*

import org.jetbrains.anko.toast
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

import tech.alsanex.R
import tech.alsanex.adapter.SerProjectListAdapter
import tech.alsanex.adapter.SerSupermarketListAdapter
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseFragment
import tech.alsanex.contract.ServiceSupermarketContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.presenter.ServiceSupermarketPresenter
import tech.alsanex.ui.activity.DemandActivity
import tech.alsanex.ui.activity.DemandDetailsActivity
import tech.alsanex.ui.activity.ServiceActivity
import tech.alsanex.ui.activity.WebActivity

class ServiceSupermarketFragment : BaseFragment(), ServiceSupermarketContract.View {
    /**
     * Holds the "args" string from the fragment arguments, read in init.
     */
    var code: String? = null
    /**
     * Request tag for this screen; the service list appends "1" so its requests stay apart from
     * the demand ones.
     */
    val Lag: String = "ServiceSupermarketFragment"
    val serPageListAdapter by lazy { SerSupermarketListAdapter() }
    val serPageListAdapter1 by lazy { SerProjectListAdapter() }
    override fun getlayoutResId(): Int {
        return R.layout.fragment_supermarket_service
    }

    /**
     * Built at construction with this fragment as its view, so it exists before init issues the
     * first loads.
     */
    val presenter = ServiceSupermarketPresenter(this)

    // Set while a next page of the demands (of the services) is on its way, so stopping at the end
    // again asks for no second copy.
    private var loadingMoreDemand = false
    private var loadingMoreService = false

    override fun init() {
        super.init()
        code = arguments.getString("args")
        initRecycleView()
        initListener()
        // The first load fetches both lists: demands under Lag, services under Lag + "1".
        presenter.onLoadDemandData(Lag)
        presenter.onLoadServiceData(Lag + "1")
    }

    private fun initListener() {
        more_demand.onClick {
            startActivity<DemandActivity>()
        }
        more_intermediary.onClick {
            startActivity<ServiceActivity>()
        }
    }

    private fun initRecycleView() {
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context)
            adapter = serPageListAdapter
        }
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        // Pull-to-refresh reloads only the first page of demands and leaves the loadingMoreDemand
        // flag as it is.
        refreshLayout.setOnRefreshListener { presenter.onLoadDemandData(Lag) }
        // The spinners start on, and the first-page callbacks below turn them off.
        refreshLayout.isRefreshing = true
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView?.layoutManager
                    // The count comes from the fragment's recyclerView, not the callback
                    // parameter. For example, with 10 items the next page is requested when
                    // position 9 is the last fully visible one, and 10 is passed as the offset.
                    val itemCount = this@ServiceSupermarketFragment.recyclerView.adapter.itemCount
                    // Load the next page once the last item is fully visible
                    if (layoutManager is LinearLayoutManager && layoutManager.findLastCompletelyVisibleItemPosition()
                            == itemCount - 1 && !loadingMoreDemand) {
                        loadingMoreDemand = true
                        presenter.onLoadMoreDemand(Lag, this@ServiceSupermarketFragment.recyclerView.adapter.itemCount)
                    }
                }
            }
        })
        // Tapping a demand opens DemandDetailsActivity with the tapped item under "data".
        serPageListAdapter.setMyListener {
            startActivity<DemandDetailsActivity>("data" to it)
        }

        recyclerView1.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context)
            adapter = serPageListAdapter1
        }
        refreshLayout1.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        // Works like the demand list but reloads services under the tag Lag + "1".
        refreshLayout1.setOnRefreshListener { presenter.onLoadServiceData(Lag + "1") }
        refreshLayout1.isRefreshing = true
        recyclerView1.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView?.layoutManager
                    // Uses the same end-of-list trigger as the demand list, guarded by
                    // loadingMoreService instead.
                    val itemCount = this@ServiceSupermarketFragment.recyclerView1.adapter.itemCount
                    // Load the next page once the last item is fully visible
                    if (layoutManager is LinearLayoutManager && layoutManager.findLastCompletelyVisibleItemPosition()
                            == itemCount - 1 && !loadingMoreService) {
                        loadingMoreService = true
                        presenter.onLoadMoreService(Lag + "1", this@ServiceSupermarketFragment.recyclerView1.adapter.itemCount)
                    }
                }
            }
        })

        serPageListAdapter1.setMyListener {
            // The tapped service's title and its id, as a string under "data_id", go to
            // WebActivity.
            startActivity<WebActivity>("title" to it.title, "data_id" to it.id.toString())
        }

    }

    override fun onLoadDemandListDataSuccess(list: List<InfoSeaModel>) {
        // The synthetic view lookup can yield null if the reply arrives after the view is gone, so
        // the spinner is touched only while the layout still exists.
        if (refreshLayout != null) {
            refreshLayout.isRefreshing = false
        }
        // First-page results go through updateList, and later pages go through loadMore.
        this.serPageListAdapter.updateList(list)
    }


    override fun onLoadServiceListDataSuccess(list: List<InfoSeaModel>) {
        if (refreshLayout1 != null) {
            refreshLayout1.isRefreshing = false
        }
        this.serPageListAdapter1.updateList(list)
    }


    override fun onLoadDemandListDataFail() {
        refreshLayout?.isRefreshing = false
        activity.toast("加载需求数据失败")
    }

    override fun onLoadServiceListDataFail() {
        refreshLayout1?.isRefreshing = false
        activity.toast("加载")
    }


    override fun onLoadMoreDemandListDataSuccess(list: List<InfoSeaModel>) {
        // Clearing the flag lets the next scroll to the end ask for another page.
        loadingMoreDemand = false
        this.serPageListAdapter.loadMore(list)
    }

    override fun onLoadMoreServiceListDataSuccess(list: List<InfoSeaModel>) {
        loadingMoreService = false
        this.serPageListAdapter1.loadMore(list)
    }


    override fun onLoadMoreDemandListDataFail() {
        // The flag is cleared on failure too, and since nothing was added, a later scroll retries
        // the same offset.
        loadingMoreDemand = false
        activity.toast("加载更多需求数据失败")
    }

    override fun onLoadMoreServiceListDataFail() {
        loadingMoreService = false
        activity.toast("加载更多服务数据失败")
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops pending requests for both lists, using the same two tags that init and the
        // listeners pass to the presenter.
        TechApplication.instance.cancelRequest(Lag)
        TechApplication.instance.cancelRequest(Lag + "1")
    }

}
