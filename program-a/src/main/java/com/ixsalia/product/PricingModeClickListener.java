/*
 * Opens a two-item choice dialog for the tax pricing mode on the tax rule edit screen, and
 * PricingModeSelectListener applies the picked item.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;

class PricingModeClickListener implements View.OnClickListener {
    final ProductTaxRuleEditActivity activity;

    PricingModeClickListener(ProductTaxRuleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The item order defines the stored mode: index 0 is the price-add string and index 1 is
        // the price-include string, and the same array goes to the listener as the source of the
        // label.
        final String[] items = new String[2];
        items[0] = activity.getResources().getString(R.string.pos_product_tax_price_add);
        items[1] = activity.getResources().getString(R.string.pos_product_tax_price_include);
        new SelectDialog<>(activity.getActivity(), items, new PricingModeSelectListener(this, items)).show();
    }

}
