/*
 * Two coupon validity-period kinds, fixed and relative, each with an integer code and title;
 * valueOf(int) maps a code back, for example 2 to DYNAMIC.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.coupon;

public enum CouponPeriodType {

    FIXED(1, "固定有效期"),

    DYNAMIC(2, "相对有效期");

    private int value;
    private String title;

    CouponPeriodType(int value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * Overloads the built-in valueOf(String); any code other than 1 or 2 yields null.
     */
    public static CouponPeriodType valueOf(int value) {
        for (CouponPeriodType type : CouponPeriodType.values()) {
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
