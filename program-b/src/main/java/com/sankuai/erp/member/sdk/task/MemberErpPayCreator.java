/*
 * Builds a PayService by calling PayService.create with the token, erpPayKey and poiId that
 * BusinessDelegate currently returns.
 */
package com.sankuai.erp.member.sdk.task;

import com.sankuai.erp.component.erppay.pay.service.PayService;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;

public final class MemberErpPayCreator {

    private MemberErpPayCreator(){

    }

    public static PayService getErpPay(){
        return PayService.create(BusinessDelegate.token(), BusinessDelegate.erpPayKey(), BusinessDelegate.poiId());
    }
}
