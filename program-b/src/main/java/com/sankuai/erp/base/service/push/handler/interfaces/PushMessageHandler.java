/*
 * Callback that receives one push notification as event, url and sound strings.
 */
package com.sankuai.erp.base.service.push.handler.interfaces;

/**
 * 消息处理器
 */
public interface PushMessageHandler {

    void onMessage(String event, String url, String sound);
}
