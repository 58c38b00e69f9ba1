/*
 * Holds the promotion state of one product: a flag for each promotion kind, the linked promotion
 * ID, a list of gift and discount entries with an index into it, and flags for whether a product
 * promotion applies or was ignored. Moshi @Json annotations map each field to a JSON key of the
 * same name. Setters return this, so calls chain. resetProductPromotionEntity clears the flags and
 * the index but keeps the ID and the list. clone gives the copy its own list, and a nested builder
 * passes a subset of the fields to a private constructor.
 */
package com.ixsalia.db.promotion.entity;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品促销
 */
public class PosActivityProductPromotionEntity implements Cloneable, Serializable {


    /**
     * 买商品赠送商品
     */
    @Json(name = "isBuyGiftProduct")
    private boolean isBuyGiftProduct;
    /**
     * 单品折让
     */
    @Json(name = "isDiscountPriceProduct")
    private boolean isDiscountPriceProduct;
    /**
     * 第二件半价等
     */
    @Json(name = "isHalfPriceProduct")
    private boolean isHalfPriceProduct;
    /**
     * 单品折扣
     */
    @Json(name = "isDiscountProduct")
    private boolean isDiscountProduct;
    /**
     * 下单赠送商品
     */
    @Json(name = "isOrderGiftProduct")
    private boolean isOrderGiftProduct;
    /**
     * 买赠商品
     */
    @Json(name = "isGiftProduct")
    private boolean isGiftProduct;
    /**
     * 关联的促销ID
     */
    @Json(name = "promotionID")
    private long promotionID;

    /**
     * 买赠商品和折扣商品的组合
     */
    @Json(name = "giftAndDiscountProductInfoEntityArrayList")
    private ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntityArrayList;

    /**
     * 折扣商品的位置
     */
    @Json(name = "discountProductInfoPosition")
    private int discountProductInfoPosition;

    /**
     * 应用了商品促销
     */
    @Json(name = "isProductPromotion")
    private boolean isProductPromotion;

    /**<P>是否有忽略了的促销
     * <BR><UL>
     * <LI>True 有忽略了的促销
     * <LI>False 没有忽略了的促销
     * </UL>*/
    @Json(name = "hasIgnorePromotion")
    private boolean hasIgnorePromotion;

    /**
     * 是否是只能购买被赠
     */
    @Json(name = "onlyBuyGift")
    private boolean onlyBuyGift;

    /** 是否为折扣或折让 */
    public boolean isDiscountOrDiscountPriceProduct() {
        // True when the discount-price flag, the discount flag or both are set; the half-price and
        // gift flags play no part.
        return isDiscountPriceProduct || isDiscountProduct;
    }

    public boolean isBuyGiftProduct() {
        return isBuyGiftProduct;
    }

    public PosActivityProductPromotionEntity setBuyGiftProduct(boolean buyGiftProduct) {
        isBuyGiftProduct = buyGiftProduct;
        return this;
    }

    public boolean isDiscountPriceProduct() {
        return isDiscountPriceProduct;
    }

    public PosActivityProductPromotionEntity setDiscountPriceProduct(boolean discountPriceProduct) {
        isDiscountPriceProduct = discountPriceProduct;
        return this;
    }

    public boolean isHalfPriceProduct() {
        return isHalfPriceProduct;
    }

    public PosActivityProductPromotionEntity setHalfPriceProduct(boolean halfPriceProduct) {
        isHalfPriceProduct = halfPriceProduct;
        return this;
    }

    public boolean isDiscountProduct() {
        return isDiscountProduct;
    }

    public PosActivityProductPromotionEntity setDiscountProduct(boolean discountProduct) {
        isDiscountProduct = discountProduct;
        return this;
    }

    public boolean isOrderGiftProduct() {
        return isOrderGiftProduct;
    }

    public PosActivityProductPromotionEntity setOrderGiftProduct(boolean orderGiftProduct) {
        isOrderGiftProduct = orderGiftProduct;
        return this;
    }

    public boolean isGiftProduct() {
        return isGiftProduct;
    }

    public PosActivityProductPromotionEntity setGiftProduct(boolean giftProduct) {
        isGiftProduct = giftProduct;
        return this;
    }

    public long getPromotionID() {
        return promotionID;
    }

