/*
 * Handles the reset button of the opening-fund dialog. It sets the amount to zero, saves it as the
 * initial fund, toasts the new value and dismisses the dialog; unlike confirm, it reads no input.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.toast.ToastUtils;

/**
 * 期初资金--重置 按钮
 */
class ResetFundClickListener implements View.OnClickListener {
    final PosPayDialog dialog;

    ResetFundClickListener(PosPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
        dialog.imprestAmount = 0.0d;

        // 保存期初资金
        final IxsaliaPreferenceManager mFundSharedSharedPreferences = new IxsaliaPreferenceManager(dialog.mContext);
        // The zero is saved as the text "0.0", and the toast shows that same value.
        mFundSharedSharedPreferences.setInitialFund(dialog.imprestAmount + "");
        mFundSharedSharedPreferences.close();
        ToastUtils.INSTANCE.showToast(dialog.mContext, dialog.mContext.getString(R.string.pos_initial_fund_is) + dialog.imprestAmount);
        dialog.dismiss();
    }

}
