package com.sankuai.erp.base.service.labelscale.command;

/**
 * LabelCommand
 *
 */

public interface LabelCommand {

    /**
     * @return 可以发送
     */
    boolean isSendable();

    /**
     * 转化成字节流
     */
    byte[] toBytes();

}
