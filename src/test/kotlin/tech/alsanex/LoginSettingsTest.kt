/*
 * Covers login and settings. Correct credentials entered from the home header log in, store the
 * name, password and a session, and close the login screen. Empty fields are reported one at a
 * time. With remember password unchecked, the name is kept but the password is not. Settings clear
 * the cache and open About, and logging out closes settings and sends the header back to login.
 * loggedInHome also checks that the OkHttpUtils log never contains the password, since NetPost
 * sends the query as a form body.
 */
package tech.alsanex

import android.content.Context
import android.preference.Preference
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import tech.alsanex.app.TechApplication
import tech.alsanex.ui.activity.AboutActivity
import tech.alsanex.ui.activity.LoginActivity
import tech.alsanex.ui.activity.MainActivity
import tech.alsanex.ui.activity.SettingActivity

class LoginSettingsTest : ServerTest() {

    /**
     * This is the same "default" file that the app's Preference delegate uses.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("default", Context.MODE_PRIVATE)

    /**
     * The ids name TextInputLayouts, and text and errors are read from the EditText inside each
     * one.
     */
    private fun field(login: LoginActivity, id: Int) = login.findViewById<TextInputLayout>(id).editText!!

    /** Opens the screen the home header leads to. */
    private fun <T : android.app.Activity> fromHomeHeader(main: MainActivity, cls: Class<T>): T {
        // The header's back button leads to login or to settings, depending on whether a user is
        // logged in.
        main.findViewById<View>(R.id.back).performClick()
        return next(main, cls)
    }

    /**
     * Logs in, then opens home and lets its own login with the stored user finish (a new session).
     * Neither login puts the password in a request's URL, which the app logs.
     */
    private fun loggedInHome(): MainActivity {
        logIn()
        // The session from logIn is kept, so the wait below can tell when home's own login has
        // stored a new one.
        val session = prefs.getString("session", "")
        val main = open(MainActivity::class.java)
        waitUntil { prefs.getString("session", "") != session }
        // "123456" is the password used in these tests, and no logged line may contain it.
        assertTrue(ShadowLog.getLogsForTag("OkHttpUtils").none { it.msg.contains("123456") })
        return main
    }

    @Test
    fun theRightCredentialsLogInFromTheHomeHeader() {
        val login = fromHomeHeader(open(MainActivity::class.java), LoginActivity::class.java)
        field(login, R.id.userName).setText("admin")
        field(login, R.id.passWord).setText("123456")
        login.findViewById<View>(R.id.login).performClick()
        // The login answer arrives asynchronously, and the checks below hold only after it is
        // handled.
        waitUntil { login.progress == null }

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertTrue(login.isFinishing)
        assertTrue(TechApplication.instance.ifLogin)
        assertEquals("admin", prefs.getString("username", ""))
        // Remember password is left as it starts, so both name and password are kept for home's
        // automatic login.
        assertEquals("123456", prefs.getString("password", ""))
        assertTrue(prefs.getString("session", "")!!.isNotEmpty())
    }

    @Test
    fun anEmptyNameIsReportedBeforeAnEmptyPassword() {
        val login = open(LoginActivity::class.java)
        login.findViewById<View>(R.id.login).performClick()
        assertEquals("请输入用户名", field(login, R.id.userName).error)
        // Only the first empty field gets an error, and the password error stays null until a name
        // is entered.
        assertNull(field(login, R.id.passWord).error)

        field(login, R.id.userName).setText("admin")
        login.findViewById<View>(R.id.login).performClick()
        assertEquals("请输入密码", field(login, R.id.passWord).error)
        // A failed check starts no request: no progress is shown and the screen stays open.
        assertNull(login.progress)
        assertEquals(false, login.isFinishing)
    }

    @Test
    fun withRememberPasswordUncheckedNoPasswordIsKept() {
        val login = open(LoginActivity::class.java)
        // The box starts checked, so this one click unchecks it.
        login.findViewById<CheckBox>(R.id.remember_password).performClick()
        field(login, R.id.userName).setText("admin")
        field(login, R.id.passWord).setText("123456")
        login.findViewById<View>(R.id.login).performClick()
        waitUntil { login.progress == null }

        assertTrue(TechApplication.instance.ifLogin)
        assertEquals("admin", prefs.getString("username", ""))
        // The password reads back as empty, so no stored password is left for an automatic login.
        assertEquals("", prefs.getString("password", ""))
    }

    /** Clicks the settings entry [key] as the user taps its row. */
    private fun clickSetting(setting: SettingActivity, key: String) {
        // The settings fragment's android.R.id.list holds the Preference rows, and clicking
        // through the list runs the same handling as a tap.
        val list = setting.fragmentManager.findFragmentById(R.id.setting_fragment).view!!.findViewById<ListView>(android.R.id.list)
        // first fails the test when no row has this key.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as Preference).key == key }
        list.performItemClick(null, position, position.toLong())
    }

    @Test
    fun settingsClearTheCacheAndShowAbout() {
        // Settings open from the header only while logged in, which loggedInHome ensures.
        val setting = fromHomeHeader(loggedInHome(), SettingActivity::class.java)
        assertEquals("设置", setting.findViewById<TextView>(R.id.headerTitle).text)

        clickSetting(setting, "clear_cache")
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast())

        clickSetting(setting, "about")
        val about = next(setting, AboutActivity::class.java)
        assertTrue(about.findViewById<TextView>(R.id.info).text.contains("江宁区“网上科协”项目"))
    }

    @Test
    fun logOutClosesSettingsAndTheHeaderLeadsToLoginAgain() {
        val main = loggedInHome()
        val setting = fromHomeHeader(main, SettingActivity::class.java)
        // exitlogin logs the user out and finishes the settings screen.
        setting.findViewById<View>(R.id.exitlogin).performClick()

        assertTrue(setting.isFinishing)
        assertEquals(false, TechApplication.instance.ifLogin)
        // With ifLogin now false, the same header button leads to LoginActivity.
        main.findViewById<View>(R.id.back).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
