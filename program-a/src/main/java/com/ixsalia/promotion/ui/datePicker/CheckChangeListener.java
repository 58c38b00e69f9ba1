/*
 * Forwards each check change of a CheckTextView to the dialog's weekday update, passing the view's
 * Integer tag and '1' for checked or '0' for unchecked.
 */
package com.ixsalia.promotion.ui.datePicker;

class CheckChangeListener implements CheckTextView.OnCheckedChangeListener {
	final DateRangeDialog dateRangeDialog;
	CheckChangeListener(DateRangeDialog dateRangeDialog) {
		this.dateRangeDialog = dateRangeDialog;
	}

	@Override
	public void onCheckedChanged(CheckTextView ctv, boolean isChecked) {
		dateRangeDialog.updateWeekDay((Integer) ctv.getTag(), isChecked?'1':'0');
	}
}
