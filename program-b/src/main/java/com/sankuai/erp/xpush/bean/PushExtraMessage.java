package com.sankuai.erp.xpush.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 推送平台透传消息格式
 * 新格式支持通知栏通知、前台消息透传，在客户端由此类决定此消息实际行为
 * businessType 消息行业类型(必须有的字段)
 * msgPushType 透传类型, 1:普通消息; 2:通知消息; 未接入则为-1 (可选字段)
 * <p>
 * 扩展功能
 * uniqueId 消息唯一id, 用于消息去重与ack(可选字段)
 * title, content, url, sound 通知栏消息，分别代表通知栏标题，正文，跳转链接，触发声音(可选字段)
 */
public final class PushExtraMessage<T> {

    /**
     * (必须) 消息行业类型，用于判断哪个业务块消费此消息
     */
    @SerializedName("businessType")
    public String businessType;

    /**
     * (可选) 消息类型
     * 1:透传消息
     * 2:通知消息
     * 未接入则为-1
     * 扩展后的格式由此字段判断当前消息，显示为通知栏通知，或者app内部消息
     */
    @SerializedName("msgPushType")
    public int msgPushType = -1;

    /**
     * (可选) 消息唯一标识，用于去重与ack，有传则判断，并不校验必传
     */
    @SerializedName("uniqueId")
    public String uniqueId;

    /* 以下四项为通知栏内容 */
    /**
     * 标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 正文
     */
    @SerializedName("content")
    public String content;

    /**
     * 跳转链接
     */
    @SerializedName("url")
    public String url;

    /**
     * 触发声音
     */
    @SerializedName("sound")
    public String sound;

    /**
     * (可选) 其他附加data数据
     */

    @SerializedName("data")
    public T data;
}
