/*
 * Writes a pricing mode choice back to the tax rule edit activity: the index becomes itemPricing,
 * and the matching string from the shared items array becomes the pricing label.
 */
package com.ixsalia.product;

import com.ixsalia.ui.dialog.SelectDialog;

class PricingModeSelectListener implements SelectDialog.ChoiceListener {
    final PricingModeClickListener outer;
    final String[] items;

    PricingModeSelectListener(PricingModeClickListener outer, String[] items) {
        this.outer = outer;
        this.items = items;
    }

    @Override
    public void onItemSelected(int pos) {
        String value = items[pos];
        outer.activity.itemPricing = pos;
        outer.activity.content.pricingText.setText(value);
    }

}
