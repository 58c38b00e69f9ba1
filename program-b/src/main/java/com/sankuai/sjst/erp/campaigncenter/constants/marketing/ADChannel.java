/*
 * Ordering channels coded 1, 2 and 4; the accessor is value() rather than getValue() as in the
 * coupon enums.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.marketing;

public enum ADChannel {

    POS(1),

    SCAN_CODE(2), // 扫码点餐

    WEIXIN(4); // 微信点餐

    private int value;

    ADChannel(int value) {
        this.value = value;
    }

    /**
     * Exact match only, so any other value, such as 3 or 6, returns null.
     */
    public static ADChannel valueOf(int channel) {
        for (ADChannel type : ADChannel.values()) {
            if (type.value == channel) {
                return type;
            }
        }
        return null;
    }

    public int value() {
        return value;
    }

}
