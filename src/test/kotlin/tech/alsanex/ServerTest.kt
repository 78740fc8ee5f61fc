package tech.alsanex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.support.v4.widget.SwipeRefreshLayout
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import tech.alsanex.ui.activity.LoginActivity
import tech.alsanex.ui.activity.TabContentActivity
import java.net.InetSocketAddress

/**
 * Each test gets a fresh stub server from the seed, and the app's MAIN_URL points at it. The
 * screens a test opens are finished and destroyed after it, as leaving them with back does in the app (the tab screen's
 * fragments are kept by FragmentFactory for the next one).
 */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {
    private val server = StubServer()
    private val screens = ArrayList<ActivityController<out Activity>>()
    private val backends = ArrayList<HttpServer>()

    @Before
    fun startServer() {
        System.setProperty("alsanex.server", server.start())
    }

    @After
    fun stopServer() {
        screens.reversed().forEach { it.get().finish(); it.pause().stop().destroy() }
        server.stop()
        backends.forEach { it.stop(0) }
    }

    /**
     * Points the app at a backend that answers every request, one at a time, with [code] and
     * [body] after [delayMs]: for the failure paths and replies that come late.
     */
    fun backend(code: Int, body: String, delayMs: Long = 0) {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val bytes = body.toByteArray()
        s.createContext("/") { ex ->
            Thread.sleep(delayMs)
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        s.start()
        backends.add(s)
        System.setProperty("alsanex.server", "http://127.0.0.1:${s.address.port}/")
    }

    /** Opens the screen [cls] with [intent], as the system does. */
    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { screens.add(it) }.setup().get()

    /** Opens the screen that [from] started last, checking that it is [cls]. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return open(cls, intent)
    }

    /** Opens the tab screen at [position], with the intent the home entries send. */
    fun tabScreen(position: Int): TabContentActivity =
        open(TabContentActivity::class.java, Intent(RuntimeEnvironment.getApplication(), TabContentActivity::class.java).putExtra("position", position))
            .also { shadowOf(Looper.getMainLooper()).idle() }

    /** The list recyclerView of [screen] once the view [id] in its first row shows [first]. */
    fun listShowing(screen: Activity, id: Int, first: String): RecyclerView {
        waitUntil { screen.findViewById<RecyclerView>(R.id.recyclerView)?.let { it.adapter.itemCount > 0 && rows(it, id)[0] == first } ?: false }
        return screen.findViewById(R.id.recyclerView)
    }

    /** Runs the main looper until [done] holds: replies come from okhttp's threads onto it. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** The text of the view [id] in each row the list [rv] shows. */
    fun rows(rv: RecyclerView, id: Int): List<String> {
        layOut(rv)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    private fun layOut(rv: RecyclerView) {
        rv.measure(0, 0)
        rv.layout(0, 0, 1000, 10000)
    }

    /** Pulls [srl] down, as the user's gesture ends: the spinner on, then its listener. */
    fun pull(srl: SwipeRefreshLayout) {
        srl.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** A drag on [rv] that stops with its last row in view. */
    fun dragToEnd(rv: RecyclerView) {
        layOut(rv)
        val t = SystemClock.uptimeMillis()
        listOf(Triple(0L, MotionEvent.ACTION_DOWN, 600f), Triple(10L, MotionEvent.ACTION_MOVE, 300f),
            Triple(500L, MotionEvent.ACTION_MOVE, 300f), Triple(1000L, MotionEvent.ACTION_UP, 300f))
            .forEach { (dt, action, y) -> rv.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, 500f, y, 0)) }
    }

    /** Logs in through the login screen; returns it once the server has answered. */
    fun logIn(name: String = "admin", password: String = "123456"): LoginActivity {
        val login = open(LoginActivity::class.java)
        login.findViewById<TextInputLayout>(R.id.userName).editText!!.setText(name)
        login.findViewById<TextInputLayout>(R.id.passWord).editText!!.setText(password)
        login.findViewById<TextView>(R.id.login).performClick()
        waitUntil { login.progress == null }
        return login
    }
}
