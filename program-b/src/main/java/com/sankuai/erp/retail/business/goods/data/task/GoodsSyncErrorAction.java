/*
 * Callback that holds an exception caught during a goods sync and, when run, passes it to the
 * task's onSyncError so the failure is reported.
 */
package com.sankuai.erp.retail.business.goods.data.task;

import rx.functions.Action0;

/**
 * 通知商品同步任务同步出错
 */
public final class GoodsSyncErrorAction implements Action0 {
    private final Exception exception;
    private final GoodsSyncTask task;

    public GoodsSyncErrorAction(GoodsSyncTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void call() {
        task.onSyncError(exception);
    }
}
