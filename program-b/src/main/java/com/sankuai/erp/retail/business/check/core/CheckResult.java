package com.sankuai.erp.retail.business.check.core;

/**
 * 一轮启动检查的结果
 */
public enum CheckResult {
    /**
     * 所有检查项都通过
     */
    SUCCESS,
    /**
     * 某个检查项通过后要求停止后续检查
     */
    SUCCESS_INTERRUPT,
    /**
     * 某个检查项未通过并中断了检查
     */
    FAILED_INTERRUPT,
    /**
     * 检查失败
     */
    FAILED
}
