/*
 * Handles the submit button of a PayQrDialog. When the button is tagged onlinePay, it never
 * submits: it sends the user to bind a collection account for the chosen pay type, or shows a
 * hint. Otherwise it ignores clicks while a submission is running, asks for return authority on a
 * non-sale order that lacks it, and in all other cases calls submit().
 */
package com.ixsalia.main;

import android.content.Intent;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.R;
import com.ixsalia.setting.MerchantCollectionAccountPaymentActivity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class SubmitClickListener implements View.OnClickListener {
    final PayQrDialog payQrDialog;

    SubmitClickListener(PayQrDialog payQrDialog) {
        this.payQrDialog = payQrDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The tag, compared without regard to case, turns the button into a prompt to bind an
        // account.
        if (payQrDialog.submitButton.getTag() != null && "onlinePay".equalsIgnoreCase(payQrDialog.submitButton.getTag().toString())) {
            // Only shop type ID 150001 may go on to bind; any other shop type gets the
            // login_boss_account_to_bind toast.
            if (!"150001".equals(RootApplication.getIxsaliaPreferenceManager().getShopTypeId())) {
                ToastUtil.showStringRes(com.ixsalia.meituan.R.string.login_boss_account_to_bind);
                return;
            }

            // The China Mobile edition shows its own bind hint, and other builds open
            // MerchantCollectionAccountPaymentActivity.
            if (payQrDialog.payType.payTypeID == 10007) {
                if (AppConfig.getInstance().isChinaMobile()) {//移动版的支付绑定
                    payQrDialog.showChainMobilePayBindHintDialog();
                } else {
                    payQrDialog.getContext().startActivity(new Intent(payQrDialog.getContext(), MerchantCollectionAccountPaymentActivity.class));
                }
            } else if (payQrDialog.payType.payTypeID == 10009) {
                // When the pos_switch_fubei boolean resource is true, a toast replaces the bind
                // step.
                if (payQrDialog.getContext().getResources().getBoolean(R.bool.pos_switch_fubei)) {
                    ToastUtil.showStringRes(com.ixsalia.sapphire.R.string.contact_with_your_sales_man);
                } else {
                    if (AppConfig.getInstance().isChinaMobile()) {
                        payQrDialog.showChainMobilePayBindHintDialog();
                    } else {
                        payQrDialog.getContext().startActivity(new Intent(payQrDialog.getContext(), MerchantCollectionAccountPaymentActivity.class));
                    }
                }
            } else if (payQrDialog.payType.payTypeID == 10009
                    || payQrDialog.payType.payTypeID == 10023
                    || payQrDialog.payType.payTypeID == 10031) {
                if (AppConfig.getInstance().isChinaMobile()) {//移动版的支付绑定
                    payQrDialog.showChainMobilePayBindHintDialog();
                } else {
                    payQrDialog.getContext().startActivity(new Intent(payQrDialog.getContext(), MerchantCollectionAccountPaymentActivity.class));
                }
            }
            // Any other pay type ID does nothing here, and this return still keeps the onlinePay
            // state from submitting.
            return;
        }

        // Taps made during a running submission are dropped, so the payment is not submitted
        // twice.
        if(payQrDialog.isSubmitting()){
            return;
        }

        if (!payQrDialog.isSaleOrder && !PosControl.hasReturnAuthority(payQrDialog.activity)) {
            payQrDialog.requestReturnAuthority(payQrDialog.activity);
        } else {
            payQrDialog.submit();
        }
    }
}
