package tech.alsanex.util

import android.content.Context
import tech.alsanex.app.TechApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate for a String kept in the app's "default" SharedPreferences under name. The
 * preferences are opened on first use, so a delegate may be created before the Activity has a
 * Context.
 */
class Preference<T>(val name: String, private val default: T) : ReadWriteProperty<Any?, T> {
    private val prefs by lazy { TechApplication.instance.getSharedPreferences("default", Context.MODE_PRIVATE) }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = prefs.getString(name, default as String) as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        prefs.edit().putString(name, value as String).apply()
    }
}
