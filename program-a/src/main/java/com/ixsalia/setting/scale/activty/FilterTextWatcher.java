package com.ixsalia.setting.scale.activty;

import android.text.Editable;

import com.ixsalia.setting.scale.fragment.BarcodeScaleProductListFragment;
import com.ixsalia.ui.SimpleTextWatcher;

/**
 * The title bar's product filter: while the products tab is shown, each edit searches its list by
 * the typed name.
 */
class FilterTextWatcher extends SimpleTextWatcher {
    final BarcodeScaleActivity activity;

    FilterTextWatcher(BarcodeScaleActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity.currentFragment instanceof BarcodeScaleProductListFragment) {
            ((BarcodeScaleProductListFragment) activity.currentFragment).searchProduct(editable.toString().trim());
        }
    }
}
