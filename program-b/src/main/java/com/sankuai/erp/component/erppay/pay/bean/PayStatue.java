/*
 * Holds int codes for payment states as constants and is never instantiated. Codes 0 to 6 cover
 * waiting, paying and cancelling, and 10 to 14 cover errors, refunds and timeout closure; this
 * class defines no code from 7 to 9.
 */
package com.sankuai.erp.component.erppay.pay.bean;

public final class PayStatue {
    /**
     * 待支付
     */
    public static final int PAY_STATUE_WAIT_PAY             = 0;
    /**
     * 支付中
     */
    public static final int PAY_STATUE_PAYING               = 1;

    /**
     * 支付成功
     */
    public static final int PAY_STATUE_SUCCESS              = 2;

    /**
     * 支付失败
     */
    public static final int PAY_STATUE_FAILED               = 3;

    /**
     * 正在取消
     */
    public static final int PAY_STATUE_CANCELING            = 4;
    /**
     * 取消成功
     */
    public static final int PAY_STATUE_CANCEL_SUCCESS       = 5;
    /**
     * 取消失败
     */
    public static final int PAY_STATUE_CANCEL_FAILED        = 6;
    /**
     * 支付异常
     */
    public static final int PAY_STATUE_EXCEPTION            = 10;
    /**
     * 退款中
     */
    public static final int PAY_STATUE_REFUNDING            = 11;
    /**
     * 退款失败
     */
    public static final int PAY_STATUE_REFUND_FAILED            = 12;
    /**
     * 退款成功
     */
    public static final int PAY_STATUE_REFUND_SUCCESS            = 13;
    /**
     * 支付超时关单
     */
    public static final int PAY_STATUE_CLOSE = 14;

    /**
     * Private so the class serves only as a holder of constants.
     */
    private PayStatue(){}

}
