/*
 * Wraps writes to the statistics SDK's Channel and fills in a poi_id, taken from
 * PassportManager.getUserName(), when the caller gave none. Click, view and edit reports accept a
 * caller map, create one when it is null, and add poi_id only if it is absent. The two timed view
 * reports build a fresh map holding a JSON "custom" object. reportEvent writes a raw EventInfo
 * with no poi_id. Most writes go to the channel named by StatisticsInitializer.environment(),
 * while reportPageView uses the default channel. setPageName and setValLab configure SDK page
 * state instead of sending an event.
 */
package com.sankuai.erp.base.service.utils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.init.StatisticsInitializer;
import com.sankuai.erp.base.service.passport.PassportManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据统计上报入口工具。
 */
public final class StatisticsReporter {
    /**
     * Robust patch hook consulted at the top of every method; a matching patch handles the call
     * and the method returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上报点击 UV POI_id
     */
    public static void reportClick(String bid, String cid, Map<String, Object> query, String custom) {
        if (PatchProxy.isSupport(new Object[]{bid, cid, query, custom}, null, changeQuickRedirect, true, "2777201199a809c624079f3a31de37bf", 4611686018427387904L, new Class[]{String.class, String.class, Map.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bid, cid, query, custom}, null, changeQuickRedirect, true, "2777201199a809c624079f3a31de37bf", new Class[]{String.class, String.class, Map.class, String.class}, Void.TYPE);
            return;
        }

        // A non-null caller map is written to in place. For example, {"a":1} leaves the call as
        // {"a":1,"poi_id":user}, and the caller sees the added key. Any non-null poi_id already
        // present is kept as given.
        Map<String, Object> data = query;
        if (query == null) {
            data = new HashMap<>();
        }
        if (data.get("poi_id") == null) {
            data.put("poi_id", PassportManager.getUserName());
        }

        // bid and cid are passed through unchanged. custom goes as the last argument of
        // writeModelClick.
        Statistics.getChannel(StatisticsInitializer.environment()).
                writeModelClick(bid, cid, data, custom);
    }

    /**
     * 上报页面UV POI_id
     */
    public static void reportView(String bid, String cid, Map<String, Object> data, String custom) {
        if (PatchProxy.isSupport(new Object[]{bid, cid, data, custom}, null, changeQuickRedirect, true, "3a12ed986c3bcc2f9e5c1bd3019a7419", 4611686018427387904L, new Class[]{String.class, String.class, Map.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bid, cid, data, custom}, null, changeQuickRedirect, true, "3a12ed986c3bcc2f9e5c1bd3019a7419", new Class[]{String.class, String.class, Map.class, String.class}, Void.TYPE);
            return;
        }

        // Same poi_id defaulting as reportClick, and a caller map is again modified in place
        // before writeModelView.
        Map<String, Object> query = data;
        if (query == null) {
            query = new HashMap<>();
        }
        if (query.get("poi_id") == null) {
            query.put("poi_id", PassportManager.getUserName());
        }

        Statistics.getChannel(StatisticsInitializer.environment()).
                writeModelView(bid, cid, query, custom);
    }

    /**
     * Edit counterpart of reportClick: the same null-map and poi_id handling, then writeModelEdit
     * on the environment channel.
     */
    public static void reportEdit(String bid, String cid, Map<String, Object> query, String custom) {
        if (PatchProxy.isSupport(new Object[]{bid, cid, query, custom}, null, changeQuickRedirect, true, "c21b4cdd8ec71dd9125414432411eecd", 4611686018427387904L, new Class[]{String.class, String.class, Map.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bid, cid, query, custom}, null, changeQuickRedirect, true, "c21b4cdd8ec71dd9125414432411eecd", new Class[]{String.class, String.class, Map.class, String.class}, Void.TYPE);
            return;
        }

        Map<String, Object> data = query;
        if (query == null) {
            data = new HashMap<>();
        }
        if (data.get("poi_id") == null) {
            data.put("poi_id", PassportManager.getUserName());
        }

        Statistics.getChannel(StatisticsInitializer.environment()).
                writeModelEdit(bid, cid, data, custom);
    }

    public static void reportPageView(String pageId, String pageName, Map<String, Object> query) {
        if (PatchProxy.isSupport(new Object[]{pageId, pageName, query}, null, changeQuickRedirect, true, "e9a544f808b493a6adee2b88982da3d6", 4611686018427387904L, new Class[]{String.class, String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageId, pageName, query}, null, changeQuickRedirect, true, "e9a544f808b493a6adee2b88982da3d6", new Class[]{String.class, String.class, Map.class}, Void.TYPE);
            return;
        }

        // The parameter itself is reassigned, so a null argument gets a fresh map while a non-null
        // one is filled in place.
        if (query == null) {
            query = new HashMap<>();
        }
        if (query.get("poi_id") == null) {
            query.put("poi_id", PassportManager.getUserName());
        }

        // Unlike the model reports, this call takes Statistics.getChannel() with no environment
        // name, so page views land on the default channel.
        Statistics.getChannel().writePageView(pageId, pageName, query);
    }

