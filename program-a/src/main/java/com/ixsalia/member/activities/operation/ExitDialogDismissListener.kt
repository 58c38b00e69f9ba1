/*
 * Stateless dismiss listener whose onDismiss does nothing, so one instance serves every dialog.
 */
package com.ixsalia.member.activities.operation

import android.content.DialogInterface

internal object ExitDialogDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
    }
}
