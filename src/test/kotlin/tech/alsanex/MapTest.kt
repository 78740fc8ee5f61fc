/*
 * Drives the map screen under Robolectric against the stub server from ServerTest. Each test opens
 * MapActivity, either directly or through the home and tab screens, and waits until the map holds
 * both company markers. It then taps one and checks the info window, the company detail it opens,
 * the navigate button's toast, or where the marker ends after a repeated tap. Screens are chained
 * with next, which opens the intent the previous screen started last, so clicks and next calls
 * must come in the order the app starts screens.
 */
package tech.alsanex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.amap.api.maps.TextureMapView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tech.alsanex.ui.activity.CompanyDetailActivity
import tech.alsanex.ui.activity.CompanyProfileActivity
import tech.alsanex.ui.activity.MainActivity
import tech.alsanex.ui.activity.MapActivity
import tech.alsanex.ui.activity.TabContentActivity
import java.time.Duration

class MapTest : ServerTest() {

    /** Taps the marker of [company] on [map] once every company is marked; returns the map view with its window. */
    private fun tapMarker(map: Activity, company: String): TextureMapView {
        val mapView = map.findViewById<TextureMapView>(R.id.mapView)
        // Markers come in asynchronously from the company list reply, so waiting for exactly two
        // lets the lookup below see both; any other count times out after ten seconds.
        waitUntil { mapView.map.markers.size == 2 }
        // first throws NoSuchElementException when no marker has that title.
        mapView.map.clickMarker(mapView.map.markers.first { it.title == company })
        return mapView
    }

    /**
     * Visibility of the three picture slots in order, so a company with one picture gives VISIBLE,
     * GONE, GONE.
     */
    private fun pictures(detail: Activity) = listOf(R.id.image1, R.id.image2, R.id.image3).map { detail.findViewById<View>(it).visibility }

    @Test
    fun theMapMarksTheCompaniesAndAWindowOpensTheCompany() {
        val main = open(MainActivity::class.java)
        main.findViewById<View>(R.id.industrial_park).performClick()
        val tab = next(main, TabContentActivity::class.java)
        waitUntil { tab.supportFragmentManager.fragments.any { it.isResumed } }
        tab.findViewById<View>(R.id.search).performClick()
        val map = next(tab, MapActivity::class.java)

        val window = tapMarker(map, "云帆科技有限公司")
        assertEquals("公司名称:云帆科技有限公司", window.findViewById<TextView>(R.id.tv_name).text)
        assertEquals("公司简介：专注移动互联网应用开发。", window.findViewById<TextView>(R.id.tv_content).text)

        // Tapping the window's description text, not the marker, starts the company detail screen.
        window.findViewById<View>(R.id.tv_content).performClick()
        val detail = next(map, CompanyDetailActivity::class.java)
        assertEquals("专注移动互联网应用开发。", detail.findViewById<TextView>(R.id.description).text)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), pictures(detail))
    }

    @Test
    fun aCompanyShowsOnlyItsPicturesAndNavigatingNeedsTheMapApp() {
        val map = open(MapActivity::class.java)
        val window = tapMarker(map, "启明装备有限公司")
        window.findViewById<View>(R.id.tv_content).performClick()
        val detail = next(map, CompanyDetailActivity::class.java)
        assertEquals("研发智能仓储装备。", detail.findViewById<TextView>(R.id.description).text)
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), pictures(detail))

        // Robolectric's package manager has no map app installed, so only the toast path runs.
        window.findViewById<View>(R.id.im_navigate).performClick()
        assertEquals("使用此功能需要安装高德地图", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aMarkerTappedAgainWhileJumpingEndsInItsPlace() {
        val mapView = open(MapActivity::class.java).findViewById<TextureMapView>(R.id.mapView)
        waitUntil { mapView.map.markers.size == 2 }
        val marker = mapView.map.markers[0]
        val home = marker.position
        mapView.map.clickMarker(marker)
        // The second tap lands 300 ms into the first tap's jump, while the marker is still away
        // from its place; idling 3 s lets the jump finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        mapView.map.clickMarker(marker)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Its last frame may overshoot by a pixel or two (at zoom 11, 1456 px a degree), no more.
        assertEquals(home.latitude, marker.position.latitude, 0.005)
        assertEquals(home.longitude, marker.position.longitude, 0.005)
    }

    @Test
    fun aFailedOrUnreadableCompanyListToasts() {
        for (body in listOf("{\"responseStatus\":\"FAIL\"}", "oops")) {
            backend(200, body)
            // Reset each round so a toast left from the previous body cannot satisfy the wait.
            ShadowToast.reset()
            open(MapActivity::class.java)
            waitUntil { ShadowToast.getTextOfLatestToast() == "加载公司数据失败" }
            // The loading dialog must be dismissed on both the failed and the unreadable reply.
            assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
        }
    }

    @Test
    fun theCompanyProfileLoadsItsPage() {
        val url = "http://127.0.0.1/company/yunfan.html"
        val profile = open(CompanyProfileActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CompanyProfileActivity::class.java).putExtra("data", url))
        assertEquals("公司简介", profile.findViewById<TextView>(R.id.headerTitle).text)
        // The profile screen must load exactly the data extra in its WebView.
        assertEquals(url, shadowOf(profile.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
