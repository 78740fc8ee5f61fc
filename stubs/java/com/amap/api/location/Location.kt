// Stand-ins for the AMap location SDK (com.amap.api.location), not a location device: the client
// never gets a fix, so it never calls its listener.
package com.amap.api.location

import android.content.Context
import android.location.Location

/** A location client that never reports: every call is accepted and does nothing. */
class AMapLocationClient(context: Context) {
    fun setLocationListener(listener: AMapLocationListener) {}
    fun setLocationOption(option: AMapLocationClientOption?) {}
    fun startLocation() {}
    fun stopLocation() {}
    fun onDestroy() {}
}

class AMapLocationClientOption {
    enum class AMapLocationMode { Hight_Accuracy }

    var locationMode = AMapLocationMode.Hight_Accuracy
    var isOnceLocationLatest = false
}

interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation?)
}

/** A fix, or a failure when [errorCode] is not 0. */
class AMapLocation(provider: String) : Location(provider) {
    var errorCode = 0
    var errorInfo: String? = null
}
