/*
 * Tests the tab screen's bottom bar, its five tab fragments and header icon, and the content
 * screens reached from them, against the stub server or a swapped-in backend. tapTab clicks a
 * bottom-bar child and waits until the visible list, if any, has rows. content opens WebActivity
 * directly with a data_id and an optional title. Some tests leave a tab before its reply arrives;
 * the reply then waits on the main looper, which runs only when waitUntil or an idle call drives
 * it. The content tests wait for the WebView's HTML and the further-reading and glossary lists,
 * then open ExtensionReadActivity from them.
 */
package tech.alsanex

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import tech.alsanex.ui.activity.ExtensionReadActivity
import tech.alsanex.ui.activity.MapActivity
import tech.alsanex.ui.activity.ReleaseActivity
import tech.alsanex.ui.activity.TabContentActivity
import tech.alsanex.ui.activity.WebActivity
import tech.alsanex.ui.fragment.ConsultingSeaFragment
import tech.alsanex.ui.fragment.IndustrialParkFragment
import tech.alsanex.ui.fragment.InformationFragment
import tech.alsanex.ui.fragment.ServiceDepartmentFragment
import tech.alsanex.ui.fragment.SupplyDemandPlatformFragment
import tech.alsanex.ui.fragment.ThinkCloudFragment

class TabAndContentTest : ServerTest() {

    /** Taps the bottom bar's tab at [position] and waits, as a user does, until its list (if it has one) shows. */
    private fun TabContentActivity.tapTab(position: Int) {
        findViewById<ViewGroup>(R.id.bottomBar).getChildAt(position).performClick()
        // With no RecyclerView on the new tab the wait passes at once; a list whose adapter stays
        // empty keeps it waiting until the timeout.
        waitUntil { findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.let { it.itemCount > 0 } ?: true }
    }

    /**
     * title defaults to an empty string, and the glossary and no-further-reading tests pass none.
     */
    private fun content(id: String, title: String = "") = open(WebActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("title", title).putExtra("data_id", id))

    @Test
    fun theBottomBarSwitchesAmongTheFiveTabs() {
        val tab = tabScreen(0)
        // Taps positions 0 to 4 on one screen, recording the header title and the fragment class
        // in the frame after each.
        val shown = (0..4).map {
            tab.tapTab(it)
            tab.findViewById<TextView>(R.id.headerTitle).text.toString() to
                tab.supportFragmentManager.findFragmentById(R.id.fragment_frame)!!.javaClass
        }
        assertEquals(listOf("资讯海" to ConsultingSeaFragment::class.java, "智库云" to ThinkCloudFragment::class.java,
            "供需台" to SupplyDemandPlatformFragment::class.java, "产业园" to IndustrialParkFragment::class.java,
            "服务厅" to ServiceDepartmentFragment::class.java), shown)
    }

    @Test
    fun leavingATabBeforeItsListComesCancelsTheLoad() {
        val tab = tabScreen(0)
        // The 资讯海 request is already logged once tabScreen has idled, so the load is under way
        // when the tab is left.
        assertTrue(ShadowLog.getLogsForTag("OkHttpUtils").any { it.msg.contains("content/sea") })
        Thread.sleep(300) // 资讯海's reply now waits on the main looper
        tab.findViewById<ViewGroup>(R.id.bottomBar).getChildAt(1).performClick()
        // Runs the fragment switch now, so the old fragment is gone before the looper delivers the
        // late reply.
        tab.supportFragmentManager.executePendingTransactions()
        waitUntil { tab.findViewById<RecyclerView>(R.id.recyclerView).adapter.itemCount > 0 }
        assertEquals("智库云", tab.findViewById<TextView>(R.id.headerTitle).text)
    }

    /** 产业园's column loads carry no tag to cancel them by: its reply comes to a fragment with no view. */
    @Test
    fun leavingTheIndustrialParkBeforeItsListComes() {
        // The 1 s delay keeps every reply from arriving before the tab switch; this backend
        // answers one request at a time.
        backend(200, "[]", delayMs = 1000)
        val tab = tabScreen(3)
        tab.findViewById<ViewGroup>(R.id.bottomBar).getChildAt(1).performClick()
        tab.supportFragmentManager.executePendingTransactions()
        // The backend answers in turn: 产业园's reply comes before 智库云's, which stops its spinner.
        waitUntil { !tab.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing }
        assertEquals("智库云", tab.findViewById<TextView>(R.id.headerTitle).text)
    }

    @Test
    fun aFailedInformationSeaLoadStopsTheSpinner() {
        backend(500, "fail")
        val tab = tabScreen(0)
        waitUntil { ShadowToast.getTextOfLatestToast() == "加载数据失败" }
        // Read only after the failure toast, so this checks that the failure path turned the
        // spinner off.
        assertEquals(false, tab.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing)
    }

