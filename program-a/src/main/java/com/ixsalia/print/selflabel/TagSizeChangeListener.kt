package com.ixsalia.print.selflabel

import com.ixsalia.print.selflabel.dialog.TagTemplateSizeDialog

class TagSizeChangeListener(val initEvent: InitEvent18) : TagTemplateSizeDialog.OnSizeConfirmListener {
  override fun onSizeConfirm(sizeWidth: Int, sizeHigh: Int) {
    initEvent.activity.tagTemplateEntity?.sizeHigh = sizeHigh
    initEvent.activity.tagTemplateEntity?.sizeWidth = sizeWidth
    // Note the order: the ruler takes height before width, unlike onSizeConfirm's parameters.
    initEvent.rulerGuideLine.setSize(sizeHigh, sizeWidth)
    initEvent.activity.setTemplateInfo()
    initEvent.activity.labelView.invalidate()
  }
}
