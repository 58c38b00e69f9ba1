/*
 * Lists the outcomes a print service call can report, each pairing a message with an integer code.
 * Two static lookups translate a code to its message and a message back to its code.
 */
package com.sankuai.erp.print.constant;

import com.sankuai.erp.print.utils.CommonUtils2;

public enum PrintServiceStatusEnum {

    SERVICE_NOT_EXIST("打印机服务不存在", 0),
    PRINTER_NOT_EXIST("实体打印机不存在", 1),
    PRINT_ALREADY_EXIST("该实体打印机已经存在", 2),
    UNSUPPORT_SUNMI_PRINTER("该设备不支持商米打印机", 3),
    PRINT_JOB_ALREADY_DONE("XML解析异常", 4),
    PRINT_JOB_ALREADY_EXIST("任务模板错误", 5),
    CREATE_PARAM_ERROR("创建打印机参数错误", 6),
    ADD_JOB_PARAM_ERROR("创建打印任务参数异常", 7),
    PARAM_ERROR("参数异常", 8),
    UNKNOWN_ERROR("未知错误", 9),
    OK("成功", 10),
    PRINTER_NOT_READY("打印机状态不正常", 11),
    PRINTER_SEND_DATA_FAILED("打印机发送数据失败", 12);


    private int errCode;
    private String errMsg;

    /**
     * Arguments come message first and code second, the reverse of the other status enums here.
     */
    PrintServiceStatusEnum(String errMsg, int errCode) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    /**
     * Returns the message for a code, not the constant: fromId(10) yields the OK message, and any
     * unmatched code yields the UNKNOWN_ERROR message.
     */
    public static String fromId(int code) {
        for (PrintServiceStatusEnum psse : values()) {
            if (code == psse.getCode()) {
                return psse.errMsg;
            }
        }
        return UNKNOWN_ERROR.errMsg;
    }

    /**
     * Inverse of fromId. It compares the text against each message in declaration order and
     * returns the first match's code, or 9 (UNKNOWN_ERROR) when none match.
     */
    public static int fromMessage(String message) {
        for (PrintServiceStatusEnum psse : values()) {
            if (CommonUtils2.objectsEqual(message, psse.errMsg)) {
                return psse.errCode;
            }
        }
        return UNKNOWN_ERROR.errCode;
    }

    public int getCode() {
        return errCode;
    }

    public String getMessage() {
        return errMsg;
    }
}
