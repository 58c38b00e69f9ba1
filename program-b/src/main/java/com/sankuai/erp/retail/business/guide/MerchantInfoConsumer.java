/*
 * Stateless Action1, shared through INSTANCE, that casts each emitted merchant info and stores the
 * derived account state through PayGuideManager.updateAccountStatus.
 */
package com.sankuai.erp.retail.business.guide;

import com.sankuai.paycenter.scancode.param.MerchantInfoBean;

import rx.functions.Action1;

/**
 * {@link Action1}
 */
public final class MerchantInfoConsumer implements Action1 {

    public static final Action1 INSTANCE = new MerchantInfoConsumer();

    @Override
    public void call(Object merchantInfo) {
        PayGuideManager.updateAccountStatus((MerchantInfoBean) merchantInfo);
    }
}
