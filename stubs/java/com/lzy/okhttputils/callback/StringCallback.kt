// Stand-in for okhttputils' StringCallback (com.lzy.okhttputils.callback): hands on the body as a
// string.
package com.lzy.okhttputils.callback

import okhttp3.Response

abstract class StringCallback : AbsCallback<String>() {
    override fun parseNetworkResponse(response: Response): String = response.body()!!.string()
}
