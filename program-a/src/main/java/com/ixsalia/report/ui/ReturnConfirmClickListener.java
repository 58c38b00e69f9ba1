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

/**
 * Checks the return and then runs it at once, or sends users without return authority to the
 * settlement dialog.
 */
class ReturnConfirmClickListener implements View.OnClickListener {
    final TransactionDetails.ReturnProductDialog this$1;
    final TransactionDetails details;
    final Context activity;

    ReturnConfirmClickListener(TransactionDetails.ReturnProductDialog returnproductdialog, TransactionDetails transactiondetails, Context context) {
        super();
        this$1 = returnproductdialog;
        details = transactiondetails;
        activity = context;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // Online member data needs a connection to process a return.
        if(!NetworkUtil.isNetworkAvailable(RootApplication.getApplication()) && (this$1.details.isUseOnlineMember() || PosSettings.getInstance().getOnlineMode() == 1)) {
            ToastUtil.showToast(R.string.please_check_network);
            return;
        }
        // When the amount field is editable it must not be blank. The trimmed text becomes the
        // first product's return total.
        if(this$1.amount.isEnabled()) {
            String returnAmount = this$1.amount.getText().toString().trim();
            if(StringUtils.isNull(returnAmount)) {
                this$1.amount.requestFocus();
                ToastUtil.showToast(com.ixsalia.sapphire.R.string.the_return_amount_cannot_be_empty);
                return;
            }
            this$1.productList.get(0).setReturnProductTotalAmount(returnAmount);
        }
        // The keyboard is hidden on every path that gets past the network and amount checks,
        // whichever branch runs.
        if(PosControl.hasReturnAuthority(activity)) {
            if(AppConfig.getInstance().isSaveReturnedInfoEnabled()) {
                this$1.saveReturnedInfo();
            } else {
                this$1.returnGoods();
            }
        } else {
            this$1.showSettlementDialog(activity);
        }
        ToastUtil.hideKeyboard(this$1.details.getActivity(), this$1.mView);
    }
}
