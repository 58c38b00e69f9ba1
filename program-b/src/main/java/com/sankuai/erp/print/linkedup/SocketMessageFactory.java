/*
 * Builds outgoing socket messages with the fixed event value already set, leaving action, id and
 * body to the caller.
 */
package com.sankuai.erp.print.linkedup;

import com.sankuai.data.SocketMessage;

/**
 * socket 消息生成工具
 */
public class SocketMessageFactory {

    public static SocketMessage createMessage() {
        SocketMessage ret = new SocketMessage();
        //event 是固定值
        ret.setEvent("1.1.40.1.2");
        return ret;
    }
}
