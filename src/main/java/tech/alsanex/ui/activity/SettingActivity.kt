/*
 * A settings screen with a back-arrow header and a logout button. The button marks the app as
 * logged out through TechApplication and then closes the screen. The password is bound to the
 * "password" preference through the Preference delegate.
 */
package tech.alsanex.ui.activity

import android.preference.PreferenceManager
import kotlinx.android.synthetic.main.activity_setting.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import tech.alsanex.R
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseActivity
import tech.alsanex.util.Preference

class SettingActivity : BaseActivity() {
    private val Tag = "SettingActivity"
    private var pass: String by Preference("password", "")

    override fun init() {
        super.init()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        sharedPreferences.getBoolean("push",false)
        initheader()
        exitlogin.onClick {
            // The login state is cleared before finish, so whatever screen comes next already sees
            // the user as logged out.
            TechApplication.instance.isLogin(false)
            finish()
        }
    }

    private fun initheader() {
        headerTitle.text = "设置"
        back.setImageResource(R.mipmap.back)
        back.onClick {
            onBackPressed()
        }
    }


    override fun getLayoutResId(): Int = R.layout.activity_setting
}
