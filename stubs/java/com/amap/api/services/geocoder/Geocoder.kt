// Stand-ins for the AMap search SDK's geocoder (com.amap.api.services.geocoder), not the geocoding
// web service: every address gets a made-up point in Nanjing's Jiangning district, derived from
// its text.
package com.amap.api.services.geocoder

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint

class GeocodeSearch(context: Context) {

    interface OnGeocodeSearchListener {
        fun onGeocodeSearched(result: GeocodeResult?, rCode: Int)
        fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int)
    }

    private var listener: OnGeocodeSearchListener? = null

    fun setOnGeocodeSearchListener(listener: OnGeocodeSearchListener) {
        this.listener = listener
    }

    /**
     * Answers later on the main thread with one address: the query's name at a point within about
     * 0.1 degrees of 31.95N 118.85E, the same point for the same text.
     */
    fun getFromLocationNameAsyn(query: GeocodeQuery) {
        val hash = query.locationName.hashCode()
        val point = LatLonPoint(
            31.95 + ((hash and 0xFFFF) / 65535.0 - 0.5) / 5,
            118.85 + ((hash ushr 16) / 65535.0 - 0.5) / 5
        )
        val result = GeocodeResult(query, listOf(GeocodeAddress(query.locationName, point)))
        Handler(Looper.getMainLooper()).post {
            listener?.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS)
        }
    }
}

class GeocodeQuery(val locationName: String, val city: String)

class GeocodeResult(val geocodeQuery: GeocodeQuery, val geocodeAddressList: List<GeocodeAddress>)

class GeocodeAddress(val formatAddress: String, val latLonPoint: LatLonPoint)

/** Reverse geocoding is never asked for; the type only appears in the listener. */
class RegeocodeResult
