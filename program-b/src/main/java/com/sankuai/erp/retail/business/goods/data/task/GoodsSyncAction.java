/*
 * Callback that, when run, tells its GoodsSyncTask to finish with an empty goods result.
 */
package com.sankuai.erp.retail.business.goods.data.task;

import rx.functions.Action0;

/**
 * 通知商品同步任务同步完成
 */
public final class GoodsSyncAction implements Action0 {
    private final GoodsSyncTask task;

    public GoodsSyncAction(GoodsSyncTask task) {
        this.task = task;
    }

    @Override
    public void call() {
        task.finishWithEmptyGoods();
    }
}
