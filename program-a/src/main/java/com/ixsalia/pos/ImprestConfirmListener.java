/*
 * Handles the confirm button of the opening-fund dialog. It reads the typed amount and rejects
 * empty or non-numeric input with a toast, leaving the dialog open. Otherwise it stores the amount
 * as the initial fund in preferences, confirms it with a toast and dismisses the dialog.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.toast.ToastUtils;

/**
 * 期初资金--确定按钮--点击 监听
 */
class ImprestConfirmListener implements View.OnClickListener {
    final PosPayDialog dialog;

    ImprestConfirmListener(PosPayDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
        String strAmount = dialog.etPosImprestAmount.getText().toString().trim();

        if (null == strAmount || "".equals(strAmount)) {
            ToastUtils.INSTANCE.showToast(dialog.mContext, dialog.mContext.getString(R.string.pos_initial_fund));
            return;
        }

        try {
            // imprestAmount is overwritten only when parsing succeeds, so a bad entry keeps the
            // previous value on the dialog.
            dialog.imprestAmount = Double.parseDouble(strAmount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtils.INSTANCE.showToast(dialog.mContext, dialog.mContext.getString(R.string.pos_imprest_amount_error));
            return;
        }

        // 保存期初资金
        final IxsaliaPreferenceManager mFundSharedSharedPreferences = new IxsaliaPreferenceManager(dialog.mContext);
        // The stored text comes from the double, so typing 50 stores "50.0", while the toast below
        // shows the raw text "50".
        mFundSharedSharedPreferences.setInitialFund(dialog.imprestAmount + "");
        mFundSharedSharedPreferences.close();
        ToastUtils.INSTANCE.showToast(dialog.mContext, dialog.mContext.getString(R.string.pos_initial_fund_is) + strAmount);
        dialog.dismiss();

    }
}
