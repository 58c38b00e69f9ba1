// Stand-in for the pay SDK's PayStatus: the state of a payment as the pay server reports it.
package com.sankuai.paycenter.scancode.param;

public class PayStatus {
    private int payStatus;
    private int merchantSource;
    private int payType;

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getMerchantSource() {
        return merchantSource;
    }

    public void setMerchantSource(int merchantSource) {
        this.merchantSource = merchantSource;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public String toString() {
        return "PayStatus{" + "payStatus=" + payStatus + ", " + "merchantSource=" + merchantSource + ", " + "payType=" + payType + "}";
    }
}
