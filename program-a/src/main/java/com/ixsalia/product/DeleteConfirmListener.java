/*
 * Answers the tax rule edit activity's confirm dialog according to actionCode. Code 3 confirms a
 * save and, on cancel, leaves the screen without saving. Code 4 deletes the tax rule with taxid,
 * shows a success or failure toast, and finishes with RESULT_OK and the original intent in both
 * outcomes. Any other code does nothing.
 */
package com.ixsalia.product;

import android.app.Activity;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

/**
 * 确认保存或删除税率规则的监听器
 */
class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {

    final ProductTaxRuleEditActivity editActivity;

    /**
     * 3 means save and 4 means delete, as handled in onConfirm.
     */
    final int actionCode;

    DeleteConfirmListener(ProductTaxRuleEditActivity productTaxRuleEditActivity, int actionCode) {
        this.editActivity = productTaxRuleEditActivity;
        this.actionCode = actionCode;
    }

    @Override
    public void onConfirm() {
        if (actionCode == 3) {
            editActivity.save(editActivity.productID);
        } else if (actionCode == 4) {
            if (editActivity.productTaxPresenter.deleteTax(editActivity.taxid)) {
                ToastUtil.toast(editActivity.getApplication().getResources().getString(R.string.type_del_ok));
            } else {
                ToastUtil.toast(editActivity.getApplication().getResources().getString(R.string.ui_201406_stream_cost_delete_fail));
            }
            editActivity.setResult(Activity.RESULT_OK, editActivity.getIntent());
            editActivity.finish();
        }
    }

    @Override
    public void onCancel() {
        if (actionCode == 3) {
            editActivity.finish();
        }
    }

    @Override
    public void onClose() {

    }
}
