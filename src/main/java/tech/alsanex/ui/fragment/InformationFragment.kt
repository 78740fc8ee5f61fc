/*
 * Shows a pull-to-refresh list of items from three channels and opens a tapped item in
 * WebActivity. init reads the "args" argument, sets up the list and refresh spinner, then asks the
 * presenter for data using the tag and channel ids. Results come back through the contract
 * callbacks: the first load or a refresh replaces the adapter's list, a load-more appends to it,
 * and a failure shows a toast. onDestroy cancels the requests sent under the tag.
 */
package tech.alsanex.ui.fragment

import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import tech.alsanex.R
import tech.alsanex.adapter.InformationListAdapter
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseFragment
import tech.alsanex.contract.InformationSeaContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.presenter.InfoSeaPresenter
import tech.alsanex.ui.activity.WebActivity
import tech.alsanex.util.ChannelIdUtil

class InformationFragment : BaseFragment(), InformationSeaContract.View {
    /**
     * Created on first use in initRecycleView; the click listener and the load callbacks use that
     * same instance.
     */
    val informationListAdapter: InformationListAdapter by lazy {
        InformationListAdapter()
    }

    /**
     * Built when the fragment is constructed, so it exists before init sends the first request; it
     * receives this fragment as its view.
     */
    val presenter: InfoSeaPresenter = InfoSeaPresenter(this)

    /**
     * Tag for every request this fragment starts, so onDestroy can pass the same value to
     * cancelRequest.
     */
    val Lag = "InformationFragment"
    /** Three channel ids sent as one comma-separated string, by the first load and by a refresh. */
    private val channelIds = ChannelIdUtil.TIANXIEXUETANG + "," + ChannelIdUtil.THE_SEA_OF_INFORMATION + "," + ChannelIdUtil.THE_LOCAL_HOT_SPOTS

    /**
     * Set in init from the "args" entry, so the fragment must be given an arguments bundle or init
     * throws.
     */
    var code: String? = null

    override fun init() {
        super.init()
        code = arguments.getString("args")
        // The list, adapter and spinner are set up before the first request, so the result
        // callbacks find them in place.
        initRecycleView()
        presenter.onLoadData(Lag, channelIds)
    }

    override fun getlayoutResId(): Int = R.layout.fragment_pager_infor


    private fun initRecycleView() {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // Item changes do not change the RecyclerView's own size, so it can skip a full relayout.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = informationListAdapter

        view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(
                Color.RED, Color.YELLOW, Color.GREEN)
        // A refresh sends the same request as the first load, so its result also replaces the
        // whole list.
        view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            presenter.onLoadData(Lag, channelIds)
        }
        // Spinner starts on before the first load; the load's success or failure turns it off.
        view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setRefreshing(true)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The check runs only when scrolling stops. If the list is empty,
            // findLastCompletelyVisibleItemPosition gives -1, which equals 0 - 1, so the branch is
            // also taken then.
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView?.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        if (lastPosition == recyclerView.adapter.itemCount - 1) {
                            // this list does not load further pages
                        }
                    }
                }
            }
        })

        informationListAdapter.setMyListener {

            // The clicked model's id is passed as a String extra named "data_id", together with
            // its title.
            context.startActivity<WebActivity>(
                    "title" to it.title, "data_id" to it.id.toString()
            )
        }
    }


    override fun onLoadListDataSuccess(list: List<InfoSeaModel>) {
        // The safe call skips the spinner update if the layout has no refresh view.
        view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.setRefreshing(false)
        informationListAdapter.updateList(list)
    }

    override fun onLoadListDataFail() {
        // Here the view itself may also be null, and the toast still shows through the activity.
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.setRefreshing(false)
        activity.toast("加载数据失败")
    }

    /**
     * The new items go after the existing ones instead of replacing them.
     */
    override fun onLoadMoreListDataSuccess(list: List<InfoSeaModel>) {
        informationListAdapter.loadMore(list)
    }

    override fun onLoadMoreListDataFail() {
        activity.toast("加载更多失败")
    }


    override fun onDestroy() {
        super.onDestroy()
        TechApplication.instance.cancelRequest(Lag)
    }
}
