/*
 * Cancel listener that deliberately does nothing, for dialogs that require one.
 */
package com.ixsalia.backup

import android.content.DialogInterface

internal object EmptyCancelListener : DialogInterface.OnCancelListener {

    override fun onCancel(dialoginterface: DialogInterface?) {
        // do nothing.
    }
}
