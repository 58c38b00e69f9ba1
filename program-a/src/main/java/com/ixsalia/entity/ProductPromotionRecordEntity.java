/*
 * Promotion record for one product, read from and written to JSON through Moshi, with @Json naming
 * each key. @Keep stops code shrinking from removing or renaming the class and its fields, which
 * the reflective adapter relies on. Code builds instances through the nested builder, whose unset
 * fields fall back to 0 or null.
 */
package com.ixsalia.entity;

import androidx.annotation.Keep;

import com.ixsalia.db.promotion.entity.GiftAndDiscountProductInfoEntity;
import com.squareup.moshi.Json;

@Keep
public class ProductPromotionRecordEntity {
    /**
     * Final and set only in the constructor, so the promotion type and record id cannot change
     * after build().
     */
    @Json(name = "promotionType")
    public final int promotionType;

    @Json(name = "recordID")
    public final long recordID;

    /**
     * Serialized under the key productPromotionInfo, not under the field name. The field shares
     * its name with its type, so the bare name in an expression inside this class refers to the
     * field.
     */
    @Json(name = "productPromotionInfo")
    private GiftAndDiscountProductInfoEntity GiftAndDiscountProductInfoEntity;

    /**
     * 商品名称
     */
    @Json(name = "productName")
    private String   productName;

    /**
     * 关联商品ID
     */
    @Json(name = "productID")
    private long   productID;
    public GiftAndDiscountProductInfoEntity getGiftAndDiscountProductInfoEntity() {
        return GiftAndDiscountProductInfoEntity;
    }

    /**
     * Copies every builder value, so the builder stays usable and later changes to it do not
     * affect this object.
     */
    private ProductPromotionRecordEntity(ProductPromotionRecordEntityBuilder productPromotionRecordEntityBuilder) {
        productID = productPromotionRecordEntityBuilder.productID;
        productName = productPromotionRecordEntityBuilder.productName;
        promotionType = productPromotionRecordEntityBuilder.promotionType;
        GiftAndDiscountProductInfoEntity = productPromotionRecordEntityBuilder.GiftAndDiscountProductInfoEntity;
        recordID = productPromotionRecordEntityBuilder.recordID;
    }

    public static final class ProductPromotionRecordEntityBuilder {
        private long productID;
        private String productName;
        private int promotionType;
        private GiftAndDiscountProductInfoEntity GiftAndDiscountProductInfoEntity;
        private long recordID;

        public ProductPromotionRecordEntityBuilder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public ProductPromotionRecordEntityBuilder setRecordID(long recordID) {
            this.recordID = recordID;
            return this;
        }

        public ProductPromotionRecordEntity build() {
            return new ProductPromotionRecordEntity(this);
        }

        public ProductPromotionRecordEntityBuilder setPromotionType(int promotionType) {
            this.promotionType = promotionType;
            return this;
        }

        public ProductPromotionRecordEntityBuilder setProductID(long productID) {
            this.productID = productID;
            return this;
        }

        public ProductPromotionRecordEntityBuilder setGiftAndDiscountProductInfoEntity(com.ixsalia.db.promotion.entity.GiftAndDiscountProductInfoEntity giftAndDiscountProductInfoEntity) {
            // Assigns the builder's field without "this.", which works because the parameter name
            // starts in lower case and so does not shadow the field.
            GiftAndDiscountProductInfoEntity = giftAndDiscountProductInfoEntity;
            return this;
        }
    }
}
