/*
 * Shows the settings screen built from R.xml.setting and reacts to taps on its entries: the
 * "about" key opens AboutActivity, and the "clear_cache" key shows a toast.
 */
package tech.alsanex.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.preference.Preference
import android.preference.PreferenceFragment
import android.preference.PreferenceScreen
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.jetbrains.anko.toast

import tech.alsanex.R
import tech.alsanex.ui.activity.AboutActivity

class SettingFragment : PreferenceFragment() {
    val Lag: String = "SettingFragment"

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The preferences are loaded from XML each time the view is created, before the default
        // view is built.
        addPreferencesFromResource(R.xml.setting)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPreferenceTreeClick(preferenceScreen: PreferenceScreen?, preference: Preference?): Boolean {
        val key = preference?.key
        if ("about" == key) {
            activity.startActivity(Intent(activity, AboutActivity::class.java))
        } else if ("clear_cache" == key) {
            activity.toast("清除缓存成功")
        }
        // Every tap, matched or not, still passes to the default handling, and its result is
        // returned.
        return super.onPreferenceTreeClick(preferenceScreen, preference)
    }
}
