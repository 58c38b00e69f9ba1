/*
 * Check-change listener bound to one row; it passes check results to ShiftActivity and asks
 * CheckChangeGuard whether a change may proceed.
 */
package com.ixsalia.auth;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class RowLayoutChangeListener implements RowLayoutView.OnCheckChangeListener{
    private final RowLayoutView rowLayout;
    public RowLayoutChangeListener(RowLayoutView rowLayout){
        this.rowLayout=rowLayout;
    }
    @Override
    public final void onCheckedChanged(RowLayoutView rowLayout, boolean isChecked) {
        // Passes both the row this listener was built for and the row that fired, which may
        // differ.
        ShiftActivity.onLinkedRowCheckedChanged(this.rowLayout, rowLayout, isChecked);
    }

    @Override
    public boolean onCheckChanging(boolean isChecked) {
        return CheckChangeGuard.canChange(this, isChecked);
    }
}
