// Stand-in for okhttputils' BaseRequest (com.lzy.okhttputils.request): an okhttp3 request whose
// outcome is handed to the callback on the main thread.
package com.lzy.okhttputils.request

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.lzy.okhttputils.OkHttpUtils
import com.lzy.okhttputils.callback.AbsCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

abstract class BaseRequest(protected val url: String) {
    private var tag: Any? = null

    /** Marks the request, so OkHttpUtils.cancelTag(tag) cancels it. */
    fun tag(tag: Any?): BaseRequest = apply { this.tag = tag }

    /** The okhttp3 request for url, with its method and body. */
    protected abstract fun build(builder: Request.Builder): Request.Builder

    /**
     * Enqueues the request. A 2xx reply is parsed off the main thread and goes to onResponse; a
     * failed call, a non-2xx reply or a parse error goes to onError. Both are called on the main
     * thread, unless the call has been cancelled by then.
     */
    fun <T> execute(callback: AbsCallback<T>) {
        val utils = OkHttpUtils.getInstance()
        val request = build(Request.Builder()).tag(tag).build()
        utils.debugTag?.let { Log.d(it, "${request.method()} $url") }
        val main = Handler(Looper.getMainLooper())
        fun deliver(call: Call, result: () -> Unit) {
            utils.posted.add(call)
            main.post { utils.posted.remove(call); if (!call.isCanceled) result() }
        }
        utils.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                deliver(call) { callback.onError(false, call, null, e) }
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    response.close()
                    deliver(call) { callback.onError(false, call, response, null) }
                    return
                }
                try {
                    val t = callback.parseNetworkResponse(response)
                    deliver(call) { callback.onResponse(false, t, request, response) }
                } catch (e: Exception) {
                    deliver(call) { callback.onError(false, call, response, e) }
                }
            }
        })
    }
}
