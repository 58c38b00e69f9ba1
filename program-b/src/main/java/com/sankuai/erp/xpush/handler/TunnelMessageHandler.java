package com.sankuai.erp.xpush.handler;

/**
 * 默认消息处理器, 用于接收格式不符或处理出错的消息
 */
public interface TunnelMessageHandler extends MessageHandler {
}
