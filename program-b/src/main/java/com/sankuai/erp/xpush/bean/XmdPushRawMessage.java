/*
 * Gson binding for a raw message from the Xmd tunnel. @SerializedName maps its lowercase JSON keys
 * onto camelCase fields. MessageProcessor reads only title, content, url, sound and extra from it.
 */
package com.sankuai.erp.xpush.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * Xmd 通道推送的原始消息格式
 */
public final class XmdPushRawMessage {
    @SerializedName("appname")
    public String appName;
    @SerializedName("groupid")
    public String groupId;
    @SerializedName("pushchannel")
    public int pushChannel;
    @SerializedName("passthrough")
    public int passThrough;
    @SerializedName("channel")
    public int channel;
    @SerializedName("badgenum")
    public String badgeNum;
    @SerializedName("expired")
    public long expired;
    @SerializedName("pushmsgid")
    public String pushMsgId;
    @SerializedName("pushtoken")
    public String pushToken;
    @SerializedName("sdkVersion")
    public String sdkVersion;
    /* 以下四项为通知栏内容 */
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("url")
    public String url;
    /**
     * Gson keeps this initial -1 when the key is absent, and MessageProcessor treats -1 as no
     * sound.
     */
    @SerializedName("sound")
    public int sound = -1;
    /* 此字段为服务端透传数据, 使用JsonElement声明 */
    @SerializedName("extra")
    public JsonElement extra;
}
