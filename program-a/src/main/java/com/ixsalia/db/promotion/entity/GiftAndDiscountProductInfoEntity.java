/*
 * Describes one promotion that a product takes part in. The fields are filled only through the
 * nested builders, because the entity offers getters but no setters; the builder writes the
 * private fields directly, and build() hands out the object it has been filling. The same entity
 * serves the selection dialog through ISelectItemEntity: the promotion id is the item id, and the
 * promotion name is both texts shown. Several getters are aliases of one field, so renaming a
 * field means keeping each pair in step.
 */
package com.ixsalia.db.promotion.entity;

import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;

/**
 * 商品参与的一条促销：买赠（买 buyNum 送 giftNum，最多送 giftTotalNum）、折扣、特价或第二件半价
 */
public class GiftAndDiscountProductInfoEntity implements ISelectItemEntity, Cloneable {
    private long promotionID;
    private String promotionName;
    private int promotionType;
    private double buyNum;
    private double buyAmount;
    private double giftNum;
    /**
     * Upper limit on the gifted quantity in the buy-gift case; withGiftTotalNum,
     * setGiftProductTotalNum and Builder.setGiftTotalNum all write this same field.
     */
    private double giftTotalNum;
    /**
     * 折扣（百分比）
     */
    private double promotionDiscount;
    /**
     * 特价
     */
    private double promotionDiscountPrice;
    private boolean discountPriceProduct;
    private boolean halfPriceProduct;
    private boolean discountProduct;
    /**
     * 买赠商品
     */
    private boolean giftProduct;

    public long getPromotionID() {
        return promotionID;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public double getBuyNum() {
        return buyNum;
    }

    public double getBuyAmount() {
        return buyAmount;
    }

    public double getGiftNum() {
        return giftNum;
    }

    public double getGiftTotalNum() {
        return giftTotalNum;
    }

    public double getPromotionDiscount() {
        return promotionDiscount;
    }

    /**
     * Alias of getPromotionDiscount; both read promotionDiscount.
     */
    public double getDiscount() {
        return promotionDiscount;
    }

    public double getPromotionDiscountPrice() {
        return promotionDiscountPrice;
    }

    /**
     * Alias of getPromotionDiscountPrice; both read promotionDiscountPrice.
     */
    public double getDiscountPrice() {
        return promotionDiscountPrice;
    }

    public boolean isDiscountPriceProduct() {
        return discountPriceProduct;
    }

    public boolean isHalfPriceProduct() {
        return halfPriceProduct;
    }

    public boolean isDiscountProduct() {
        return discountProduct;
    }

    public boolean isGiftProduct() {
        return giftProduct;
    }

    /**
     * Alias of isGiftProduct; both read giftProduct.
     */
    public boolean isBuyGiftProduct() {
        return giftProduct;
    }

    @Override
    public long getIdOfItem() {
        return promotionID;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return promotionName;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return promotionName;
    }

    /**
     * Makes a field-by-field copy through Object.clone. Every field is a primitive or an immutable
     * String, so the copy and the original share nothing that either can change. The class
     * implements Cloneable, so the catch cannot be reached; the wrapper only satisfies the checked
     * exception.
     */
    @Override
    public GiftAndDiscountProductInfoEntity clone() {
        try {
            return (GiftAndDiscountProductInfoEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class GiftAndDiscountProductInfoBuilder {
        /**
         * The single entity this builder fills; it is protected so that Builder can write it too.
         */
        protected final GiftAndDiscountProductInfoEntity entity = new GiftAndDiscountProductInfoEntity();

        public GiftAndDiscountProductInfoBuilder withPromotionID(long promotionID) {
            entity.promotionID = promotionID;
            return this;
        }

        public GiftAndDiscountProductInfoBuilder withPromotionName(String promotionName) {
            entity.promotionName = promotionName;
            return this;
        }

        public GiftAndDiscountProductInfoBuilder withPromotionType(int promotionType) {
            entity.promotionType = promotionType;
            return this;
        }

        public GiftAndDiscountProductInfoBuilder withBuyNum(double buyNum) {
            entity.buyNum = buyNum;
            return this;
        }

        public GiftAndDiscountProductInfoBuilder withBuyAmount(double buyAmount) {
            entity.buyAmount = buyAmount;
            return this;
        }

        public GiftAndDiscountProductInfoBuilder withGiftNum(double giftNum) {
            entity.giftNum = giftNum;
            return this;
        }

        public GiftAndDiscountProductInfoBuilder withGiftTotalNum(double giftTotalNum) {
            entity.giftTotalNum = giftTotalNum;
            return this;
        }

        public GiftAndDiscountProductInfoBuilder withDiscount(double discount) {
            entity.promotionDiscount = discount;
            return this;
        }

        public GiftAndDiscountProductInfoBuilder withDiscountPrice(double discountPrice) {
            entity.promotionDiscountPrice = discountPrice;
            return this;
        }

        public GiftAndDiscountProductInfoBuilder withDiscountPriceProduct(boolean discountPriceProduct) {
            entity.discountPriceProduct = discountPriceProduct;
            return this;
        }

        public GiftAndDiscountProductInfoBuilder withHalfPriceProduct(boolean halfPriceProduct) {
            entity.halfPriceProduct = halfPriceProduct;
            return this;
        }

        public GiftAndDiscountProductInfoBuilder withDiscountProduct(boolean discountProduct) {
            entity.discountProduct = discountProduct;
            return this;
        }

        public GiftAndDiscountProductInfoBuilder withGiftProduct(boolean giftProduct) {
            entity.giftProduct = giftProduct;
            return this;
        }

        /**
         * Writes the same field as withGiftNum but returns nothing, so it cannot be chained.
         */
        public void setGiftProductNum(double giftNum) {
            entity.giftNum = giftNum;
        }

        public void setGiftProductTotalNum(double giftTotalNum) {
            entity.giftTotalNum = giftTotalNum;
        }

        /**
         * Returns the instance being filled, not a copy. Calling a with or set method afterwards
         * changes the object already handed out, and a second build() returns the same object. Use
         * a new builder, or clone(), to get an independent entity.
         */
        public GiftAndDiscountProductInfoEntity build() {
            return entity;
        }
    }

    /**
     * Adds setGiftNum and setGiftTotalNum, which write the same fields as setGiftProductNum and
     * setGiftProductTotalNum.
     */
    public static class Builder extends GiftAndDiscountProductInfoBuilder {
        public void setGiftNum(double giftNum) {
            entity.giftNum = giftNum;
        }

        public void setGiftTotalNum(double giftTotalNum) {
            entity.giftTotalNum = giftTotalNum;
        }
    }
}
