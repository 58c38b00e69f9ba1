/*
 * Background thread for one repair attempt. It claims the presenter's workerName and posts the
 * start code, then builds the request URL. It then posts code 0 if the activity is finishing, or
 * code 1 carrying the URL and the item id.
 */
package com.ixsalia.repair;

import android.os.Message;

class RepairWorkerThread extends Thread {
    final SelfRepairConfirmListener listener;

    RepairWorkerThread(SelfRepairConfirmListener confirmDialogListener) {
        this.listener = confirmDialogListener;
    }

    @Override
    public void run() {
        listener.presenter.workerName = getName();
        // 2：修复开始
        listener.presenter.handler.obtainMessage(2).sendToTarget();

        String url = listener.presenter.buildRequestUrl(listener.presenter.item);
        // 若已有更新的修复线程启动，放弃本次结果
        if (getName() != listener.presenter.workerName) {
            return;
        }
        
        if (listener.presenter.mActivity.isFinishing()) {
            listener.presenter.handler.sendEmptyMessage(0);
        } else {
            Message msg = new Message();
            // 1：修复完成
            msg.what = 1;
            msg.obj = url;
            msg.arg1 = listener.presenter.item.id;
            listener.presenter.handler.sendMessage(msg);
        }
    }
}