    public static void reportEvent(String type, String pageId, String viewId, Map<String, Object> extra) {
        if (PatchProxy.isSupport(new Object[]{type, pageId, viewId, extra}, null, changeQuickRedirect, true, "ca4cdfda89fecd2d5599acdd69797919", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, pageId, viewId, extra}, null, changeQuickRedirect, true, "ca4cdfda89fecd2d5599acdd69797919", new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE);
            return;
        }

        // The fields map as follows: type becomes event_type, pageId becomes val_cid and viewId
        // becomes val_bid. The name is fixed to EventName.MGE, and no poi_id is added.
        EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.MGE;
        eventInfo.event_type = type;
        eventInfo.val_cid = pageId;
        eventInfo.val_bid = viewId;
        // val_lab is left at its EventInfo default when extra is null rather than set to an empty
        // map.
        if (extra != null) {
            eventInfo.val_lab = extra;
        }
        Channel channel = Statistics.getChannel(StatisticsInitializer.environment());
        // If no channel exists for the environment, the event is dropped silently.
        if (null != channel) {
            channel.writeEvent(eventInfo);
        }
    }

    public static void reportViewWithStatus(String pageId, long businessTime, boolean status) {
        if (PatchProxy.isSupport(new Object[]{pageId, new Long(businessTime), new Byte(status ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "15bfb129eba3d708f11a9bb5a9a9feb4", 4611686018427387904L, new Class[]{String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageId, new Long(businessTime), new Byte(status ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "15bfb129eba3d708f11a9bb5a9a9feb4", new Class[]{String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }

        // Always a new map, so poi_id here is always the current user name.
        Map<String, Object> query = new HashMap<>();
        query.put("poi_id", PassportManager.getUserName());

        JSONObject custom = new JSONObject();
        try {
            // Both values go into a JSONObject stored under "custom" in the query map. If a
            // JSONException occurs, the stack trace is printed and nothing is reported.
            custom.put("business_time", businessTime);
            custom.put("order_status", status);
            query.put("custom", custom);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        Statistics.getChannel(StatisticsInitializer.environment()).
                writeModelView(pageId, "b_xl3n9vo5", query, "c_lxqxyv2o");
    }

    /**
     * Despite the names, custom fills the second argument and category the fourth of
     * writeModelView. The query's "custom" entry is a JSON object holding only business_time.
     */
    public static void reportViewWithTime(String pageId, String custom, String category, long business_time) {
        if (PatchProxy.isSupport(new Object[]{pageId, custom, category, new Long(business_time)}, null, changeQuickRedirect, true, "64d8a3499fe5daf51673aca4baa62dce", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageId, custom, category, new Long(business_time)}, null, changeQuickRedirect, true, "64d8a3499fe5daf51673aca4baa62dce", new Class[]{String.class, String.class, String.class, Long.TYPE}, Void.TYPE);
            return;
        }

        Map<String, Object> query = new HashMap<>();
        query.put("poi_id", PassportManager.getUserName());

        JSONObject customObj = new JSONObject();
        try {
            customObj.put("business_time", business_time);
            query.put("custom", customObj);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure drops the report after printing the stack trace.
            return;
        }

        Statistics.getChannel(StatisticsInitializer.environment()).
                writeModelView(pageId, custom, query, category);
    }


    public static void setPageName(String pageId, String pageName) {
        if (PatchProxy.isSupport(new Object[]{pageId, pageName}, null, changeQuickRedirect, true, "250246a81e3373745754f7ecdb6f480c", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageId, pageName}, null, changeQuickRedirect, true, "250246a81e3373745754f7ecdb6f480c", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // The default channel name is set for pageId before resetPageName, so the page name is
        // registered under that channel.
        Statistics.setDefaultChannelName(pageId, "eco");
        Statistics.resetPageName(pageId, pageName);
    }

    public static void setValLab(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "cef2083311fac7b6168f320395f4092e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "cef2083311fac7b6168f320395f4092e", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The val_lab stored for tag holds only poi_id, so no extra fields are attached.
        HashMap<String, Object> query = new HashMap<>();
        query.put("poi_id", PassportManager.getUserName());
        Statistics.setValLab(tag, query);
    }
}
