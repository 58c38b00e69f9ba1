/*
 * Valid and invalid status of a coupon pool as codes 0 and 1 with titles; valueOf(int) maps a
 * stored code back to its constant.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.coupon;

public enum CouponPoolStatus {

    VALID(0, "有效"),

    INVALID(1, "失效");

    private int value;
    private String title;

    CouponPoolStatus(int value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * Returns null for any code outside 0 and 1, such as -1, instead of throwing.
     */
    public static CouponPoolStatus valueOf(int value) {
        for (CouponPoolStatus type : CouponPoolStatus.values()) {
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
