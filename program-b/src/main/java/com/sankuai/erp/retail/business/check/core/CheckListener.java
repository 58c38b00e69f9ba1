package com.sankuai.erp.retail.business.check.core;

/**
 * 做完检查所需要的接口
 * <p>
 */
public interface CheckListener {
    /**
     * 结果
     *
     * @param result the result
     */
    void onResult(CheckResult result);

    /**
     * 进度上报
     *
     * @param percentage 检查完成百分比
     * @param msg        有关检查完成进度的消息
     */
    void onProgress(int percentage, String msg);
}
