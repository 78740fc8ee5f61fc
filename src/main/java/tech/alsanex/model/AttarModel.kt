/*
 * Immutable two-string pair whose data-class equality and copy cover both properties.
 */
package tech.alsanex.model

data class AttarModel(val attrName:String,val attrValue:String)
