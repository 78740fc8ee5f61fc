/*
 * Robolectric tests of the think-tank cloud screens, run against the test backend set up by
 * ServerTest. They cover the sub-channel list on the tab screen, its kind buttons that switch to
 * people or societies, each channel's member list, an expert's details and comments, the channel's
 * text in a web view, and how load failures end. Requests are followed through the OkHttpUtils log
 * and toasts through ShadowToast. Each test finishes by resetting the tab fragment's kind, which
 * FragmentFactory keeps between tests.
 */
package tech.alsanex

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import tech.alsanex.factory.FragmentFactory
import tech.alsanex.ui.activity.ExpertsDetailsActivity
import tech.alsanex.ui.activity.MainActivity
import tech.alsanex.ui.activity.MemberActivity
import tech.alsanex.ui.activity.TabContentActivity
import tech.alsanex.ui.activity.WebActivity2
import tech.alsanex.ui.fragment.ThinkCloudFragment
import tech.alsanex.util.ChannelIdUtil

/**
 * Every screen is reached by clicks or intents, and each check waits for the asynchronous load
 * before it reads any views.
 */
class ThinkCloudTest : ServerTest() {

    /**
     * FragmentFactory keeps the fragment, and its kind, for the next test's tab screen: the kind is
     * put back.
     */
    @After
    fun leaveThinkCloud() {
        // The cast fails with a ClassCastException if the tab id's fragment is not a
        // ThinkCloudFragment.
        val fragment = FragmentFactory.instance.getFragment(R.id.tab_think_tank_cloud) as ThinkCloudFragment
        fragment.type = ChannelIdUtil.PROVINCIAL_INSTITUTE_OF
    }



    /** The content-list URLs asked for from offset [first] on. */
    private fun pagesAsked(first: Int) = ShadowLog.getLogsForTag("OkHttpUtils").count { it.msg.contains("content/list") && it.msg.endsWith("first=$first") }

    @Test
    fun thinkCloudListsTheSubChannelsAndARowOpensItsMembers() {
        val main = open(MainActivity::class.java)
        main.findViewById<View>(R.id.think_tank_cloud).performClick()
        val tab = next(main, TabContentActivity::class.java)
        assertEquals("智库云", tab.findViewById<TextView>(R.id.headerTitle).text)
        // Waiting for the first title makes sure the load has finished before rows() reads the
        // list.
        val list = listShowing(tab, R.id.name, "材料科学院士工作站")
        assertEquals(listOf("材料科学院士工作站", "信息工程院士工作站"), rows(list, R.id.name))

        // Child 1 is the second row, so the member screen must carry that row's title, not the
        // first one's.
        list.getChildAt(1).performClick()
        val members = next(tab, MemberActivity::class.java)
        assertEquals("信息工程院士工作站", members.findViewById<TextView>(R.id.headerTitle).text)
    }

    @Test
    fun aKindSwitchesBetweenSubChannelsAndPeopleAndOnlyTalentPages() {
        val tab = tabScreen(1)
        listShowing(tab, R.id.name, "材料科学院士工作站")

        tab.findViewById<View>(R.id.rencai).performClick()
        val people = listShowing(tab, R.id.name, "王明远")
        assertEquals(listOf("王明远", "李清华"), rows(people, R.id.name))
        // People rows hide the bottom layout that sub-channel rows have.
        assertEquals(View.GONE, people.getChildAt(0).findViewById<View>(R.id.bottom_layout).visibility)
        // A second stop at the end before the next page comes asks for no second copy.
        repeat(2) { dragToEnd(people) }
        // With two people loaded, the next page starts at offset 2, so exactly one request ends in
        // first=2.
        assertEquals(1, pagesAsked(2))

        tab.findViewById<View>(R.id.lvmei).performClick()
        val societies = listShowing(tab, R.id.name, "江宁区机械工程学会")
        assertEquals(listOf("江宁区机械工程学会", "江宁区计算机学会"), rows(societies, R.id.name))
        dragToEnd(societies)
        // The log count builds up over the whole test, so a result still at 1 means dragging the
        // societies list asked for no page from offset 2.
        assertEquals(1, pagesAsked(2))
    }

