/*
 * Builds an "!0Z01A" frame from a text label and turns it into terminated bytes; it always reports
 * itself as sendable.
 */
package com.sankuai.erp.base.service.labelscale.command;

import com.sankuai.erp.base.service.labelscale.util.StringUtils2;

/**
 * 报表打印命令
 *
 */

public class ItemCommand implements LabelCommand {

    private String text;

    public ItemCommand(String text) {
        this.text = text;
    }

    @Override
    public byte[] toBytes() {
        // The text is cut with truncate(text, 10) and then converted by toGbCodeString before the
        // fixed "0000B" tail is added.
        String cmd =
                "!0Z01A"+StringUtils2.toGbCodeString(StringUtils2.truncate(text,10))+"0000B";
        return StringUtils2.appendSuffix(cmd.getBytes());
    }

    @Override
    public boolean isSendable() {
        return true;
    }
}
