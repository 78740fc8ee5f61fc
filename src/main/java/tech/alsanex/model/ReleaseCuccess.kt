package tech.alsanex.model

/**
 * The reply to a release; responseReason is the text shown to the user.
 */
data class ReleaseCuccess(val responseStatus: String, val responseReason: String)
