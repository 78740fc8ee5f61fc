package tech.alsanex

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import tech.alsanex.ui.activity.MainActivity
import tech.alsanex.ui.activity.TabContentActivity

class AppStartTest : ServerTest() {

    @Test
    fun startShowsHomeAndOpensTheTabScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("江宁科协", main.findViewById<TextView>(R.id.headerTitle).text)
        val entries = listOf(R.id.consulting_sea, R.id.think_tank_cloud, R.id.museum, R.id.industrial_park, R.id.service_department)
        assertEquals(listOf("资讯海", "智库云", "供需台", "产业园", "服务厅"), entries.map { main.findViewById<TextView>(it).text.toString() })

        main.findViewById<View>(R.id.consulting_sea).performClick()
        val intent = shadowOf(main).nextStartedActivity
        val tab = Robolectric.buildActivity(TabContentActivity::class.java, intent).setup().get()
        assertEquals("资讯海", tab.findViewById<TextView>(R.id.headerTitle).text)
    }
}
