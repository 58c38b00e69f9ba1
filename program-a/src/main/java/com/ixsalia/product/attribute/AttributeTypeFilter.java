/*
 * Predicate used by AttributeListLoader that accepts an attribute only when its typeID is in the
 * request's typeIdFilter.
 */
package com.ixsalia.product.attribute;

import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.util.CollectionUtils;

class AttributeTypeFilter implements CollectionUtils.Predicate<ProductAttributeRuleEntity> {
    final AttributeListLoader loader;
    final AttributeListLoader.AttributeListRequest request;

    AttributeTypeFilter(AttributeListLoader loader, AttributeListLoader.AttributeListRequest request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public boolean accept(ProductAttributeRuleEntity item) {
        // The request is cast on every call, so it must be an AttributeRuleFilterRequest or a
        // ClassCastException is thrown.
        return ((AttributeListLoader.AttributeListRequest.AttributeRuleFilterRequest) request).typeIdFilter.contains(item.typeID);
    }
}
