// Stand-in for the analytics SDK's Channel: turns page views and model events into EventInfo records
// and hands them to Statistics, which keeps and (in mock mode) sends them.
package com.meituan.android.common.statistics.channel;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;

import java.util.HashMap;
import java.util.Map;

public class Channel {
    private final String name;
    private final Map<String, String> environment = new HashMap<>();

    public Channel(String name) {
        this.name = name;
    }

    public String getChannelName() {
        return name;
    }

    public synchronized void updateEnvironment(String key, String value) {
        environment.put(key, value);
    }

    public synchronized Map<String, String> getEnvironment() {
        return new HashMap<>(environment);
    }

    public void writeModelClick(String pageKeyOrBid, String bid, Map<String, Object> lab, String cid) {
        write(EventName.CLICK, "click", pageKeyOrBid, bid, lab, cid);
    }

    public void writeModelView(String pageKeyOrBid, String bid, Map<String, Object> lab, String cid) {
        write(EventName.MODEL_VIEW, "view", pageKeyOrBid, bid, lab, cid);
    }

    public void writeModelEdit(String pageKeyOrBid, String bid, Map<String, Object> lab, String cid) {
        write(EventName.EDIT, "edit", pageKeyOrBid, bid, lab, cid);
    }

    public void writePageView(String pageKey, String cid, Map<String, Object> lab) {
        EventInfo info = new EventInfo();
        info.nm = EventName.PAGE_VIEW;
        info.event_type = "view";
        info.val_cid = cid;
        info.val_lab = lab;
        info.val_act = pageKey;
        writeEvent(info);
    }

    public void writeEvent(EventInfo eventInfo) {
        if (eventInfo != null) {
            Statistics.record(this, eventInfo);
        }
    }

    private void write(EventName nm, String type, String pageKey, String bid, Map<String, Object> lab, String cid) {
        EventInfo info = new EventInfo();
        info.nm = nm;
        info.event_type = type;
        info.val_bid = bid;
        info.val_cid = cid;
        info.val_lab = lab;
        info.val_act = pageKey;
        writeEvent(info);
    }
}
