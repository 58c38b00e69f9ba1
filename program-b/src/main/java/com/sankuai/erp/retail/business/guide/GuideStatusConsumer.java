/*
 * RxJava Action1 that binds a guide manager and an int fixed at construction; each emitted item is
 * cast to MerchantInfoBean and passed with that int to updateGuideState, which re-evaluates
 * whether the guide is shown.
 */
package com.sankuai.erp.retail.business.guide;

import com.sankuai.paycenter.scancode.param.MerchantInfoBean;

import rx.functions.Action1;

/**
 * {@link Action1}
 */
public final class GuideStatusConsumer implements Action1 {

    private final PayGuideManager guideManager;

    private final int status;

    public GuideStatusConsumer(PayGuideManager guideManager, int status) {
        this.guideManager = guideManager;
        this.status = status;
    }

    @Override
    public void call(Object merchantInfo) {
        guideManager.updateGuideState(status, (MerchantInfoBean) merchantInfo);
    }
}
