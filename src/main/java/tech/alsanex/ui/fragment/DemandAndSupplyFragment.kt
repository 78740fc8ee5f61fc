/*
 * Lists supply and demand posts for the channel code passed in the "args" argument, with
 * pull-to-refresh and load-more on scroll. init reads the code, sets up the list, then asks
 * DemandAndSupplyPressenter for the first page. The presenter reports through the
 * DemendAndSupplyContract.View callbacks, which stop the refresh spinner and hand rows to the
 * adapter. Requests carry the Lag tag, which onDestroy cancels.
 */
package tech.alsanex.ui.fragment

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log

import kotlinx.android.synthetic.main.demand_and_supply_fragment_layout.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

import tech.alsanex.R
import tech.alsanex.adapter.DemandAndSupplyAdapter
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseFragment
import tech.alsanex.contract.DemendAndSupplyContract
import tech.alsanex.model.DemandAndSupplyModel
import tech.alsanex.presenter.DemandAndSupplyPressenter
import tech.alsanex.ui.activity.DemandAndSupplyDetailActivity
import tech.alsanex.util.ChannelIdUtil

/*
* 供需
* */
class DemandAndSupplyFragment : BaseFragment(), DemendAndSupplyContract.View {
    val Lag = DemandAndSupplyFragment::class.java.simpleName
    override fun getlayoutResId(): Int {
        return R.layout.demand_and_supply_fragment_layout
    }

    var code: String? = null
    override fun init() {
        super.init()
        // The fragment needs an arguments Bundle; a missing "args" key leaves code null, which is
        // still sent to the presenter.
        code = arguments.getString("args")
        initRecycleView()
        presenter.onLoadData(Lag, code)
        Log.e("code", "code==" + code)
        if (code.equals(ChannelIdUtil.LATEST_DEMAND)) {

        } else {

        }
    }

    val demandAndSupplyAdapter: DemandAndSupplyAdapter by lazy { DemandAndSupplyAdapter() }


    fun initRecycleView() {
        val recyclerview = rv_demand_or_supply as RecyclerView
        recyclerview.setHasFixedSize(true)
        recyclerview.layoutManager = LinearLayoutManager(recyclerview.context)
        recyclerview.adapter = demandAndSupplyAdapter
        swiperelayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        swiperelayout.setOnRefreshListener {
            presenter.onLoadData(Lag, code)
        }
        // The spinner shows until the first load reports back through onLoadListDataSuccess or
        // onLoadListDataFail.
        swiperelayout.isRefreshing = true
        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        recyclerView?.layoutManager is LinearLayoutManager) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // Loads more only when the last item is fully visible, using the current count
                    // as offset: with 20 rows, index 19 visible sends onLoadMore with 20. On an
                    // empty list no item is visible, so both sides are -1 and a load with offset 0
                    // is sent.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() ==recyclerview.adapter.itemCount - 1) {
                        presenter.onLoadMore(Lag, code,recyclerview.adapter.itemCount)
                    }
                }
            }
        })
        // A tapped row opens the detail screen with that row under the "data" extra.
        demandAndSupplyAdapter.setMyListener { releaseBean ->
            activity.startActivity<DemandAndSupplyDetailActivity>("data" to releaseBean)
        }
    }

    var  presenter = DemandAndSupplyPressenter(this)

    override fun onLoadListDataSuccess(list: List<DemandAndSupplyModel.ReleaseBean>) {
        // The safe call skips the update when the view is no longer available.
        swiperelayout?.run {
            isRefreshing = false
        }
        demandAndSupplyAdapter.updateList(list)
    }

    override fun onLoadMoreListDataSuccess(list: List<DemandAndSupplyModel.ReleaseBean>) {
    }

    override fun onLoadListDataFail() {
        swiperelayout.isRefreshing = false
    }

    override fun onLoadMoreListDataFail() {
        activity.toast("加载数据失败" )
    }

    override fun onDestroy() {
        super.onDestroy()
        TechApplication.instance.cancelRequest(Lag)
    }

}//end class
