/*
 * Mutable holder for a message's creation time, device type, ratio and payload; each setter
 * returns this so calls can be chained.
 */
package com.ixsalia.message.write;

public class MessageInfo{
    private long createTime;
    private int deviceType;
    private double ratio;


    private String payload;


    public MessageInfo setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public MessageInfo setRatio(double ratio) {
        this.ratio = ratio;
        return this;
    }

    public MessageInfo setPayload(String payload) {
        this.payload = payload;
        return this;
    }

    /**
     * Only the creation time has a getter here.
     */
    public long getCreateTime() {
        return createTime;
    }

    public MessageInfo setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }
}
