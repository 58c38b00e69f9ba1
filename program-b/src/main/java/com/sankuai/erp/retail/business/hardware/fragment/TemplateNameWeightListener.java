/*
 * Adapts a TemplateEditAdapter.ValueCallback to the owning LabelTemplateEditFragment by passing
 * each edited text and its focus flag unchanged to setTemplateNameWeight.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.sankuai.erp.retail.business.hardware.adapter.TemplateEditAdapter;

public final class TemplateNameWeightListener implements TemplateEditAdapter.ValueCallback {
    private final LabelTemplateEditFragment owner;

    public TemplateNameWeightListener(LabelTemplateEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(String text, boolean hasFocus) {
        owner.setTemplateNameWeight(text, hasFocus);
    }
}
