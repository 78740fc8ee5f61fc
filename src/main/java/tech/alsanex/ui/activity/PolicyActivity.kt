/*
 * Shows a paged list of policy items as InfoSeaModel rows, with a fixed title taken from a string
 * resource. init builds the header and list, then asks PolicyPresenter for the first page, and
 * results arrive through the PolicyContract.View callbacks. Pull-to-refresh reloads the first
 * page. An idle scroll with the last row fully visible requests the next page, passing the current
 * row count. The loadingMore flag links that request to its success and failure callbacks, and
 * onDestroy cancels outstanding requests by Tag.
 */
package tech.alsanex.ui.activity

import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import kotlinx.android.synthetic.main.activity_policy.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.jetbrains.anko.sdk25.coroutines.onClick

import tech.alsanex.R
import tech.alsanex.adapter.SerProjectListAdapter
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseActivity
import tech.alsanex.contract.PolicyContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.presenter.PolicyPresenter
import tech.alsanex.view.ViewUtil

class PolicyActivity : BaseActivity(),PolicyContract.View{
    /**
     * Every presenter call is sent with this tag, and onDestroy hands the same tag to
     * cancelRequest, so the values must stay equal.
     */
    val Tag="PolicyActivity"
    /**
     * Created lazily on first use, which is when initRecycleView assigns it to the list.
     */
    private val policyAdapter:SerProjectListAdapter by  lazy {
        SerProjectListAdapter()
    }
    /**
     * Receives this activity as its view, so all load results return to the callbacks here.
     */
    val presenter=PolicyPresenter(this)
    /** Set while a next page is on its way, so stopping at the end again asks for no second copy. */
    private var loadingMore=false
    override fun getLayoutResId(): Int {
        return R.layout.activity_policy
    }

    override fun init() {
        super.init()
        initHeader()
        initRecycleView()
        // The first load runs after initRecycleView has turned on the spinner, so the callbacks
        // have something to switch off.
        presenter.onLoadPolicyData(Tag)
    }

    private fun initHeader()
    {
        back.setImageResource(R.mipmap.back)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text=getString(R.string.policy)
        search.visibility=View.GONE
    }

    private fun initRecycleView()
    {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager= LinearLayoutManager(recyclerView.context)
        recyclerView.adapter=policyAdapter
        refreshLayout.setColorSchemeColors(Color.RED,Color.YELLOW,Color.GREEN)
        refreshLayout.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                presenter.onLoadPolicyData(Tag)
            }
        })
        // Shows the spinner for the first load. The first-page callbacks turn it off.
        refreshLayout.isRefreshing=true
        recyclerView.addOnScrollListener(object:RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                if (newState==RecyclerView.SCROLL_STATE_IDLE)
                {
                    val layoutManager = recyclerView?.layoutManager
                    if (layoutManager is LinearLayoutManager)
                    {
                        // item count is read from the activity's own list, not the callback argument
                        if (layoutManager.findLastCompletelyVisibleItemPosition()==this@PolicyActivity.recyclerView.adapter.itemCount-1 && !loadingMore)
                        {
                            loadingMore=true
                            presenter.onLoadMorePolicy(Tag,this@PolicyActivity.recyclerView.adapter.itemCount)
                        }
                    }
                }

            }
        })
        policyAdapter.setMyListener {

            // A tap opens WebActivity with the row's title and its id converted to a string, under
            // "title" and "data_id".
            startActivity<WebActivity>("title" to it.title,"data_id" to it.id.toString())
        }
    }
    /***
     * 加载数据成功
     */
    override fun onLoadPolicyListDataSuccess(list: List<InfoSeaModel>) {
        refreshLayout.isRefreshing=false
        // The first page uses updateList, while later pages are handed to loadMore.
        policyAdapter.updateList(list)
        if (list.isEmpty())
        {
            // The empty view is shown only when the first page has no rows.
            ViewUtil.showEmpty(refreshLayout,empty)
        }
    }
    /**
     * 加载数据失败
     */
    override fun onLoadPolicyListDataFail() {
        refreshLayout.isRefreshing=false
        toast(getString(R.string.loadDataFail))
        // On failure the empty view is shown whether or not rows were loaded before.
        ViewUtil.showEmpty(refreshLayout,empty)
    }
    /***
     * 加载更多数据成功
     */
    override fun onLoadMorePolicyListDataSuccess(list: List<InfoSeaModel>) {
        // Resetting the flag allows the next idle scroll at the end to request again.
        loadingMore=false
        policyAdapter.loadMore(list)
    }
    /**
     * 加载更多数据失败
     */
    override fun onLoadMorePolicyListDataFail() {
        loadingMore=false
        // Reset on failure as well, so a later scroll to the end can retry.
        toast(getString(R.string.loadMoreFail))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Requests still pending under Tag are cancelled through the application instance.
        TechApplication.instance.cancelRequest(Tag)
    }
}
