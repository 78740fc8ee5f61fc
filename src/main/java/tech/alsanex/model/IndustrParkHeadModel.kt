/*
 * Mutable holder of three strings and two Ints, compared by identity, not content.
 */
package tech.alsanex.model

class IndustrParkHeadModel(var name:String,var mode:String,var whichicon:String,var icon_press:Int,var icon_normal:Int)
