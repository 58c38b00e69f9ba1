/*
 * Passes AttributeRuleDialog events back to ProductAttributeDialog. Each of the three rule
 * callbacks ignores its arguments, including the success flag, and calls updateData, which reloads
 * and replaces the shown attribute rules.
 */
package com.ixsalia.main;

import com.ixsalia.product.AttributeRuleDialog;

class ProductUpdateListener implements AttributeRuleDialog.AttributeRuleListener {

    final ProductAttributeDialog dialog;

    ProductUpdateListener(ProductAttributeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRuleCreated(boolean success, String productAttributeValRuleID, String ruleNO, String ruleName, String note) {
        dialog.updateData();
    }

    @Override
    public void onRuleUpdated(boolean success, String selectedRuleNo, String ruleID, String ruleNO, String ruleName, String note) {
        dialog.updateData();
    }

    @Override
    public void onRuleCreatedWithTypes(boolean success, String newRuleNo, String productAttributeValRuleID, String ruleNO, String ruleName, String note) {
        dialog.updateData();
    }
}