    public PosActivityProductPromotionEntity setPromotionID(long promotionID) {
        this.promotionID = promotionID;
        return this;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this entity; it is null until a list is set.
     */
    public ArrayList<GiftAndDiscountProductInfoEntity> getGiftAndDiscountProductInfoEntityArrayList() {
        return giftAndDiscountProductInfoEntityArrayList;
    }

    public PosActivityProductPromotionEntity setGiftAndDiscountProductInfoEntityArrayList(ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntityArrayList) {
        this.giftAndDiscountProductInfoEntityArrayList = giftAndDiscountProductInfoEntityArrayList;
        return this;
    }

    public int getDiscountProductInfoPosition() {
        return discountProductInfoPosition;
    }

    /**
     * No bounds check is done here; the index is only tested against the list when
     * getProductDiscountEntity reads it.
     */
    public PosActivityProductPromotionEntity setDiscountProductInfoPosition(int discountProductInfoPosition) {
        this.discountProductInfoPosition = discountProductInfoPosition;
        return this;
    }

    public GiftAndDiscountProductInfoEntity getProductDiscountEntity() {
        // Indexes the list directly, so a null list throws NullPointerException and a position
        // outside the list throws IndexOutOfBoundsException; for example, position 0 on an empty
        // list throws.
        return giftAndDiscountProductInfoEntityArrayList.get(discountProductInfoPosition);
    }

    public boolean isProductPromotion() {
        return isProductPromotion;
    }

    public PosActivityProductPromotionEntity setProductPromotion(boolean productPromotion) {
        isProductPromotion = productPromotion;
        return this;
    }

    public boolean isHasIgnorePromotion() {
        return hasIgnorePromotion;
    }

    public PosActivityProductPromotionEntity setHasIgnorePromotion(boolean hasIgnorePromotion) {
        this.hasIgnorePromotion = hasIgnorePromotion;
        return this;
    }

    public boolean isFormBuyOrderGift() {
        // Needs both the gift flag and the order-gift flag; either flag alone gives false.
        return isGiftProduct && isOrderGiftProduct;
    }

    public boolean isFormBuyProductGift() {
        // Needs both the gift flag and the buy-gift flag; either flag alone gives false.
        return isGiftProduct && isBuyGiftProduct;
    }

    public boolean isOnlyBuyGift() {
        return onlyBuyGift;
    }

    public PosActivityProductPromotionEntity setOnlyBuyGift(boolean onlyBuyGift) {
        this.onlyBuyGift = onlyBuyGift;
        return this;
    }

    /**
     * promotionID and the gift and discount list are left as they are, so a reset entity keeps its
     * old ID and entries, and its position points back at the first entry.
     */
    public void resetProductPromotionEntity() {
        this.setDiscountPriceProduct(false);
        this.setHalfPriceProduct(false);
        this.setDiscountProduct(false);
        this.setBuyGiftProduct(false);
        this.setOrderGiftProduct(false);
        this.setGiftProduct(false);
        this.setDiscountProductInfoPosition(0);
        this.setProductPromotion(false);
        this.setHasIgnorePromotion(false);
        this.setOnlyBuyGift(false);
    }

    /**
     * Narrows the return type so callers need no cast.
     */
    @Override
    public PosActivityProductPromotionEntity clone() {
        try {
            // super.clone copies every field, so at this point the copy still shares the
            // original's list object.
            PosActivityProductPromotionEntity clone = (PosActivityProductPromotionEntity) super.clone();
            if (this.giftAndDiscountProductInfoEntityArrayList != null) {
                // The cast is unchecked because ArrayList.clone returns Object. The new list holds
                // the same element objects, so changing an element shows in both entities, while
                // adding or removing entries does not.
                clone.setGiftAndDiscountProductInfoEntityArrayList((ArrayList<GiftAndDiscountProductInfoEntity>) this.giftAndDiscountProductInfoEntityArrayList.clone());
            }

            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable and extends Object, so super.clone does not throw
            // here; if this branch ran, callers would get null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only the gift, order-gift, product-promotion, ignore-promotion, promotionID and list values
     * can be set here.
     * The other flags stay false and the position stays 0.
     */
    public static final class PosActivityProductPromotionEntityBuilder {
        private long promotionID;
        private boolean isDiscountPriceProduct;
        private boolean isHalfPriceProduct;
        private boolean isDiscountProduct;
        private boolean isBuyGiftProduct;
        private boolean isOrderGiftProduct;
        private boolean isGiftProduct;
        private boolean isProductPromotion;
        private boolean hasIgnorePromotion;
        private boolean onlyBuyGift;
        private int discountProductInfoPosition;
        private ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntities;

        public PosActivityProductPromotionEntityBuilder() {
        }

        public PosActivityProductPromotionEntityBuilder withGiftProduct(boolean isGiftProduct) {
            this.isGiftProduct = isGiftProduct;
            return this;
        }

        public PosActivityProductPromotionEntityBuilder withOrderGiftProduct(boolean isOrderGiftProduct) {
            this.isOrderGiftProduct = isOrderGiftProduct;
            return this;
        }


        public PosActivityProductPromotionEntityBuilder withProductPromotion(boolean isProductPromotion) {
            this.isProductPromotion = isProductPromotion;
            return this;
        }

        public PosActivityProductPromotionEntityBuilder withHasIgnorePromotion(boolean hasIgnorePromotion) {
            this.hasIgnorePromotion = hasIgnorePromotion;
            return this;
        }

        /**
         * promotionID stays 0 when this is not called.
         */
        public PosActivityProductPromotionEntityBuilder withPromotionID (long promotionID) {
            this.promotionID = promotionID;
            return this;
        }

        public PosActivityProductPromotionEntity build() {
            // Each call makes a new entity, but entities built from one builder all share the list
            // object given to withGiftAndDiscountProductInfoEntities.
            return new PosActivityProductPromotionEntity(this);
        }

        public PosActivityProductPromotionEntityBuilder withGiftAndDiscountProductInfoEntities(ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntities) {
            // The list is kept by reference and handed to the entity as is.
            this.giftAndDiscountProductInfoEntities = giftAndDiscountProductInfoEntities;
            return this;
        }
    }

    /**
     * Writes through the public setters rather than the fields. A builder that never got a list
     * leaves the list null, and getProductDiscountEntity then throws.
     */
    private PosActivityProductPromotionEntity(PosActivityProductPromotionEntityBuilder builder) {
        setDiscountPriceProduct(builder.isDiscountPriceProduct);
        setHalfPriceProduct(builder.isHalfPriceProduct);
        setDiscountProduct(builder.isDiscountProduct);
        setBuyGiftProduct(builder.isBuyGiftProduct);
        setOrderGiftProduct(builder.isOrderGiftProduct);
        setGiftProduct(builder.isGiftProduct);
        setPromotionID(builder.promotionID);
        setGiftAndDiscountProductInfoEntityArrayList(builder.giftAndDiscountProductInfoEntities);
        setDiscountProductInfoPosition(builder.discountProductInfoPosition);
        setProductPromotion(builder.isProductPromotion);
        setHasIgnorePromotion(builder.hasIgnorePromotion);
        setOnlyBuyGift(builder.onlyBuyGift);
    }
}
