// Stand-in for Anko (org.jetbrains.anko, commons and sdk25): the helpers the app calls, written
// from their call sites.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import java.io.Serializable

/** Shows a short toast with the string resource [message]. */
fun Context.toast(message: Int): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

/** Shows a short toast with [message]. */
fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

/** Starts activity [T] with [params] as extras (String, Int, Serializable or null values). */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(intentFor(this, T::class.java, params))

/** Builds the intent for [startActivity]; every value the callers pass is Serializable or null. */
@PublishedApi
internal fun intentFor(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, activity)
    for ((key, value) in params) intent.putExtra(key, value as Serializable?)
    return intent
}

/** The view with [id], cast to [T]. */
inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T

/** Write-only: setting it sets the image resource. */
var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("imageResource is write-only")
    set(value) = setImageResource(value)
