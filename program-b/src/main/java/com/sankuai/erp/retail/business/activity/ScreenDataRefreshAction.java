/*
 * Adapts MainInitHelper.reportDeviceInfo to an argument-free RxJava Action0, so the held helper
 * runs it each time the action is invoked.
 */
package com.sankuai.erp.retail.business.activity;

import rx.functions.Action0;

public final class ScreenDataRefreshAction implements Action0 {

    private final MainInitHelper dataHelper;

    public ScreenDataRefreshAction(MainInitHelper dataHelper) {
        this.dataHelper = dataHelper;
    }

    @Override
    public void call() {
        dataHelper.reportDeviceInfo();
    }
}
