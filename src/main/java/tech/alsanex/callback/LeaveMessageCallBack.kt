/*
 * Callback that hands over a message string to be committed.
 */
package tech.alsanex.callback

interface LeaveMessageCallBack {
    fun commitMessage(message: String)
}
