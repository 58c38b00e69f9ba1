/*
 * Reacts to saves in the product detail dialog by refreshing the matching part of the product
 * list; failed saves change nothing.
 */
package com.ixsalia.product;

class ProductDetailListener implements ProductDetailDialog.DetailListener {
    final ProductList productList;

    ProductDetailListener(ProductList productList) {
        this.productList = productList;
    }

    @Override
    public void onProductUpdated(boolean success, String productId, String productName, String classId) {
            if (success) {
                // A product change reloads the product adapter.
                productList.productAdapter.updateData();           }

    }
    @Override
    public void onProductTypeUpdated(boolean success, String productId, String productName, String classId) {
        if (success) {
            // A type change looks up the position of classId in the type list and performs a click
            // there, so that type is shown again.
            int position_proc = productList.typeAdapter.getTypePosition(classId);
            productList.performItemClickInTypeListView(position_proc);
        }
    }
}
