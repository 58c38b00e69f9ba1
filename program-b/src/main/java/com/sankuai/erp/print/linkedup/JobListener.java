package com.sankuai.erp.print.linkedup;

/**
 * Job codes passed here are print record codes from the dispatcher.
 */
public interface JobListener {
    /**
     * 打印任务执行成功时的回调
     *
     * @param jobCode 打印任务编号
     */
    void onJobSuccess(String jobCode);

    /**
     * 打印任务执行失败时的回调
     *
     * @param jobCode 打印任务编号
     */
    void onJobFailure(String jobCode, int statusEnum, String errorMessage);
}
