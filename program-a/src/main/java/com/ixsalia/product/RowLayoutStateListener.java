/*
 * One shared, stateless INSTANCE serves row layout check switches. Completed changes go to
 * ProductTypeDialog.resetPricingStatus, and CheckChangeGuard.canChange decides whether a pending
 * change may proceed.
 */
package com.ixsalia.product;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class RowLayoutStateListener implements RowLayoutView.OnCheckChangeListener {
    public static final RowLayoutStateListener INSTANCE = new RowLayoutStateListener();

    private RowLayoutStateListener() {
    }

    @Override
    public final void onCheckedChanged(final RowLayoutView view, final boolean checked) {
        ProductTypeDialog.resetPricingStatus(view, checked);
    }

    @Override
    public boolean onCheckChanging(boolean isChecked) {
        return CheckChangeGuard.canChange(this, isChecked);
    }

}
