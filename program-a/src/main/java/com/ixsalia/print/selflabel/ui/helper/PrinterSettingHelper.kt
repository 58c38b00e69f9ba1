package com.ixsalia.print.selflabel.ui.helper

import android.app.Activity
import android.content.Intent

/**
 * Lets the user choose a picture for the label template. The chosen image's Uri comes back to
 * the activity's onActivityResult as the result intent's data, under the given request code.
 */
object PrinterSettingHelper {
    @JvmStatic
    fun openSettings(requestCode: Int, activity: Activity) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(intent, requestCode)
    }
}
