/*
 * Drives the demand screens against the stub server. The list shows technical and talent demands
 * together, and the pencil button refuses to act without a login. Posting through the choice
 * dialog and then the form dialog fails for an empty form and succeeds for a filled one. A row
 * opens a detail screen that shows only the panel of its own demand kind. Server answers arrive
 * asynchronously, so each outcome is awaited through the latest toast or a view's visibility.
 */
package tech.alsanex

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tech.alsanex.ui.activity.DemandActivity
import tech.alsanex.ui.activity.DemandDetailsActivity

/** Jobs 16 and 17: the demand list, posting demands, and a demand's detail. */
class DemandTest : ServerTest() {

    /**
     * Returns the screen only after its adapter has rows, so callers can read or click rows at
     * once.
     */
    private fun demands(): Pair<DemandActivity, RecyclerView> {
        val screen = open(DemandActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter.itemCount > 0 }
        return screen to list
    }


    /** Clicks the pencil, picks [kind] in the choice dialog, fills the demand dialog's fields and sends it. */
    private fun post(screen: DemandActivity, kind: Int, vararg fields: Pair<Int, String>) {
        screen.findViewById<View>(R.id.search).performClick()
        // The pencil opens a choice dialog first, and the kind button inside it opens the form
        // dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(kind).performClick()
        // This reads the latest dialog again, because after the click it is the form and no longer
        // the choice.
        val form = ShadowDialog.getLatestDialog()
        fields.forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        // When no fields are passed, the form is sent with every field empty, which the second
        // test relies on to get the failure toast.
        form.findViewById<View>(R.id.ok).performClick()
    }

    /**
     * Reads the fields in argument order, so one list comparison checks a whole panel.
     */
    private fun texts(screen: DemandDetailsActivity, vararg ids: Int) = ids.map { screen.findViewById<TextView>(it).text.toString() }

    @Test
    fun demandListShowsBothChannelsAndThePencilNeedsALogin() {
        val (screen, list) = demands()
        assertEquals("需求大厅", screen.findViewById<TextView>(R.id.headerTitle).text)
        assertEquals(listOf("仓储机器人研发", "软件工程师", "污水处理工艺改进", "机械设计师"), rows(list, R.id.title))
        screen.findViewById<View>(R.id.search).performClick()
        // Without a login, the pencil click only shows the login toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyDemandFailsAndTechnicalAndTalentOnesAreSentAndListed() {
        // The test logs in first, because without it each post would stop at the login toast.
        logIn()
        val (screen, list) = demands()
        post(screen, R.id.btn_technical)
        waitUntil { ShadowToast.getTextOfLatestToast() == "发布技术需求失败" }
        post(screen, R.id.btn_technical, R.id.demand_budget to "30万元", R.id.demand_region to "东山街道",
            R.id.name_demand to "无人机巡检系统", R.id.description to "开发巡检系统")
        waitUntil { ShadowToast.getTextOfLatestToast() == "发布技术需求成功" }
        post(screen, R.id.btn_talent, R.id.place_work to "测试工程师", R.id.pay_compensation to "9000元/月",
            R.id.work_areas to "江宁区", R.id.job_description to "负责软件测试", R.id.company_profile to "云帆科技")
        waitUntil { ShadowToast.getTextOfLatestToast() == "发布人才需求成功" }

        pull(screen.findViewById(R.id.refreshLayout))
        // The pull reloads the list: the four stub rows plus the two demands just posted make six.
        waitUntil { list.adapter.itemCount == 6 }
        // The newest post comes first, so the talent demand is followed by the technical one and
        // then the first stub row.
        assertEquals(listOf("测试工程师", "无人机巡检系统", "仓储机器人研发"), rows(list, R.id.title).take(3))
    }

    @Test
    fun demandDetailsFillTheirOwnPanel() {
        val (screen, list) = demands()
        rows(list, R.id.title)
        list.getChildAt(0).performClick()
        val technical = next(screen, DemandDetailsActivity::class.java)
        // The detail is filled asynchronously, so the test waits for the panel to become visible
        // before reading its fields.
        waitUntil { technical.findViewById<View>(R.id.technical).visibility == View.VISIBLE }
        assertEquals(listOf("技术需求", "仓储机器人研发", "合作开发仓储搬运机器人。", "江宁区秣陵街道", "50万元"),
            texts(technical, R.id.type, R.id.demandName, R.id.demand_descript, R.id.area, R.id.budget))
        assertEquals(View.GONE, technical.findViewById<View>(R.id.talent).visibility)

        // The second row is a talent demand, and the same detail activity fills the talent panel
        // instead.
        list.getChildAt(1).performClick()
        val talent = next(screen, DemandDetailsActivity::class.java)
        waitUntil { talent.findViewById<View>(R.id.talent).visibility == View.VISIBLE }
        assertEquals(listOf("人才需求", "软件工程师", "云帆科技有限公司，专注移动互联网。", "8000元/月", "江宁区", "负责手机应用开发"),
            texts(talent, R.id.type, R.id.jobName, R.id.company, R.id.salary, R.id.workAreas, R.id.jobDescription))
        assertEquals(View.GONE, talent.findViewById<View>(R.id.technical).visibility)
    }

    @Test
    fun aMessageOnADemandNeedsALoginAndIsSent() {
        val (screen, list) = demands()
        rows(list, R.id.title)
        list.getChildAt(0).performClick()
        val detail = next(screen, DemandDetailsActivity::class.java)
        // The message button checks the login before it opens any dialog.
        detail.findViewById<View>(R.id.message).performClick()
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())

        logIn()
        // Login state is read at click time, so the same detail screen now opens the message
        // dialog.
        detail.findViewById<View>(R.id.message).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.message).setText("请联系我")
        dialog.findViewById<View>(R.id.ok).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "提交留言成功" }
    }
}
