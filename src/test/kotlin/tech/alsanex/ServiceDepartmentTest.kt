/*
 * Exercises the 服务厅 tab and the four paged list screens against the stub server. serviceHall opens
 * tab position 4 and digs the single page out of the tab fragment. list opens a list screen and
 * waits for its first page. asked reads the request URLs the app logs, so tests can count what was
 * fetched. Tests check titles, rows that open WebActivity or the demand detail, pull-to-refresh
 * and paging requests, then swap in empty or failing backends to reach the empty view.
 */
package tech.alsanex

import android.app.Activity
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import tech.alsanex.ui.activity.DemandActivity
import tech.alsanex.ui.activity.DemandDetailsActivity
import tech.alsanex.ui.activity.PolicyActivity
import tech.alsanex.ui.activity.ProjectActivity
import tech.alsanex.ui.activity.ServiceActivity
import tech.alsanex.ui.activity.TabContentActivity
import tech.alsanex.ui.activity.WebActivity

/** Jobs 15, 18 and 19: 服务厅, the service list, policies and projects; the lists' paging and empty view. */
class ServiceDepartmentTest : ServerTest() {

    /**
     * Order matters: pagingAsksFromTheCurrentItemCount zips this with its channel list, so the nth
     * screen is paired with the nth channel id.
     */
    private val listScreens = listOf(DemandActivity::class.java, ServiceActivity::class.java, PolicyActivity::class.java, ProjectActivity::class.java)

    /** The 服务厅 tab screen, opened as MainActivity's 服务厅 entry opens it, and its 项目申报 page. */
    private fun serviceHall(): Pair<TabContentActivity, View> {
        val tab = tabScreen(4)
        shadowOf(Looper.getMainLooper()).idle()
        // single() throws unless exactly one fragment sits at each level, so the tab must hold one
        // page fragment with one child.
        return tab to tab.supportFragmentManager.fragments.single().childFragmentManager.fragments.single().view!!
    }

    /**
     * Returns the list itself, after a reply has put at least one row in its adapter.
     */
    private fun loaded(rv: RecyclerView) = rv.also { waitUntil { it.adapter.itemCount > 0 } }

    /** The list screen [cls] once its first page is shown. */
    private fun <T : Activity> list(cls: Class<T>): Pair<T, RecyclerView> = open(cls).let { it to loaded(it.findViewById(R.id.recyclerView)) }

    /** The URLs the app has asked for (it logs each under OkHttpUtils). */
    private fun asked() = ShadowLog.getLogsForTag("OkHttpUtils").map { it.msg }



    /** Clicks row [i] of [rv] and checks that [from] opened WebActivity with the row's title. */
    private fun opensWeb(from: Activity, rv: RecyclerView, i: Int, title: String) {
        // Called only to measure and lay out the list; without that it has no child views for
        // getChildAt to return.
        rows(rv, R.id.title)
        rv.getChildAt(i).performClick()
        assertEquals(title, next(from, WebActivity::class.java).findViewById<TextView>(R.id.headerTitle).text)
    }

    @Test
    fun serviceHallListsDemandsAndServicesAndOpensThem() {
        val (tab, page) = serviceHall()
        assertEquals("服务厅", tab.findViewById<TextView>(R.id.headerTitle).text)
        val demands = loaded(page.findViewById(R.id.recyclerView))
        val services = loaded(page.findViewById(R.id.recyclerView1))
        assertEquals(listOf("仓储机器人研发", "软件工程师", "污水处理工艺改进", "机械设计师"), rows(demands, R.id.title))
        assertEquals(listOf("知识产权代理服务", "科技成果评估服务"), rows(services, R.id.title))

        demands.getChildAt(1).performClick()
        val detail = next(tab, DemandDetailsActivity::class.java)
        waitUntil { detail.findViewById<View>(R.id.talent).visibility == View.VISIBLE }
        assertEquals("软件工程师", detail.findViewById<TextView>(R.id.jobName).text)
        opensWeb(tab, services, 0, "知识产权代理服务")

        page.findViewById<View>(R.id.more_demand).performClick()
        assertEquals(DemandActivity::class.java.name, shadowOf(tab).nextStartedActivity.component!!.className)
        page.findViewById<View>(R.id.more_intermediary).performClick()
        assertEquals(ServiceActivity::class.java.name, shadowOf(tab).nextStartedActivity.component!!.className)
    }

