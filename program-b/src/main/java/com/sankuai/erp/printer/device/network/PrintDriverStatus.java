/*
 * Driver status codes from -1 to 10, each paired with a human-readable Chinese description.
 */
package com.sankuai.erp.printer.device.network;

public enum PrintDriverStatus {
    INIT(-1, "初始状态"),
    DISCONNECT(0, "断开连接"),
    CONNECTING(1, "正在连接"),
    CONNECTED(2, "连接成功"),

    MISS_PAPER	    (3,  "缺纸状态"),
    CUT_ERROR	    (4,  "切刀故障"),
    BOX_ERROR	    (5,  "钱箱故障"),
    RECOVERABLE_ERROR(6, "可恢复错误"),
    FATAL_ERROR	    (7,  "不可恢复错误"),
    OK	            (8,  "工作状态"),
    PERMISSION      (9,  "没有权限"),
    OFFLINE         (10, "脱机状态"),
    OPEN_BOX        (11, "开盖状态");

    private int code;
    private String status;

    PrintDriverStatus(int code, String status) {
        this.code = code;
        this.status = status;
    }

    public int getCode() {
        return code;
    }


    /**
     * Returns the description text given at construction, not the enum name.
     */
    public String getReadableReason(){
        return status;
    }
}
