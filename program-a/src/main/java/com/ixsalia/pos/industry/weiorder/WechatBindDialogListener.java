/*
 * Handles the prompt shown when wechat payment is not bound. Confirm starts the BindingWechatHelp
 * activity from the presenter's context. Cancel switches wechat pay in the presenter's view back
 * off.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Context;
import android.content.Intent;

import com.ixsalia.binding.BindingWechatHelp;
import com.ixsalia.ui.dialog.ConfirmDialog;

class WechatBindDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final WeshopMarketingPresenter presenter;

    WechatBindDialogListener(WeshopMarketingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        Context context = presenter.context;
        Intent bindIntent = new Intent(context, BindingWechatHelp.class);
        // The presenter's context is used to start the activity, so it must be able to start
        // activities.
        context.startActivity(bindIntent);
    }

    @Override
    public void onCancel() {
        presenter.view.setWechatPay(false);
    }

    @Override
    public void onDismiss() {

    }
}
