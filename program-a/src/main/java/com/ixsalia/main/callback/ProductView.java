/*
 * Callbacks the presenter uses to push product list changes to the screen: the total count, a
 * replaced or appended page, a second-position insert, and which row a pin, unpin or drop-off
 * applied to.
 */
package com.ixsalia.main.callback;

import com.ixsalia.main.ProductItemWrapper;
import com.ixsalia.product.importer.ProductBaseView;

import java.util.List;

public interface ProductView extends ProductBaseView {
    void updateProductTotalCount(int count);

    void setProductSortTopSuccess(int fromPosition);

    void setNewProductData(List<ProductItemWrapper> data, boolean isFirstSetData, boolean showHeader, boolean showFooter);

    void addNewProductData(List<ProductItemWrapper> data, int begin, boolean showHeader, boolean showFooter);

    void addSecondProductData(List<ProductItemWrapper> data, int secondPosition);

    void productCancelSortTopSuccess(int fromPosition);

    void productDropOffSuccess(int fromPosition);
}
