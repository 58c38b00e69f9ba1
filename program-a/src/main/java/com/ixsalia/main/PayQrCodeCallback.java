/*
 * Handles the QR payment dialog's side of a payment; all state lives on the shared PayQrDialog,
 * and this object only reads and writes its fields. It stores and returns the order number there
 * and applies a chosen pay type through the online or offline set/refresh pair. For certain pay
 * types it shows a scan prompt with the amount due on a second screen and plays a sound. When a QR
 * bitmap arrives, it picks a preorder kind from the pay type, mirrors the code on the second
 * screen if one exists, and sends the combined data to the dialog's QR view.
 */
package com.ixsalia.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.db.util.PayTypeSpecific;
import com.ixsalia.pos.AliPayPreorderDetail;
import com.ixsalia.BaseSettlementDialog.QrPaymentCallback;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.sound.SoundPlayer;

import io.reactivex.schedulers.Schedulers;

/**
 * 扫码支付回调：记录订单号、切换支付方式并在副屏显示收款二维码
 */
class PayQrCodeCallback implements QrPaymentCallback {
    final PayQrDialog payQrDialog;

    PayQrCodeCallback(PayQrDialog payQrDialog) {
        this.payQrDialog = payQrDialog;
    }

    /**
     * Writes directly into the dialog's orderNo field, the same field getOrderNo returns, so the
     * two methods always see the same value.
     */
    @Override
    public void setOrderNo(String orderNo) {
        this.payQrDialog.orderNo = orderNo;
    }

    @Override
    public void onPayTypeSelected(long payTypeId, boolean isOnlineType) {
        // The flag chooses which set/refresh pair runs. Exactly one pair runs for each selection.
        if (isOnlineType) {
            this.payQrDialog.setOnlinePayType(payTypeId);
            this.payQrDialog.refreshOnlinePayType(payTypeId);
        } else {
            this.payQrDialog.setOfflinePayType(payTypeId);
            this.payQrDialog.refreshOfflinePayType(payTypeId);
        }
        // Only when the pos_switch_fubei boolean resource is true and the type is offline: a new
        // TextView showing the pay-type name replaces payType.name on the dialog.
        if (payQrDialog.getContext().getResources().getBoolean(R.bool.pos_switch_fubei) && !isOnlineType) {
            TextView textView = new TextView(payQrDialog.getContext());
            textView.setText(PayTypeSpecific.getPayTypeName(payTypeId));
            payQrDialog.payType.name = textView;
        }
        // Reads payType after the calls above. Only specific IDs 5, 1, 11 and 9 trigger the
        // second-screen prompt and the sound; any other ID leaves both untouched.
        if (payQrDialog.payType.specificPayTypeID == 5L
                || payQrDialog.payType.specificPayTypeID == 1L
                || payQrDialog.payType.specificPayTypeID == 11L
                || payQrDialog.payType.specificPayTypeID == 9L) {
            // 副屏显示扫码提示图片与应付金额
            if (null != payQrDialog.dualScreenDisplay) {
                // The prompt image is decoded from resources each time one of these types is
                // selected. The amount text is built from the dialog's current pay amount.
                Bitmap bitmapSweepCode = BitmapFactory.decodeResource(payQrDialog.getContext().getResources(), com.ixsalia.vip.R.drawable.sweep_code_image);
                payQrDialog.dualScreenDisplay.getController().showBarcode(
                        new BitmapDrawable(payQrDialog.getContext().getResources(), bitmapSweepCode),
                        new SpannableStringBuilder(ToastUtil.formatString(((BaseLayoutDialog) payQrDialog).mActivity, com.ixsalia.eleme.R.string.dual_screen_alipay_qrcode_actual_pay, payQrDialog.dbInfoProvider.getPayAmount())));
            }
            // Plays only when soundEnabled is set. Playback is scheduled on an RxJava io thread,
            // so it does not run on the thread that made the selection.
            if (payQrDialog.soundEnabled) {
                Schedulers.io()
                        .scheduleDirect(() -> new SoundPlayer(payQrDialog.getContext()).playResource(R.raw.open_pay_barcode));
            }
        }
    }

    @Override
    public String getOrderNo() {
        return payQrDialog.orderNo;
    }

