/*
 * Fetches the unit list and forwards it to the AbstractSyncTask hooks, observing on the Android
 * main thread. Success passes the list unchanged to notifyResult. HTTP and business errors both
 * pass the throwable to notifyError, with no counter, event or logging.
 */
package com.sankuai.erp.retail.business.goods.data.task;

import com.sankuai.erp.base.service.net.BaseSubscriber;
import com.sankuai.erp.base.service.sync.AbstractSyncTask;
import com.sankuai.erp.base.service.sync.task.TaskType;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.retail.business.goods.data.manager.UnitManager;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class UnitSyncTask extends AbstractSyncTask<List<Unit>> {

    public UnitSyncTask(TaskType type) {
        super(type);
    }

    @Override
    public void execute2() throws Exception {
        UnitManager.getInstance().fetchUnitList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        // The untyped success value is cast to a raw List and passed to onResult,
                        // a plain helper rather than an inherited callback.
                        onResult((List) o);
                    }

                    public void onResult(List<Unit> data) {
                        notifyResult(data);
                    }

                    @Override
                    public void onHttpException(Throwable throwable) {
                        notifyError(throwable);
                    }

                    @Override
                    public void onBusinessError(Throwable throwable, int code, String msg) {
                        // The error code and message are ignored; only the throwable is reported.
                        notifyError(throwable);
                    }
                });
    }
}
