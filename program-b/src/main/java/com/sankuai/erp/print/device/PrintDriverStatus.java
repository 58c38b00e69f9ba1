/*
 * Defines the unified printer status codes that drivers map their device-specific states and
 * errors onto, so upper layers read a single set of values. Each constant carries an int code and
 * a readable reason string, and fromCode turns a raw code back into a constant.
 */
package com.sankuai.erp.print.device;

/**
 * @Description 状态码统一，所有打印机状态码跟打印服务对齐，在底层驱动将各种打印机的状态码、错误码跟上层抽象层统一，上层使用接口方法返回各种状态信息<br>
 */
public enum PrintDriverStatus {

    /**
     * driver实例化后状态
     */
    INIT(-1, ""),

    /**
     * 连接断开
     */
    DISCONNECT(0, ""),

    /*
    连接中
     */
    CONNECTING(1, ""),
    /*
    连接成功
     */
    CONNECTED(2, ""),
    /*
    缺纸
     */
    MISS_PAPER(3, ""),
    /*
    切纸故障
     */
    CUT_ERROR(4, ""),
    /*
    钱箱异常
     */
    BOX_ERROR(5, ""),
    /*
    打印机可恢复异常 例：盖子打开
     */
    RECOVERABLE_ERROR(6, ""),
    /*
    打印机不可恢复异常 例：机芯故障
     */
    FATAL_ERROR(7, "不可恢复错误"),
    /*
    正常
     */
    OK(8, ""),
    /*
    权限不足
     */
    PERMISSION(9, ""),
    /*
    打印机离线状态
     */
    OFFLINE(10, ""),
    /*
    钱箱打开
     */
    OPEN_BOX(11, ""),

    /**
     * 打印机未安装或不存进
     */
    NOT_EXIST(12, "打印机不存在"),

    BLUETOOTH_OFF(12, "");

    private int code;
    private String status;

    PrintDriverStatus(int code, String status) {
        this.code = code;
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public String getReadableReason() {
        return status;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals the
     * argument; a code with no match, such as 99, yields NOT_EXIST rather than null.
     */
    public static PrintDriverStatus fromCode(int code) {
        for (PrintDriverStatus status : PrintDriverStatus.values()) {
            if (status.code == code) {
                return status;
            }
        }
        return NOT_EXIST;
    }
}
