/*
 * States of a user-held coupon (unused, used, locked, expired) coded 0 to 3 with titles, converted
 * back from stored codes through valueOf(int).
 */
package com.sankuai.sjst.erp.campaigncenter.constants.coupon;

public enum UserCouponStatus {

    /** 0-未使用 */
    UNUSED(0, "未使用"),

    /** 1-已使用 */
    USED(1, "已使用"),

    /** 2-已锁定 */
    LOCKED(2, "已锁定"),

    /** 3-已过期 */
    EXPIRED(3, "已过期");

    private int value;
    private String title;

    UserCouponStatus(int value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * Linear search over the four constants; an out-of-range code such as 4 returns null.
     */
    public static UserCouponStatus valueOf(int value) {
        for (UserCouponStatus type : UserCouponStatus.values()) {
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
