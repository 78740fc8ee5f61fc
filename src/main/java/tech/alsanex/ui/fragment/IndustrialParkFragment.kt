/*
 * Shows a list of industrial-park entries for whichever park or street is selected in two
 * horizontal selector rows. Tapping an entry in either row marks it pressed and resets every other
 * entry in both rows to normal. It then maps the entry's name to a channel id, stores it in
 * column_id, and asks the presenter to load that column. The presenter answers through the
 * contract callbacks, which stop the refresh spinner and then replace or append the list.
 * column_id is the shared state read by the first load, by pull-to-refresh and by every tap.
 */
package tech.alsanex.ui.fragment

import android.graphics.Color
import android.graphics.Rect
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.toast

import tech.alsanex.R
import tech.alsanex.adapter.IndusParkListAdapter
import tech.alsanex.adapter.IndustrialParkHeadOneAdapter
import tech.alsanex.adapter.IndustrialParkHeadTwoAdapter
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseFragment
import tech.alsanex.contract.IndustrialParkContract
import tech.alsanex.model.BinjiangDevelopmentZoneModel
import tech.alsanex.model.ConpanyData
import tech.alsanex.model.IndustrParkHeadModel
import tech.alsanex.presenter.IndusParkPresenter
import tech.alsanex.ui.activity.MapActivity
import tech.alsanex.ui.activity.TwoLevelPageIndustrialPark
import tech.alsanex.util.ChannelIdUtil

class IndustrialParkFragment : BaseFragment(), IndustrialParkContract.View {
    /**
     * Tag passed to cancelRequest in onDestroy.
     */
    private val Lag = "IndustrialParkFragment"
    /**
     * Starts at the first park's column, matching the only entry in headOneList that begins as
     * "pressed".
     */
    private var column_id = ChannelIdUtil.INDUSTRIAL_PARK_COLUMN_JSKFQ
    /**
     * The listeners match taps to these entries by name, and the column mapping below compares the
     * same literal names. A renamed entry would silently fall into the when's else branch.
     */
    private var headOneList = arrayListOf(IndustrParkHeadModel("江宁经济技术开发区", "0", "pressed", R.mipmap.jnjjjskfq_icon,R.mipmap.jnjjjskfq_icon_normal), IndustrParkHeadModel("江宁高新技术产业园", "0", "normal", R.mipmap.jngxcyy_icon,R.mipmap.jngxcyy_icon_normal), IndustrParkHeadModel("滨江开发区", "0", "normal", R.mipmap.binjiang_icon,R.mipmap.binjiang_icon_normal), IndustrParkHeadModel("南京未来科技城", "0", "normal", R.mipmap.njwlkjc_icon,R.mipmap.njwlkjc_icon_normal), IndustrParkHeadModel("东山国际企业总部园", "0", "normal", R.mipmap.park_press,R.mipmap.park_nomal))
    /**
     * All street entries start as "normal", so at launch only the first park row entry shows as
     * selected.
     */
    private var headTwoList = arrayListOf(IndustrParkHeadModel("东山", "1", "normal", R.mipmap.dongshan, R.mipmap.dongshan_nomal), IndustrParkHeadModel("秣陵", "1", "normal", R.mipmap.moling, R.mipmap.moling_nomal), IndustrParkHeadModel("汤山", "1", "normal", R.mipmap.tangshan, R.mipmap.tangshan_nomal), IndustrParkHeadModel("淳化", "1", "normal", R.mipmap.chunhua, R.mipmap.chunhua_nomal), IndustrParkHeadModel("禄口", "1", "normal", R.mipmap.lukou, R.mipmap.lukou_nomal), IndustrParkHeadModel("江宁", "1", "normal", R.mipmap.jiangning, R.mipmap.jiangning_nomal), IndustrParkHeadModel("谷里", "1", "normal", R.mipmap.guli, R.mipmap.guli_nomal), IndustrParkHeadModel("湖熟", "1", "normal", R.mipmap.hushu, R.mipmap.hushu_nomal), IndustrParkHeadModel("横溪", "1", "normal", R.mipmap.hengxi, R.mipmap.hengxi_nomal), IndustrParkHeadModel("麒麟", "1", "normal", R.mipmap.qiling, R.mipmap.qiling_nomal))

