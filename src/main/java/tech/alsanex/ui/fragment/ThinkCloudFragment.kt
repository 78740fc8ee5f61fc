/*
 * Lists entries for one category chosen in a radio group, inside a swipe-to-refresh RecyclerView
 * fed by ThinkCloundPresenter. Every request carries the Lag tag and the current type, and the
 * presenter answers through the four success and fail callbacks. The first-page callbacks stop the
 * spinner, and the more-page callbacks clear loadingMore. Paging is requested only for the
 * JIANGNING_TALENT category, when scrolling stops with the last row fully visible. onDestroy
 * cancels requests made under the same tag.
 */
package tech.alsanex.ui.fragment

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import kotlinx.android.synthetic.main.fragment_think_cloud.view.*

import org.jetbrains.anko.toast
import org.jetbrains.anko.support.v4.startActivity

import tech.alsanex.R
import tech.alsanex.adapter.ThinkCloundListAdapter
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseFragment
import tech.alsanex.contract.ThinkCloundContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.presenter.ThinkCloundPresenter
import tech.alsanex.ui.activity.ExpertsDetailsActivity
import tech.alsanex.ui.activity.MemberActivity
import tech.alsanex.util.ChannelIdUtil
import tech.alsanex.view.KeyRadioGroupV1

class ThinkCloudFragment : BaseFragment(), ThinkCloundContract.View , KeyRadioGroupV1.OnCheckedChangeListener {


    /**
     * Tag sent with every request so that onDestroy can cancel them together through
     * TechApplication.
     */
    val Lag = "ThinkCloudFragment"
    val presenter = ThinkCloundPresenter(this)
    /** Set while a next page is on its way, so stopping at the end again asks for no second copy. */
    private var loadingMore = false
    /**
     * Current category, read by every load, by the paging check and by click routing, so changing
     * it switches all three.
     */
    var type = ChannelIdUtil.PROVINCIAL_INSTITUTE_OF
    private val thinkCloundListAdapter: ThinkCloundListAdapter by lazy { ThinkCloundListAdapter() }
    override fun init() {
        super.init()
        initRecycleView()
        initListener()
        // The spinner was already switched on in initRecycleView, and the matching callback turns
        // it off.
        presenter.onLoadData(Lag, type)
    }

    private fun initListener() {
        view.think_radio.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(group: KeyRadioGroupV1?, checkedId: Int) {
        // An id outside these five leaves type unchanged, and the current category is simply
        // loaded again.
        when (checkedId) {
            R.id.gaodeng ->//高等院校
                type = ChannelIdUtil.INSTITUTIONS_HIGHER_LEARNING
            R.id.keyan ->//科学研究机构
                type = ChannelIdUtil.SCIENTIFIC_RESEARCH_INSTITUTION
            R.id.lvmei ->//科技协会
                type = ChannelIdUtil.TECHNOLOGY_ASSOCIATION
            R.id.rencai ->//江宁人才
                type = ChannelIdUtil.JIANGNING_TALENT
            R.id.xuehui ->//省级院士
                type = ChannelIdUtil.PROVINCIAL_INSTITUTE_OF
        }

        // The spinner is shown before reloading and is cleared when the load succeeds or fails.
        view.refreshLayout.isRefreshing = true
        presenter.onLoadData(Lag, type)
    }


    private fun initRecycleView() {
        view.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context)
            adapter = thinkCloundListAdapter
            view.refreshLayout.setColorSchemeColors(
                    Color.RED, Color.YELLOW, Color.GREEN)
            // Pull to refresh reloads the first page of the current type; on success the adapter's
            // list is replaced rather than appended.
            view.refreshLayout.setOnRefreshListener {
                presenter.onLoadData(Lag, type)
            }
            view.refreshLayout.isRefreshing = true
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView?.layoutManager
                        // For example, with 20 rows the check passes when position 19 is fully
                        // visible. With no rows, itemCount - 1 is -1, which equals the no-position
                        // result, so the check also passes.
                        if (layoutManager is LinearLayoutManager && layoutManager.findLastCompletelyVisibleItemPosition() == this@apply.adapter.itemCount - 1) {
                            if (type == ChannelIdUtil.JIANGNING_TALENT && !loadingMore){
                                loadingMore = true
                                // Passes the current row count, e.g. 20 when 20 rows are shown.
                                presenter.onLoadMore(Lag, type, this@apply.adapter.itemCount)
                            }

                        }
                    }
                }
            })
        }

        // Routing reads type at click time. Talent entries pass the whole item under "data", while
        // other categories pass its id as text and its name.
        thinkCloundListAdapter.setMyListener { item ->
            if (type == ChannelIdUtil.JIANGNING_TALENT){//江宁人才
                startActivity<ExpertsDetailsActivity>(
                        Pair("data",item)
                )
            }else{//其他类别
                startActivity<MemberActivity>(
                        Pair("Id", item.id.toString()),
                        Pair("title", item.name)
                )
            }

        }
    }

    override fun onLoadListDataSuccess(list: List<InfoSeaModel>) {
        view.refreshLayout.isRefreshing = false
        // Replaces the shown rows with the freshly loaded first page.
        thinkCloundListAdapter.updateList(list)
    }

    override fun onLoadListDataFail() {
        // The list is left as it was, and only the spinner and a toast change.
        view.refreshLayout.isRefreshing = false
        val message = getString(R.string.loadDataFail)
        activity.toast(message)
    }

    override fun onLoadMoreListDataSuccess(list: List<InfoSeaModel>) {
        // Cleared before appending so that the next stop at the bottom can request another page.
        loadingMore = false
        thinkCloundListAdapter.loadMore(list)
    }

    override fun onLoadMoreListDataFail() {
        // Clearing the flag on failure lets a later scroll to the end retry the same page.
        loadingMore = false
        val message = getString(R.string.loadMoreFail)
        activity.toast(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        TechApplication.instance.cancelRequest(Lag)
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_think_cloud
    }
}
