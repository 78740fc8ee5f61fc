/*
 * Shows a paged list of InfoSeaModel items for the id passed in the intent, using the
 * activity_policy layout. init builds the header and list, then asks MemberPresenter for the first
 * page, and the presenter answers through the four ThinkCloundContract.View callbacks.
 * Pull-to-refresh asks for the first page again. Stopping the scroll with the last row fully
 * visible asks for the next page, passing the current item count. The loadingMore flag is shared
 * by the scroll listener and the load-more callbacks, and onDestroy cancels requests by Tag.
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
import tech.alsanex.adapter.MemberListAdapter
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseActivity
import tech.alsanex.contract.ThinkCloundContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.presenter.MemberPresenter
import tech.alsanex.view.ViewUtil

class MemberActivity : BaseActivity(),ThinkCloundContract.View{
    /**
     * Every presenter call is sent with this tag, and onDestroy hands the same tag to
     * cancelRequest, so the values must stay equal.
     */
    val Tag="MemberActivity"
    /**
     * Built with this activity as its view, so every result comes back through the callbacks
     * below.
     */
    val presenter=MemberPresenter(this)
    /** Set while a next page is on its way, so stopping at the end again asks for no second copy. */
    private var loadingMore=false
    /**
     * Filled from the "Id" extra in init, then reused by both refresh and load-more calls.
     */
    var idStr="";
    val thinkCloundListAdapter:MemberListAdapter by lazy { MemberListAdapter() }
    override fun getLayoutResId(): Int {
        return R.layout.activity_policy
    }

    override fun init() {
        super.init()
        initHeader()
        initRecycleView()
        // This must run before onLoadData, because idStr is passed to it.
        idStr=intent.getStringExtra("Id")
       presenter.onLoadData(Tag,idStr)
    }
    
    private fun initHeader()
    {
        back.setImageResource(R.mipmap.back)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text=intent.getStringExtra("title")
        search.visibility=View.GONE
    }

    private fun initRecycleView()
    {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager= LinearLayoutManager(recyclerView.context)
        recyclerView.adapter=thinkCloundListAdapter
        refreshLayout.setColorSchemeColors(Color.RED,Color.YELLOW,Color.GREEN)
        refreshLayout.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                presenter.onLoadData(Tag,idStr)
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
                        if (layoutManager.findLastCompletelyVisibleItemPosition()==this@MemberActivity.recyclerView.adapter.itemCount-1 && !loadingMore)
                        {
                            loadingMore=true
                            presenter.onLoadMore(Tag,idStr,this@MemberActivity.recyclerView.adapter.itemCount)
                        }
                    }
                }

            }
        })
        // Tapping a row opens ExpertsDetailsActivity with the tapped item under the "data" key.
        thinkCloundListAdapter.setMyListener {
            startActivity<ExpertsDetailsActivity>("data" to it)
        }
    }
    /***
     * 加载数据成功
     */
    override fun onLoadListDataSuccess(list: List<InfoSeaModel>) {
        refreshLayout.isRefreshing=false
        // The first page goes through updateList, while later pages go through loadMore in
        // onLoadMoreListDataSuccess.
        thinkCloundListAdapter.updateList(list)
        if (list.isEmpty())
        {
            // The empty view appears only for an empty first page. A non-empty page leaves the
            // views as they are.
            ViewUtil.showEmpty(refreshLayout,empty)
        }
    }
    /**
     * 加载数据失败
     */
    override fun onLoadListDataFail() {
        refreshLayout.isRefreshing=false
        toast(getString(R.string.loadDataFail))
        // A failed first load shows the empty view as well as the toast.
        ViewUtil.showEmpty(refreshLayout,empty)
    }
    /***
     * 加载更多数据成功
     */
    override fun onLoadMoreListDataSuccess(list: List<InfoSeaModel>) {
        // Clearing the flag lets the next stop at the end ask for another page.
        loadingMore=false
        thinkCloundListAdapter.loadMore(list)
    }
    /**
     * 加载更多数据失败
     */
    override fun onLoadMoreListDataFail() {
        loadingMore=false
        // The flag is cleared on failure too, so scrolling to the end again retries.
        toast(getString(R.string.loadMoreFail))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any requests still pending under Tag are cancelled through the application instance.
        TechApplication.instance.cancelRequest(Tag)
    }
}
