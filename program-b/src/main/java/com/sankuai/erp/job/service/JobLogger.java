package com.sankuai.erp.job.service;

/**
 * 任务调度服务的日志输出，由宿主应用通过 JobShedulerService.setLogger 提供
 */
public interface JobLogger {

    /**
     * 异常等需要关注的日志
     */
    void debug(String msg);

    /**
     * 普通流程日志
     */
    void log(String msg);
}
