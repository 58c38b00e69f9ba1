// Stand-in for the analytics SDK's EventInfo: one event with its kind, page (cid), element (bid) and values.
package com.meituan.android.common.statistics.entity;

import java.util.Map;

public class EventInfo {
    public EventName nm;
    public String event_type;
    public String val_cid;
    public String val_bid;
    public Map<String, Object> val_lab;
    public String val_act;
    public long tm = System.currentTimeMillis();

    @Override
    public String toString() {
        return "EventInfo{nm=" + nm + ", event_type=" + event_type + ", val_cid=" + val_cid
                + ", val_bid=" + val_bid + ", val_lab=" + val_lab + ", tm=" + tm + "}";
    }
}
