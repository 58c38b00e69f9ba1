/*
 * Confirm handler for the line-edit dialog that adds a new line item to the label view. It uses
 * the chosen rotation, font size and bold flag.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.print.selflabel.dialog.TagLineEditDialog
import com.ixsalia.template.LineLabelItem
import com.ixsalia.template.TagLabel

internal class RotatedLabelCallback(private val presenter: SelfLabelPresenter) : TagLineEditDialog.OnLineEditConfirmListener {

    override fun onConfirm(fontType: Int, isFontBold: Boolean, fontSize: Float, rotation: Int) {
        // Any rotation other than 0 becomes 90 degrees, so both 1 and 270 give 90f.
        val angle = if (rotation == 0) 0f else 90f
        val tagLabel = TagLabel.TagLabelBuilder()
                .setLineWidth(10f)
                .rotation(angle)
                .setFontHeight(fontSize)
                .setPrint(isFontBold)
                .setWidth(presenter.templateEntityV2.sizeWidth * 0.5f)
                .buildLine()


        val labelItem = LineLabelItem(presenter.context, tagLabel, SelfLabelPresenter.getLabelView(presenter))
        SelfLabelPresenter.getLabelView(presenter).addItem(labelItem)

    }
}
