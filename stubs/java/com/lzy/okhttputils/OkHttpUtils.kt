// Stand-in for okhttputils (com.lzy.okhttputils): the entry point the app calls, handing the work
// to an okhttp3 client.
package com.lzy.okhttputils

import android.app.Application
import com.lzy.okhttputils.request.GetRequest
import com.lzy.okhttputils.request.PostRequest
import okhttp3.Call
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** Holds the OkHttpClient every request runs on; the setters rebuild it with the new timeout. */
class OkHttpUtils private constructor() {
    internal var client = OkHttpClient()
        private set

    /** When set, each request's URL is logged under this tag. */
    internal var debugTag: String? = null
        private set

    fun debug(tag: String): OkHttpUtils = apply { debugTag = tag }

    fun setConnectTimeout(ms: Int): OkHttpUtils = apply {
        client = client.newBuilder().connectTimeout(ms.toLong(), TimeUnit.MILLISECONDS).build()
    }

    fun setReadTimeOut(ms: Int): OkHttpUtils = apply {
        client = client.newBuilder().readTimeout(ms.toLong(), TimeUnit.MILLISECONDS).build()
    }

    fun setWriteTimeOut(ms: Int): OkHttpUtils = apply {
        client = client.newBuilder().writeTimeout(ms.toLong(), TimeUnit.MILLISECONDS).build()
    }

    /** Calls whose outcome is posted to the main thread but not yet handed to the callback. */
    internal val posted: MutableSet<Call> = java.util.Collections.synchronizedSet(HashSet())

    /**
     * Cancels the queued, running and posted calls whose request carries [tag]. The dispatcher is
     * read first: a call that has left it was put in [posted] before it left.
     */
    fun cancelTag(tag: Any) {
        val dispatcher = client.dispatcher()
        val calls = dispatcher.queuedCalls() + dispatcher.runningCalls() + synchronized(posted) { posted.toList() }
        calls.filter { it.request().tag() == tag }.forEach { it.cancel() }
    }

    companion object {
        private lateinit var instance: OkHttpUtils

        /** Starts with a fresh client; called once from the Application. */
        @JvmStatic
        fun init(app: Application) {
            instance = OkHttpUtils()
        }

        @JvmStatic
        fun getInstance(): OkHttpUtils = instance

        /** A GET request for [url]; nothing is sent until execute. */
        @JvmStatic
        fun get(url: String): GetRequest = GetRequest(url)

        /** A POST of a form to [url]; nothing is sent until execute. */
        @JvmStatic
        fun post(url: String): PostRequest = PostRequest(url)
    }
}
