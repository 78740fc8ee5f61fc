package tech.alsanex.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

object PermissionUtils {
    interface PermissionCheckCallBack {
        fun onHasPermission()
        fun onUserHasAlreadyTurnedDown(vararg permission: String)
        fun onUserHasAlreadyTurnedDownAndDontAsk(vararg permission: String)
    }

    /**
     * Reports onHasPermission when all are granted. Otherwise the missing ones go to
     * onUserHasAlreadyTurnedDown when the system would show a rationale for one of them (refused
     * before), else to onUserHasAlreadyTurnedDownAndDontAsk: refused for good, or never asked yet
     * (the first run).
     */
    fun checkMorePermissions(context: Activity, permissions: Array<String>, callBack: PermissionCheckCallBack) {
        val denied = permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }.toTypedArray()
        if (denied.isEmpty()) {
            callBack.onHasPermission()
        } else if (denied.any { ActivityCompat.shouldShowRequestPermissionRationale(context, it) }) {
            callBack.onUserHasAlreadyTurnedDown(*denied)
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(*denied)
        }
    }

    fun requestMorePermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /**
     * After a request the same check tells the answer: a refusal without a rationale means
     * "don't ask again".
     */
    fun onRequestMorePermissionsResult(context: Activity, permissions: Array<String>, callback: PermissionCheckCallBack) {
        checkMorePermissions(context, permissions, callback)
    }

    /**
     * Opens this app's page in the system settings.
     */
    fun toAppSetting(context: Context) {
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
    }
}
