/*
 * Assembles the code-type command from the tag, a two-wide scale number, two fixed setting blocks
 * and a two-wide code type, which sits between those blocks.
 */
package com.sankuai.erp.base.service.labelscale.bean;

import com.sankuai.erp.base.service.labelscale.PaddedString;

public class CodeTypeCommandBean {
    public static final String PROTOCOL_TAG = "!0O";
    public static final String SETTING_CODE1 = "050301"; // 未知含义
    public static final String SETTING_CODE2 = "01000100000100010001000000000000000001"; // 未知含义

    /**
     * Both fields are public and mutable; their defaults "01" and "05" stay in effect until a
     * caller replaces them before calling toString.
     */
    public PaddedString scaleNo;
    public PaddedString codeType;

    public CodeTypeCommandBean() {
        scaleNo = new PaddedString(2, "01");
        codeType = new PaddedString(2, "05");
    }

    @Override
    public String toString() {
        return PROTOCOL_TAG + scaleNo + SETTING_CODE1 + codeType + SETTING_CODE2;
    }
}
