/*
 * Plain holder for one notification's four texts; each field starts as an empty string, not null.
 */
package com.sankuai.erp.xpush.notification;

/**
 * 一条通知栏通知的内容
 */
public class NotificationData {

    public String title = "";

    public String content = "";

    /**
     * 提示音的名字，同时用作通知渠道id
     */
    public String sound = "";

    /**
     * 点击通知打开的地址
     */
    public String url = "";
}
