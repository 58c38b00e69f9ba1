/*
 * Forwards each row-layout check change to ShiftActivity's static handler. It holds no state, and
 * the private constructor leaves INSTANCE as its only object.
 */
package com.ixsalia.auth;

import com.ixsalia.ui.view.RowLayoutView;

/**
 * 把行布局的选中变化交给 ShiftActivity 处理
 */
public final class RowLayoutChangeListener2 implements RowLayoutView.OnCheckChangeListener {
    public static final RowLayoutChangeListener2 INSTANCE = new RowLayoutChangeListener2();

    private RowLayoutChangeListener2() {
    }

    @Override
    public final void onCheckedChanged(RowLayoutView view, boolean isChecked) {
        ShiftActivity.onRowLayoutCheckChanged(view, isChecked);
    }
}
