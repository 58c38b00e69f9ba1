/*
 * Turns a click into a call to the static TemplateEditAdapter.increaseNumber for the config item
 * and view holder captured at construction.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import android.view.View;

import com.sankuai.erp.retail.business.hardware.bean.TemplateConfigItem;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

public final class TemplateItemSecondaryClickListener implements View.OnClickListener {

	private final TemplateConfigItem configItem;

	private final BaseViewHolder viewHolder;

	public TemplateItemSecondaryClickListener(final TemplateConfigItem configItem, final BaseViewHolder viewHolder) {
		this.configItem = configItem;
		this.viewHolder = viewHolder;
	}

	@Override
	public void onClick(final View view) {
		// This mirrors TemplateItemPrimaryClickListener with the opposite step. Static dispatch
		// means only the item and holder are kept.
		TemplateEditAdapter.increaseNumber(configItem, viewHolder, view);
	}
}
