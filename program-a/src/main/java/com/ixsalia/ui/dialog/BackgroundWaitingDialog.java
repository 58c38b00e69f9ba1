/*
 * Waiting dialog built with its own theme and a layout that has a background. applyBackgroundStyle
 * also gives the window's decor view a minimum size and a rounded background drawable.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;

import com.ixsalia.infrastructure.R;

public class BackgroundWaitingDialog extends WaitingDialog {

	public BackgroundWaitingDialog(Context context) {
		super(context, R.style.pos_dialog, R.layout.waiting_dialog_layout_with_background);

	}

	public void applyBackgroundStyle() {
		// These minimum sizes are in pixels, and getWindow needs the dialog to be constructed
		// first.
		getWindow().getDecorView().setMinimumWidth(300);
		getWindow().getDecorView().setMinimumHeight(200);
		getWindow().getDecorView().setBackgroundResource(R.drawable.pos_round_sixteenth_state_item_background_retail);
	}
}
