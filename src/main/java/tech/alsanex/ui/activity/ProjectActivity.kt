/*
 * Shows a scrolling list of projects and fetches it page by page through ProjectPresenter, which
 * reports back through the ProjectContract.View callbacks below. init sets up the header and the
 * list, then asks for the first page, and pull-to-refresh asks for that page again. When scrolling
 * stops at the last item, the next page is requested with the current item count, and loadingMore
 * blocks repeat requests until a success or fail callback clears it. Every request carries Tag, so
 * onDestroy can cancel whatever is still pending.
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
import tech.alsanex.contract.ProjectContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.presenter.ProjectPresenter
import tech.alsanex.view.ViewUtil

class ProjectActivity : BaseActivity(), ProjectContract.View {
    /**
     * Passed with every presenter call and to cancelRequest, so both must use the same value.
     */
    private val Tag: String = "ProjectActivity"
    override fun getLayoutResId(): Int = R.layout.activity_policy
    private val projectAdapter: SerProjectListAdapter by lazy { SerProjectListAdapter() }
    val presenter: ProjectPresenter = ProjectPresenter(this)
    /** Set while a next page is on its way, so stopping at the end again asks for no second copy. */
    private var loadingMore = false

    override fun init() {
        super.init()
        initHeader()
        initRecycleView()

        presenter.onLoadProjectData(Tag)
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back)
        back.onClick { onBackPressed() }
        headerTitle.text = getString(R.string.project)
        search.visibility = View.GONE
    }

    private fun initRecycleView() = recyclerView.apply {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        adapter = projectAdapter

        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener { presenter.onLoadProjectData(Tag) }
        // Shows the spinner for the first load started in init; it is cleared in
        // onLoadProjectListDataSuccess or onLoadProjectListDataFail.
        refreshLayout.isRefreshing = true

        // load the next page once scrolling stops with the last item fully visible
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val manager = recyclerView?.layoutManager
                    if (manager is LinearLayoutManager) {
                        val lastPosition = manager.findLastCompletelyVisibleItemPosition()
                        // With 20 items this fires only when position 19 is fully visible; with no
                        // items both sides are -1, so a stop also asks for more.
                        if (lastPosition == (adapter?.itemCount as Int) - 1 && !loadingMore) {
                            loadingMore = true
                            // The item count goes along as the second argument, e.g. 20 after one
                            // page of 20.
                            presenter.onLoadMoreProject(Tag, adapter?.itemCount as Int)
                        }
                    }
                }
            }
        })

        projectAdapter.setMyListener {
            // The item's id is sent as a String extra next to its title.
            startActivity<WebActivity>("title" to it.title, "data_id" to it.id.toString())
        }
    }

    override fun onLoadProjectListDataSuccess(list: List<InfoSeaModel>) {
        refreshLayout.isRefreshing = false
        // The first page and refresh results go through updateList, while later pages go through
        // loadMore.
        projectAdapter.updateList(list)

        // An empty result swaps the list area for the empty view through ViewUtil.
        if (list.isEmpty()) ViewUtil.showEmpty(refreshLayout,empty)
    }

    override fun onLoadProjectListDataFail() {
        refreshLayout.isRefreshing = false
        toast(getString(R.string.loadDataFail))
        ViewUtil.showEmpty(refreshLayout,empty)
    }

    override fun onLoadMoreProjectListDataSuccess(list: List<InfoSeaModel>) {
        // Clearing the flag lets the next stop at the bottom ask again.
        loadingMore = false
        projectAdapter.loadMore(list)
    }

    override fun onLoadMoreProjectListDataFail() {
        // Clearing the flag on failure too lets a later stop at the bottom retry.
        loadingMore = false
        toast(getString(R.string.loadMoreFail))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels only the requests tagged with this screen's Tag.
        TechApplication.instance.cancelRequest(Tag)
    }
}