    @Test
    fun theHeaderIconShowsOnlyOnSupplyDemandAndIndustrialPark() {
        val tab = tabScreen(2)
        val icon = tab.findViewById<ImageView>(R.id.search)
        assertEquals(View.VISIBLE, icon.visibility)
        // createdFromResId shows which resource the icon was drawn from: the release icon here,
        // the location icon on tab 3.
        assertEquals(R.mipmap.release, shadowOf(icon.drawable).createdFromResId)
        icon.performClick()
        assertEquals(ReleaseActivity::class.java.name, shadowOf(tab).nextStartedActivity.component!!.className)

        tab.tapTab(3)
        assertEquals(View.VISIBLE, icon.visibility)
        assertEquals(R.drawable.location1, shadowOf(icon.drawable).createdFromResId)
        icon.performClick()
        assertEquals(MapActivity::class.java.name, shadowOf(tab).nextStartedActivity.component!!.className)

        // Each tap waits for that tab's list, then reads the same icon view, so it must be hidden
        // on tabs 0, 1 and 4.
        val elsewhere = listOf(0, 1, 4).map { tab.tapTab(it); icon.visibility }
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), elsewhere)
    }

    @Test
    fun theInformationSeaListsItsChannelsAndARowOpensTheContent() {
        val tab = tabScreen(0)
        // The cast fails unless the frame's current fragment on tab 0 is the 资讯海 fragment.
        val sea = tab.supportFragmentManager.findFragmentById(R.id.fragment_frame) as ConsultingSeaFragment
        val tabs = sea.view!!.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("科技头条"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // single() requires exactly one child page, matching the single channel tab above.
        val info = sea.childFragmentManager.fragments.single() as InformationFragment
        val list = info.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter.itemCount > 0 }
        val titles = listOf("院士走进江宁中学", "石墨烯新材料研究取得进展", "青少年科技创新大赛开幕",
            "江宁区举办科技活动周", "人工智能助力智能制造", "科普进社区")
        assertEquals(titles, rows(list, R.id.title))
        // A pull reloads the same channels.
        val refresh = info.view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // pull sets the spinner on and calls the listener directly, so waiting for the spinner to
        // stop waits for the reload.
        pull(refresh)
        waitUntil { !refresh.isRefreshing }
        assertEquals(titles, rows(list, R.id.title))

        list.getChildAt(1).performClick()
        val web = next(tab, WebActivity::class.java)
        assertEquals("石墨烯新材料研究取得进展", web.findViewById<TextView>(R.id.headerTitle).text)
        // data_id is the content id the row passes: the second row's is "3", not its position.
        assertEquals("3", web.data_id)
    }

    @Test
    fun aContentShowsItsPageAndFurtherReadingOpensItsText() {
        val web = content("1", "院士走进江宁中学")
        val further = web.findViewById<RecyclerView>(R.id.further_read)
        // The page and the further-reading list load separately, so one wait covers both.
        waitUntil { shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL != null && further.adapter.itemCount > 0 }
        assertEquals("院士走进江宁中学", web.findViewById<TextView>(R.id.titleStr).text)
        val html = shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("两位院士走进江宁中学"))
        // The loaded HTML must carry the picture tag with a width of 300px and an auto height.
        assertTrue(html.contains("<img src=\"picture.png\" width=\"300px\" height=\"auto\">"))

        assertEquals(listOf("青少年科技创新大赛开幕", "石墨烯新材料研究取得进展"), rows(further, R.id.title))
        further.getChildAt(1).performClick()
        val read = next(web, ExtensionReadActivity::class.java)
        assertEquals("延伸锐读", read.findViewById<TextView>(R.id.headerTitle).text)
        assertTrue(shadowOf(read.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("石墨烯导热膜进入试产"))
    }

    @Test
    fun aGlossaryLabelOpensThatTermsText() {
        val web = content("1")
        val labels = web.findViewById<ViewGroup>(R.id.labelsView)
        waitUntil { labels.childCount > 0 }
        // The glossary section must be visible once its labels are added.
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.mingci_layout).visibility)
        assertEquals(listOf("石墨烯", "人工智能"), (0 until labels.childCount).map { (labels.getChildAt(it) as TextView).text.toString() })

        labels.getChildAt(1).performClick()
        val term = next(web, ExtensionReadActivity::class.java)
        assertEquals("名词解释", term.findViewById<TextView>(R.id.headerTitle).text)
        assertTrue(shadowOf(term.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("人工智能研究让机器模拟人的智能"))
    }

    @Test
    fun aContentWithoutFurtherReadingHidesThatPart() {
        // The assertions expect content 6 to have neither further reading nor glossary terms.
        val web = content("6")
        waitUntil { shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL != null }
        // The section is hidden by its own reply, so it gets a wait of its own after the page has
        // loaded.
        waitUntil { web.findViewById<View>(R.id.read_layout).visibility == View.GONE }
        assertEquals(View.GONE, web.findViewById<View>(R.id.mingci_layout).visibility)
    }

    @Test
    fun aFailedOrUnreadableContentLoadToasts() {
        // The expected failure toast shows the stub server has no content for this id.
        content("999")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("加载数据失败", ShadowToast.getTextOfLatestToast())

        // A reply that is no JSON fails both the content and its words.
        backend(200, "oops")
        ShadowToast.reset()
        val web = content("1")
        // Waits for both the toast and the hidden further-reading section.
        waitUntil { ShadowToast.getTextOfLatestToast() == "加载数据失败" && web.findViewById<View>(R.id.read_layout).visibility == View.GONE }
    }
}
