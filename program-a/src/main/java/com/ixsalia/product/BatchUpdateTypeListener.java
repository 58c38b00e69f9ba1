/*
 * Applies a type chosen in a selection dialog to the products batch-selected in the product list.
 * The chosen type's id and quantity flag come from the type adapter. The update also receives the
 * product adapter's selection mode, filter text and filter type, so the affected set depends on
 * those as well as on the checked IDs. On success it selects the target type in the list view and
 * broadcasts a data-change intent.
 */
package com.ixsalia.product;

import android.content.Intent;

import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.ToastUtil;

import java.util.HashMap;

class BatchUpdateTypeListener implements SelectDialog.ChoiceListener {
    final ProductList productList;

    BatchUpdateTypeListener(ProductList productList) {
        this.productList = productList;
    }

    @Override
    public void onSelect(int index) {
        // Here index points into the adapter's type list directly, without the list view's header rows.
        HashMap<String, String> data = (HashMap) this.productList.typeAdapter.getTypeList().get(index);
        String typeId = data.get("id");
        ProductBusinessModel productBusinessModel = new ProductBusinessModel(this.productList);
        boolean bOk = productBusinessModel.updateProductType(this.productList.checkedProductIDs, this.productList.productAdapter.getBatchSelectionMode(), this.productList.productAdapter.getBatchFilterText(), this.productList.productAdapter.getBatchFilterTypeId(), typeId, this.productList.typeAdapter.isQtyType(data));
        // The model is closed before the result is checked, so it is released on both outcomes.
        productBusinessModel.close();
        if (bOk) {
            ToastUtil.showToast(this.productList, R.string.pos_product_updated);
            // Adding the header count turns the adapter index into a list view position before
            // selecting the target type.
            this.productList.performItemClickInTypeListView(this.productList.typeListView.getHeaderViewsCount() + index);
            this.productList.sendBroadcast(new Intent("pos_activity_change_data_product"));
            return;
        }
        ToastUtil.showToast(this.productList, R.string.pos_product_batch_fail);
    }

    @Override
    public void onDismiss(boolean centerVisible) {
        // Dismiss handling is left to the shared default in DialogCallbacks.
        DialogCallbacks.defaultOnDismiss(this, centerVisible);
    }

}
