/*
 * Handles the product-type dialog on behalf of the edit fragment. When a type is saved, it tells
 * the host and selects the new type on the form.
 */
package com.ixsalia.product.fragment;

import com.ixsalia.product.ProductTypeDialog;

class ProductTypeSelectListener implements ProductTypeDialog.ProductTypeListener {
    final BaseProductEditFragment fragment;

    ProductTypeSelectListener(BaseProductEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSaved(boolean isSuccess, String typeID, String typeName, boolean isPinedTop) {
        // The host is told only if it is still attached, because mListener may be null.
        if (fragment.mListener != null) {
            // 通知已创建商品分类
            fragment.mListener.hasCreateProductType();
        }
        //重新创建，则把新创建的id设置进去
        fragment.sProductTypeID = typeID;
        // The id and name are applied whatever isSuccess holds; the id goes into sProductTypeID
        // before the label is updated.
        fragment.typeNameView.setText(typeName);
    }

    @Override
    public void onUpdated(boolean isSuccess, String typeID, String typeName, boolean isPinedTop) {

    }

    @Override
    public void onDeleted(boolean isSuccess, String typeID, String typeName) {

    }
}
