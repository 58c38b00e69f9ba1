/*
 * Maps numeric role codes to printer roles. getRoleByValue scans values in declaration order and
 * falls back to NONE for any code with no match, such as 7.
 */
package com.sankuai.erp.printer.device;

/**
 * 打印机角色
 */
public enum  PrinterRoleEnum {

    // 默认
    NONE(0),
    // 收银
    CASHIER(1),
    // 厨房
    KITCHEN(2),
    // 标签
    LABEL(3);

    private final int value;

    public int getValue() {
        return value;
    }

    PrinterRoleEnum(int value) {
        this.value = value;
    }

    public static PrinterRoleEnum getRoleByValue(int value) {
        for (PrinterRoleEnum role : values()) {
            if (role.getValue() == value) {
                return role;
            }
        }
        return NONE;
    }
}
