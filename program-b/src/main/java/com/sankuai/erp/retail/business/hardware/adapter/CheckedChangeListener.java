/*
 * Forwards each checked-state change of a compound button, together with the button itself, to the
 * LabelConfigAdapter.CheckChangeCallback given at construction.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final LabelConfigAdapter.CheckChangeCallback callback;

	public CheckedChangeListener(LabelConfigAdapter.CheckChangeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
		// The callback is called without a null check, so constructing this with a null callback
		// fails on the first toggle.
		callback.onCheckChanged(compoundButton, isChecked);
	}
}
