package com.ixsalia.setting;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

/**
 * A switch whose state is only read when saving; a change does nothing else.
 */
final class NoOpSwitchListener implements RowLayoutView.OnCheckChangeListener {
    static final NoOpSwitchListener INSTANCE = new NoOpSwitchListener();

    private NoOpSwitchListener() {
    }

    @Override
    public void onCheckedChanged(RowLayoutView view, boolean checked) {
    }

    @Override
    public boolean onCheckChanging(boolean checked) {
        return CheckChangeGuard.canChange(this, checked);
    }
}
