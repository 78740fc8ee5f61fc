/*
 * Hosts a tab strip over a ViewPager whose single page is the channel from
 * ChannelIdUtil.TIANXIEXUETANG; init fills the title list first, then builds the pager adapter
 * from it and links the tabs to the pager.
 */
package tech.alsanex.ui.fragment

import kotlinx.android.synthetic.main.fragment_consulting_sea.*

import tech.alsanex.R
import tech.alsanex.adapter.MvPagerAdapter
import tech.alsanex.base.BaseFragment
import tech.alsanex.model.PagerDataBean
import tech.alsanex.util.ChannelIdUtil

//tilte 标题下面的tab页
class ConsultingSeaFragment : BaseFragment() {
    val Lag = ConsultingSeaFragment::class.java.simpleName
    var titleList = ArrayList<PagerDataBean>()


    override fun getlayoutResId(): Int {
        return R.layout.fragment_consulting_sea
    }

    override fun init() {
        super.init()
        initData()
        initView()
    }
    private fun initData(){
        // Cleared first so a repeated init does not add the tab twice.
        titleList.clear()
        titleList.add(PagerDataBean("科技头条", ChannelIdUtil.TIANXIEXUETANG))
    }

    private fun initView() {
        viewPager.adapter = MvPagerAdapter(context,
                titleList, childFragmentManager, 0)
        tabLayout.setupWithViewPager(viewPager)
    }

}
