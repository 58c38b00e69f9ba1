/*
 * Applies a confirmed size from the size dialog to the template entity, the ruler guide and the
 * label view.
 */
package com.ixsalia.print.selflabel

import com.ixsalia.print.selflabel.dialog.TagTemplateSizeDialog
import kotlinx.android.synthetic.main.activity_new_tag_template_edit_activity.rulerGuideLine

class TagSizeChangeListener(val activity: NewTagTemplateEditActivity) : TagTemplateSizeDialog.OnSizeConfirmListener {
  override fun onSizeConfirm(sizeWidth: Int, sizeHigh: Int) {
    // With no template entity both assignments are skipped, but the ruler, the template info and
    // the redraw still run.
    activity.getTagTemplateEntity()?.sizeHigh = sizeHigh
    activity.getTagTemplateEntity()?.sizeWidth = sizeWidth
    // setSize takes height first, then width.
    activity.rulerGuideLine.setSize(sizeHigh, sizeWidth)
    // The entity is updated first so setTemplateInfo and the following redraw read the new size.
    activity.setTemplateInfo()
    activity.labelView.invalidate()
  }
}
