/*
 * Confirm-dialog callbacks: save calls the activity's saveAndFinish, cancel calls only finish, and
 * dismiss does nothing.
 */
package com.ixsalia.print.printtype;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SaveDialogListener implements ConfirmDialog.ConfirmDialogListener {
    SaveDialogListener(PrintTypeSelectionsActivity outer) {
	  activity = outer;
	}
	private final PrintTypeSelectionsActivity activity;
    @Override
    public void onSave() {
      activity.saveAndFinish();
    }

    @Override
    public void onCancel() {
      activity.finish();
    }

    @Override
    public void onDismiss() {
    }
  }
