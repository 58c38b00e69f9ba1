/*
 * Confirm handler for the line-edit dialog that adds a new rectangle item, sized from the
 * presenter's current template, to the label view. Of the dialog's values, only the bold flag and
 * the font size reach the new label.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.print.selflabel.dialog.TagLineEditDialog
import com.ixsalia.template.RectLabelItem
import com.ixsalia.template.TagLabel

internal class LabelSizeCallback(private val dialog: TagLineEditDialog,
                                 private val presenter: SelfLabelPresenter) : TagLineEditDialog.OnLineEditConfirmListener {

    override fun onConfirm(fontType: Int, isFontBold: Boolean, fontSize: Float, rotation: Int) {
        // The rectangle starts at 30% of the template's size with line width 3. For example, a
        // template 40 wide and 30 high gives a 12 by 9 rectangle.
        val builder = TagLabel.TagLabelBuilder()
                .setLineWidth(3f)
                .setFontHeight(fontSize)
                .setHeight(presenter.templateEntityV2.sizeHigh * 0.3f)
                .setPrint(isFontBold)
                .setWidth(presenter.templateEntityV2.sizeWidth * 0.3f)
                .buildRectangle()
        // The same label view from getLabelView is passed to the item and then receives it through
        // addItem.
        val rectLabelItem = RectLabelItem(dialog.context, builder, SelfLabelPresenter.getLabelView(presenter))
        SelfLabelPresenter.getLabelView(presenter).addItem(rectLabelItem)
    }
}
