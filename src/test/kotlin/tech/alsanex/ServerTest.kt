package tech.alsanex

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Each test gets a fresh stub server from the seed, and the app's MAIN_URL points at it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {
    private val server = StubServer()

    @Before
    fun startServer() {
        System.setProperty("alsanex.server", server.start())
    }

    @After
    fun stopServer() {
        server.stop()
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
        rv.measure(0, 0)
        rv.layout(0, 0, 1000, 10000)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }
}
