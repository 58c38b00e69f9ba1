/*
 * Links a switch row to NeglectSmallChangesFragment. Completed changes go to
 * onNeglectSwitchChanged, and a pending change is passed with this listener to CheckChangeGuard,
 * whose answer is returned unchanged.
 */
package com.ixsalia.setting;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class NeglectSmallChangesRowListener implements RowLayoutView.OnCheckChangeListener {
    private final NeglectSmallChangesFragment fragment;
    public NeglectSmallChangesRowListener(NeglectSmallChangesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RowLayoutView l, boolean isChecked) {
        fragment.onNeglectSwitchChanged(l, isChecked);
    }

    @Override
    public boolean onCheckChanging(boolean isChecked) {
        return CheckChangeGuard.canChange(this, isChecked);
    }
}
