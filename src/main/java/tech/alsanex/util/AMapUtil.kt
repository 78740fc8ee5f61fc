package tech.alsanex.util

import android.content.Context
import android.content.pm.PackageManager

object AMapUtil {
    /**
     * True when an app with this package name is installed.
     */
    fun checkApkExist(context: Context?, packageName: String): Boolean {
        return try {
            context?.packageManager?.getApplicationInfo(packageName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
