package tech.alsanex.model

/**
 * One item of the second-level industrial park page; id opens its content.
 */
data class TowLevePageIndustrParkModel(val id: Int, val title: String?)
