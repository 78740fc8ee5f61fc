package tech.alsanex.net

import com.lzy.okhttputils.OkHttpUtils
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import tech.alsanex.callback.NetCallBack
import tech.alsanex.callback.NetPostCallBack

object NetPost {
    /**
     * POSTs the query of url as a form to url without it, so values such as a password stay out of
     * the request line and its logs. Reported to a NetPostCallBack; a failure carries no detail.
     */
    fun postData(url: String, callBack: NetPostCallBack) {
        val parsed = HttpUrl.parse(url)!!
        val request = OkHttpUtils.post(parsed.newBuilder().query(null).build().toString())
        for (i in 0 until parsed.querySize()) request.params(parsed.queryParameterName(i), parsed.queryParameterValue(i).orEmpty())
        request.execute(object : NetCallBack() {
            override fun onResponse(isFromCache: Boolean, s: String, request: Request, response: Response?) = callBack.onSuccess(s)

            override fun onError(isFromCache: Boolean, call: Call?, response: Response?, exception: Exception?) {
                super.onError(isFromCache, call, response, exception)
                callBack.onFail(null)
            }
        })
    }
}
