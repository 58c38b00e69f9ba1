/*
 * Sends a PluCommandBean by turning its toString output into bytes with the shared suffix, and
 * always reports itself as sendable.
 */
package com.sankuai.erp.base.service.labelscale.command;

import com.sankuai.erp.base.service.labelscale.bean.PluCommandBean;
import com.sankuai.erp.base.service.labelscale.util.StringUtils2;

/**
 * 单品写入命令
 *
 */

public class PluCommand implements LabelCommand {

    private PluCommandBean bean;

    public PluCommand(PluCommandBean bean) {
        this.bean = bean;
    }

    @Override
    public byte[] toBytes() {
        // getBytes() uses the platform default charset. The bean's text is read on each call, so
        // later changes to the bean appear in the next send.
        return StringUtils2.appendSuffix(bean.toString().getBytes());
    }

    @Override
    public boolean isSendable() {
        return true;
    }
}
