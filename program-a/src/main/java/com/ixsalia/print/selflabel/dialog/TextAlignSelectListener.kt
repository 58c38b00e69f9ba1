/*
 * Stores the chosen spinner position directly as the dialog's alignment, after reporting the
 * selection to TrackViewHelper. Clearing the selection does nothing.
 */
package com.ixsalia.print.selflabel.dialog

import android.view.View
import android.widget.AdapterView

import com.ixsalia.track.util.TrackViewHelper

internal class TextAlignSelectListener(private val dialog: TagTextEditDialog) : AdapterView.OnItemSelectedListener {
    
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        TrackViewHelper.trackViewOnClick(parent, view, position)
        dialog.align = position
    }
    
    override fun onNothingSelected(adapterView: AdapterView<*>) {}
}
