package com.selverel.loreal.swatchbook.util

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

object PermissionsUtils {

    /**
     * Asks for one permission; when Android says the user should be told why, the rationale is
     * shown first. The answer comes back in the activity's onRequestPermissionsResult.
     */
    fun requestPermission(activity: Activity, requestCode: Int, permission: String, rationale: String) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
                }
                .show()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }
    }
}
