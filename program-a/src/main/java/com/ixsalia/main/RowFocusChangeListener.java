/*
 * Forwards row check changes to PayQrDialog.onRowCheckedChanged and leaves whether a change may
 * happen to CheckChangeGuard.
 */
package com.ixsalia.main;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

/**
 * 行选中状态变化监听
 */
public final class RowFocusChangeListener implements RowLayoutView.OnCheckChangeListener {
    private final PayQrDialog listener;

    public RowFocusChangeListener(PayQrDialog listener) {
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(RowLayoutView rowLayoutView, boolean isChecked) {
        listener.onRowCheckedChanged(rowLayoutView, isChecked);
    }

    @Override
    public boolean onCheckChanging(boolean willCheck) {
        // The guard gets this listener and the intended state, and its answer is returned
        // unchanged.
        return CheckChangeGuard.canChange(this, willCheck);
    }
}