    @Override
    public void onQrCodeReady(Bitmap qrCodeBitmap) {
        AliPayPreorderDetail aliPayPreorderDetail;
        // The branches are tested in order, and the first match wins. Java precedence makes each
        // test read as specificPayTypeID equals X, or a selected type exists and its payTypeID
        // equals Y; with no selected type, only the specific ID counts. The mapping is 8 or 10009
        // to kind 2, 0 or 10007 to kind 1, 10 or 10023 to kind 3, 18 or 10031 to kind 5, and 14 or
        // 10029 to kind 4. For example, specificPayTypeID 0 with no selected type gives kind 1 and
        // the Alipay second-screen view.
        if (payQrDialog.payType.specificPayTypeID == 8L || payQrDialog.getSelectedPayType() != null && payQrDialog.getSelectedPayType().payTypeID == 10009) {
            // The amount is read from dbInfoProvider when the bitmap arrives, so the preorder
            // detail and the second-screen text show the amount due at that point.
            aliPayPreorderDetail = payQrDialog.createPreorderDetail(2, payQrDialog.dbInfoProvider.getPayAmount());
            if (null != payQrDialog.dualScreenDisplay) {
                payQrDialog.dualScreenDisplay.getController().showWechatQrcode(
                        new BitmapDrawable(payQrDialog.getContext().getResources(), qrCodeBitmap),
                        new SpannableStringBuilder(ToastUtil.formatString(((BaseLayoutDialog) payQrDialog).mActivity, com.ixsalia.eleme.R.string.dual_screen_alipay_qrcode_actual_pay, payQrDialog.dbInfoProvider.getPayAmount())));
            }
        } else if (payQrDialog.payType.specificPayTypeID == 0L || payQrDialog.getSelectedPayType() != null && payQrDialog.getSelectedPayType().payTypeID == 10007) {
            aliPayPreorderDetail = payQrDialog.createPreorderDetail(1, payQrDialog.dbInfoProvider.getPayAmount());
            if (null != payQrDialog.dualScreenDisplay) {
                payQrDialog.dualScreenDisplay.getController().showAlipayQrcode(
                        new BitmapDrawable(payQrDialog.getContext().getResources(), qrCodeBitmap),
                        new SpannableStringBuilder(ToastUtil.formatString(((BaseLayoutDialog) payQrDialog).mActivity, com.ixsalia.eleme.R.string.dual_screen_alipay_qrcode_actual_pay, payQrDialog.dbInfoProvider.getPayAmount())));
            }
        } else if (payQrDialog.payType.specificPayTypeID == 10L || payQrDialog.getSelectedPayType() != null && payQrDialog.getSelectedPayType().payTypeID == 10023) {
            aliPayPreorderDetail = payQrDialog.createPreorderDetail(3, payQrDialog.dbInfoProvider.getPayAmount());
            if (null != payQrDialog.dualScreenDisplay) {
                payQrDialog.dualScreenDisplay.getController().showUnionQrcode(
                        new BitmapDrawable(payQrDialog.getContext().getResources(), qrCodeBitmap),
                        new SpannableStringBuilder(ToastUtil.formatString(((BaseLayoutDialog) payQrDialog).mActivity, com.ixsalia.eleme.R.string.dual_screen_alipay_qrcode_actual_pay,payQrDialog.dbInfoProvider.getPayAmount())));
            }
        } else if (payQrDialog.payType.specificPayTypeID == 18L || payQrDialog.getSelectedPayType() != null && payQrDialog.getSelectedPayType().payTypeID == 10031) {
            aliPayPreorderDetail = payQrDialog.createPreorderDetail(5, payQrDialog.dbInfoProvider.getPayAmount());
            if (null != payQrDialog.dualScreenDisplay) {
                payQrDialog.dualScreenDisplay.getController().showEcnyQrcode(
                        new BitmapDrawable(payQrDialog.getContext().getResources(), qrCodeBitmap),
                        new SpannableStringBuilder(ToastUtil.formatString(((BaseLayoutDialog) payQrDialog).mActivity, com.ixsalia.eleme.R.string.dual_screen_alipay_qrcode_actual_pay,payQrDialog.dbInfoProvider.getPayAmount())));
            }
        } else if (payQrDialog.payType.specificPayTypeID == 14L || payQrDialog.getSelectedPayType() != null && payQrDialog.getSelectedPayType().payTypeID == 10029) {
            aliPayPreorderDetail = payQrDialog.createPreorderDetail(4, payQrDialog.dbInfoProvider.getPayAmount());
            if (null != payQrDialog.dualScreenDisplay) {
                payQrDialog.dualScreenDisplay.getController().showLeTianChengQrcode(
                        new BitmapDrawable(payQrDialog.getContext().getResources(), qrCodeBitmap),
                        new SpannableStringBuilder(ToastUtil.formatString(((BaseLayoutDialog) payQrDialog).mActivity, com.ixsalia.eleme.R.string.dual_screen_alipay_qrcode_actual_pay,payQrDialog.dbInfoProvider.getPayAmount())));
            }
        } else {
            // No branch matched, so the QR view is left unchanged and nothing is sent to the
            // second screen.
            aliPayPreorderDetail = null;
        }
        if (aliPayPreorderDetail != null) {
            // Reached only when a kind was chosen. buildQrData combines the bitmap with the
            // preorder detail before the QR view gets it.
            payQrDialog.qrCodeView.setQrCodeData(payQrDialog.buildQrData(qrCodeBitmap, aliPayPreorderDetail));
        }
    }
}
