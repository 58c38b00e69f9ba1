/*
 * Usability verdicts for a user coupon: NONE is 0, 200 means available, 300 selected, and the 500
 * block holds the general unavailable state plus specific reasons 501 to 505 (condition, period,
 * weekday, date, time).
 */
package com.sankuai.sjst.erp.campaigncenter.constants.coupon;

public enum UserCouponValidStatus {

    NONE(0, "未知"),

    AVAILABLE(200, "可使用"),

    SELECTED(300, "已选定"),

    UNAVAILABLE(500, "不可用"),

    INVALID_CONDITION(501, "不满足优惠条件"),

    INVALID_PERIOD(502, "不在有效期内"),

    INVALID_WEEKDAY(503, "不可用的星期"),

    INVALID_DATE(504, "不可用的日期"),

    INVALID_TIME(505, "不可用的时间");

    private int value;
    private String title;

    UserCouponValidStatus(int value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * Exact match only: 506 returns null, not UNAVAILABLE, so the 5xx grouping is a numbering
     * convention that this lookup does not check.
     */
    public static UserCouponValidStatus valueOf(int value) {
        for (UserCouponValidStatus type : UserCouponValidStatus.values()) {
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
