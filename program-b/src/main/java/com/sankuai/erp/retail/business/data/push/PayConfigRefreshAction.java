/*
 * Forwards a merchant-info result from the RxJava subscription to the handler's onMerchantInfo,
 * which reloads pay types without reading the bean.
 */
package com.sankuai.erp.retail.business.data.push;

import com.sankuai.paycenter.scancode.param.MerchantInfoBean;

import rx.functions.Action1;

public final class PayConfigRefreshAction implements Action1<MerchantInfoBean> {

    private final PayConfigPushHandler handler;

    public PayConfigRefreshAction(PayConfigPushHandler handler) {
        this.handler = handler;
    }

    @Override
    public void call(MerchantInfoBean infoBean) {
        handler.onMerchantInfo(infoBean);
    }
}
