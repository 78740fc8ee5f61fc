/*
 * Tests the 供需台 tab at position 2: its two release lists, the detail screen a row opens, the
 * entries that start ReleaseActivity, and sending a release. list finds the page fragment whose
 * args argument is "0" or "1" and waits for its rows. detail opens the screen the tab started and
 * reads its four text fields in order. Sending needs a logged-in session, so the send test logs in
 * first, and the validation test checks that the send button opens the login screen until then.
 */
package tech.alsanex

import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tech.alsanex.ui.activity.DemandAndSupplyDetailActivity
import tech.alsanex.ui.activity.LoginActivity
import tech.alsanex.ui.activity.ReleaseActivity
import tech.alsanex.ui.activity.TabContentActivity

/** Jobs 13 and 14: the 供需台 tab, its releases, and sending a release. */
class SupplyDemandTest : ServerTest() {

    /** The tab screen on 供需台, opened as MainActivity's 供需台 entry opens it. */
    private fun platform(): TabContentActivity =
        tabScreen(2)

    /** The release list of the page for supply ("0") or demand ("1"), once loaded. */
    private fun list(tab: TabContentActivity, code: String): RecyclerView {
        // Idles first so the tab fragment's child pages are attached before they are searched.
        shadowOf(Looper.getMainLooper()).idle()
        val page = tab.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .first { it.arguments?.getString("args") == code }
        val rv = page.view!!.findViewById<RecyclerView>(R.id.rv_demand_or_supply)
        waitUntil { rv.adapter.itemCount > 0 }
        return rv
    }


    /**
     * Must follow the click that started the detail screen, since next reads the last activity
     * started from the tab.
     */
    private fun detail(from: TabContentActivity) = next(from, DemandAndSupplyDetailActivity::class.java).let { d ->
        listOf(R.id.tv_duixiang, R.id.tv_hangye, R.id.tv_contentTitle, R.id.tv_contentDetail).map { d.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun platformListsSupplyAndDemandAndOpensReleases() {
        val tab = platform()
        assertEquals("供需台", tab.findViewById<TextView>(R.id.headerTitle).text)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.search).visibility)

        val supply = list(tab, "0")
        assertEquals(listOf("提供软件外包开发服务", "转让一项生物检测专利"), rows(supply, R.id.tv_content))
        assertEquals(listOf("寻求生物医药检测设备", "寻求机械加工合作伙伴"), rows(list(tab, "1"), R.id.tv_content))

        supply.getChildAt(0).performClick()
        assertEquals(listOf("信息接收对象：0,1", "行业：0", "内容：3", "提供软件外包开发服务"), detail(tab))

        // Robolectric's nextStartedActivity removes the intent it returns, so each click is
        // checked on its own.
        for (id in listOf(R.id.ll_zhuanjia, R.id.ll_zhuanli, R.id.ll_chengguo, R.id.ll_shebei, R.id.ll_zhushou, R.id.search)) {
            tab.findViewById<View>(id).performClick()
            assertEquals(ReleaseActivity::class.java.name, shadowOf(tab).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun aSentReleaseShowsInItsList() {
        logIn()
        val tab = platform()
        val demands = list(tab, "1")
        tab.findViewById<View>(R.id.search).performClick()
        val release = next(tab, ReleaseActivity::class.java)
        // 专家 and 政府 give "1,3" (the leading comma dropped), 软件 and 机械 "0,2", 专利 alone "1".
        listOf(R.id.checkbox_expert, R.id.checkbox_government, R.id.checkbox_software, R.id.checkbox_mechanical,
            R.id.rb_demand, R.id.checkbox_patent).forEach { release.findViewById<CompoundButton>(it).isChecked = true }
        release.findViewById<EditText>(R.id.et_content).setText("寻求检测专利合作")
        release.findViewById<View>(R.id.btn_release).performClick()
        waitUntil { release.isFinishing }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())

        // Pulling the list's SwipeRefreshLayout parent reloads it, so the new release can appear.
        pull(demands.parent as SwipeRefreshLayout)
        // Three rows: the two seeded demands plus the new one, which the next assertion expects on
        // top.
        waitUntil { demands.adapter.itemCount == 3 }
        assertEquals("寻求检测专利合作", rows(demands, R.id.tv_content)[0])
        demands.getChildAt(0).performClick()
        assertEquals(listOf("信息接收对象：1,3", "行业：0,2", "内容：1", "寻求检测专利合作"), detail(tab))
    }

    @Test
    fun releaseAsksForLoginThenForTheFirstMissingField() {
        val release = open(ReleaseActivity::class.java)
        val send = release.findViewById<View>(R.id.btn_release)
        send.performClick()
        // Without a login, sending starts the login screen instead of checking the fields.
        assertEquals(LoginActivity::class.java.name, shadowOf(release).nextStartedActivity.component!!.className)

        logIn()
        // Each step checks the box the previous toast asked for, then expects the toast naming the
        // next missing field.
        val steps = listOf(R.id.checkbox_enterprise to "请选择行业", R.id.checkbox_software to "请选择供需",
            R.id.rb_supply to "请选择内容", R.id.checkbox_achievement to "请填写详细内容")
        send.performClick()
        assertEquals("请选择信息接收对象", ShadowToast.getTextOfLatestToast())
        for ((box, toast) in steps) {
            release.findViewById<CompoundButton>(box).isChecked = true
            send.performClick()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
    }
}
