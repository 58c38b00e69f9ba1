/*
 * Display modes, each pairing the character placed in the mode command ('0' for ALL_DARK up to '4'
 * for ODD_CHANGE) with a label.
 */
package com.sankuai.erp.device.serial.customerShow;

public enum DisplayDataTypeEnum {
    ALL_DARK('0', "全暗"),
    UNIT_PRICE('1', "单价"),
    TOTAL_PRICE('2', "总价"),
    GETHERING('3', "收款"),
    ODD_CHANGE('4', "找零");

    private char type;

    private String comment;

    DisplayDataTypeEnum(char type, String comment) {
        this.type = type;
        this.comment = comment;
    }

    public char getType() {
        return type;
    }
}
