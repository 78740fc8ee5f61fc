/*
 * Presenters inherit uiThread, which posts a block to one shared main-looper Handler.
 */
package tech.alsanex.base

import android.os.Handler
import android.os.Looper

interface BasePresenter {
    fun uiThread(f: () -> Unit) {
        handler.post { f() }
    }
    companion object {
        val handler by lazy { Handler(Looper.getMainLooper()) }
    }
}
