/*
 * Handles the batch delete confirmation for AttributeList. On confirm it deletes every ID in
 * checkedAttributeIDs in one model call and closes the confirm dialog whatever the outcome. On
 * success it reloads the attribute list and broadcasts a product data change; on failure it shows
 * a batch failure message. Cancel only closes the dialog, and onExtra does nothing.
 */
package com.ixsalia.attribute;

import android.content.Intent;

import com.ixsalia.db.model.AttributeModel;
import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.toast.ToastUtils;

//批量删除属性
class BatchDeleteCallback implements ConfirmDialog.ConfirmDialogListener {
    final AttributeList attributeList;

    BatchDeleteCallback(AttributeList attributeList){
        this.attributeList = attributeList;
    }

    @Override
    public void onConfirm() {
        boolean result;
        // AttributeList itself serves as the context for the model and the toasts.
        AttributeModel mAttributeTable = new AttributeModel(attributeList);
        result = mAttributeTable.deleteByIds(attributeList.checkedAttributeIDs);
        mAttributeTable.close();
        attributeList.beforeBatchDeleteDialog.cancel();
        if (result) {
            ToastUtils.INSTANCE.showMessageRes(attributeList, R.string.pos_product_deleted);
            attributeList.attributeAdapter.updateData();
            attributeList.sendBroadcast(new Intent("pos_activity_change_data_product"));
        } else {
            ToastUtils.INSTANCE.showMessageRes(attributeList, R.string.pos_product_batch_fail);
        }
    }

    @Override
    public void onCancel() {
        attributeList.beforeBatchDeleteDialog.cancel();
    }

    @Override
    public void onExtra() {

    }
}
