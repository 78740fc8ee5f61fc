/*
 * Loads and shows a list for one channel, using the channel id from the "data" extra and the
 * header title from "data2". The presenter loads the data and reports back through one of four
 * View callbacks. Each callback turns off the swipe spinner and passes the list to the adapter.
 * Pull-to-refresh and scrolling to the last item both call the same onLoadData(channel_id).
 * Tapping an item opens WebActivity with that item's title and id.
 */
package tech.alsanex.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import org.jetbrains.anko.find
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

import tech.alsanex.R
import tech.alsanex.adapter.TwoLevlPaInduslParkAdapter
import tech.alsanex.base.BaseActivity
import tech.alsanex.contract.TwoLePagIndustlParkContract
import tech.alsanex.model.TowLevePageIndustrParkModel
import tech.alsanex.presenter.TwoLePagIndustlParkPressenter

class TwoLevelPageIndustrialPark : BaseActivity(), TwoLePagIndustlParkContract.View {

    /**
     * Stays empty until initData reads it from the intent, and the refresh and scroll listeners
     * reuse it on every load.
     */
    var channel_id = ""
    private val twoLevlPaInduslParkAdapter by lazy { TwoLevlPaInduslParkAdapter() }
    /**
     * Created along with the activity and given this activity as its View, so the load results
     * come back to the callbacks below.
     */
    val presenter = TwoLePagIndustlParkPressenter(this)

    override fun getLayoutResId(): Int {

        return R.layout.two_level_pageindustrialpark_layout
    }

    /**
     * initView runs before initData, so the spinner, the listeners and the adapter are already in
     * place before the first load starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    fun initView() {
        find<ImageView>(R.id.back).setImageResource(R.mipmap.back)
        find<ImageView>(R.id.back).onClick {
            onBackPressed()
        }
        initRecycleView()
    }

    fun initData() {
        channel_id = intent.getStringExtra("data")
        find<TextView>(R.id.headerTitle).setText(intent.getStringExtra("data2"))
        Log.e("channel_id", "channel_id==${channel_id}")
        presenter.onLoadData(channel_id)

    }

    //初始化
    fun initRecycleView() {

        findViewById<RecyclerView>(R.id.recyclerViews).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = twoLevlPaInduslParkAdapter
        }

        //设置颜色
        find<SwipeRefreshLayout>(R.id.refreshLayouts).setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)

        /*下拉刷新*/
        find<SwipeRefreshLayout>(R.id.refreshLayouts).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.onLoadData(channel_id)
            }

        })
        // Spinner starts on before the first load. The load callbacks turn it off.
        find<SwipeRefreshLayout>(R.id.refreshLayouts).isRefreshing = true;

        /*上拉加载更多*/
        findViewById<RecyclerView>(R.id.recyclerViews).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Loads only after scrolling stops and the last item is fully visible. For example,
            // with 10 items the last fully visible position must be 9 (10 - 1). With an empty
            // adapter both sides are -1, so a load also starts.
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView?.layoutManager
                    if (layoutManager is LinearLayoutManager && layoutManager.findLastCompletelyVisibleItemPosition() ==
                            findViewById<RecyclerView>(R.id.recyclerViews).adapter.itemCount - 1) {
                        presenter.onLoadData(channel_id)
                    }
                }
            }

        })

        /*Adapter点击事件*/
        twoLevlPaInduslParkAdapter.setMyListener({ me ->
            startActivity<WebActivity>("title" to me.title, "data_id" to me.id.toString())
        })

    }

    /**
     * An empty list shows a toast and finishes the activity, but the rest of this method still
     * runs after that.
     */
    override fun onLoadListDataSuccess(list: List<TowLevePageIndustrParkModel>) {
        if (list.size == 0) {
            toast("暂无数据,无法跳转")
            finish()
        }
        if (find<SwipeRefreshLayout>(R.id.refreshLayouts) != null)
            find<SwipeRefreshLayout>(R.id.refreshLayouts).isRefreshing = false
        twoLevlPaInduslParkAdapter.updateList(list)
    }

    /**
     * Turns the spinner off and shows the initial-load failure message.
     */
    override fun onLoadListDataFail() {
        find<SwipeRefreshLayout>(R.id.refreshLayouts).isRefreshing = false
        toast(getString(R.string.loadDataFail))
    }

    /**
     * Does the same as the first load apart from the empty check: it turns the spinner off and
     * hands the list to the adapter.
     */
    override fun onLoadMoreListDataSuccess(list: List<TowLevePageIndustrParkModel>) {
        if (find<SwipeRefreshLayout>(R.id.refreshLayouts) != null)
            find<SwipeRefreshLayout>(R.id.refreshLayouts).isRefreshing = false
        twoLevlPaInduslParkAdapter.updateList(list)
    }

    /**
     * Works like onLoadListDataFail, but shows the separate load-more failure string.
     */
    override fun onLoadMoreListDataFail() {
        find<SwipeRefreshLayout>(R.id.refreshLayouts).isRefreshing = false
        toast(getString(R.string.loadMoreFail))
    }
}
