// Stand-in for Anko's sdk25-coroutines listeners (org.jetbrains.anko.sdk25.coroutines): onClick
// as a plain click listener; no coroutine is started.
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

/** Calls [handler] with the clicked view on each click. */
fun View.onClick(handler: (v: View?) -> Unit) = setOnClickListener { handler(it) }
