/*
 * Holds one row of the promotion dialog: its view type, display text, selection and disabled
 * flags, the chosen product id and the entity backing the row. The adapter picks the layout and
 * the fields it reads by getItemType, then reads selected, disabled, productId and the products
 * list while binding, while the dialog reads productId to decide how a check is handled. Setters
 * return the item so that rows can be built in one chained expression.
 */
package com.ixsalia.main.promotion;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.promotion.entity.GiftAndDiscountProductInfoEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;

import java.util.ArrayList;
import java.util.List;

public class PosPromotionItem implements MultiItemEntity, Comparable<PosPromotionItem> {

    /**
     * View type ids, also the sort keys for compareTo: title -1, gift 3, promotion product 4,
     * discount 5.
     */
    public static final int TYPE_TITLE = -1;
    public static final int TYPE_GIFT = 3;
    public static final int TYPE_DISCOUNT = 5;
    public static final int TYPE_PROMOTION_PRODUCT = 4;
    private int itemType;
    private String productName;
    private boolean selected;
    private boolean disabled;
    private int productCount;
    /**
     * The preselected product of this row; the adapter selects the product view with this id, and
     * the dialog treats a value above 0 as a chosen product.
     */
    private long productId;
    /**
     * Read by the adapter for gift and discount row labels.
     */
    private GiftAndDiscountProductInfoEntity giftAndDiscountProductInfoEntity;
    private List<ProductEntity> productEntities;
    private boolean hasIgnorePromotion;
    /**
     * Read by the adapter for promotion-product row labels.
     */
    private PromotionEntity promotionEntity;
    private int productMultipleItemIndex;
    private ArrayList<Integer> productMultipleItemListIndex;
    private boolean selectable;
    private int groupIndex;

    public int getProductCount() {
        return productCount;
    }

    public long getProductId() {
        return productId;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    /**
     * Each setter returns this for chaining.
     */
    public PosPromotionItem setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public PosPromotionItem setDisabled(boolean disabled) {
        this.disabled = disabled;
        return this;
    }

    public PosPromotionItem setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
        return this;
    }

    public PosPromotionItem setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public PosPromotionItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public PosPromotionItem setProductId(long productId) {
        this.productId = productId;
        return this;
    }

    /**
     * Three-way int comparison returning -1, 0 or 1, which does not overflow as a subtraction
     * could.
     */
    private static int compare(int x, int y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    @Override
    public int compareTo(@NonNull PosPromotionItem o) {
        // Orders only by item type, so sorting puts titles first, then gifts, promotion products
        // and discounts; rows of equal type compare as 0.
        return compare(itemType, o.itemType);
    }

    public PosPromotionItem setProductEntities(List<ProductEntity> productEntities) {
        this.productEntities = productEntities;
        return this;
    }

    public PosPromotionItem setGiftAndDiscountProductInfoEntity(GiftAndDiscountProductInfoEntity giftAndDiscountProductInfoEntity) {
        this.giftAndDiscountProductInfoEntity = giftAndDiscountProductInfoEntity;
        return this;
    }

    public List<ProductEntity> getProductEntities() {
        // A null list yields a new empty list that is not stored, so adding to the result then has
        // no effect on the item.
        return productEntities == null ? new ArrayList<>() : productEntities;
    }

    public GiftAndDiscountProductInfoEntity getGiftAndDiscountProductInfoEntity() {
        return giftAndDiscountProductInfoEntity;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getProductMultipleItemIndex() {
        return productMultipleItemIndex;
    }

    public ArrayList<Integer> getProductMultipleItemListIndex() {
        return productMultipleItemListIndex;
    }

    public String getProductName() {
        return productName;
    }

    public PromotionEntity getPromotionEntity() {
        return promotionEntity;
    }

    public PosPromotionItem setHasIgnorePromotion(boolean hasIgnorePromotion) {
        this.hasIgnorePromotion = hasIgnorePromotion;
        return this;
    }

    public PosPromotionItem setProductMultipleItemIndex(int productMultipleItemIndex) {
        this.productMultipleItemIndex = productMultipleItemIndex;
        return this;
    }

    public PosPromotionItem setProductMultipleItemListIndex(ArrayList<Integer> productMultipleItemListIndex) {
        this.productMultipleItemListIndex = productMultipleItemListIndex;
        return this;
    }

    public PosPromotionItem setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public PosPromotionItem setPromotionEntity(PromotionEntity promotionEntity) {
        this.promotionEntity = promotionEntity;
        return this;
    }

    public PosPromotionItem setProductCount(int productCount) {
        this.productCount = productCount;
        return this;
    }
}
