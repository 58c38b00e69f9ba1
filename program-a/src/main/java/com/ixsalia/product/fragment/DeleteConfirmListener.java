/*
 * Handles the confirm dialog for a product's extension fields. Confirming rewrites that product's
 * spare fields through a ProductSpareFieldModel that is opened and closed within the call, tells
 * the refresh callback, then closes the fragment's dialog. Cancelling only closes the dialog.
 */
package com.ixsalia.product.fragment;

import com.ixsalia.product.callback.ProductRefreshCallback;
import com.ixsalia.product.models.ProductSpareFieldModel;
import com.ixsalia.ui.dialog.ConfirmDialog;

// 确认后重置商品扩展字段并刷新
class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final BaseProductEditFragment fragment;
    final ProductRefreshCallback listener;

    DeleteConfirmListener(BaseProductEditFragment f, ProductRefreshCallback l) {
        fragment = f;
        listener = l;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm() {
        ProductSpareFieldModel spareFieldModel = new ProductSpareFieldModel(fragment.mContext);
        spareFieldModel.updateSpareFields(fragment.existID + "", null, "0");
        spareFieldModel.close();
        listener.refresh();
        // Dismisses only while the fragment is still attached to an activity.
        if (fragment.getActivity() != null) {
            fragment.confirmDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        fragment.confirmDialog.dismiss();
    }
}
