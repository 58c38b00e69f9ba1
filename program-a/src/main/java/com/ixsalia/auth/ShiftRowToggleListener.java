/*
 * Stateless check-change listener shared through INSTANCE; it forwards check results to
 * ShiftActivity and defers the may-change decision to CheckChangeGuard.
 */
package com.ixsalia.auth;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class ShiftRowToggleListener implements RowLayoutView.OnCheckChangeListener{
    /**
     * With no fields, one shared instance can serve every row.
     */
    public static final ShiftRowToggleListener INSTANCE = new ShiftRowToggleListener();
    private ShiftRowToggleListener() {
    }
    @Override
    public final void onCheckedChanged(RowLayoutView rowLayout, boolean isChecked) {
        ShiftActivity.onRowCheckedChanged(rowLayout, isChecked);
    }

    @Override
    public boolean onCheckChanging(boolean isChecked) {
        return CheckChangeGuard.canChange(this, isChecked);
    }
}
