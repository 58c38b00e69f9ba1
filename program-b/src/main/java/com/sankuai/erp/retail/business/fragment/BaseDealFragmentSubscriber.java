/*
 * An RxJava Action1 that forwards every emitted object, unchanged and unchecked, to the given
 * BaseDealFragment's onSearchFocusRequest handler.
 */
package com.sankuai.erp.retail.business.fragment;

import rx.functions.Action1;

public final class BaseDealFragmentSubscriber implements Action1<Object> {

    private final BaseDealFragment fragment;

    public BaseDealFragmentSubscriber(BaseDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        fragment.onSearchFocusRequest(o);
    }
}
