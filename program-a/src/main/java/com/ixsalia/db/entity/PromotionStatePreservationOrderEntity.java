/*
 * Stores a cashier's choices for one promotion as plain fields whose setters each return this, so
 * an instance can be created and filled in one chained expression. No value is checked: the index
 * starts at 0, selectState at false, and the list and both entities at null until set.
 */
package com.ixsalia.db.entity;

import com.ixsalia.db.promotion.entity.PromotionEntity;

import java.util.ArrayList;

/**
 * Keeps what the cashier chose for one promotion while the promotion dialog is reopened: whether
 * it is selected, which of several items was picked, and for a buy-gift promotion the gift line.
 */
public class PromotionStatePreservationOrderEntity {
    private boolean selectState;
    /**
     * Starts at 0 when never set, the same value as picking the first item.
     */
    private int productMultipleItemIndex;
    /**
     * Held by reference, so changes the caller makes to the list after setting it stay visible
     * here.
     */
    private ArrayList<Integer> productMultipleItemListIndex;
    private PromotionEntity promotionEntity;
    private PosActivityProductEntity productEntity;

    public boolean isSelectState() {
        return selectState;
    }

    public PromotionStatePreservationOrderEntity setSelectState(boolean selectState) {
        this.selectState = selectState;
        return this;
    }

    public int getProductMultipleItemIndex() {
        return productMultipleItemIndex;
    }

    public PromotionStatePreservationOrderEntity setProductMultipleItemIndex(int productMultipleItemIndex) {
        this.productMultipleItemIndex = productMultipleItemIndex;
        return this;
    }

    public ArrayList<Integer> getProductMultipleItemListIndex() {
        return productMultipleItemListIndex;
    }

    /**
     * Stores the list as given; passing null makes the getter return null.
     */
    public PromotionStatePreservationOrderEntity setProductMultipleItemListIndex(ArrayList<Integer> productMultipleItemListIndex) {
        this.productMultipleItemListIndex = productMultipleItemListIndex;
        return this;
    }

    public PromotionEntity getPromotionEntity() {
        return promotionEntity;
    }

    public PromotionStatePreservationOrderEntity setPromotionEntity(PromotionEntity promotionEntity) {
        this.promotionEntity = promotionEntity;
        return this;
    }

    public PosActivityProductEntity getProductEntity() {
        return productEntity;
    }

    /**
     * Replaces the gift line; passing null clears it.
     */
    public PromotionStatePreservationOrderEntity setProductEntity(PosActivityProductEntity productEntity) {
        this.productEntity = productEntity;
        return this;
    }
}
