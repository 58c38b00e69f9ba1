// Stand-in for the pay SDK's error codes after which the payment must fall back to another channel.
package com.sankuai.paycenter.scancode.contants;

public enum OnlinePayErrorCodeEnum {
    DEGRADE_SELF_PAY_WX(2101, "微信自有通道降级"),
    DEGRADE_SELF_PAY_ALI(2102, "支付宝自有通道降级"),
    DEGRADE_SELF_PAY_JR(2103, "聚合自有通道降级"),
    DEGRADE_PAY_WX(2201, "微信通道降级"),
    DEGRADE_PAY_ALI(2202, "支付宝通道降级"),
    DEGRADE_PAY_JR(2203, "聚合通道降级"),
    JR_PAY_QRCODE_ERROR(2301, "付款码错误");

    private final int errorCode;
    private final String msg;

    OnlinePayErrorCodeEnum(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }
}
