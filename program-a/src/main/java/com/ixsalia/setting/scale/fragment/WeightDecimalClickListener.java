/*
 * Opens the weight-decimal picker for BarcodeFormatSettingFragment. It creates the owner's shared
 * dialog on first use, stores it back on the owner, and on each click preselects the entry that
 * matches the label's current text.
 */
package com.ixsalia.setting.scale.fragment;

import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;
import com.ixsalia.util.ToastUtil;

class WeightDecimalClickListener implements View.OnClickListener {
    final BarcodeFormatSettingFragment owner;

    WeightDecimalClickListener(BarcodeFormatSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The dialog is kept on the owner, so later clicks reuse it and its
        // WeightDecimalSelectListener instead of building a new one.
        if (owner.weightDecimalDialog == null) {
            owner.weightDecimalDialog = new ArrayChoiceDialog(owner.getActivity(), owner.weightDecimalItems,
                    new WeightDecimalSelectListener(this));
        }
        // Each entry in weightDecimalItems equals its own index, so the label text converts
        // straight to an index: "3" selects index 3.
        owner.weightDecimalDialog.setSelectedIndex(ToastUtil.parseInt(owner.content.tv_weight_decimal.getText().toString()));
        owner.weightDecimalDialog.setTitle(R.string.pos_cashier_decimal_number);
        owner.weightDecimalDialog.show();
    }
}
