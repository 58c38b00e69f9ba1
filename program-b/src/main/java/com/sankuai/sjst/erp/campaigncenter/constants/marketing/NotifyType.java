/*
 * Notification event kinds with integer codes (member registration 1, order done 10, order cancel
 * 11, takeaway order done 20) that valueOf(int) resolves back to constants.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.marketing;

/**
 * 通知类型
 */
public enum NotifyType {

    /**
     * 会员注册
     */
    MEMBER_REGISTRATION(1),

    /**
     * 订单完成
     */
    ORDER_DONE(10),

    /**
     * 订单取消
     */
    ORDER_CANCEL(11),

    /**
     * 外卖订单完成
     */
    WAIMAI_ORDER_DONE(20);

    private int value;

    NotifyType(int value) {
        this.value = value;
    }

    /**
     * Codes between or beside the defined ones, such as 2 or 12, return null.
     */
    public static NotifyType valueOf(int type) {
        for (NotifyType comboStatus : NotifyType.values()) {
            if (comboStatus.value == type) {
                return comboStatus;
            }
        }
        return null;
    }

    public int value() {
        return value;
    }
}
