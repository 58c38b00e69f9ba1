// Stand-in for the pay SDK's payment states as the pay server reports them.
package com.sankuai.paycenter.scancode.contants;

public enum OnlinePayStatusEnum {
    PAYING(0),
    PAID(1),
    FAILED(2),
    CANCELED(3),
    INVALIDPAY(4);

    private final int payStatus;

    OnlinePayStatusEnum(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }
}
