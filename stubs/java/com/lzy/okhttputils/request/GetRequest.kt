// Stand-in for okhttputils' GetRequest (com.lzy.okhttputils.request): a GET of the url.
package com.lzy.okhttputils.request

import okhttp3.Request

class GetRequest(url: String) : BaseRequest(url) {
    override fun build(builder: Request.Builder): Request.Builder = builder.url(url)
}
