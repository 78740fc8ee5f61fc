// Stand-in for okhttputils' PostRequest (com.lzy.okhttputils.request): a POST of a form to the
// url.
package com.lzy.okhttputils.request

import okhttp3.FormBody
import okhttp3.Request

class PostRequest(url: String) : BaseRequest(url) {
    private val form = FormBody.Builder()

    /** Adds a field to the form, encoded as the form is sent. */
    fun params(key: String, value: String): PostRequest = apply { form.add(key, value) }

    override fun build(builder: Request.Builder): Request.Builder = builder.url(url).post(form.build())
}
