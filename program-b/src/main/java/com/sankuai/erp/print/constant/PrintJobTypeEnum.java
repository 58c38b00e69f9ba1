/*
 * Enumerates the kinds of payload a print job can carry, each with a numeric code and a readable
 * label, and maps a code back to its constant.
 */
package com.sankuai.erp.print.constant;

import android.support.annotation.Keep;

@Keep
public enum PrintJobTypeEnum {
    STRING(1, "字符串"),
    ESC_XML(2, "esc指令模板数据"),
    TSPL_XML(3, "tspl指令模板数据"),
    RAW_DATA(4, "字节流数组");
    
    private int code;
    private String status;
    
    PrintJobTypeEnum(int code, String status) {
        this.code = code;
        this.status = status;
    }
    
    public int getCode() {
        return code;
    }
    
    public String getStatus() {
        return status;
    }
    
    public static PrintJobTypeEnum fromId(int code) {
        for (PrintJobTypeEnum type : values()) {
            if (code == type.getCode()) {
                return type;
            }
        }
        // Unmatched codes fall back to STRING rather than null; for example, fromId(7) yields
        // STRING.
        return STRING;
    }
    
}
