/*
 * Sends a click on a template item view to TemplateEditAdapter.toggleEnable with the config item
 * and view holder captured at construction.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import android.view.View;

import com.sankuai.erp.retail.business.hardware.bean.TemplateConfigItem;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

public final class TemplateItemViewClickListener implements View.OnClickListener {

	private final TemplateEditAdapter adapter;

	private final TemplateConfigItem configItem;

	private final BaseViewHolder viewHolder;

	public TemplateItemViewClickListener(final TemplateEditAdapter adapter, final TemplateConfigItem configItem, final BaseViewHolder viewHolder) {
		this.adapter = adapter;
		this.configItem = configItem;
		this.viewHolder = viewHolder;
	}

	@Override
	public void onClick(final View view) {
		// Unlike the increase and decrease listeners, this calls an instance method, so it also
		// keeps a reference to the adapter.
		adapter.toggleEnable(configItem, viewHolder, view);
	}
}
