// Stand-in for okhttputils' AbsCallback (com.lzy.okhttputils.callback): the callback a request
// reports to, on the main thread.
package com.lzy.okhttputils.callback

import android.util.Log
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

abstract class AbsCallback<T> {
    /** Turns a 2xx reply into the result; runs off the main thread. */
    abstract fun parseNetworkResponse(response: Response): T

    /** The parsed result of a 2xx reply. isFromCache is always false: nothing is cached. */
    abstract fun onResponse(isFromCache: Boolean, t: T, request: Request, response: Response?)

    /** A failed call, a non-2xx reply or a parse error; only logged here. */
    open fun onError(isFromCache: Boolean, call: Call?, response: Response?, e: Exception?) {
        Log.w("OkHttpUtils", "request failed: ${call?.request()?.url()} ${response?.code()}", e)
    }
}
