/*
 * Applies the line-edit dialog's choices to an element already placed on the label. Rotation, font
 * height and the bold flag are written onto selectedItem.tagLabel, and then the element and the
 * label view are redrawn.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.print.selflabel.dialog.TagLineEditDialog
import com.ixsalia.template.SelectableElement
import com.ixsalia.template.TagLabel

internal class RotatedTemplateUpdateCallback(private val presenter: SelfLabelPresenter,
                                             private val selectedItem: SelectableElement,
                                             private val tagLabel: TagLabel) : TagLineEditDialog.OnLineEditConfirmListener {

    override fun onConfirm(fontType: Int, isFontBold: Boolean, fontSize: Float, rotation: Int) {
        // Rotation 0 stays 0, and every other value is stored as 90 degrees.
        val angle = if (rotation == 0) 0f else 90f
        selectedItem.tagLabel.rotation = angle
        selectedItem.tagLabel.fontHeight = fontSize
        selectedItem.tagLabel.isPrint = isFontBold
        // The element refreshes first, then the label view from getLabelView, so that both show
        // the new values.
        selectedItem.refresh()
        SelfLabelPresenter.getLabelView(presenter).refresh()

    }
}
