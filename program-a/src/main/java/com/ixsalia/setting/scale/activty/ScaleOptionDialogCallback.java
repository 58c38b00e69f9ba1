/*
 * Passes the chosen index, together with the labels array given at construction, to
 * selectWeightDecimalDigits. The array must be the one the dialog showed, so that each position
 * matches its label.
 */
package com.ixsalia.setting.scale.activty;

import com.ixsalia.ui.dialog.SelectDialog;

public final class ScaleOptionDialogCallback implements SelectDialog.ChoiceListener {
    private final ScaleSettingActivity activity;
    private final String[] items;

    public ScaleOptionDialogCallback(ScaleSettingActivity settingActivity,String[] items) {
    this.activity = settingActivity;
    this.items = items;
  }

  @Override
  public final void onItemSelected(final int position) {
    activity.selectWeightDecimalDigits(items,position);
  }
}
