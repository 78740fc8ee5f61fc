/*
 * Checks two paths through the stub server: the home list's titles, read once its adapter has
 * rows, and a login with a wrong password, which toasts the server's message and leaves the login
 * screen unfinished.
 */
package tech.alsanex

import android.support.v7.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import tech.alsanex.ui.activity.MainActivity

class ServerPathTest : ServerTest() {

    @Test
    fun homeListComesFromTheServer() {
        val list = open(MainActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter.itemCount > 0 }
        assertEquals(listOf("院士走进江宁中学", "石墨烯新材料研究取得进展", "青少年科技创新大赛开幕",
            "江宁区举办科技活动周", "人工智能助力智能制造", "科普进社区"), rows(list, R.id.title))
    }

    @Test
    fun aWrongPasswordGetsTheServersMessage() {
        val login = logIn(password = "wrong")
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast())
        assertEquals(false, login.isFinishing)
    }
}
