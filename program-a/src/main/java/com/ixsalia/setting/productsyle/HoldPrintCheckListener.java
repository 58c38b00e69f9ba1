/*
 * Forwards check changes on its RowLayoutView to ShoppingCartAreaStyleFragment.onHoldPrintChanged.
 * It answers onCheckChanging with whatever CheckChangeGuard.canChange returns for this listener
 * and the requested state. The fragment installs it through setCallback in initViews.
 */
package com.ixsalia.setting.productsyle;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class HoldPrintCheckListener implements RowLayoutView.OnCheckChangeListener {
    private final ShoppingCartAreaStyleFragment fragment;

    public HoldPrintCheckListener(ShoppingCartAreaStyleFragment shoppingCartAreaStyleFragment) {
        this.fragment = shoppingCartAreaStyleFragment;
    }

    @Override
    public final void onCheckedChanged(RowLayoutView v, boolean isChecked) {
        fragment.onHoldPrintChanged(v, isChecked);
    }

    @Override
    public boolean onCheckChanging(boolean isCheck) {
        return CheckChangeGuard.canChange(this, isCheck);
    }
}
