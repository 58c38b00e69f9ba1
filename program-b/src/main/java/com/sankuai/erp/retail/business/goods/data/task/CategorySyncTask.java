/*
 * Fetches goods categories remotely and reports them through the AbstractSyncTask hooks, with
 * callbacks on the Android main thread. Every successful result goes to notifyResult, but the
 * shared change event and a log entry are sent only once the success counter has already reached
 * two.
 */
package com.sankuai.erp.retail.business.goods.data.task;

import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.net.BaseSubscriber;
import com.sankuai.erp.base.service.sync.AbstractSyncTask;
import com.sankuai.erp.base.service.sync.task.TaskType;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsCategoryManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.android.schedulers.AndroidSchedulers;

public class CategorySyncTask extends AbstractSyncTask<List<GoodsCategory>> {
    /**
     * 记录同步成功的次数，达到两次后才发送变更事件
     */
    private AtomicInteger retryCount;

    public CategorySyncTask(TaskType type) {
        super(type);
        retryCount = new AtomicInteger(0);
    }

    @Override
    public void execute2() throws Exception {
        GoodsCategoryManager.getInstance().fetchRemoteCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        // The untyped success value is cast to a raw List and passed to onResult,
                        // a plain helper rather than an inherited callback.
                        onResult((List) o);
                    }

                    public void onResult(List<GoodsCategory> categories) {
                        notifyResult(categories);
                        if (retryCount.get() < 2) {
                            retryCount.incrementAndGet();
                            return;
                        }
                        EventBus.postEmpty("event_key_goods_or_category_changed");
                        BusinessLogger.defaultInstance.logNormal("sync_category");
                    }

                    @Override
                    public void onHttpException(Throwable throwable) {
                        // Transport failures only report the error; the counter is unchanged and
                        // nothing is logged.
                        notifyError(throwable);
                    }

                    @Override
                    public void onBusinessError(Throwable throwable, int code, String msg) {
                        // Business errors also report the error, then log the server message under
                        // the success tag.
                        notifyError(throwable);
                        BusinessLogger.defaultInstance.logSmellWithDetails("sync_category", "同步分类业务错误", msg);
                    }
                });
    }
}
