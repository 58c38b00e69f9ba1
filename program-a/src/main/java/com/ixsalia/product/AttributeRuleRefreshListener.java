/*
 * Reloads the attribute adapter of the click listener that created the rule dialog whenever that
 * dialog reports a rule change.
 */
package com.ixsalia.product;

class AttributeRuleRefreshListener implements AttributeRuleDialog.AttributeRuleListener {
    final AttributeItemClickListener clickListener;

    AttributeRuleRefreshListener(AttributeItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Each of the three callbacks ignores its success flag and arguments and always calls
     * updateData, so a failed save also triggers a reload.
     */
    @Override
    public void onRuleCreated(boolean success, String type, String typePrice, String productId, String rule) {
        clickListener.adapter.updateData();
    }

    @Override
    public void onRuleCreatedWithTypes(boolean success, String types, String productId, String name, String typePrice, String rule) {
        clickListener.adapter.updateData();
    }

    @Override
    public void onRuleUpdated(boolean success, String type, String typePrice, String productId, String rule, String barcode) {
        clickListener.adapter.updateData();
    }
}
