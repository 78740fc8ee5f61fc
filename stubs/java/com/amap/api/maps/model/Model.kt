// Stand-ins for the AMap 3D map SDK's model types (com.amap.api.maps.model), with the members
// the app calls; nothing is drawn.
package com.amap.api.maps.model

class LatLng(val latitude: Double, val longitude: Double)

/** A marker icon: the drawable resource [resId], or the default marker tinted [hue]. */
class BitmapDescriptor(val resId: Int, val hue: Float)

object BitmapDescriptorFactory {
    const val HUE_AZURE = 210f

    @JvmStatic
    fun fromResource(resId: Int) = BitmapDescriptor(resId, 0f)

    @JvmStatic
    fun defaultMarker(hue: Float) = BitmapDescriptor(0, hue)
}

/** Builder for AMap.addMarker; the icon and draggable are not kept, as nothing is drawn. */
class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set
    var snippet: String? = null
        private set

    fun icon(icon: BitmapDescriptor) = this
    fun position(position: LatLng) = apply { this.position = position }
    fun title(title: String?) = apply { this.title = title }
    fun snippet(snippet: String?) = apply { this.snippet = snippet }
    fun draggable(draggable: Boolean) = this
}

/** The location dot's style; not kept, as no location layer is drawn. */
class MyLocationStyle {
    fun interval(millis: Long) = this
    fun myLocationType(type: Int) = this

    companion object {
        const val LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5
    }
}
