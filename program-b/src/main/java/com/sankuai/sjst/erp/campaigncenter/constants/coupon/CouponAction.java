/*
 * Maps the four coupon lifecycle actions (issue, cancel issue, redeem, cancel redemption) to
 * stable integer codes and titles; valueOf(int) turns a stored code back into a constant.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.coupon;

public enum CouponAction {

    /** 发券 */
    SEND(100, "发券"),

    /** 取消发券 */
    UNSEND(200, "取消发券"),

    /** 核销 */
    CONSUME(300, "核销"),

    /** 取消核销 */
    RETURN(400, "取消核销");

    private int value;
    private String title;

    CouponAction(int value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * Scans values() in order; an unknown code such as 150 returns null rather than throwing.
     */
    public static CouponAction valueOf(int value) {
        for (CouponAction type : CouponAction.values()) {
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
