/*
 * Connects a HardwareSelectionAdapter selection to the template editor. When a bean and its
 * position are chosen, TemplateEditAdapter.applySelection receives them together with the text
 * view and config item captured at construction.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import android.widget.TextView;

import com.sankuai.erp.retail.business.hardware.bean.HardwareSelectBean;
import com.sankuai.erp.retail.business.hardware.bean.TemplateConfigItem;

public final class HardwareSelectionListener
		implements HardwareSelectionAdapter.OnItemSelectedListener {

	/**
	 * The adapter, text view and config item are fixed when the listener is built, so each row
	 * needs its own instance. A shared listener would apply every choice to the same row.
	 */
	private final TemplateEditAdapter adapter;

	private final TextView textView;

	private final TemplateConfigItem configItem;

	public HardwareSelectionListener(final TemplateEditAdapter adapter, final TextView textView, final TemplateConfigItem configItem) {
		this.adapter = adapter;
		this.textView = textView;
		this.configItem = configItem;
	}

	@Override
	public void onSelected(final HardwareSelectBean bean, final int position) {
		adapter.applySelection(textView, configItem, bean, position);
	}
}
