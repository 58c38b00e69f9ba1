/*
 * Holds one promotion gift rule, fixed by the constructor: the product ids it covers, the quantity
 * given each time, the quantity to buy and the use type. There are no setters, and the id array is
 * handed back as stored.
 */
package com.ixsalia.db.entity;

import java.io.Serializable;

/**
 * 促销赠送内容：参与的商品id、每次赠送数量、购买数量和使用方式（写入促销明细行）
 */
public class GiftItemEntity implements Serializable {
    private long[] productIds;
    private double giftProductNum;
    private double buyQuantity;
    private int useType;

    public GiftItemEntity(long[] productIds, double giftProductNum, double buyQuantity, int useType) {
        this.productIds = productIds;
        this.giftProductNum = giftProductNum;
        this.buyQuantity = buyQuantity;
        this.useType = useType;
    }

    public long[] getProductIds() {
        return productIds;
    }

    public double getGiftProductNum() {
        return giftProductNum;
    }

    public double getBuyQuantity() {
        return buyQuantity;
    }

    public int getUseType() {
        return useType;
    }
}
