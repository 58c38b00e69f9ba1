package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;

import com.ixsalia.binding.BindingWechatHelp;
import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * Confirm opens the WeChat binding screen, cancel turns the WeChat Pay switch off in the view, and
 * dismiss does nothing.
 */
class WechatPayBindDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final WeiOrderSettingPresenter presenter;

    WechatPayBindDialogListener(WeiOrderSettingPresenter weiOrderSettingPresenter) {
        presenter = weiOrderSettingPresenter;
    }

    @Override
    public void onConfirm() {
        Intent bindIntent = new Intent(presenter.context, BindingWechatHelp.class);
        presenter.context.startActivity(bindIntent);
    }

    @Override
    public void onCancel() {
        presenter.view.setWechatPayEnabled(false);
    }

    @Override
    public void onDismiss() {

    }
}
