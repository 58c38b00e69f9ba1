/*
 * Hooks into the toggle callback of SelectableClickListener. Only a newly selected
 * IconFontToggleButton triggers changeProductAdapter, passing its checked state and true. Other
 * views and the unselected view are ignored.
 */
package com.ixsalia.main;

import android.content.Context;
import android.view.View;

import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.SelectableClickListener;

/**
 * 切换到{@link IconFontToggleButton}时，按其选中状态重刷商品列表
 */
class ToggleClickListener extends SelectableClickListener {

    private final PosActivity posActivity;

    ToggleClickListener(PosActivity posActivity, Context context, View rootViews) {
        super(context, rootViews);
        this.posActivity = posActivity;
    }

    @Override
    protected void onToggled(View unselectedView, View selectedView) {
        // Any selected view that is not an IconFontToggleButton leaves the product list unchanged.
        if (selectedView instanceof IconFontToggleButton) {
            posActivity.changeProductAdapter(((IconFontToggleButton) selectedView).isChecked(), true);
        }
    }

}
