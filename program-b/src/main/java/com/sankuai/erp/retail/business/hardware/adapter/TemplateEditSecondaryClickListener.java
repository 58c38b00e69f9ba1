/*
 * Holds the same adapter, view holder, text view and config item as TemplateEditClickListener. On
 * click it calls TemplateEditAdapter.showDropPopupFromHolder instead, passing the clicked view as
 * well.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import android.view.View;
import android.widget.TextView;

import com.sankuai.erp.retail.business.hardware.bean.TemplateConfigItem;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

public final class TemplateEditSecondaryClickListener implements View.OnClickListener {

	private final TemplateEditAdapter adapter;

	private final BaseViewHolder viewHolder;

	private final TextView textView;

	private final TemplateConfigItem configItem;

	public TemplateEditSecondaryClickListener(final TemplateEditAdapter adapter, final BaseViewHolder viewHolder, final TextView textView, final TemplateConfigItem configItem) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.textView = textView;
		this.configItem = configItem;
	}

	@Override
	public void onClick(final View view) {
		// Choosing between this listener and TemplateEditClickListener decides which of the
		// adapter's two popup methods a view triggers; the arguments are identical.
		adapter.showDropPopupFromHolder(viewHolder, textView, configItem, view);
	}
}
