/*
 * Forwards check changes on its RowLayoutView to
 * ProductAreaStyleFragment.onShowProductImagesChanged. It answers onCheckChanging with whatever
 * CheckChangeGuard.canChange returns for this listener and the requested state.
 */
package com.ixsalia.setting.productsyle;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class ShowProductImagesCheckListener implements RowLayoutView.OnCheckChangeListener {
    private final ProductAreaStyleFragment fragment;

    public ShowProductImagesCheckListener(ProductAreaStyleFragment productAreaStyleFragment) {
        this.fragment = productAreaStyleFragment;
    }

    @Override
    public final void onCheckedChanged(RowLayoutView v, boolean isChecked) {
        fragment.onShowProductImagesChanged(v, isChecked);
    }

    @Override
    public boolean onCheckChanging(boolean isCheck) {
        return CheckChangeGuard.canChange(this, isCheck);
    }
}
