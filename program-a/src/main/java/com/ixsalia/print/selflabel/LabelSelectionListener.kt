/*
 * Refreshes the shown item name through mControl whenever the label view's selection changes.
 */
package com.ixsalia.print.selflabel

import com.ixsalia.template.LabelView
import com.ixsalia.template.SelectableElement

class LabelSelectionListener(private val activity: NewTagTemplateEditActivity) : LabelView.SelectionListener {
  override fun onSelectionChanged(element: SelectableElement?, selected: Boolean) {
    // The selected flag is ignored and true is always passed, so a deselection or a null element
    // still triggers the refresh.
    activity.mControl.showSelectedItemName(element, true)
  }
}
