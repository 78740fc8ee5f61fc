package tech.alsanex.model

import java.io.Serializable

/**
 * The reply listing supply or demand releases; release is read only with responseStatus
 * "SUCCESS".
 */
data class DemandAndSupplyModel(val responseStatus: String?, val release: List<ReleaseBean>?) {
    /**
     * One release. Serializable, because it travels to the detail screen as an Intent extra.
     */
    data class ReleaseBean(
        val acceptObject: String?,
        val industry: String?,
        val content: String?,
        val note: String?
    ) : Serializable
}
