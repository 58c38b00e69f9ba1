/*
 * Defines the job status codes 1 to 7 with display text; the integer codes are the values kept in
 * the status cache and written by the record DAO.
 */
package com.sankuai.erp.print.schdule;

import android.support.annotation.Keep;

/**
 * 打印任务状态枚举
 * 
 */
@Keep
public enum PrintJobStatusEnum {

    /**
     * 等待中
     */
    WAITING(1, "等待中"),

    /**
     * 提交打印
     */
    SUBMIT(2, "提交打印"),

    /**
     * 提交中
     */
    SUBMIT_ING(3, "打印提交中"),


    /**
     * 错误
     */
    FAULT(4, "错误"),

    /**
     * 完成
     */
    DONE(5, "完成"),

    /**
     * 打印机不存在
     */
    PRINTER_NOT_EXIST(6, "打印机不存在"),

    /**
     * 任务不存在
     */
    JOB_NOT_EXISTS(7, "任务不存在");

    private int code;

    private String status;

    PrintJobStatusEnum(int code, String status) {
        this.code = code;
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The lookup walks the values in order and falls back to WAITING for an unknown code, so
     * fromId(9) returns WAITING, not null.
     */
    public static PrintJobStatusEnum fromId(int code) {
        for (PrintJobStatusEnum statusEnum : PrintJobStatusEnum.values())
            if (code == statusEnum.getCode())
                return statusEnum;
        return WAITING;
    }

}
