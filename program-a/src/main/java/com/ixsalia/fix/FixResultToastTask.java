/*
 * Runs on the main thread once the repair ends. It re-enables btn_export and shows a toast built
 * from the activity's isScuess and counter, which FixStockPriceTask sets before it posts this
 * task.
 */
package com.ixsalia.fix;

import com.ixsalia.util.ToastUtil;

class FixResultToastTask implements Runnable {
    final FixStockPriceTask task;
    FixResultToastTask(FixStockPriceTask fixPriceRunnable) {
        this.task = fixPriceRunnable;
    }

    @Override
    public void run() {
                    task.listener.activity.btn_export.setClickable(true);
                    ToastUtil.showToast("修复成本价"+(task.listener.activity.isScuess?"成功":"失败")+"一共修复"+task.listener.activity.counter+"商品");

    }
}