    private val industrialParkHeadOneAdapter: IndustrialParkHeadOneAdapter by lazy {
        IndustrialParkHeadOneAdapter()
    }
    private val industrialParkHeadTwoAdapter: IndustrialParkHeadTwoAdapter by lazy {
        IndustrialParkHeadTwoAdapter()
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_industrial_park
    }

    /**
     * Uses view!!, so it must run after the fragment's view exists; init calls it before the first
     * load.
     */
    private fun initRecycleView() {
        val layoutManager_heardone = LinearLayoutManager(context)
        layoutManager_heardone.orientation = LinearLayoutManager.HORIZONTAL

        view!!.findViewById<RecyclerView>(R.id.recyclerView_park).run {
            setHasFixedSize(true)
            layoutManager = layoutManager_heardone
            // Adds 40 px on both the left and the right of each item, so adjacent items end up 80
            // px apart.
            addItemDecoration(SpaceItemDecoration(40))
            adapter = industrialParkHeadOneAdapter
            industrialParkHeadOneAdapter.updateList(headOneList)

            // Clearing the street row first keeps a single pressed entry across both rows.
            industrialParkHeadOneAdapter.setMyListener {
                for (index in 0..(headTwoList.size - 1)) {
                    headTwoList[index].whichicon = "normal"
                }
                for (index in 0..(headOneList.size - 1)) {
                    if (it.name == headOneList[index].name) {
                        headOneList[index].whichicon = "pressed"
                        // The else branch covers "南京未来科技城" and any name not listed, so every tap
                        // yields some column id.
                        column_id = when (it.name) {
                            "江宁经济技术开发区" -> ChannelIdUtil.INDUSTRIAL_PARK_COLUMN_JSKFQ
                            "江宁高新技术产业园" -> ChannelIdUtil.INDUSTRIAL_PARK_COLUMN_GXJSCYY
                            "滨江开发区" -> ChannelIdUtil.INDUSTRIAL_PARK_COLUMN_BJKFQ
                            "东山国际企业总部园" -> ChannelIdUtil.INDUSTRIAL_PARK_COLUMN_GJQYZBY
                            else -> ChannelIdUtil.INDUSTRIAL_PARK_COLUMN_WLKJC
                        }
                        Log.e("column_id", "column_id==" + column_id)
                        // Fires inside the loop for each entry whose name matches; with the unique
                        // names above, that is one request per tap.
                        presenter.onLoadData(column_id)
                    } else {
                        headOneList[index].whichicon = "normal"
                    }
                }
                // Both rows are pushed back to their adapters because the tap changed whichicon in
                // both lists.
                industrialParkHeadTwoAdapter.updateList(headTwoList)
                industrialParkHeadOneAdapter.updateList(headOneList)
            }
        }

        val layoutManager_heardtwo = LinearLayoutManager(context)
        layoutManager_heardtwo.orientation = LinearLayoutManager.HORIZONTAL
        view!!.findViewById<RecyclerView>(R.id.recyclerView_street).run {
            setHasFixedSize(true)
            layoutManager = layoutManager_heardtwo
            addItemDecoration(SpaceItemDecoration(40))
            adapter = industrialParkHeadTwoAdapter
            industrialParkHeadTwoAdapter.updateList(headTwoList)

            // Mirror of the park-row listener: clears the park row, marks the tapped street and
            // loads its column.
            industrialParkHeadTwoAdapter.setMyListener {
                for (index in 0..(headOneList.size - 1)) {
                    headOneList[index].whichicon = "normal"
                }
                for (index in 0..(headTwoList.size - 1)) {
                    if (it.name == headTwoList[index].name) {
                        headTwoList[index].whichicon = "pressed"
                        // The else branch covers "麒麟" and any unmatched name.
                        column_id = when (it.name) {
                            "东山" -> ChannelIdUtil.INDUSTRIAL_STREET_COLUMN_DS
                            "秣陵" -> ChannelIdUtil.INDUSTRIAL_STREET_COLUMN_ML
                            "汤山" -> ChannelIdUtil.INDUSTRIAL_STREET_COLUMN_TS
                            "淳化" -> ChannelIdUtil.INDUSTRIAL_STREET_COLUMN_CH
                            "禄口" -> ChannelIdUtil.INDUSTRIAL_STREET_COLUMN_LK
                            "江宁" -> ChannelIdUtil.INDUSTRIAL_STREET_COLUMN_JN
                            "谷里" -> ChannelIdUtil.INDUSTRIAL_STREET_COLUMN_GL
                            "湖熟" -> ChannelIdUtil.INDUSTRIAL_STREET_COLUMN_HS
                            "横溪" -> ChannelIdUtil.INDUSTRIAL_STREET_COLUMN_HX
                            else -> ChannelIdUtil.INDUSTRIAL_STREET_COLUMN_QL
                        }
                        Log.e("column_id", "column_id==" + column_id)
                        presenter.onLoadData(column_id)
                    } else {
                        headTwoList[index].whichicon = "normal"
                    }
                }
                industrialParkHeadOneAdapter.updateList(headOneList)
                industrialParkHeadTwoAdapter.updateList(headTwoList)
            }
        }

        view!!.findViewById<RecyclerView>(R.id.recyclerView).run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            view!!.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager
            adapter = indusParkAdapter

            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
            // Reloads whatever column_id holds, meaning the park or street tapped last, or the
            // default if none was tapped.
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
                presenter.onLoadData(column_id)
            }
            // This shows the spinner before the first request. The first-page callbacks turn it off.
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val manager = recyclerView?.layoutManager
                        if (manager is LinearLayoutManager) {
                            // Position of the last item; no load-more is triggered here
                            manager.findLastCompletelyVisibleItemPosition()
                        }
                    }
                }
            })
        }

        // Opens the second-level page with the row's id as a string under "data" and its name
        // under "data2".
        indusParkAdapter.setMyListener {
            Log.e("id", "id==" + it.id)
            startActivity<TwoLevelPageIndustrialPark>("data" to it.id.toString(), "data2" to it.name)
        }
    }

    /**
     * Lazy, so it is first created when initRecycleView assigns it as the list adapter.
     */
    private val indusParkAdapter: IndusParkListAdapter by lazy {
        IndusParkListAdapter()
    }

    /**
     * Replaces the whole list with the loaded page. This also runs after a tap or pull-to-refresh.
     */
    override fun onLoadListDataSuccess(list: List<BinjiangDevelopmentZoneModel>) {
        // No view once the tab is left: the column loads are not cancelled with it.
        if (view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout) != null) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        }
        // Runs even when the view is gone, since only the spinner line is guarded.
        indusParkAdapter.updateList(list)
    }

    override fun onLoadCompanyDataSuccess(list: List<ConpanyData.CustomCompaniesBean>) {
    }

    override fun onLoadCompanyDataFail() {

    }

    /**
     * The safe calls skip the spinner when the view is already destroyed, but the toast still
     * shows.
     */
    override fun onLoadListDataFail() {
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
        toast(getString(R.string.loadDataFail))
    }

    /**
     * Appends to the current list instead of replacing it.
     */
    override fun onLoadMoreListDataSuccess(list: List<BinjiangDevelopmentZoneModel>) {
        indusParkAdapter.loadMore(list)
    }

    override fun onLoadMoreListDataFail() {
        toast("加载更多失败")
    }


    /**
     * Order matters: the lists and listeners are set up before the first load of the default
     * column. The search icon is looked up in the host activity, so activity!! requires the
     * fragment to be attached.
     */
    override fun init() {
        super.init()
        initRecycleView()
        presenter.onLoadData(column_id)
        activity!!.findViewById<ImageView>(R.id.search).onClick {
            startActivity<MapActivity>()
        }
    }


    /**
     * Built when the fragment is constructed and handed this fragment as its view. Every load in
     * this class goes through it.
     */
    val presenter = IndusParkPresenter(this)

    /**
     * Inner class only because it is declared inside the fragment; it reads nothing from it.
     */
    inner class SpaceItemDecoration(s: Int) : RecyclerView.ItemDecoration() {
        val space = s

        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            super.getItemOffsets(outRect, view, parent, state)
            // getChildPosition returns NO_POSITION for a view that is not bound to an adapter
            // position; such a view gets no offset.
            val itemPosition = parent!!.getChildPosition(view)
            if (itemPosition != RecyclerView.NO_POSITION) {
                // Only horizontal space is set; top and bottom keep whatever the base call left.
                outRect!!.left = space
                outRect.right = space
            }
        }
    }

    // 取消加载数据请求
    override fun onDestroy() {
        super.onDestroy()
        // Uses the same tag string as Lag, so whatever was registered under it is cancelled when
        // the fragment is destroyed.
        TechApplication.instance.cancelRequest(Lag)
    }
}
