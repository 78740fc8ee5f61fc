/*
 * Immutable record of one item's titles, text, media and attachment paths, counters and flags; it
 * is Serializable, so Java object serialization can carry it.
 */
package tech.alsanex.model

import java.io.Serializable

/**
 * All properties are non-null, so Kotlin callers must supply every value. contentAttr is typed
 * Any, so serialization throws NotSerializableException unless its runtime value is Serializable.
 */
data class InfoSeaModel(
    val titleImg: String,
    val channel: String,
    val recommend: Boolean,
    val hasCollect: Boolean,
    val title: String,
    val attachmentPaths: String,
    val name: String,
    val contentImg: String,
    val typeImg: String,
    val attachmentNames: String,
    val downloads: Int,
    val draft: Boolean,
    val description: String,
    val picDescs: String,
    val chargeAmount: Int,
    val id: Int,
    val views: Int,
    val comments: Int,
    val charge: Boolean,
    val downs: Int,
    val releaseDate: String,
    val author: String,
    val url: String,
    val commentCount: Int,
    val contentAttr: Any,
    val txt: String,
    val picPaths: String,
    val topLevel: Int,
    val ups: Int,
    val mediaPath: String,
    val status: Int
):Serializable
