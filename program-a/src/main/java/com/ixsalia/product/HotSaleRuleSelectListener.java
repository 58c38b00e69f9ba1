/*
 * Applies a choice from the hot sale rule select dialog to the product type edit dialog, storing
 * the chosen index and showing the matching rule label.
 */
package com.ixsalia.product;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.SelectDialog;

class HotSaleRuleSelectListener implements SelectDialog.ChoiceListener {
    final ProductTypeEditDialog dialog;

    HotSaleRuleSelectListener(ProductTypeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected( int pos) {
        dialog.hotSaleRule = pos;
        // Indexes 0, 1 and 2 map to the three rule strings in that order; any other index is still
        // stored in hotSaleRule but leaves the label text unchanged.
        switch (pos) {
            case 0:
                dialog.hotSaleRuleText.setText(dialog.getContext().getString(R.string.hot_sale_rules_by_one_month_sale_top_10));
                break;
            case 1:
                dialog.hotSaleRuleText.setText(dialog.getContext().getString(R.string.hot_sale_rules_by_every_type));
                break;
            case 2:
                dialog.hotSaleRuleText.setText(dialog.getContext().getString(R.string.hot_sale_rules_by_custom));
                break;
        }
    }

}
