package tech.alsanex.net

import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.callback.NetPostCallBack

object NetPost {
    /**
     * The same GET as NetUtil.getData, reported to a NetPostCallBack; a failure carries no detail.
     */
    fun GetData(url: String, callBack: NetPostCallBack) {
        NetUtil.getData(url, null, object : NetGetCallBack {
            override fun onSuccess(s: String) = callBack.onSuccess(s)

            override fun onfail() = callBack.onFail(null)
        })
    }
}
