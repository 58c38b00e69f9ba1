// Stand-in for the pay SDK's result kinds a payment ends with.
package com.sankuai.paycenter.scancode.contants;

public enum ReturnBackEnum {
    SUCCESS(1),
    PAYING(2),
    BUSINESS_FAILED(3),
    NETWORK_FAILED(4);

    private final int type;

    ReturnBackEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
