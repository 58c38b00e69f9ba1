/*
 * Forwards a choice from a selection dialog to AttributeList, which applies the group at the
 * chosen position to the checked entries; check-state changes go to the shared DialogCallbacks
 * handler.
 */
package com.ixsalia.attribute;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

public final class AttributeSelectListener implements SelectDialog.ChoiceListener {
		private final AttributeList attributeList;

		public AttributeSelectListener(AttributeList attributeList) {
		this.attributeList = attributeList;
	}

	@Override
	public void onCheckedChange(boolean checked) {
			DialogCallbacks.onCheckedChange(this, checked);
		}

	@Override
	public final void onItemSelected(int position) {
			attributeList.applyGroupToChecked(position);
		}
}
