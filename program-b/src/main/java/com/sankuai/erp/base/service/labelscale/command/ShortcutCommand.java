/*
 * Sends a ShortcutCommandBean by turning its toString output into bytes with the shared suffix,
 * and always reports itself as sendable.
 */
package com.sankuai.erp.base.service.labelscale.command;

import com.sankuai.erp.base.service.labelscale.bean.ShortcutCommandBean;
import com.sankuai.erp.base.service.labelscale.util.StringUtils2;

/**
 * 商品快捷操作
 *
 */

public class ShortcutCommand implements LabelCommand {

    private ShortcutCommandBean bean;

    public ShortcutCommand(ShortcutCommandBean bean) {
        this.bean = bean;
    }

    @Override
    public byte[] toBytes() {
        // Reads the bean on each call and encodes it with the platform default charset, so changes
        // to the bean appear in the next send.
        return StringUtils2.appendSuffix(bean.toString().getBytes());
    }

    @Override
    public boolean isSendable() {
        return true;
    }
}
