/*
 * Copies the gap height typed by the user into the gap setting activity's cached gap type on every
 * text change.
 */
package com.ixsalia.print.selflabel

import android.text.Editable
import android.text.TextUtils
import com.ixsalia.ui.SimpleTextWatcher

class GapHeightWatcher(private val activity: TagLabelGapSettingActivity) : SimpleTextWatcher() {
  override fun afterTextChanged(editable: Editable?) {
    super.afterTextChanged(editable)
    // Empty text leaves the previous gapHeight unchanged, so clearing the field does not reset it
    // to zero.
    if (!TextUtils.isEmpty(editable)) {
      // toInt throws NumberFormatException for text that is not a decimal integer or is outside
      // the Int range.
      activity.cacheGapType.gapHeight = editable.toString().toInt()
    }
  }
}
