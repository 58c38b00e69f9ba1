/*
 * Parses the chosen text size entry into the dialog's font height after reporting the selection.
 * For example, picking "12" sets fontHeight to 12f, and clearing the selection does nothing.
 */
package com.ixsalia.print.selflabel.dialog

import android.view.View
import android.widget.AdapterView

import com.ixsalia.track.util.TrackViewHelper

internal class TextSizeSelectListener(private val dialog: TagTextEditDialog) : AdapterView.OnItemSelectedListener {
    
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        TrackViewHelper.trackViewOnClick(parent, view, position)
        dialog.fontHeight = dialog.textSizeArray[position].toFloat()
    }
    
    override fun onNothingSelected(adapterView: AdapterView<*>) {}
}
