/*
 * Opens the amount-decimal picker for BarcodeFormatSettingFragment. It creates the owner's shared
 * dialog on first use, stores it back on the owner, and on each click preselects the entry that
 * matches the label's current text.
 */
package com.ixsalia.setting.scale.fragment;

import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;
import com.ixsalia.util.ToastUtil;

class AmountDecimalClickListener implements View.OnClickListener {
    final BarcodeFormatSettingFragment owner;

    AmountDecimalClickListener(BarcodeFormatSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The dialog is kept on the owner, so later clicks reuse it and its
        // AmountDecimalSelectListener instead of building a new one.
        if (owner.amountDecimalDialog == null) {
            owner.amountDecimalDialog = new ArrayChoiceDialog(owner.getActivity(), owner.amountDecimalItems,
                    new AmountDecimalSelectListener(this));
        }
        // Each entry in amountDecimalItems equals its own index, so the label text converts
        // straight to an index: "2" selects index 2.
        owner.amountDecimalDialog.setSelectedIndex(ToastUtil.parseInt(owner.content.tv_amount_decimal.getText().toString()));
        owner.amountDecimalDialog.setTitle(R.string.pos_cashier_decimal_number);
        owner.amountDecimalDialog.show();
    }
}
