/*
 * An RxJava Action1 that forwards every emitted object, unchanged and unchecked, to the given
 * BaseDealFragment's onCtrlFEvent handler.
 */
package com.sankuai.erp.retail.business.fragment;

import rx.functions.Action1;

public final class BaseDealEventSubscriber implements Action1<Object> {

    private final BaseDealFragment fragment;

    public BaseDealEventSubscriber(BaseDealFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        fragment.onCtrlFEvent(o);
    }
}
