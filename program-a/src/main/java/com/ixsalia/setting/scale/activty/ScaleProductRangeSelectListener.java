/*
 * Forwards a choice from the product range dialog to selectProductRange, together with the same
 * label array the dialog was built from, so the index maps to the label that was shown.
 */
package com.ixsalia.setting.scale.activty;

import com.ixsalia.ui.dialog.SelectDialog;

/**
 * 称重商品范围选择监听
 */
public final class ScaleProductRangeSelectListener implements SelectDialog.ChoiceListener {
    private final ScaleSettingActivity scaleActivity;
    private final String[] items;

    public ScaleProductRangeSelectListener(ScaleSettingActivity scaleActivity, String[] items) {
        this.scaleActivity = scaleActivity;
        this.items = items;
    }

    @Override
    public final void onItemSelected(int which) {
        scaleActivity.selectProductRange(items, which);
    }

}
