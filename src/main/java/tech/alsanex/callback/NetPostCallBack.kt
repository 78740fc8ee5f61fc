package tech.alsanex.callback

/**
 * onSuccess receives the reply body, onFail the error message (null when there is none).
 */
interface NetPostCallBack {
    fun onSuccess(result: String?)
    fun onFail(error: String?)
}
