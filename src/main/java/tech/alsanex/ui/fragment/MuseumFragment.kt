/*
 * Shows a paged, pull-to-refresh list in the same way as the information list, but the load sends
 * only the tag. It has no channel ids. When scrolling stops with the last row fully visible, the
 * presenter is asked for more items, given the current item count. The first load or a refresh
 * replaces the list, a load-more appends to it, failures show string-resource toasts, and
 * onDestroy cancels requests sent under the tag.
 */
package tech.alsanex.ui.fragment

import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.toast
import tech.alsanex.R
import tech.alsanex.adapter.MuseumListAdapter
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseFragment
import tech.alsanex.contract.MuseumContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.presenter.MuseumPresenter
import tech.alsanex.ui.activity.WebActivity

class MuseumFragment : BaseFragment(), MuseumContract.View {

    private val museumListAdapter: MuseumListAdapter by lazy {
        MuseumListAdapter()
    }

    val presenter = MuseumPresenter(this)

    /**
     * Tag passed with each load, and to cancelRequest in onDestroy.
     */
    val Lag = "MuseumFragment"


    override fun init() {
        super.init()
        initRecycleView()
        // The list is set up first, so the adapter and spinner exist when the first result
        // arrives.
        presenter.onLoadData(Lag)
    }

    override fun getlayoutResId(): Int = R.layout.fragment_museum


    private fun initRecycleView() {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = museumListAdapter

        view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(
                Color.RED, Color.YELLOW, Color.GREEN)
        view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            presenter.onLoadData(Lag)
        }
        view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setRefreshing(true)

        // load the next page once the last item is fully visible
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Example: with 20 items and the row at index 19 fully visible, 19 == 20 - 1, so
            // onLoadMore(Lag, 20) is sent. An empty list gives -1 == -1 and sends onLoadMore(Lag,
            // 0). Every stop at the bottom sends another request.
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView?.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        if (lastPosition == recyclerView.adapter.itemCount - 1) {
                            presenter.onLoadMore(Lag, recyclerView.adapter.itemCount)
                        }
                    }
                }
            }
        })

        museumListAdapter.setMyListener {
            // This is the support-fragment variant of startActivity, so it is called on the
            // fragment itself and not on a context.
            startActivity<WebActivity>(
                    "title" to it.title, "data_id" to it.id.toString()
            )
        }
    }

    /**
     * Turns the spinner off, then swaps in the whole new list.
     */
    override fun onLoadListDataSuccess(list: List<InfoSeaModel>) {
        view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setRefreshing(false)
        museumListAdapter.updateList(list)
    }

    override fun onLoadListDataFail() {
        // The adapter is left untouched, so any rows already shown stay visible.
        activity.toast(R.string.loadDataFail)
    }

    override fun onLoadMoreListDataSuccess(list: List<InfoSeaModel>) {
        // Appends the next page after the rows already in the adapter.
        museumListAdapter.loadMore(list)
    }

    override fun onLoadMoreListDataFail() {
        activity.toast(R.string.loadMoreFail)
    }

    override fun onDestroy() {
        super.onDestroy()
        TechApplication.instance.cancelRequest(Lag)
    }
}
