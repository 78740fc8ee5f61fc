/*
 * Pairs a name string with a code string as a data holder.
 */
package tech.alsanex.model

data class PagerDataBean(var name: String, var code: String) {
}
