/*
 * Adapts a TemplateEditAdapter.ValueCallback to the owning LabelTemplateEditFragment by passing
 * each edited text and its focus flag unchanged to setProduceDateNormal.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.sankuai.erp.retail.business.hardware.adapter.TemplateEditAdapter;

public final class ProduceDateNormalListener implements TemplateEditAdapter.ValueCallback {
    private final LabelTemplateEditFragment owner;

    public ProduceDateNormalListener(LabelTemplateEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(String text, boolean hasFocus) {
        owner.setProduceDateNormal(text, hasFocus);
    }
}
