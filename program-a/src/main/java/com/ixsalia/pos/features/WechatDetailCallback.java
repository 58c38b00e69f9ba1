/*
 * Saves the product detail text and its open flag from the business dialog, each through its own
 * model instance, then shows a success or failure toast. On success it also refreshes the product
 * data.
 */
package com.ixsalia.pos.features;

import android.app.Activity;

import com.ixsalia.db.R;
import com.ixsalia.pos.ProductBusinessDialog;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.util.toast.ToastUtils;

class WechatDetailCallback implements ProductBusinessDialog.OnBusinessSaveListener {
    final ProductActionDialogListener listener;

    WechatDetailCallback(ProductActionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSave(String details, boolean isOpen) {
        boolean flag;
        RetailProductBusinessModel model = new RetailProductBusinessModel(listener.productActionItem.pictureActivity);
        // At this point flag reflects only the details write; a failure of the open-flag write
        // below forces it to false.
        flag = model.updateDetails(Long.parseLong(listener.productActionItem.productId), details);
        model.close();

        model = new RetailProductBusinessModel(listener.productActionItem.pictureActivity);
        try {
            model.setDetailOpen(Long.parseLong(listener.productActionItem.productId), isOpen);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Only a RuntimeException from setDetailOpen marks failure here, and the details
            // already written are left as they are.
            flag = false;
        } finally {
            model.close();
        }
        if (flag) {
            Activity activity = listener.productActionItem.pictureActivity;
            ToastUtils.INSTANCE.showToast(activity, activity.getString(R.string.wechat_product_detail_success));
            // Refreshes the product data only when both writes reported success.
            listener.productActionItem.pictureActivity.updateProductData();
        } else {
            Activity activity = listener.productActionItem.pictureActivity;
            ToastUtils.INSTANCE.showToast(activity, activity.getString(R.string.wechat_product_detail_fail));
        }
    }
}
