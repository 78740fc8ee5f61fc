/*
 * Shows a supply and demand screen: a two-tab view pager linked to a tab layout, five category
 * rows, and a search icon in the host activity. The tabs come from titleList, which initData fills
 * before initView builds the pager. Each category row highlights its own label and opens
 * ReleaseActivity. The search icon also opens ReleaseActivity.
 */
package tech.alsanex.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.widget.ImageView

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_supply_platform.view.*

import org.jetbrains.anko.find
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

import tech.alsanex.R
import tech.alsanex.adapter.MvPagerAdapter
import tech.alsanex.base.BaseFragment
import tech.alsanex.model.PagerDataBean
import tech.alsanex.ui.activity.ReleaseActivity
import tech.alsanex.util.ChannelIdUtil

class SupplyDemandPlatformFragment : BaseFragment() {
    /**
     * Tab entries pairing a title with a channel id, rebuilt by initData and handed to the pager
     * adapter in initView.
     */
    var titleList = ArrayList<PagerDataBean>()
    override fun init() {
        // initData must run first so the two entries are already in titleList when the adapter is
        // built from it.
        initData()
        initView()
        //点击搜索图标打开发布页
        activity.find<ImageView>(R.id.search).onClick {
            startActivity<ReleaseActivity>()
        }
    }

    private fun  initView(){
        // Uses childFragmentManager because the pages are nested inside this fragment.
        val adapter = MvPagerAdapter(context, titleList, childFragmentManager, 2);
        view.viewPager.adapter = adapter;
        // The tab titles come from the adapter's page titles, so the tabs follow the order of
        // titleList.
        view.tabLayout.setupWithViewPager(view.viewPager);
        // Each row greys all five labels, then blackens its own, so only the tapped label is
        // black; the Intent carries no extras, so ReleaseActivity is opened the same way from
        // every row.
        view.ll_zhuanjia.setOnClickListener {
            TextColorGrey()
            view.tv_zhuanjia.setTextColor(Color.BLACK)
            startActivity(Intent(context,ReleaseActivity::class.java))
        }
        view.ll_zhuanli.setOnClickListener {
            TextColorGrey()
            view.tv_zhuanli.setTextColor(Color.BLACK)
            startActivity(Intent(context,ReleaseActivity::class.java))
        }
        view.ll_chengguo.setOnClickListener {
            TextColorGrey()
            view.tv_chengguo.setTextColor(Color.BLACK)
            startActivity(Intent(context,ReleaseActivity::class.java))
        }
        view.ll_shebei.setOnClickListener {
            TextColorGrey()
            view.tv_shebei.setTextColor(Color.BLACK)
            startActivity(Intent(context,ReleaseActivity::class.java))
        }
        view.ll_zhushou.setOnClickListener {
            TextColorGrey()
            view.tv_zhushou.setTextColor(Color.BLACK)
            startActivity(Intent(context,ReleaseActivity::class.java))
        }
    }

    /**
     * Shared reset step run by every row handler before it highlights its own label.
     */
    private fun TextColorGrey() {
        view.tv_zhuanjia.setTextColor(Color.GRAY)
        view.tv_zhuanli.setTextColor(Color.GRAY)
        view.tv_chengguo.setTextColor(Color.GRAY)
        view.tv_shebei.setTextColor(Color.GRAY)
        view.tv_zhushou.setTextColor(Color.GRAY)
    }

    private fun initData() {
        // Clearing first keeps the tabs from being duplicated if init runs again on the same
        // instance.
        titleList.clear()
        titleList.add(PagerDataBean("最新供应", ChannelIdUtil.LATEST_SUPPLY))
        titleList.add(PagerDataBean("最新需求", ChannelIdUtil.LATEST_DEMAND))
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_supply_platform
    }

}
