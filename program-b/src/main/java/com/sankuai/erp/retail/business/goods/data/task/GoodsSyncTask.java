/*
 * Runs the goods sync on the thread that calls execute2, then schedules one of two callbacks with
 * a main-thread worker. GoodsSyncAction is used when the sync returns and GoodsSyncErrorAction
 * when it throws. These call back into finishWithEmptyGoods or onSyncError.
 */
package com.sankuai.erp.retail.business.goods.data.task;

import com.sankuai.erp.base.platform.util.UnsubscribeAction;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.sync.AbstractSyncTask;
import com.sankuai.erp.base.service.sync.task.TaskType;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;
import com.sankuai.erp.base.platform.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.android.schedulers.AndroidSchedulers;

public class GoodsSyncTask extends AbstractSyncTask<List<Goods>> {
    /**
     * 记录同步完成的次数，达到两次后才发送变更事件
     */
    private AtomicInteger retryCount;

    public GoodsSyncTask(TaskType type) {
        super(type);
        retryCount = new AtomicInteger(0);
    }

    @Override
    public void execute2() throws Exception {
        //同步后台商品，完成或出错后都在主线程回调通知
        try {
            GoodsManager.getInstance().syncGoods();
            // Only reached if syncGoods returned without throwing; the task is passed so the
            // action can call back into it.
            AppUtils.executeTask(new UnsubscribeAction(AndroidSchedulers.mainThread().createWorker(), new GoodsSyncAction(this)));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.executeTask(new UnsubscribeAction(AndroidSchedulers.mainThread().createWorker(), new GoodsSyncErrorAction(this, e)));
        }
    }

    /**
     * 商品更新完成，以空结果回调
     */
    public final void finishWithEmptyGoods() {
        // The result is always an empty list, with no goods in it. The first two calls only raise
        // the counter from 0 to 2, and every call after that posts the change event.
        notifyResult(new ArrayList<Goods>());
        if (retryCount.get() < 2) {
            retryCount.incrementAndGet();
        } else {
            EventBus.postEmpty("event_key_goods_or_category_changed");
        }
    }

    /**
     * 同步商品发生错误
     *
     * @param e 异常
     */
    public final void onSyncError(Exception e) {
        notifyError(e);
    }
}
