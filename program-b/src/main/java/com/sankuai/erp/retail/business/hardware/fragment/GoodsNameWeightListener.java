/*
 * Adapts a TemplateEditAdapter.ValueCallback to the owning LabelTemplateEditFragment by passing
 * each edited text and its focus flag unchanged to setGoodsNameWeight.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.sankuai.erp.retail.business.hardware.adapter.TemplateEditAdapter;

public final class GoodsNameWeightListener implements TemplateEditAdapter.ValueCallback {
    private final LabelTemplateEditFragment owner;

    public GoodsNameWeightListener(LabelTemplateEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(String text, boolean hasFocus) {
        owner.setGoodsNameWeight(text, hasFocus);
    }
}
