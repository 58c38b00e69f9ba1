/*
 * Holds one monthly SMS package offer: the message count, the discounted and original price, the
 * recommend and discount flags, and a UI selection flag. Equality depends only on package size and
 * price.
 */
package com.sankuai.erp.member.sdk.data.bean;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.Objects;

/**
 * desc   :短信包月购买价格Bean
 */
public class SmsPriceBean {
    /**
     * 是否为推荐短信包
     * 1:推荐 0:非推荐
     */
    private int recommandSign;
    /**
     * 是否为优惠短信包
     * 1:优惠 0:非优惠
     */
    private int discountSign;
    /**
     * 包月短信数量
     */
    private long amount;
    /**
     * 折后售价
     */
    private long cost;
    /**
     * 原单价
     */
    private long originalCost;

    /**
     * 是否选中
     */
    private boolean selected;

    /**
     * 判断当前短信包是否显示推荐标签
     * @return 不是当前选中项 且 是推荐短信包 --》 显示
     */
    public boolean showRecom() {
        // The recommend tag shows only for a package flagged 1 that is not the current selection.
        // For example, sign 1 with selected true returns false, so the tag hides once the user
        // picks that package.
        return this.recommandSign == 1 && !this.selected;
    }

    public int getRecommandSign() {
        return recommandSign;
    }

    public void setRecommandSign(int recommandSign) {
        this.recommandSign = recommandSign;
    }

    public int getDiscountSign() {
        return discountSign;
    }

    public void setDiscountSign(int discountSign) {
        this.discountSign = discountSign;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getCost() {
        return cost;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public long getOriginalCost() {
        return originalCost;
    }

    public void setOriginalCost(long originalCost) {
        this.originalCost = originalCost;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SmsPriceBean) {
            // 通过价格、份数 判断是否为同一个对象
            SmsPriceBean bean = (SmsPriceBean) obj;
            // Flags and the selection state are ignored here, so two offers with the same amount
            // and cost are equal even if only one is selected. A list lookup by equals therefore
            // finds an offer whatever its selected state.
            return bean.amount == this.amount && bean.cost == this.cost;
        } else {
            return false;
        }
    }

    /**
     * java.util.Objects exists from API 19 (KitKat), hence the annotation. The hash covers the
     * same two fields that equals compares, so equal beans hash alike.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(amount, cost);
    }
}
