package tech.alsanex.net

import com.lzy.okhttputils.OkHttpUtils
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import tech.alsanex.callback.NetCallBack
import tech.alsanex.callback.NetGetCallBack

object NetUtil{
    /**
     * Wraps an OkHttpUtils GET so callers see only the body string or a bare failure. The GET
     * carries tag, so TechApplication.cancelRequest(tag) cancels it.
     */
    fun getData(url:String,tag:String?,callBack:NetGetCallBack){
        OkHttpUtils.get(url).tag(tag).execute(object :NetCallBack(){
            override fun onResponse(isFromCache: Boolean, s: String, request: Request, response: Response?) {
                callBack.onSuccess(s)
            }

            override fun onError(isFromCache: Boolean, call: Call?, response: Response?, exception: Exception?) {
                // The base onError runs first, then the caller is told it failed, with no error
                // detail passed on.
                super.onError(isFromCache, call, response, exception)
                callBack.onfail()
            }
        })
    }
}
