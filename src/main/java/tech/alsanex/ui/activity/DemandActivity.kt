/*
 * Lists demand items in a pull-to-refresh RecyclerView that pages when scrolled to the end, and
 * lets a logged-in user post a technical or talent demand. init builds the header and list, then
 * asks DemandPresenter for the first page; the presenter answers through the DemandContract.View
 * callbacks, which replace or append adapter rows and clear the spinner or the loadingMore flag.
 * Posting runs as a chain: the pencil icon opens a choice dialog, ChoiceCallBack opens the
 * matching form, PushDemandDataCallBack receives its fields, and the presenter posts them with the
 * stored session. Every request carries Tag, so onDestroy can cancel the pending ones.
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
import tech.alsanex.adapter.SerSupermarketListAdapter
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseActivity
import tech.alsanex.callback.ChoiceCallBack
import tech.alsanex.contract.DemandContract
import tech.alsanex.contract.PushDemandDataCallBack
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.presenter.DemandPresenter
import tech.alsanex.util.DialogUtil
import tech.alsanex.util.Preference
import tech.alsanex.view.ViewUtil

class DemandActivity : BaseActivity(), DemandContract.View, ChoiceCallBack, PushDemandDataCallBack {
    override fun onDestroy() {
        super.onDestroy()
        TechApplication.instance.cancelRequest(Tag)
    }

    val Tag = "DemandActivity"
    /** Set while a next page is on its way, so stopping at the end again asks for no second copy. */
    private var loadingMore = false
    private var session by Preference("session", "")//存储session

    /**
     * Built when the activity is constructed, with this activity as the view that receives its
     * results.
     */
    val presenter = DemandPresenter(this)


    private val demandAdapter: SerSupermarketListAdapter by lazy {
        SerSupermarketListAdapter()
    }

    override fun getLayoutResId(): Int = R.layout.activity_policy

    override fun init() {
        super.init()
        initHeader()
        initRecycleView()
        presenter.onLoadDemandData(Tag)
    }

    /*初始化头部视图*/
    private fun initHeader() {
        back.setImageResource(R.mipmap.back)
        back.onClick { onBackPressed() }
        headerTitle.text = getString(R.string.requirement)
        search.setImageResource(R.mipmap.pencil)
        search.visibility = View.VISIBLE
        // Users who are not logged in only get a toast. For the others, this activity is passed as
        // both the context and the choice callback.
        search.onClick {
            if (TechApplication.instance.ifLogin) {
                DialogUtil.createChoiceDialog(this@DemandActivity, this@DemandActivity)
            } else toast("请先登录")

        }
    }

    private fun initRecycleView() {
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = demandAdapter
            refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
            refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // A refresh asks for the first page again, and its success replaces the rows
                    // through updateList rather than appending them.
                    presenter.onLoadDemandData(Tag)
                }
            })
            // Shows the spinner for the initial load. The first-page callbacks turn it off.
            refreshLayout.isRefreshing = true
            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                    newState.let {
                        when (it) {
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                val layoutManager = recyclerView?.layoutManager
                                if (layoutManager is LinearLayoutManager) {
                                    val lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                                    // Pages only when the last row is fully visible after
                                    // scrolling stops and no page is on its way. The current item
                                    // count is the offset: with 20 rows shown, the next page
                                    // starts at 20.
                                    if (lastItemPosition == adapter.itemCount - 1 && !loadingMore) {
                                        loadingMore = true
                                        presenter.onLoadMoreDemand(Tag, adapter.itemCount)
                                    }
                                }
                            }
                        }
                    }
                }
            })
            demandAdapter.setMyListener {
                // 处理点击事件，跳至详情页面
                startActivity<DemandDetailsActivity>("data" to it)
            }
        }
    }

    /**
     * Replaces the rows and stops the spinner. An empty first page also switches to the empty
     * view.
     */
    override fun onLoadDemandListDataSuccess(list: List<InfoSeaModel>) {
        refreshLayout.isRefreshing = false
        demandAdapter.updateList(list)
        if (list.isEmpty())
            ViewUtil.showEmpty(refreshLayout, empty)
    }

    /**
     * loadingMore is left alone here, because only the paging callbacks own it.
     */
    override fun onLoadDemandListDataFail() {
        refreshLayout.isRefreshing = false
        toast(getString(R.string.loadDataFail))
        ViewUtil.showEmpty(refreshLayout, empty)
    }

    /**
     * Clearing the flag lets the next stop at the end page again. If this page is empty, the count
     * stays the same, so with 20 rows the next request again starts at 20.
     */
    override fun onLoadMoreDemandListDataSuccess(list: List<InfoSeaModel>) {
        loadingMore = false
        demandAdapter.loadMore(list)
    }

    /**
     * Clears the flag so the same offset is asked for again the next time scrolling stops at the
     * end.
     */
    override fun onLoadMoreDemandListDataFail() {
        loadingMore = false
        toast(R.string.loadMoreFail)
    }

    /**
     * The post callbacks only close the progress dialog and show a toast. The list is not reloaded
     * after a post.
     */
    override fun onPostTechnicalDemandDataSuccess() {
        dismissProgressDialog()
        toast(R.string.push_technical_demand_success)
    }

    override fun onPostTechnicalDemandDataFail() {
        dismissProgressDialog()
        toast(R.string.push_technical_demand_fail)
    }

    override fun onPostTalentDemandDataSuccess() {
        dismissProgressDialog()
        toast(R.string.push_talent_demand_success)
    }

    override fun onPostTalentDemandDataFail() {
        dismissProgressDialog()
        toast(R.string.push_talent_demand_fail)
    }

    /**
     * Each choice opens its form with this activity as the PushDemandDataCallBack that receives
     * the entered fields.
     */
    override fun onTechnicalChoice() {
        DialogUtil.showTechnicalDemandDialog(this, this)
    }

    override fun onTalentChoice() {
        DialogUtil.showTalentDemandDialog(this, this)
    }

    override fun pushTechnicalDemandData(demandBudget: String, demandRegion: String, nameDemand: String, description: String) {
        // The progress dialog opened here is closed by the matching success or fail callback.
        showProgressDialog("发布中..")
        presenter.onPostTechnicalDemandData(Tag, demandBudget, demandRegion, nameDemand, description, session)
    }

    override fun pushTalentDemandData(placeWork: String, payCompensation: String, workAreas: String, jobDescription: String, companyProfile: String) {
        showProgressDialog("发布中..")
        presenter.onPostTalentDemandData(Tag, placeWork, payCompensation, workAreas, jobDescription, companyProfile, session)

    }
}
