/*
 * Applies a rule type picked in the select dialog to the rule dialog, reading parallel arrays of
 * the dialog at the chosen index.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.ui.dialog.SelectDialog;

class AttributeRuleTypeChoiceListener implements SelectDialog.ChoiceListener {
    final AttributeRuleDialog dialog;

    AttributeRuleTypeChoiceListener(AttributeRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int index) {
        // selectedIndex and typeValue keep the choice, and the short name is shown.
        dialog.selectedIndex = index;
        dialog.typeValue = dialog.typeCodes[index];
        dialog.typeText.setText(dialog.typeShortNames[index]);
        // An empty label hides the whole value row; otherwise the label and the preset value are
        // shown.
        if ("".equals(dialog.typeLabels[index])) {
            dialog.valueLayout.setVisibility(View.GONE);
        } else {
            dialog.valueLayout.setVisibility(View.VISIBLE);
            dialog.valueLabel.setText(dialog.typeLabels[index]);
            dialog.valueText.setText(dialog.typeValues[index]);
            // Among types with a value row, only code "3" shows the sign view.
            if (dialog.typeCodes[index].equals("3")) {
                dialog.sign.setVisibility(View.VISIBLE);
            } else {
                dialog.sign.setVisibility(View.GONE);
            }
        }
    }
}
