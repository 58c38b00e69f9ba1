/*
 * Saves the edit by reading the typed text, passing it with the dialog's current formatting fields
 * to the save callback, and then closing the dialog.
 */
package com.ixsalia.print.selflabel.dialog

import android.view.View
import android.widget.EditText

import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper

internal class SaveClickListener(private val dialog: TagTextEditDialog) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        val content = dialog.findViewById<EditText>(R.id.tagItemContent).text.toString()
        // The callback must already be set through setOnSaveListener, or this lateinit read
        // throws.
        dialog.dialogInterface(content, dialog.fontHeight, dialog.align, dialog.fontStyle, dialog.weightUnit, dialog.fontType)
        dialog.dismiss()
    }
}