    @Test
    fun serviceHallListsReloadOnPull() {
        val (_, page) = serviceHall()
        loaded(page.findViewById(R.id.recyclerView))
        loaded(page.findViewById(R.id.recyclerView1))
        // Each refresh layout is paired with the query its list sends; %2C is a URL-encoded comma,
        // so the first list asks for two channels.
        for ((layout, channels) in listOf(R.id.refreshLayout to "channelIds=264%2C265&first=0", R.id.refreshLayout1 to "channelIds=239&first=0")) {
            val srl = page.findViewById<SwipeRefreshLayout>(layout)
            pull(srl)
            waitUntil { !srl.isRefreshing }
            // Two requests ending with first=0: the initial load and the one the pull caused.
            assertEquals(2, asked().count { it.endsWith(channels) })
        }
    }

    @Test
    fun serviceListOpensContent() {
        val (screen, rv) = list(ServiceActivity::class.java)
        assertEquals("中介服务", screen.findViewById<TextView>(R.id.headerTitle).text)
        assertEquals(listOf("知识产权代理服务", "科技成果评估服务"), rows(rv, R.id.title))
        opensWeb(screen, rv, 1, "科技成果评估服务")
    }

    @Test
    fun policiesAndProjectsListAndOpenContent() {
        val (policies, policyList) = list(PolicyActivity::class.java)
        assertEquals("政策法规", policies.findViewById<TextView>(R.id.headerTitle).text)
        assertEquals(listOf("江宁区科技创新扶持办法", "高新技术企业认定指南"), rows(policyList, R.id.title))
        opensWeb(policies, policyList, 0, "江宁区科技创新扶持办法")

        val (projects, projectList) = list(ProjectActivity::class.java)
        assertEquals("项目申报", projects.findViewById<TextView>(R.id.headerTitle).text)
        assertEquals(listOf("2018年度科技计划项目申报通知", "科普示范基地申报通知"), rows(projectList, R.id.title))
        opensWeb(projects, projectList, 1, "科普示范基地申报通知")
    }

    @Test
    fun pagingAsksFromTheCurrentItemCount() {
        val channels = listOf("264%2C265", "239", "282", "229")
        listScreens.zip(channels).forEach { (cls, channel) ->
            val (_, rv) = list(cls)
            val shown = rows(rv, R.id.title)
            // first is the number of rows already shown, e.g. a first page of 2 rows makes the
            // next request end in first=2.
            val next = "channelIds=$channel&first=${shown.size}"
            // A second stop at the end before the next page comes asks for no second copy.
            repeat(2) { dragToEnd(rv) }
            waitUntil { asked().last().endsWith(next) }
            // The rows shown before the drag must be unchanged after the page request.
            assertEquals(shown, rows(rv, R.id.title))
            assertEquals(1, asked().count { it.endsWith(next) })
        }
    }

    @Test
    fun anEmptyOrFailedListShowsTheEmptyView() {
        // An empty list, then a failed load (which toasts too): either way the spinner stops.
        for ((code, body) in listOf(200 to "[]", 500 to "fail")) {
            // backend replaces the stub server for the rest of the test, so every screen in the
            // inner loop gets this reply.
            backend(code, body)
            for (cls in listScreens) {
                ShadowToast.reset()
                val screen = open(cls)
                waitUntil { screen.findViewById<View>(R.id.empty).visibility == View.VISIBLE }
                val list = screen.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
                // Compares a pair to check both at once: the refresh layout hidden and its spinner
                // stopped.
                assertEquals(View.GONE to false, list.visibility to list.isRefreshing)
                // Only the 500 round may toast; after the reset, an empty 200 list leaves no toast
                // at all.
                assertEquals(if (code == 500) "加载数据失败" else null, ShadowToast.getTextOfLatestToast())
            }
        }
    }
}
