/*
 * Picks and fronts one of two settlement dialogs for an online payment: payment type 9 uses
 * OnlineSweepCodePayDialog, and every other type uses PaymentDialog. Each dialog is built lazily
 * on first need and then reused, so switching orders swaps the entity rather than creating a new
 * dialog. currentDialog stays null until updateOrder runs, and every other public method
 * dereferences it, so updateOrder must be called before show, isShowing, setLoading or the rest.
 */
package com.ixsalia;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

import com.ixsalia.config.AppConfig;
import com.ixsalia.entity.OnlinePayEntity;
import com.ixsalia.print.model.PrintContent;

import java.util.ArrayList;

public class PayDialogRouter {
    private BaseSettlementDialog normalDialog;
    private BaseSettlementDialog specialDialog;
    private BaseSettlementDialog currentDialog;

    private BaseSettlementDialog.QrPaymentCallback callback;
    private OnlinePayEntity onlinePayEntity;
    private Activity mContext;

    public PayDialogRouter(Activity context, OnlinePayEntity onlinePayEntity, BaseSettlementDialog.QrPaymentCallback paymentCallback) {
        this.onlinePayEntity = onlinePayEntity;
        callback = paymentCallback;
        mContext = context;
    }

    private void createNormalDialog() {
        normalDialog = new PaymentDialog(mContext, onlinePayEntity, callback);
    }

    private void createSpecialDialog() {
        specialDialog = new OnlineSweepCodePayDialog(mContext, onlinePayEntity, callback);
    }

    /**
     * Works from the entity last stored by updateOrder; for example, payment 9L selects the
     * sweep-code dialog, which was built with the entity and callback held at its first creation.
     */
    private void selectDialog() {
        if (onlinePayEntity.getPayment() == 9L) {
            if(specialDialog == null){
                createSpecialDialog();
            }
            currentDialog = specialDialog;
        } else {
            if(normalDialog == null) {
                createNormalDialog();
            }
            currentDialog = normalDialog;
        }
    }

    public void setCancelable(boolean cancelable) {
        currentDialog.setCancelable(cancelable);
    }

    public void setLoading(boolean isLoading) {
        currentDialog.setBusy(isLoading);
    }

    public void updateOrder(OnlinePayEntity onlinePayEntity) {
        this.onlinePayEntity = onlinePayEntity;
        selectDialog();
        // Pushes the new entity into the chosen dialog, because a reused dialog still holds the
        // entity it was constructed with.
        currentDialog.setPayEntity(onlinePayEntity);
    }

    public boolean isShowing() {
        return currentDialog.isShowing();
    }

    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener dismissListener) {
        currentDialog.setOnDismissListener(dismissListener);
    }

    public void show(int payment) {
        currentDialog.show();
    }

    public void showPrintContent(ArrayList<PrintContent> printContent) {
        currentDialog.setPrintContents(printContent);
    }

    public void dismissDialog() {
        currentDialog.dismiss();
    }
}
