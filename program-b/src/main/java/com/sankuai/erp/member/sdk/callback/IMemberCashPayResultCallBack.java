/*
 * Reports a member cash payment: either a failure message, or the paid amount with its PayType.
 */
package com.sankuai.erp.member.sdk.callback;

import com.sankuai.erp.component.erppay.pay.bean.PayType;

public interface IMemberCashPayResultCallBack {

    void payCashFailed(String errorMsg);

    void payCashSuccess(long actualAmount, PayType payType);
}
