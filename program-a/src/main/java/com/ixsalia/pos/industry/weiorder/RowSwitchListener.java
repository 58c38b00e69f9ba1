/*
 * Relays row switch changes to WeshopBindingFragment.onRowCheckedChanged, and leaves to
 * CheckChangeGuard whether a pending change is allowed.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class RowSwitchListener implements RowLayoutView.OnCheckChangeListener {
    private final WeshopBindingFragment fragment;

    public RowSwitchListener(WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RowLayoutView rowLayoutView, boolean checked) {
        fragment.onRowCheckedChanged(rowLayoutView, checked);
    }


    @Override
    public boolean onCheckChanging(boolean checked) {
        return CheckChangeGuard.canChange(this, checked);
    }
}
