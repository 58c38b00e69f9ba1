/*
 * Maps the chosen position through textStyleValueArray and stores that value as the dialog's font
 * style, so the position only indexes the parallel arrays. Clearing the selection does nothing.
 */
package com.ixsalia.print.selflabel.dialog

import android.view.View
import android.widget.AdapterView

import com.ixsalia.track.util.TrackViewHelper

internal class TextStyleSelectListener(private val dialog: TagTextEditDialog) : AdapterView.OnItemSelectedListener {
    
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        TrackViewHelper.trackViewOnClick(parent, view, position)
        dialog.fontStyle = dialog.textStyleValueArray[position]
    }
    
    override fun onNothingSelected(adapterView: AdapterView<*>) {}
}
