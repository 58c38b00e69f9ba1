/*
 * Valid and invalid coupon status as codes 0 and 1, the same numbers CouponPoolStatus uses, so a
 * raw int alone does not tell which enum it belongs to.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.coupon;

public enum CouponStatus {

    VALID(0, "有效"),

    INVALID(1, "失效");

    private int value;
    private String title;

    CouponStatus(int value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * Scans values() in order; no match gives null.
     */
    public static CouponStatus valueOf(int value) {
        for (CouponStatus type : CouponStatus.values()) {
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
