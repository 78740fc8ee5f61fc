// Stand-ins for the AMap 3D map SDK (com.amap.api.maps), not a map renderer: the map view, its
// fragment and the small types around AMap, with the members the app calls.
package com.amap.api.maps

import android.content.Context
import android.graphics.Point
import android.location.Location
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.AttributeSet
import android.widget.FrameLayout
import com.amap.api.maps.model.LatLng
import kotlin.math.pow
import kotlin.math.roundToInt

/** The map view: an empty FrameLayout holding the [map]; the lifecycle calls do nothing. */
class TextureMapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val map = AMap(this)

    fun onCreate(savedInstanceState: Bundle?) {}
    fun onResume() {}
    fun onPause() {}
    fun onSaveInstanceState(outState: Bundle?) {}
    fun onDestroy() {}
}

/** A plain support Fragment that subclasses fill with their own map view. */
open class TextureSupportMapFragment : Fragment()

interface LocationSource {
    fun activate(listener: OnLocationChangedListener?)
    fun deactivate()

    interface OnLocationChangedListener {
        fun onLocationChanged(location: Location)
    }
}

class UiSettings {
    var isMyLocationButtonEnabled = false
}

class CameraUpdate(val target: LatLng, val zoom: Float)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(target: LatLng, zoom: Float) = CameraUpdate(target, zoom)
}

/** A linear mapping: [center] at pixel (0, 0), 256 * 2^zoom pixels per 360 degrees, y down. */
class Projection(private val center: LatLng, zoom: Float) {
    private val pixelsPerDegree = 256 * 2.0.pow(zoom.toDouble()) / 360

    fun toScreenLocation(latLng: LatLng) = Point(
        ((latLng.longitude - center.longitude) * pixelsPerDegree).roundToInt(),
        ((center.latitude - latLng.latitude) * pixelsPerDegree).roundToInt()
    )

    fun fromScreenLocation(point: Point) = LatLng(
        center.latitude - point.y / pixelsPerDegree,
        center.longitude + point.x / pixelsPerDegree
    )
}
