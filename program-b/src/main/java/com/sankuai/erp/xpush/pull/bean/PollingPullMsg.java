/*
 * Gson binding for one message item pulled by polling. Each field is read from the JSON key of the
 * same name. Header and body stay as raw JsonElement trees, so their shape is left to whoever
 * reads them. Instances are plain mutable holders with no checks: a key missing from the JSON
 * leaves the String and JsonElement fields null and the int fields 0.
 */
package com.sankuai.erp.xpush.pull.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 拉取的消息item<br/>
 */
public class PollingPullMsg {

    /**
     * 消息ID
     */
    @SerializedName("uniqueId")
    private String uniqueId;

    /**
     * 消息类型
     */
    @SerializedName("businessType")
    private int businessType;

    /**
     * 业务消息ID
     */
    @SerializedName("businessUniqueId")
    private String businessUniqueId;

    /**
     * 消息版本（内容的版本号）
     */
    @SerializedName("version")
    private String version;

    /**
     * 消息头
     */
    @SerializedName("header")
    private JsonElement header;

    /**
     * 消息体
     */
    @SerializedName("body")
    private JsonElement body;

    /**
     * 消息的有效期
     */
    @SerializedName("expire")
    private int expire;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getBusinessUniqueId() {
        return businessUniqueId;
    }

    public void setBusinessUniqueId(String businessUniqueId) {
        this.businessUniqueId = businessUniqueId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The header is returned as an unparsed JSON tree and is null when the key was missing from
     * the payload.
     */
    public JsonElement getHeader() {
        return header;
    }

    public void setHeader(JsonElement header) {
        this.header = header;
    }

    public JsonElement getBody() {
        return body;
    }

    public void setBody(JsonElement body) {
        this.body = body;
    }

    /**
     * The value carries no unit in this class, and 0 can mean either an explicit zero or a missing
     * key; the holder cannot tell the two apart.
     */
    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }
}