    @Test
    fun membersOfAChannelOpenTheirExpert() {
        val members = open(MemberActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MemberActivity::class.java)
            .putExtra("Id", "601").putExtra("title", "材料科学院士工作站"))
        val list = listShowing(members, R.id.name, "张立新")
        assertEquals(listOf("张立新", "陈思远"), rows(list, R.id.name))

        list.getChildAt(0).performClick()
        val expert = next(members, ExpertsDetailsActivity::class.java)
        assertEquals("张立新", expert.findViewById<TextView>(R.id.name).text)
        assertEquals("张立新，院士，研究纳米材料。", expert.findViewById<TextView>(R.id.detail).text)
    }

    @Test
    fun aChannelWithoutMembersShowsTheEmptyView() {
        val members = open(MemberActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MemberActivity::class.java)
            .putExtra("Id", "602").putExtra("title", "信息工程院士工作站"))
        waitUntil { members.findViewById<View>(R.id.empty).visibility == View.VISIBLE }
        assertEquals(View.GONE, members.findViewById<View>(R.id.refreshLayout).visibility)
    }

    @Test
    fun aFailedLoadStopsTheSpinner() {
        // Every request from here on gets a 500 reply, so both screens fail to load.
        backend(500, "fail")
        val screens = listOf({ tabScreen(1) }, {
            open(MemberActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MemberActivity::class.java)
                .putExtra("Id", "601").putExtra("title", "材料科学院士工作站"))
        })
        for (opening in screens) {
            // Clearing the toasts stops the wait from matching the failure toast left by the
            // screen before.
            ShadowToast.reset()
            val screen = opening()
            waitUntil { ShadowToast.getTextOfLatestToast() == "加载数据失败" }
            // The spinner must stop even though no data came back.
            assertEquals(false, screen.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing)
        }
    }

    @Test
    fun anExpertTakesACommentOnlyWhenLoggedIn() {
        val tab = tabScreen(1)
        listShowing(tab, R.id.name, "材料科学院士工作站")
        tab.findViewById<View>(R.id.rencai).performClick()
        listShowing(tab, R.id.name, "王明远").getChildAt(0).performClick()
        val expert = next(tab, ExpertsDetailsActivity::class.java)
        assertEquals("王明远", expert.findViewById<TextView>(R.id.name).text)
        assertEquals("王明远，教授，研究工业机器人与智能制造。", expert.findViewById<TextView>(R.id.detail).text)

        val message = expert.findViewById<View>(R.id.message)
        message.performClick()
        // Before logging in, a tap only shows a toast and opens no dialog.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())

        logIn()
        // A non-empty message is accepted, and an empty one yields the failure toast.
        for ((text, reply) in listOf("请介绍一下机器人项目" to "留言成功", "" to "留言失败")) {
            message.performClick()
            // The latest dialog is the one this tap just opened.
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.message).setText(text)
            dialog.findViewById<Button>(R.id.ok).performClick()
            waitUntil { ShadowToast.getTextOfLatestToast() == reply }
        }
    }

    @Test
    fun aRowsDetailShowsTheChannelsText() {
        val tab = tabScreen(1)
        listShowing(tab, R.id.name, "材料科学院士工作站").getChildAt(0).findViewById<View>(R.id.detail).performClick()
        val web = next(tab, WebActivity2::class.java)
        val webView = shadowOf(web.findViewById<WebView>(R.id.webView))
        // The channel's HTML reaches the web view only after it loads, so the test waits for the
        // first loadDataWithBaseURL call.
        waitUntil { webView.lastLoadDataWithBaseURL != null }
        assertTrue(webView.lastLoadDataWithBaseURL.data.contains("<p>工作站由两位院士领衔，研究新材料。</p>"))
    }
}
