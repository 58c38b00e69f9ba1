/*
 * Public-field carrier for a notification push message, with the same three strings that
 * PushMessageHandler.onMessage takes.
 */
package com.sankuai.erp.base.service.push.handler.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 通知类消息体
 */
public class NotifyMsg {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 事件名称
     */
    public String event;
    /**
     * 事件内容
     */
    public String url;
    /**
     * 播放铃声
     */
    public String sound;
}
