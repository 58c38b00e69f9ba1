/*
 * Holds a promotion's gift goods as a mutable bean. The gift ids and their display text, the gift
 * type, the per-time quantity and amount, and the buy quantity go in through setters. The per-gift
 * arrays, the totals, and the group, repeat and minimum counts are only read through getters.
 * Instances come from GiftProductBuilder.
 */
package com.ixsalia.db.entity;

import java.io.Serializable;

/**
 * 促销赠送的商品：赠品id、显示文字、每次赠送数量、总数量，以及每个赠品的购买/赠送/已赠数量
 */
public class GiftProductEntity implements Serializable {
    private long[] giftProductIds;
    private String productIdsText;
    private int giftProductType;
    private double giftProductNum;
    private double giftProductAmount;
    private double buyNum;
    /**
     * The totals, arrays and counts from here on have getters only; no setter in this class writes
     * them.
     */
    private double giftProductTotalNum;
    private double usedGiftTotalNum;
    private double[] buyNums;
    private double[] giftNums;
    private double[] giftTotalNums;
    private double[] usedGiftNums;
    private int groupCount;
    private int repeatCount;
    private double minQty;

    public long[] getGiftProductIds() {
        return giftProductIds;
    }

    /**
     * Returns the same array as getGiftProductIds, so a change made through either one is seen by
     * both.
     */
    public long[] getProductIds() {
        return giftProductIds;
    }

    public void setGiftProductIds(long[] giftProductIds) {
        this.giftProductIds = giftProductIds;
    }

    public String getProductIdsText() {
        return productIdsText;
    }

    /**
     * The text set here is read back through getProductIdsText.
     */
    public void setGiftProductIdsText(String productIdsText) {
        this.productIdsText = productIdsText;
    }

    public int getGiftProductType() {
        return giftProductType;
    }

    public void setGiftProductType(int giftProductType) {
        this.giftProductType = giftProductType;
    }

    public double getGiftProductNum() {
        return giftProductNum;
    }

    public void setGiftProductNum(double giftProductNum) {
        this.giftProductNum = giftProductNum;
    }

    public double getGiftProductAmount() {
        return giftProductAmount;
    }

    public void setGiftProductAmount(double giftProductAmount) {
        this.giftProductAmount = giftProductAmount;
    }

    public double getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(double buyNum) {
        this.buyNum = buyNum;
    }

    public double getGiftProductTotalNum() {
        return giftProductTotalNum;
    }

    public double getUsedGiftTotalNum() {
        return usedGiftTotalNum;
    }

    public double[] getBuyNums() {
        return buyNums;
    }

    /**
     * 每个赠品的赠送数量
     */
    public double[] getGiftNums() {
        return giftNums;
    }

    /**
     * Returns the giftNums array itself, the same one getGiftNums gives, not a copy.
     */
    public double[] getProductNums() {
        return giftNums;
    }

    public double[] getGiftTotalNums() {
        return giftTotalNums;
    }

    public double[] getUsedGiftNums() {
        return usedGiftNums;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public double getMinQty() {
        return minQty;
    }

    /**
     * Creates its one entity up front, and build hands out that same instance each time, so
     * calling it twice gives two references to one object.
     */
    public static class GiftProductBuilder {
        private final GiftProductEntity entity = new GiftProductEntity();

        public GiftProductEntity build() {
            return entity;
        }
    }
}
