package com.sankuai.erp.member.sdk.data.bean;

/**
 * A member SMS sending rule: the message type, its description, the message text, whether it is on (1) or off (2), and when it is sent, where the shop may choose the time.
 */
public class SmsSendRule {

    private int smsType;

    private String desc;

    private String content;

    private int status;

    private int sendTime;

    private int canUserDefinedTime;

    public int getSmsType() {
        return smsType;
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSendTime() {
        return sendTime;
    }

    public void setSendTime(int sendTime) {
        this.sendTime = sendTime;
    }

    public int getCanUserDefinedTime() {
        return canUserDefinedTime;
    }

    public void setCanUserDefinedTime(int canUserDefinedTime) {
        this.canUserDefinedTime = canUserDefinedTime;
    }
}
