/*
 * Mutable holder for one SMS: phone number, message text, SMS type and event type, each with a
 * plain getter and setter, plus an enum that maps template kinds to template ID strings.
 */
package com.ixsalia.member.setting.sms;

public class PromotionSMSEntity {

    /**
     * Each constant carries a fixed ID string that getValue() returns.
     */
    public static enum TemplateID {
        PROMOTION("SMS_90360012"),
        NOTICE("SMS_90360012");
        private String templateID;

        TemplateID(String templateID) {
            this.templateID = templateID;
        }

        public String getValue() {
            return this.templateID;
        }
    }

    private String phoneNum;
    private String message;
    private String smsType;
    /**
     * 事件类型
     */
    private String eventType;

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return this.eventType;
    }

    public String getMessage() {
        return message;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }
}
