/*
 * When the dialog it is attached to is dismissed, calls notifyDataSetChanged on the
 * ReprintActivity adapter so the list redraws.
 */
package com.ixsalia.pos

import android.content.DialogInterface

internal class SettlementDialogDismissListener(private val owner: ReprintActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        owner.adapter!!.notifyDataSetChanged()
    }

}
