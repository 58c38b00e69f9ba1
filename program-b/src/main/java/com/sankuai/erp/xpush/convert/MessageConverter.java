/*
 * Declares one conversion step that takes a message string and returns the converted string.
 */
package com.sankuai.erp.xpush.convert;

/**
 * 推送消息正文的转换器，按登记顺序依次处理
 */
public interface MessageConverter {

    String convert(String message);
}
