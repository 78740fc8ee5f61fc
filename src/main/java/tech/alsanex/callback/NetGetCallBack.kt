/*
 * Network callback: onSuccess receives a string, and onfail receives nothing.
 */
package tech.alsanex.callback

interface NetGetCallBack {
    fun onSuccess(s: String)
    fun onfail()
}
