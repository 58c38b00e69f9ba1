/*
 * Wraps a gift or discount product entry with a quantity, product ID, list position, item type and
 * selected flag. Every setter returns this, so several values can be set in one chained
 * expression. No constructor sets anything, so unset fields keep Java defaults: a null item, zero
 * numbers and false.
 */
package com.ixsalia.db.entity;

import com.ixsalia.db.promotion.entity.GiftAndDiscountProductInfoEntity;

public class SelectableProductItem {
    /**
     * Null until setItem is called; getItem returns it without any check.
     */
    private GiftAndDiscountProductInfoEntity item;
    private int quantity;
    private boolean isSelectState;
    private long productID;
    private int position;
    private int itemType;

    public int getQuantity() {
        return quantity;
    }

    public SelectableProductItem setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public SelectableProductItem setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public SelectableProductItem setItem(GiftAndDiscountProductInfoEntity item) {
        this.item = item;
        return this;
    }

    public GiftAndDiscountProductInfoEntity getItem() {
        return item;
    }

    public int getItemType() {
        return itemType;
    }

    public int getPosition() {
        return position;
    }

    public long getProductID() {
        return productID;
    }

    public boolean isSelectState() {
        return isSelectState;
    }

    public SelectableProductItem setPosition(int position) {
        this.position = position;
        return this;
    }

    public SelectableProductItem setProductID(long productID) {
        this.productID = productID;
        return this;
    }

    /**
     * Returns this same object, so each call in a chain changes one shared instance.
     */
    public SelectableProductItem setSelectState(boolean isSelectState) {
        this.isSelectState = isSelectState;
        return this;
    }
}
