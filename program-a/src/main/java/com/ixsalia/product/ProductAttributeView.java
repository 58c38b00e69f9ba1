/*
 * View side of ProductAttributePresenter, which calls these methods on the main thread with query
 * results and loading state.
 */
package com.ixsalia.product;

import com.ixsalia.db.entity.SpecificationAttributesEntity;

import java.util.ArrayList;

public interface ProductAttributeView {

    void showSearchResult(ArrayList<SpecificationAttributesEntity> result);

    void showLoading(boolean loading);

    void showAttributes(ArrayList<SpecificationAttributesEntity> result);
}
