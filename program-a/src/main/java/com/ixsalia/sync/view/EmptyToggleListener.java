/*
 * Shared no-op toggle listener. Switch changes are ignored, but whether a change may happen is
 * still decided by CheckChangeGuard, so any row that needs no reaction can reuse the single
 * INSTANCE.
 */
package com.ixsalia.sync.view;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

/**
 * 空的滑动开关监听器
 */
public final class EmptyToggleListener implements RowLayoutView.OnCheckChangeListener {
    /**
     * 单例
     */
    public static final EmptyToggleListener INSTANCE = new EmptyToggleListener();

    private EmptyToggleListener() {
    }

    @Override
    public final void onCheckedChanged(RowLayoutView buttonView, boolean isChecked) {
        // 空监听器，无逻辑操作
    }

    @Override
    public boolean onCheckChanging(boolean isChecked) {
        return CheckChangeGuard.canChange(this, isChecked);
    }
}
