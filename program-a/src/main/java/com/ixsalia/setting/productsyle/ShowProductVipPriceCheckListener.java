/*
 * Forwards check changes on its RowLayoutView to
 * ProductAreaStyleFragment.onShowProductVipPriceChanged. It answers onCheckChanging with whatever
 * CheckChangeGuard.canChange returns for this listener and the requested state.
 */
package com.ixsalia.setting.productsyle;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class ShowProductVipPriceCheckListener implements RowLayoutView.OnCheckChangeListener {
    private final ProductAreaStyleFragment fragment;

    public ShowProductVipPriceCheckListener(ProductAreaStyleFragment productAreaStyleFragment) {
        this.fragment = productAreaStyleFragment;
    }

    @Override
    public final void onCheckedChanged(RowLayoutView v, boolean isChecked) {
        fragment.onShowProductVipPriceChanged(v, isChecked);
    }

    @Override
    public boolean onCheckChanging(boolean isCheck) {
        return CheckChangeGuard.canChange(this, isCheck);
    }
}
