/*
 * Handles the unsaved-changes confirm dialog; both buttons close the edit screen.
 */
package com.ixsalia.print.selflabel

import com.ixsalia.ui.dialog.ConfirmDialog

class UnsavedChangesDialogListener(private val activity: NewTagTemplateEditActivity) :
  ConfirmDialog.ConfirmDialogListener {
  override fun onConfirm() {
    // save is called before finish, so the screen closes as soon as save returns.
    activity.mControl.save()
    activity.finish()
  }

  /**
   * Cancel discards the changes and closes without saving.
   */
  override fun onCancel() {
    activity.finish()
  }

  override fun onDismiss() {}
}
