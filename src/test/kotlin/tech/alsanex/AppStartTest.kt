/*
 * Checks that the home screen shows its header title and the five entry labels in order. It also
 * checks that tapping the first entry opens the tab screen.
 */
package tech.alsanex

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import tech.alsanex.ui.activity.MainActivity
import tech.alsanex.ui.activity.TabContentActivity

class AppStartTest : ServerTest() {

    @Test
    fun startShowsHomeAndOpensTheTabScreen() {
        val main = open(MainActivity::class.java)
        assertEquals("江宁科协", main.findViewById<TextView>(R.id.headerTitle).text)
        val entries = listOf(R.id.consulting_sea, R.id.think_tank_cloud, R.id.museum, R.id.industrial_park, R.id.service_department)
        assertEquals(listOf("资讯海", "智库云", "供需台", "产业园", "服务厅"), entries.map { main.findViewById<TextView>(it).text.toString() })

        main.findViewById<View>(R.id.consulting_sea).performClick()
        // The tab screen's header repeats the label of the entry that was tapped, so the same text
        // checked above is expected again.
        val tab = next(main, TabContentActivity::class.java)
        assertEquals("资讯海", tab.findViewById<TextView>(R.id.headerTitle).text)
    }
}
