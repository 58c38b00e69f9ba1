/*
 * Lifecycle states of a diagnose item, each mapped to a display color and a localized label from
 * resources.
 */
package com.ixsalia.network.diagnose

import android.content.Context
import com.ixsalia.util.R

enum class DiagnoseState {
    READY, RUNNING, PASSED, FAILED;

    fun color(context: Context): Int {
        return when (this) {
            PASSED -> context.resources.getColor(R.color.green_color_10500)
            FAILED -> context.resources.getColor(R.color.red_color_10500)
            else -> context.resources.getColor(R.color.text_main_black)
        }
    }

    fun label(context: Context): String {
        // This when lists every constant, so adding a state needs a new label branch before the
        // code compiles.
        return when (this) {
            READY -> context.getString(R.string.network_diagnose_status_ready)
            RUNNING -> context.getString(R.string.network_diagnose_checking)
            PASSED -> context.getString(R.string.network_diagnose_status_passed)
            FAILED -> context.getString(R.string.network_diagnose_status_failed)
        }
    }
}
