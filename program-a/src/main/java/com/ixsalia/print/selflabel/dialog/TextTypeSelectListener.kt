/*
 * Maps the chosen position through textTypeValueArray, which holds the FontLibraryManager font
 * values, and stores the result as the dialog's font type. Clearing the selection does nothing.
 */
package com.ixsalia.print.selflabel.dialog

import android.view.View
import android.widget.AdapterView

import com.ixsalia.track.util.TrackViewHelper

internal class TextTypeSelectListener(private val dialog: TagTextEditDialog) : AdapterView.OnItemSelectedListener {
    
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        TrackViewHelper.trackViewOnClick(parent, view, position)
        dialog.fontType = dialog.textTypeValueArray[position]
    }
    
    override fun onNothingSelected(adapterView: AdapterView<*>) {}
}
