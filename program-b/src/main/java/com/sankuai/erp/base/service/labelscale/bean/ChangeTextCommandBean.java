/*
 * Builds one text-change command string: a two-wide text number and the converted area-code text
 * sit between fixed markers, with the tag first, "A" before the code and "0000B" at the end.
 */
package com.sankuai.erp.base.service.labelscale.bean;

import com.sankuai.erp.base.service.labelscale.PaddedString;
import com.sankuai.erp.base.service.labelscale.util.StringUtils2;

public class ChangeTextCommandBean {

    private static final String PROTOCOL_TAG = "!0Z";

    // 文本编号 2位
    private PaddedString textNo;

    // 区位码的十六进制表示
    private String quweiCode;

    public ChangeTextCommandBean(String text, String quwei) {
        textNo = new PaddedString(2, "01");
        textNo.setText(text);
        this.quweiCode = StringUtils2.toGbCodeString(quwei);
    }

    @Override
    public String toString() {
        return PROTOCOL_TAG + textNo + "A" + quweiCode + "0000B";
    }
}
