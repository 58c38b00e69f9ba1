/*
 * Handles the buttons of the Alipay binding prompt built by WeiOrderSettingPresenter. Confirm
 * opens the BindingAlipayHelp screen from the presenter's context, cancel switches Alipay off in
 * the view, and close does nothing.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;

import com.ixsalia.pos.BindingAlipayHelp;
import com.ixsalia.ui.dialog.ConfirmDialog;

class AliPayBindDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final WeiOrderSettingPresenter presenter;

    AliPayBindDialogListener(WeiOrderSettingPresenter weiOrderSettingPresenter) {
        presenter = weiOrderSettingPresenter;
    }

    @Override
    public void onConfirm() {
        // 去绑定
        Intent bindIntent = new Intent(presenter.context, BindingAlipayHelp.class);
        presenter.context.startActivity(bindIntent);
    }

    @Override
    public void onCancel() {
        // 取消
        presenter.view.setAliPayEnabled(false);
    }

    @Override
    public void onClose() {

    }
}
