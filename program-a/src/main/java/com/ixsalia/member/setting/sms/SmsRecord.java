/*
 * Holds one SMS record as strings: id, event type, SMS type, content, phone and timestamp.
 */
package com.ixsalia.member.setting.sms;

public class SmsRecord {
    private String recordId;
    private String eventType;
    private String smsType;
    private String smsContent;
    private String timeStamp;
    private String phone;

    /**
     * The timestamp is not a constructor argument; it stays null until setTimeStamp is called.
     */
    public SmsRecord(String recordId, String eventType, String smsType, String smsContent,String phone) {
        this.recordId = recordId;
        this.eventType = eventType;
        this.smsType = smsType;
        this.smsContent = smsContent;
        this.phone = phone;
    }

    /**
     * Leaves every field null, and only the timestamp can be set afterwards.
     */
    public SmsRecord() {}

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getEventType() {
        return eventType;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public String getSmsType() {
        return smsType;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPhone() {
        return phone;
    }

    public String getRecordId() {
        return recordId;
    }
}
