// Stand-in for Anko's support-v4 commons (org.jetbrains.anko.support.v4): the Fragment helpers
// the app calls; each one goes through the fragment's activity.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.support.v4.app.Fragment
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/** Shows a short toast with [message] through the fragment's activity. */
fun Fragment.toast(message: CharSequence) = activity.toast(message)

/** Starts activity [T] from the fragment's activity with [params] as extras. */
inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    activity.startActivity<T>(*params)
