/*
 * Stateless OnSubscribe, shared through INSTANCE, that hands each new subscriber to
 * PayGuideManager.loadMerchantInfo, which emits one merchant info and then completes.
 */
package com.sankuai.erp.retail.business.guide;

import rx.Observable;
import rx.Subscriber;

/**
 * {@link Observable.OnSubscribe}
 */
public final class MerchantInfoSubscribeAction implements Observable.OnSubscribe {

    public static final Observable.OnSubscribe INSTANCE = new MerchantInfoSubscribeAction();

    @Override
    public void call(Object subscriber) {
        PayGuideManager.loadMerchantInfo((Subscriber) subscriber);
    }
}
