/*
 * Routes a click on a template row to TemplateEditAdapter.showDropPopupForView. It passes the
 * row's view holder, text view and config item, captured at construction, along with the view that
 * received the click.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import android.view.View;
import android.widget.TextView;

import com.sankuai.erp.retail.business.hardware.bean.TemplateConfigItem;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

public final class TemplateEditClickListener implements View.OnClickListener {

	private final TemplateEditAdapter adapter;

	private final BaseViewHolder viewHolder;

	private final TextView textView;

	private final TemplateConfigItem configItem;

	public TemplateEditClickListener(final TemplateEditAdapter adapter, final BaseViewHolder viewHolder, final TextView textView, final TemplateConfigItem configItem) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.textView = textView;
		this.configItem = configItem;
	}

	@Override
	public void onClick(final View view) {
		// The clicked view is passed separately from the stored text view, so the adapter receives
		// both and they need not be the same view.
		adapter.showDropPopupForView(viewHolder, textView, configItem, view);
	}
}
