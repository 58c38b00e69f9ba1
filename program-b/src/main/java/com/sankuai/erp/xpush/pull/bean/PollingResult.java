/*
 * Gson binding for one poll response: the list of pulled message items plus the interval the
 * response sets for the next poll. @Keep stops code shrinking from stripping the class. A missing
 * key leaves instructions null and interval 0.
 */
package com.sankuai.erp.xpush.pull.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 拉取的结果<br/>
 */
@Keep
public class PollingResult {
    /**
     * 消息体的list
     */
    @SerializedName("instructions")
    private List<PollingPullMsg> instructions;

    /**
     * 下次轮询的间隔
     */
    @SerializedName("interval")
    private int interval;

    public List<PollingPullMsg> getInstructions() {
        return instructions;
    }

    public void setInstructions(List<PollingPullMsg> instructions) {
        this.instructions = instructions;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
