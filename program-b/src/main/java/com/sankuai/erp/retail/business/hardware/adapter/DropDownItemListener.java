/*
 * Turns an item selection in a LabelConfigDropDownListView into a call on the DropDownViewHolder
 * that created this listener.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import com.sankuai.erp.retail.business.ui.widget.LabelConfigDropDownListView;

public final class DropDownItemListener implements LabelConfigDropDownListView.OnItemSelectedListener {

	/**
	 * The target is the adapter's view holder itself, so the selected position goes straight back
	 * to the row that owns the list.
	 */
	private final LabelConfigAdapter.DropDownViewHolder callback;

	public DropDownItemListener(LabelConfigAdapter.DropDownViewHolder callback) {
		this.callback = callback;
	}

	@Override
	public void onItemSelected(final int position) {
		callback.onDropDownSelected(position);
	}
}
