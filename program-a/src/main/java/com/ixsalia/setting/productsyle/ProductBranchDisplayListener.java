/*
 * Forwards check changes on its RowLayoutView to
 * ShoppingCartAreaStyleFragment.onSameProductBranchDisplayChanged. It answers onCheckChanging with
 * whatever CheckChangeGuard.canChange returns for this listener and the requested state. The
 * fragment installs it through setCallback in initViews.
 */
package com.ixsalia.setting.productsyle;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class ProductBranchDisplayListener implements RowLayoutView.OnCheckChangeListener {
    private final ShoppingCartAreaStyleFragment fragment;

    public ProductBranchDisplayListener(ShoppingCartAreaStyleFragment shoppingCartAreaStyleFragment) {
        this.fragment = shoppingCartAreaStyleFragment;
    }

    @Override
    public final void onCheckedChanged(RowLayoutView v, boolean isChecked) {
        fragment.onSameProductBranchDisplayChanged(v, isChecked);
    }

    @Override
    public boolean onCheckChanging(boolean isCheck) {
        return CheckChangeGuard.canChange(this, isCheck);
    }
}
