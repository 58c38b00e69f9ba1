/*
 * Passes the chosen dialog index to onScaleTypeSelected, which uses it both as an index into
 * scaleTypes and as the saved company type.
 */
package com.ixsalia.setting.scale.activty;

import com.ixsalia.ui.dialog.SelectDialog;

/**
 * 称类型选择监听
 */
public final class ScaleTypeSelectListener implements SelectDialog.ChoiceListener{
    private final ScaleSettingActivity scaleActivity;

    public ScaleTypeSelectListener(ScaleSettingActivity scaleActivity) {
        this.scaleActivity = scaleActivity;
    }

    @Override
    public final void onItemSelected(int which) {
        scaleActivity.onScaleTypeSelected(which);
    }

}
