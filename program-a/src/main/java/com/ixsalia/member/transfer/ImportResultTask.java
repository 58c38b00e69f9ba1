/*
 * Applies one import result to the manager. On success, a message is shown only when showSuccess
 * is set. The first failure marks the manager as retried and starts a retry. A failure after that
 * reports a sync failure, again only when showSuccess is set.
 */
package com.ixsalia.member.transfer;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.vip.R;

class ImportResultTask implements Runnable {
    final ImportManager manager;
    final boolean showSuccess;
    final boolean result;

    ImportResultTask(ImportManager manager, boolean result, boolean showSuccess) {
        this.manager = manager;
        this.result = result;
        this.showSuccess = showSuccess;
    }

    @Override
    public void run() {if (result){
            // 导入成功
            if (showSuccess){
                manager.importView.successfulView(RootApplication.getApplication().getString(R.string.pos_product_import_success));
            }
        }else{
            // 导入失败
            if (!manager.retried){
                // 还没有重试导入
                manager.retried = true;
                // retried is set before retry() runs. If the retry fails too, the next task takes
                // the reporting branch instead of retrying again.
                manager.retry();
            }else{
                // 已经重试导入
                if (showSuccess){
                    // 提示同步失败
                    manager.importView.failureView(RootApplication.getApplication().getString(R.string.sync_failed));
                }

            }
        }}

}
