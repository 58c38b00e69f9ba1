/*
 * Works as a UseCase: executeUseCase picks a query based on the concrete request subclass and
 * wraps the rows in an AttributeListResult. An id request fetches the listed attributes directly.
 * A filter request fetches by type ids, or fetches every attribute when none are given. It then
 * keeps only rows whose typeID appears in a non-empty typeIdFilter, checked through
 * AttributeTypeFilter.
 */
package com.ixsalia.product.attribute;

import com.ixsalia.db.base.UseCase;
import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.model.AttributeModel;
import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Loader loading an attribute list by an attribute id list or product type id list
 */
public class AttributeListLoader extends UseCase<AttributeListLoader.AttributeListRequest, AttributeListLoader.AttributeListResult> {

    /**
     * All queries go through this DAO, which the constructor sets once.
     */
    AttributeModel attributeDao;

    /**
     * @param attributeDao the DAO for attribute query
     */
    public AttributeListLoader(AttributeModel attributeDao) {
        this.attributeDao = attributeDao;
    }

    @Override
    public AttributeListResult executeUseCase(AttributeListRequest requestValues) {
        // Rows are copied into this new list, so the result never holds the DAO's own list object.
        List<ProductAttributeRuleEntity> resource = new ArrayList<ProductAttributeRuleEntity>();
        if (requestValues instanceof AttributeListRequest.AttributeIdsRequest) {
            resource.addAll(attributeDao.getAttributeListByIds(((AttributeListRequest.AttributeIdsRequest) requestValues).ids));
        } else if (requestValues instanceof AttributeListRequest.AttributeRuleFilterRequest) {
            List<ProductAttributeRuleEntity> attrs = null;
            // typeIds and typeIdFilter must be non-null; a null collection throws
            // NullPointerException at these size checks.
            if (((AttributeListRequest.AttributeRuleFilterRequest) requestValues).typeIds.size() > 0) {
                // The type ids reach the DAO as a single string, joined with a comma separator by
                // StringUtils.joinCollection.
                attrs = attributeDao.getAttributeListByTypeIds(StringUtils.joinCollection(",", ((AttributeListRequest.AttributeRuleFilterRequest) requestValues).typeIds));
            } else {
                attrs = attributeDao.getAttributeList();
            }

            if (((AttributeListRequest.AttributeRuleFilterRequest) requestValues).typeIdFilter.size() > 0) {
                // An empty filter keeps every fetched row; a non-empty filter keeps only
                // attributes whose typeID it contains.
                resource.addAll(CollectionUtils.filter(attrs, new AttributeTypeFilter(this, requestValues)));
            } else {
                resource.addAll(attrs);
            }
        } else {
            // Any other subclass is rejected here; a null request also reaches this branch but
            // throws NullPointerException from getClass instead.
            throw new IllegalArgumentException("not supported type of request" + requestValues.getClass().getName());
        }

        return new AttributeListResult(resource);
    }


    /**
     * Holds the loaded attributes; getAttributes returns the stored list itself, not a copy.
     */
    public static class AttributeListResult implements UseCase.ResponseValues {
        private List<ProductAttributeRuleEntity> attributes;

        public AttributeListResult(List<ProductAttributeRuleEntity> attributes) {
            this.attributes = attributes;
        }

        public List<ProductAttributeRuleEntity> getAttributes() {
            return attributes;
        }
    }

    /**
     * Base type of the two request shapes; executeUseCase dispatches on which subclass it
     * receives.
     */
    public abstract static class AttributeListRequest implements UseCase.RequestValues2 {

        /**
         * specify exact attributes
         */
        public static AttributeListRequest ofIds(Collection<Long> ids) {
            return new AttributeListRequest.AttributeIdsRequest(ids);
        }

        /**
         * Requests specific attributes by id; ofIds is the public way to create one.
         */
        static class AttributeIdsRequest extends AttributeListRequest {
            private final Collection<Long> ids;

            AttributeIdsRequest(Collection<Long> ids) {
                // The ids are kept as an unmodifiable view of the caller's collection, so later
                // changes the caller makes still show through.
                this.ids = Collections.unmodifiableCollection(ids);
            }
        }

        /**
         * ofIds does not build this type, and its fields have no defaults, so they stay null until
         * they are assigned.
         */
        static class AttributeRuleFilterRequest extends AttributeListRequest {
            /**
             * Types whose attributes are fetched; an empty collection means all attributes.
             */
            Collection<Long> typeIds;
            /**
             * Types to keep after fetching; an empty collection keeps everything that was fetched.
             */
            Collection<Long> typeIdFilter;
        }
    }

}
