/*
 * Adapts MainInitHelper.openStockAlarm to an RxJava Action1 and hands each emitted item to the
 * held helper instance.
 */
package com.sankuai.erp.retail.business.activity;

import rx.functions.Action1;

public final class ScreenDataAction implements Action1 {

    private final MainInitHelper dataHelper;

    public ScreenDataAction(MainInitHelper dataHelper) {
        this.dataHelper = dataHelper;
    }

    @Override
    public void call(Object o) {
        dataHelper.openStockAlarm(o);
    }
}
