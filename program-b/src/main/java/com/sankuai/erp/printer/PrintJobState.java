package com.sankuai.erp.printer;

/**
 * SUCCESS and FAILED are terminal. PrintTaskRunner waits for one of them before taking another
 * job.
 */
public enum PrintJobState {
    /**
     * 未开始
     */
    READY,
    /**
     * 开始
     */
    START,
    /**
     * 成功
     */
    SUCCESS,
    /**
     * 失败
     */
    FAILED;
}
