package com.ixsalia.pos;

/**
 * A QR-code (pre-order) payment as shown to the customer: the channel (1 Alipay, 2 WeChat, 3
 * UnionPay, 4 LeTianCheng, 5 digital RMB), the order number and the amount to pay.
 */
public class AliPayPreorderDetail {
    public final int channel;
    public final String orderNo;
    public final String amount;

    public AliPayPreorderDetail(int channel, String orderNo, String amount) {
        this.channel = channel;
        this.orderNo = orderNo;
        this.amount = amount;
    }
}
