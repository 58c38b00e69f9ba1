/*
 * Pairs a dish id with its member-only price, both plain unchecked ints; the price is in cents, so
 * 1250 means 12.50.
 */
package com.sankuai.erp.member.sdk.data.bean;

public class MemberDishs {


    /**
     * 会员独享适用菜品id
     */
    private int dishId;

    /**
     * 会员独享适用菜品的优惠价格（单位：分）
     */
    private int preferencePrice;


    public int getDishId() {
        return dishId;
    }

    public void setDishId(int dishId) {
        this.dishId = dishId;
    }

    public int getPreferencePrice() {
        return preferencePrice;
    }

    public void setPreferencePrice(int preferencePrice) {
        this.preferencePrice = preferencePrice;
    }
}
