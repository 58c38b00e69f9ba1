/*
 * Keeps the template entity's name in step with the name field on every edit.
 */
package com.ixsalia.print.selflabel

import android.text.Editable
import com.ixsalia.ui.SimpleTextWatcher

class TemplateNameWatcher2(private val activity: NewTagTemplateEditActivity) : SimpleTextWatcher() {
  override fun afterTextChanged(editable: Editable?) {
    super.afterTextChanged(editable)
    // Surrounding whitespace is trimmed; nothing is stored if there is no template entity.
    activity.getTagTemplateEntity()?.tagTemplateName = editable.toString().trim()
  }
}
