/*
 * Handles a tap on one of three pay-type tabs: barcode, QR code or account. It stops any running
 * pay task and clears the views. Then it highlights the chosen tab and maps the entity's payment
 * code to that tab's code within its family. The dialog is switched to the matching view, and the
 * payment callback is told the final code. Codes 0, 1 and 2 are saved through setPayType. Codes 8,
 * 5 and 7 are saved through setOtherPayType.
 */
package com.ixsalia;

import android.view.View;

import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.payment.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.log.AppLogger;

class PayTypeSwitchListener implements View.OnClickListener {
    final PaymentDialog paymentDialog;

    PayTypeSwitchListener(PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Stopped before the views are reset so the old task does not keep running against a
        // layout that is being switched.
        if (paymentDialog.payTask != null) {
            paymentDialog.payTask.stop();
        }
        paymentDialog.resetPayViews();
        AppLogger.INSTANCE.info("onSwitchPayTypeListener", paymentDialog.onlinePayEntity.getOrderNo());
        if(v.getId() == R.id.rl_barcode) {
            paymentDialog.tv_barcode_title.setTextColor(paymentDialog.mContext.getResources().getColor(R.color.pay_blue_color));
            // The underline is shown only when AppConfig does not hide it, unlike the other two
            // tabs, whose underline always appears.
            if(!AppConfig.getInstance().isBarcodeBottomHidden()) {
                paymentDialog.tv_barcode_bottom.setVisibility(View.VISIBLE);
            }
            paymentDialog.tv_qrcode_title.setTextColor(paymentDialog.mContext.getResources().getColor(R.color.label_text_color));
            paymentDialog.tv_qrcode_bottom.setVisibility(View.GONE);
            paymentDialog.tv_account_title.setTextColor(paymentDialog.mContext.getResources().getColor(R.color.label_text_color));
            paymentDialog.tv_account_bottom.setVisibility(View.GONE);
            // QR code 0 or account 2 becomes barcode 1, and QR code 8 or account 7 becomes barcode
            // 5; any other value is left as it is and nothing is saved.
            if(paymentDialog.onlinePayEntity.getPayment() == 2 || paymentDialog.onlinePayEntity.getPayment() == 0) {
                paymentDialog.onlinePayEntity.setPayment(1);
                PosSettings.getInstance().setPayType(1);
            } else if(paymentDialog.onlinePayEntity.getPayment() == 8 || paymentDialog.onlinePayEntity.getPayment() == 7){
                paymentDialog.onlinePayEntity.setPayment(5);
                PosSettings.getInstance().setOtherPayType(5);
            }

            paymentDialog.showBarcodeView();
            // After the switch the temp-table row is written again with status 0 and the pending
            // label.
            paymentDialog.payTask.insertOrUpdateTempTable(0,paymentDialog.mContext.getString(R.string.pay_status_pending));
        } else if(v.getId() == R.id.rl_qrcode) {
            paymentDialog.tv_qrcode_title.setTextColor(paymentDialog.mContext.getResources().getColor(R.color.pay_blue_color));
            paymentDialog.tv_qrcode_bottom.setVisibility(View.VISIBLE);
            paymentDialog.tv_barcode_title.setTextColor(paymentDialog.mContext.getResources().getColor(R.color.label_text_color));
            paymentDialog.tv_barcode_bottom.setVisibility(View.GONE);
            paymentDialog.tv_account_title.setTextColor(paymentDialog.mContext.getResources().getColor(R.color.label_text_color));
            paymentDialog.tv_account_bottom.setVisibility(View.GONE);
            // Barcode 1 or account 2 becomes QR code 0, and barcode 5 or account 7 becomes QR code
            // 8; the family stays the same.
            if(paymentDialog.onlinePayEntity.getPayment() == 1 || paymentDialog.onlinePayEntity.getPayment() == 2)	{
                paymentDialog.onlinePayEntity.setPayment(0);
                PosSettings.getInstance().setPayType(0);
            }
            else if(paymentDialog.onlinePayEntity.getPayment() == 5 || paymentDialog.onlinePayEntity.getPayment() == 7){
                paymentDialog.onlinePayEntity.setPayment(8);
                PosSettings.getInstance().setOtherPayType(8);
            }
            paymentDialog.showQrcodeView();
            // A new QR code is requested only when a pay task exists.
            if (paymentDialog.payTask != null) {
                paymentDialog.refreshQrcode();
            }
            paymentDialog.payTask.insertOrUpdateTempTable(0,paymentDialog.mContext.getString(R.string.pay_status_pending));
        } else if(v.getId() == R.id.rl_account) {
            paymentDialog.tv_qrcode_title.setTextColor(paymentDialog.mContext.getResources().getColor(R.color.label_text_color));
            paymentDialog.tv_qrcode_bottom.setVisibility(View.GONE);
            paymentDialog.tv_barcode_title.setTextColor(paymentDialog.mContext.getResources().getColor(R.color.label_text_color));
            paymentDialog.tv_barcode_bottom.setVisibility(View.GONE);
            paymentDialog.tv_account_title.setTextColor(paymentDialog.mContext.getResources().getColor(R.color.pay_blue_color));
            paymentDialog.tv_account_bottom.setVisibility(View.VISIBLE);
            // The account code depends only on isAlipay, not on the previous value. Unlike the
            // other tabs, it is not saved to PosSettings, and no temp-table row is written.
            paymentDialog.onlinePayEntity.setPayment(paymentDialog.isAlipay() ? 2 : 7);
            paymentDialog.showAccountView();
        }
        // Called after every click, including one whose id matches none of the tabs, in which case
        // the unchanged payment code is reported.
        paymentDialog.payCallback.onPayTypeSelected(paymentDialog.onlinePayEntity.getPayment(), paymentDialog.onlinePayEntity.isSecondPayment());
    }
}
