package tech.alsanex.model

/**
 * One sub-channel of an industrial park or street; its id is the channel of the second-level
 * page.
 */
data class BinjiangDevelopmentZoneModel(val id: Int, val name: String?, val parentName: String?, val titleImg: String?)
