/*
 * Result sink for a print job: success, or failure with a message.
 */
package com.sankuai.erp.printer.device;

/**
 * 打印任务的回调
 */
public interface PrintCallback {
    void onSuccess();
    void onFailure(String errorMsg);
}
