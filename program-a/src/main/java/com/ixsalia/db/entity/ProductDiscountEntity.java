/*
 * Holds one product's entry in a time-limited discount: its id, original and discounted price,
 * discount value, purchase limit, amount already bought and a type code. Every value is fixed by
 * the single constructor and only read back through getters, and being Serializable the whole
 * entry can be passed on as one object.
 */
package com.ixsalia.db.entity;

import java.io.Serializable;

/**
 * 限时折扣里单个商品的折扣：原价、折后价、折扣（折后价占原价的百分比）、限购数量和已购数量
 */
public class ProductDiscountEntity implements Serializable {
    private long id;
    private double originPrice;
    private double discountPrice;
    private double discount;
    private double quantity;
    private double purchasedQuantity;
    /**
     * 1 为金额
     */
    private int discountType;

    /**
     * Stores each value as given without checking them against each other, so the prices, discount
     * and quantities must already agree when passed in; both quantities are doubles, so fractional
     * amounts are kept.
     */
    public ProductDiscountEntity(long id, double originPrice, double discountPrice, double discount,
                                 double quantity, double purchasedQuantity, int discountType) {
        this.id = id;
        this.originPrice = originPrice;
        this.discountPrice = discountPrice;
        this.discount = discount;
        this.quantity = quantity;
        this.purchasedQuantity = purchasedQuantity;
        this.discountType = discountType;
    }

    public long getId() {
        return id;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getPurchasedQuantity() {
        return purchasedQuantity;
    }

    public int getDiscountType() {
        return discountType;
    }
}
