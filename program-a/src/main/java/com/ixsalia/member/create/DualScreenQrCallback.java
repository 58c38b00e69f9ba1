/*
 * Links a QR payment flow to the owning VipCreateDialog. The order number is stored in and read
 * from owner.orderNo. A chosen pay type is pushed into the owner's payManager. A ready QR bitmap
 * is shown in the dialog and, when a second screen exists, also shown there with a caption built
 * from the amount given at construction.
 */
package com.ixsalia.member.create;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixsalia.BaseSettlementDialog;
import com.ixsalia.db.util.PayTypeSpecific;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class DualScreenQrCallback implements BaseSettlementDialog.QrPaymentCallback {

    final VipCreateDialog owner;
    /**
     * The amount text is captured when the callback is created; it fills the second-screen caption
     * and does not follow later edits.
     */
    final String amount;

    DualScreenQrCallback(VipCreateDialog owner, String amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public void setOrderNo(String no) {
        owner.orderNo = no;
    }

    @Override
    public void onPayTypeSelected(long payType, boolean isSpecify) {
        // payTypeID is overwritten only when the owner allows editing, but the three apply calls
        // below run either way.
        if (owner.isPayTypeEditable()) {
            owner.payManager.paymentInfo.payTypeID = PayTypeSpecific.getPayTypeCode(payType);
        }
        owner.payManager.applyPayType(payType);
        owner.payManager.applyPayTypeToOrder(payType);
        owner.payManager.applyPayTypeToSettlement(payType);
    }

    @Override
    public String getOrderNo() {
        return owner.orderNo;
    }

    @Override
    public void onQrCodeReady(Bitmap bitmap) {
        // The dialog's own QR view is updated first, whether or not a second screen exists.
        owner.qrView.setQrImage(owner.toQrDrawable(bitmap));

        DualScreenPresentation dualScreenPresentation = DualScreenPresentation.getReference();
        // The branch is chosen by specificPayTypeID. 8 calls showWechatQrCode, 0 calls
        // showAlipayQrCode, 10 calls showJdQrCode and 18 calls showUnionPayQrCode; any other value
        // leaves the second screen unchanged.
        long payType = owner.payManager.paymentInfo.specificPayTypeID;

        if (payType == 8L) {
            if (dualScreenPresentation != null) {
                dualScreenPresentation.getController().showWechatQrCode(
                        new BitmapDrawable(owner.getContext().getResources(), bitmap),
                        ToastUtil.getFormattedString(owner.mContext, R.string.dual_screen_alipay_qrcode_actual_pay, amount)
                );
            }
        } else if (payType == 0L) {
            if (dualScreenPresentation != null) {
                dualScreenPresentation.getController().showAlipayQrCode(
                        new BitmapDrawable(owner.getContext().getResources(), bitmap),
                        ToastUtil.getFormattedString(owner.mContext, R.string.dual_screen_alipay_qrcode_actual_pay, amount)
                );
            }
        } else if (payType == 10L) {
            if (dualScreenPresentation != null) {
                dualScreenPresentation.getController().showJdQrCode(
                        new BitmapDrawable(owner.getContext().getResources(), bitmap),
                        ToastUtil.getFormattedString(owner.mContext, R.string.dual_screen_alipay_qrcode_actual_pay, amount)
                );
            }
        } else if (payType == 18L) {
            if (dualScreenPresentation != null) {
                dualScreenPresentation.getController().showUnionPayQrCode(
                        new BitmapDrawable(owner.getContext().getResources(), bitmap),
                        ToastUtil.getFormattedString(owner.mContext, R.string.dual_screen_alipay_qrcode_actual_pay, amount)
                );
            }
        }
    }
}
