/*
 * Holds a server reply parsed by Gson; CommitPresenter reads message.
 */
package tech.alsanex.model

data class LoginReturn(var body: Any, var message: String, var status: String)
