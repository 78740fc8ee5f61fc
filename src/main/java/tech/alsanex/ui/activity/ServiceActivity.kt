/*
 * Shows a pull-to-refresh list of service items and pages in more when a scroll stops with the
 * last row fully visible. init sets up the header and the list, then asks the presenter for the
 * first page under Tag. Results come back through the four View callbacks: first-page results end
 * the refresh spinner, and load-more results clear loadingMore. Tapping a row opens WebActivity
 * with that row's title and id. On destroy, requests still pending under Tag are cancelled.
 */
package tech.alsanex.ui.activity

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import kotlinx.android.synthetic.main.activity_policy.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import tech.alsanex.R
import tech.alsanex.adapter.SerProjectListAdapter
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseActivity
import tech.alsanex.contract.ServiceContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.presenter.ServicePresenter
import tech.alsanex.view.ViewUtil

class ServiceActivity : BaseActivity(), ServiceContract.View {
    val Tag = "ServiceActivity"
    override fun getLayoutResId(): Int = R.layout.activity_policy
    override fun init() {
        super.init()
        initHeader()
        initRecycleView()
        // Header and list are set up before the first load, so the callbacks find the adapter and
        // refreshLayout already in place.
        presenter.onLoadServiceData(Tag)
    }

    private val serviceAdapter by lazy { SerProjectListAdapter() }
    /**
     * The presenter is given this activity as the View that its results come back to.
     */
    val presenter = ServicePresenter(this)
    /** Set while a next page is on its way, so stopping at the end again asks for no second copy. */
    private var loadingMore = false
    private fun initHeader() {
        back.setImageResource(R.mipmap.back)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text = getString(R.string.service)
        search.visibility = View.GONE
    }

    private fun initRecycleView() {
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context);
            adapter = serviceAdapter
        }

        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)

        // A pull asks for the first page again under the same Tag; its result replaces the list
        // through updateList instead of appending to it.
        refreshLayout.setOnRefreshListener {
            presenter.onLoadServiceData(Tag)
        }
        // The spinner stays on until the first page succeeds or fails.
        refreshLayout.isRefreshing = true
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滚动停止且最后一项完全可见时加载更多
                    val layoutManager = recyclerView?.getLayoutManager()
                    if (layoutManager is LinearLayoutManager) {
                        // Example: with 20 items, a load runs only when position 19 is fully
                        // visible and no load is in flight, and 20 is passed as the current count.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == this@ServiceActivity.recyclerView.adapter.itemCount - 1 && !loadingMore) {
                            loadingMore = true
                            presenter.onLoadMoreService(Tag, this@ServiceActivity.recyclerView.adapter.itemCount)
                        }
                    }
                }
            }
        })

        // The listener receives the tapped item, and its id is sent to WebActivity as a string.
        serviceAdapter.setMyListener {
            startActivity<WebActivity>(
                    "title" to it.title,
                    "data_id" to it.id.toString())
        }
    }

    override fun onLoadServiceListDataSuccess(list: List<InfoSeaModel>) {
        refreshLayout.isRefreshing = false
        serviceAdapter.updateList(list)
        // Only an empty first page shows the empty view; an empty load-more page leaves the list
        // as it is.
        if (list.isEmpty()){
            ViewUtil.showEmpty(refreshLayout,empty)
        }

    }

    override fun onLoadServiceListDataFail() {
        refreshLayout.isRefreshing = false
        toast(R.string.loadDataFail)
        ViewUtil.showEmpty(refreshLayout,empty)
    }

    override fun onLoadMoreServiceListDataSuccess(list: List<InfoSeaModel>) {
        // The flag is cleared on both success and failure, so the next stop at the end can ask
        // again.
        loadingMore = false
        serviceAdapter.loadMore(list)
    }

    override fun onLoadMoreServiceListDataFail() {
        loadingMore = false
        toast(R.string.loadMoreFail)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tag is the key passed with every load here, so it identifies this screen's requests to
        // cancelRequest.
        TechApplication.instance.cancelRequest(Tag)
    }
}
