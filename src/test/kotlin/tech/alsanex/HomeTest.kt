/*
 * Exercises the home screen. The four-page banner advances after three seconds, and the five
 * entries start TabContentActivity with positions 0 to 4. A row opens WebActivity with its title
 * and id, and pull to refresh reloads the list. Location, storage and phone permissions are
 * requested only while they are not granted. A stored user name and password log in without any
 * input.
 */
package tech.alsanex

import android.Manifest
import android.content.Context
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tech.alsanex.app.TechApplication
import tech.alsanex.ui.activity.MainActivity
import tech.alsanex.ui.activity.SettingActivity
import tech.alsanex.ui.activity.TabContentActivity
import tech.alsanex.ui.activity.WebActivity
import java.time.Duration

class HomeTest : ServerTest() {

    /**
     * This is the same "default" file that the app's Preference delegate uses, so values written
     * here are the ones the app reads.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("default", Context.MODE_PRIVATE)

    @Test
    fun theBannerPlaysByItselfAndTheEntriesOpenTheirTabs() {
        val main = open(MainActivity::class.java)
        val banner = main.findViewById<ViewGroup>(R.id.banner_guide_content)
        // Returns the indexes of the banner pages that are visible, one page at a time.
        fun shown() = (0 until banner.childCount).filter { banner.getChildAt(it).visibility == View.VISIBLE }
        assertEquals(4, banner.childCount)
        assertEquals(listOf(0), shown())
        // Advancing the main looper by three seconds runs the banner's delayed step, which moves
        // it from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf(1), shown())

        val entries = listOf(R.id.consulting_sea, R.id.think_tank_cloud, R.id.museum, R.id.industrial_park, R.id.service_department)
        val positions = entries.map {
            main.findViewById<View>(it).performClick()
            // nextStartedActivity removes the intent it returns, so each intent is read right
            // after its own click.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(TabContentActivity::class.java.name, intent.component!!.className)
            // A value of -1 marks a missing extra, and the assertion below would fail on it.
            intent.getIntExtra("position", -1)
        }
        assertEquals(listOf(0, 1, 2, 3, 4), positions)
    }

    @Test
    fun aHomeRowOpensItsContentAndPullToRefreshReloads() {
        val main = open(MainActivity::class.java)
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        waitUntil { list.adapter.itemCount > 0 }
        assertEquals(false, refresh.isRefreshing)

        assertEquals("院士走进江宁中学", rows(list, R.id.title)[0])
        list.getChildAt(0).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        assertEquals("院士走进江宁中学", intent.getStringExtra("title"))
        // The row id travels as a String extra, so id 1 arrives as "1".
        assertEquals("1", intent.getStringExtra("data_id"))

        // The user's pull ends in the layout calling its listener.
        main.homeAdapter.updateList(emptyList())
        // The list was just emptied, so the wait passes only once the pull has loaded rows again.
        pull(refresh)
        waitUntil { list.adapter.itemCount > 0 }
        assertEquals(6, list.adapter.itemCount)
    }

    @Test
    fun theFirstRunAsksForThePermissionsAndALaterOneDoesNot() {
        val wanted = listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        val first = open(MainActivity::class.java)
        // On a first run none of the four permissions is granted, so all of them are requested, in
        // this order.
        assertEquals(wanted, shadowOf(first).lastRequestedPermission.requestedPermissions.toList())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*wanted.toTypedArray())
        // Once all four are granted, a new MainActivity finds none missing and makes no request.
        assertNull(shadowOf(open(MainActivity::class.java)).lastRequestedPermission)
    }

    @Test
    fun aStoredUserLogsInByItself() {
        // commit writes synchronously, so the credentials are stored before MainActivity reads
        // them.
        prefs.edit().putString("username", "admin").putString("password", "123456").commit()
        val main = open(MainActivity::class.java)
        waitUntil { TechApplication.instance.ifLogin }
        assertTrue(prefs.getString("session", "")!!.isNotEmpty())

        // While a user is logged in, the header's back button leads to settings instead of login.
        main.findViewById<View>(R.id.back).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
