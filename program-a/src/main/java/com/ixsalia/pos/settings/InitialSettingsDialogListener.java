/*
 * Confirm-dialog listener tied to an InitialSettingsActivity; its confirm, cancel and close
 * callbacks are all empty, so dialog actions trigger nothing here.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.ui.dialog.ConfirmDialog;

class InitialSettingsDialogListener implements ConfirmDialog.ConfirmDialogListener {
	final InitialSettingsActivity activity;
	InitialSettingsDialogListener(InitialSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {

	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onClose() {

	}
}
