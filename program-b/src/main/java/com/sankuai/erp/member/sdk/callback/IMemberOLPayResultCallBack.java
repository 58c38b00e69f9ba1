/*
 * Receives each stage of a member online payment, reported through separate callbacks. These are
 * in progress with a barcode, success by channel, success by manual confirmation, and failure.
 * Every callback carries the MemberBillPrePay it concerns.
 */
package com.sankuai.erp.member.sdk.callback;

import com.sankuai.erp.member.sdk.data.bean.MemberBillPrePay;
import com.sankuai.erp.member.sdk.data.bean.MemberOnlinePayTypeTO;

/**
 * <p>
 * 会员在线支付成功或失败的回调
 */
public interface IMemberOLPayResultCallBack {

    void payFailed(String errorMsg, MemberBillPrePay prePayment);

    void paySuccess(MemberOnlinePayTypeTO payType, String payNo, long totalFee, int payFrom, MemberBillPrePay prePayment);

    void paySuccessByHuman(long currentActualAmount, int payAssistPlatform, MemberBillPrePay prePayment);

    void paying(MemberOnlinePayTypeTO selectedPayType, String barcode, long totalFee, int payFrom, MemberBillPrePay prePayment);
}
