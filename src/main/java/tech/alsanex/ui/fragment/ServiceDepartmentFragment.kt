/*
 * Hosts a ViewPager with a single tab. init first fills titleList, then builds MvPagerAdapter from
 * it with the child fragment manager, and links the TabLayout to the pager so its tabs follow the
 * adapter's pages.
 */
package tech.alsanex.ui.fragment

import kotlinx.android.synthetic.main.fragment_service_department.*
import tech.alsanex.R
import tech.alsanex.adapter.MvPagerAdapter
import tech.alsanex.base.BaseFragment
import tech.alsanex.model.PagerDataBean

class ServiceDepartmentFragment : BaseFragment() {
    val Lag = "ServiceDepartmentFragment"

    var titleList: ArrayList<PagerDataBean> = ArrayList()

    override fun init() {
        super.init()
        initData()
        initView()
    }

    private fun initData() {
        // Clearing the list first means a repeated init does not add the entry twice.
        titleList.clear()
        titleList.add(PagerDataBean("项目申报", ""))
    }

    private fun initView() {
        val mvPagerAdapter = MvPagerAdapter(context, titleList, childFragmentManager, 1)
        viewPager.adapter = mvPagerAdapter
        tabLayout.setupWithViewPager(viewPager)
    }


    override fun getlayoutResId(): Int = R.layout.fragment_service_department
}
