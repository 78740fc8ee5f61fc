/*
 * Checks the industrial park tab. It covers the column list, the rows of parks and streets with
 * exactly one pressed icon, and how a tap moves that pressed state and loads the place's column.
 * It follows the path from a column to its items screen and on to WebActivity. It also checks that
 * a sub-channel without items shows a toast and closes. Whether an icon is pressed is read from
 * the resource name its drawable was created from.
 */
package tech.alsanex

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tech.alsanex.ui.activity.MainActivity
import tech.alsanex.ui.activity.TabContentActivity
import tech.alsanex.ui.activity.TwoLevelPageIndustrialPark
import tech.alsanex.ui.activity.WebActivity

class IndustrialParkTest : ServerTest() {


    /** The entries of the park or street row [id], laid out wide enough to show all of them. */
    private fun entries(tab: Activity, id: Int): List<View> {
        val row = tab.findViewById<RecyclerView>(id)
        // Without this manual measure and layout pass, the RecyclerView has created no child
        // views, and childCount would be 0.
        row.measure(0, 0)
        row.layout(0, 0, 5000, 300)
        return (0 until row.childCount).map { row.getChildAt(it) }
    }

    private fun name(entry: View) = entry.findViewById<TextView>(R.id.tv_park_name).text.toString()

    private fun names(tab: Activity, id: Int) = entries(tab, id).map(::name)

    /** The parks and streets shown with their pressed icon (normal icons are named *_normal or *_nomal). */
    private fun pressed(tab: Activity) = (entries(tab, R.id.recyclerView_park) + entries(tab, R.id.recyclerView_street)).filter {
        val icon = it.findViewById<ImageView>(R.id.iv_parkicon)
        // createdFromResId is the resource the drawable was loaded from. A name without "_no"
        // counts as pressed, which excludes both spellings, *_normal and *_nomal.
        !tab.resources.getResourceEntryName(shadowOf(icon.drawable).createdFromResId).contains("_no")
    }.map(::name)

    /**
     * first throws when no entry carries the name, which fails the test.
     */
    private fun tap(tab: Activity, rowId: Int, name: String) = entries(tab, rowId).first { name(it) == name }.performClick()

    @Test
    fun aParkColumnOpensItsItemsAndAnItemItsContent() {
        val main = open(MainActivity::class.java)
        main.findViewById<View>(R.id.industrial_park).performClick()
        val tab = next(main, TabContentActivity::class.java)
        assertEquals("产业园", tab.findViewById<TextView>(R.id.headerTitle).text)
        val list = listShowing(tab, R.id.companyName, "江宁经济技术开发区园区概况")
        assertEquals(listOf("江宁经济技术开发区园区概况", "江宁经济技术开发区重点企业"), rows(list, R.id.companyName))
        assertEquals(listOf("江宁经济技术开发区", "江宁高新技术产业园", "滨江开发区", "南京未来科技城", "东山国际企业总部园"),
            names(tab, R.id.recyclerView_park))
        assertEquals(listOf("东山", "秣陵", "汤山", "淳化", "禄口", "江宁", "谷里", "湖熟", "横溪", "麒麟"),
            names(tab, R.id.recyclerView_street))
        // On opening, the first park is the selected one.
        assertEquals(listOf("江宁经济技术开发区"), pressed(tab))

        list.getChildAt(0).performClick()
        val items = next(tab, TwoLevelPageIndustrialPark::class.java)
        // The items screen's header is the clicked row's title without the park name in front.
        assertEquals("园区概况", items.findViewById<TextView>(R.id.headerTitle).text)
        val itemList = items.findViewById<RecyclerView>(R.id.recyclerViews)
        waitUntil { itemList.adapter.itemCount > 0 }
        assertEquals(listOf("开发区简介", "开发区产业布局"), rows(itemList, R.id.names))

        itemList.getChildAt(0).performClick()
        val web = next(items, WebActivity::class.java)
        // An item opens WebActivity, titled with that item's name.
        assertEquals("开发区简介", web.findViewById<TextView>(R.id.titleStr).text)
    }

    @Test
    fun aParkOrStreetTapPressesOnlyItsIconAndLoadsItsColumn() {
        // Position 3 is the industrial park entry, as the entries' position extras 0 to 4 in
        // HomeTest show.
        val tab = tabScreen(3)
        listShowing(tab, R.id.companyName, "江宁经济技术开发区园区概况")

        tap(tab, R.id.recyclerView_street, "东山")
        // A street tap replaces the column list, and only that street stays pressed.
        assertEquals(listOf("东山街道概况", "东山重点企业"), rows(listShowing(tab, R.id.companyName, "东山街道概况"), R.id.companyName))
        assertEquals(listOf("东山"), pressed(tab))

        tap(tab, R.id.recyclerView_park, "南京未来科技城")
        listShowing(tab, R.id.companyName, "南京未来科技城园区概况")
        assertEquals(listOf("南京未来科技城"), pressed(tab))

        // The fragment is kept for the next tab screen: leave it on the first park.
        tap(tab, R.id.recyclerView_park, "江宁经济技术开发区")
        listShowing(tab, R.id.companyName, "江宁经济技术开发区园区概况")
        assertEquals(listOf("江宁经济技术开发区"), pressed(tab))
    }

    @Test
    fun aSubChannelWithoutItemsToastsAndCloses() {
        val items = open(TwoLevelPageIndustrialPark::class.java, Intent(RuntimeEnvironment.getApplication(), TwoLevelPageIndustrialPark::class.java)
            .putExtra("data", "505").putExtra("data2", "园区概况"))
        // For a channel without items, the screen shows a toast and finishes by itself, so the
        // test waits for isFinishing.
        waitUntil { items.isFinishing }
        // startsWith is used because the toast may carry more text after this prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("暂无数据"))
    }
}
