/*
 * Enumerates the connection and hardware states a physical printer can be in, each with a numeric
 * code and a readable label, and converts a code back to its constant.
 */
package com.sankuai.erp.print.constant;

public enum PrinterStatusEnum {
    /**
     * Code -1 lies outside the 0 to 12 range of the other states, and fromCode also returns this
     * constant for unknown codes.
     */
    INIT(-1, "初始状态"),
    /**
     * 断开连接
     */
    DISCONNECT(0, "断开连接"),
    /**
     * 正在连接
     */
    CONNECTING(1, "正在连接"),
    /**
     * 连接成功
     */
    CONNECTED(2, "连接成功"),

    /**
     * 缺纸
     */
    MISS_PAPER(3, "缺纸状态"),
    /**
     * 切刀故障
     */
    CUT_ERROR(4, "切刀故障"),
    /**
     * 钱箱故障
     */
    BOX_ERROR(5, "钱箱故障"),
    /**
     * 可恢复错误
     */
    RECOVERABLE_ERROR(6, "可恢复错误"),
    /**
     * 不可恢复错误
     */
    FATAL_ERROR(7, "不可恢复错误"),
    /**
     * 正常工作状态
     */
    OK(8, "工作状态"),
    /**
     * 没有权限
     */
    PERMISSION(9, "没有权限"),


    /**
     * 脱机状态
     */
    OFFLINE(10, "脱机状态"),

    /**
     * 开盖状态
     */
    OPEN_BOX(11, "开盖状态"),

    NOT_EXIST(12,"打印机不存在");

    private int code;
    private String status;

    PrinterStatusEnum(int code, String status) {
        this.code = code;
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public String getReadableStatus(){
        return status;
    }

    /**
     * Scans the constants in declaration order; an unmatched code such as 13 or -2 yields INIT,
     * never null.
     */
    public static PrinterStatusEnum fromCode(int code){
        for (PrinterStatusEnum pse : values()) {
            if (pse.getCode() == code) {
                return pse;
            }
        }
        return INIT;
    }

}
