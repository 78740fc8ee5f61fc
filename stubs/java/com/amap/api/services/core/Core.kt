// Stand-ins for the AMap search SDK's core types (com.amap.api.services.core), with the members
// the app calls.
package com.amap.api.services.core

class LatLonPoint(val latitude: Double, val longitude: Double)

/** The search result codes. */
object AMapException {
    const val CODE_AMAP_SUCCESS = 1000
}
