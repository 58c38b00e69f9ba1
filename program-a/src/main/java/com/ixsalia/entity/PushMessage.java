/*
 * Holds one push message read from a JSON object by the static fromJson factory, the only way to
 * create one since the constructor is private. Two getters reshape their field on every read:
 * content has each "<br>" turned into a newline, and type is reduced to 0 or 1.
 */
package com.ixsalia.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {
    private String content;
    private String header;
    private Long id;
    private String type;
    private String url;

    private PushMessage() {}

    /**
     * Missing keys give "" for strings and 0 for id. On invalid JSON the error is only printed and
     * a message with "" content and type and null other fields is returned.
     */
    public static PushMessage fromJson(String json) {
        PushMessage msg = new PushMessage();
        try {
            JSONObject jsonObject = new JSONObject(json);
            msg.setId(jsonObject.optLong("id"));
            msg.setUrl(jsonObject.optString("url"));
            msg.setHeader(jsonObject.optString("header"));
            msg.setContent(jsonObject.optString("content"));
            msg.setType(jsonObject.optString("type", ""));
        } catch (JSONException e) {
            e.printStackTrace();
            msg.setContent("");
            msg.setType("");
        }
        return msg;
    }

    public String getContent() {
        // replace handles every occurrence, so "a<br>b<br>" becomes "a", newline, "b", newline;
        // content set to null through setContent throws here.
        if (content.contains("<br>")) {
            return content.replace("<br>", "\n");
        }
        return content;
    }

    public String getHeader() {
        return header;
    }

    public Long getId() {
        return id;
    }

    public Integer getType() {
        // Only the first character counts: "0", "01" and "0x" give 0, while "1", "2" and "" give
        // 1.
        return type.startsWith("0") ? 0 : 1;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
