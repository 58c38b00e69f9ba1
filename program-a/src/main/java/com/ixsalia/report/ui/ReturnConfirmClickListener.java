/*
 * Handles the return dialog's confirm button. It blocks the return without a network when online
 * members or online mode are in use, and it requires a return amount when the amount field is
 * enabled. Users with return authority go to saveReturnedInfo or returnGoods, depending on
 * AppConfig; everyone else gets the settlement dialog. Every path that passes the checks ends by
 * hiding the keyboard.
 */
package com.ixsalia.report.ui;

import android.content.Context;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.main.PosControl;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

class ReturnConfirmClickListener implements View.OnClickListener {
    final TransactionDetails.ReturnProductDialog dialog;
    final TransactionDetails details;
    /**
     * Context handed to the authority check and to the settlement dialog.
     */
    final Context activity;

    ReturnConfirmClickListener(TransactionDetails.ReturnProductDialog returnProductDialog, TransactionDetails transactionDetails, Context context) {
        super();
        dialog = returnProductDialog;
        details = transactionDetails;
        activity = context;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // Online member data needs a connection to process a return.
        if(!NetworkUtil.isNetworkAvailable(RootApplication.getApplication()) && (dialog.details.isUseOnlineMember() || PosSettings.getInstance().getOnlineMode() == 1)) {
            ToastUtil.showToast(R.string.please_check_network);
            return;
        }
        // The text is trimmed before the empty check and before it is stored on the first entry of
        // productList. A failed check focuses the amount field and stops the click.
        if(dialog.amount.isEnabled()) {
            String returnAmount = dialog.amount.getText().toString().trim();
            if(StringUtils.isNull(returnAmount)) {
                dialog.amount.requestFocus();
                ToastUtil.showToast(com.ixsalia.sapphire.R.string.the_return_amount_cannot_be_empty);
                return;
            }
            dialog.productList.get(0).setReturnProductTotalAmount(returnAmount);
        }
        // Without return authority no return is started here; showSettlementDialog takes over.
        if(PosControl.hasReturnAuthority(activity)) {
            if(AppConfig.getInstance().isSaveReturnedInfoEnabled()) {
                dialog.saveReturnedInfo();
            } else {
                dialog.returnGoods();
            }
        } else {
            dialog.showSettlementDialog(activity);
        }
        ToastUtil.hideKeyboard(dialog.details.getActivity(), dialog.mView);
    }
}
