/*
 * Applies the dialog's bold flag and font size to the selected element's tagLabel and leaves its
 * rotation unchanged. It then refreshes the element and the label view.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.print.selflabel.dialog.TagLineEditDialog
import com.ixsalia.template.SelectableElement
import com.ixsalia.template.TagLabel

internal class TemplateUpdateCallback(private val presenter: SelfLabelPresenter,
                                      private val selectedItem: SelectableElement,
                                      private val tagLabel: TagLabel) : TagLineEditDialog.OnLineEditConfirmListener {

    override fun onConfirm(fontType: Int, isFontBold: Boolean, fontSize: Float, rotation: Int) {
        selectedItem.tagLabel.isPrint = isFontBold
        selectedItem.tagLabel.fontHeight = fontSize
        // Refreshing after both fields are set lets a single redraw show both changes.
        selectedItem.refresh()
        SelfLabelPresenter.getLabelView(presenter).refresh()

    }
}
