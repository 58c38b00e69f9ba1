/*
 * Three coupon kinds (cash voucher, dish coupon, discount coupon) coded 1 to 3 with titles;
 * valueOf(int) maps a code back.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.coupon;

public enum CouponType {

    MONEY(1, "代金券"),

    GIFT(2, "菜品券"),

    DISCOUNT(3, "折扣券");

    private int value;
    private String title;

    CouponType(int value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * Returns null for 0 or any code above 3, so an unchecked result throws NullPointerException
     * when used.
     */
    public static CouponType valueOf(int value) {
        for (CouponType type : CouponType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

}
