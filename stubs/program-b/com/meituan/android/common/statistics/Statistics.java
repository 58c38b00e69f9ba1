// Stand-in for the analytics SDK: keeps page names and channels per page key, records events
// in memory (newest last, bounded) and logs them; in mock mode it also posts each event as JSON
// to the scanned mock address through StatisticsApiRetrofit's call factory.
package com.meituan.android.common.statistics;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.meituan.android.common.statistics.Interface.AbsEnvironment;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.mock.MockApiAgent;
import com.meituan.android.common.statistics.network.StatisticsApiRetrofit;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Statistics {
    private static final String TAG = "Statistics";
    private static final int MAX_EVENTS = 500;
    private static final String DEFAULT_CHANNEL = "default";

    private static Context context;
    private static AbsEnvironment environment;
    private static boolean debug;
    private static String uuid;
    private static String defaultChannelName = DEFAULT_CHANNEL;
    private static final Map<String, Channel> channels = new HashMap<>();
    private static final Map<String, String> pageNames = new HashMap<>();
    private static final Map<String, String> pageChannels = new HashMap<>();
    private static final Map<String, Map<String, Object>> valLabs = new HashMap<>();
    private static final Set<String> autoPvDisabled = new HashSet<>();
    private static final Set<String> identifyDisabled = new HashSet<>();
    private static final LinkedList<EventInfo> events = new LinkedList<>();
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    private Statistics() {
    }

    public static synchronized void initStatistics(Context ctx, AbsEnvironment env) {
        context = ctx == null ? null : ctx.getApplicationContext();
        environment = env;
    }

    public static AbsEnvironment getEnvironment() {
        return environment;
    }

    public static synchronized void enableDebug() {
        debug = true;
    }

    public static synchronized void disableDebug() {
        debug = false;
    }

    public static synchronized void setUUID(String id) {
        uuid = id;
    }

    public static synchronized String getUUID() {
        return uuid;
    }

    public static synchronized void setDefaultChannelName(String channelName) {
        if (channelName != null) {
            defaultChannelName = channelName;
        }
    }

    public static synchronized void setDefaultChannelName(String pageKey, String channelName) {
        if (pageKey != null) {
            pageChannels.put(pageKey, channelName);
        }
    }

    public static synchronized Channel getChannel() {
        return getChannel(defaultChannelName);
    }

    public static synchronized Channel getChannel(String name) {
        if (name == null) {
            name = defaultChannelName;
        }
        Channel channel = channels.get(name);
        if (channel == null) {
            channel = new Channel(name);
            channels.put(name, channel);
        }
        return channel;
    }

    public static synchronized void addPageInfo(String pageKey, String cid) {
        if (pageKey != null) {
            pageNames.put(pageKey, cid);
        }
    }

    public static synchronized void resetPageName(String pageKey, String cid) {
        addPageInfo(pageKey, cid);
    }

    public static synchronized String getPageName(String pageKey) {
        return pageNames.get(pageKey);
    }

    public static synchronized void setValLab(String pageKey, Map<String, Object> lab) {
        if (pageKey != null) {
            valLabs.put(pageKey, lab == null ? null : new HashMap<>(lab));
        }
    }

    public static synchronized void disableAutoPV(String pageKey) {
        autoPvDisabled.add(pageKey);
    }

    public static synchronized void disablePageIdentify(String pageKey) {
        identifyDisabled.add(pageKey);
    }

    public static void enableMock() {
        MockApiAgent.get().setEnable(true);
    }

    public static void disableMock() {
        MockApiAgent.get().setEnable(false);
        MockApiAgent.get().setMockUri(null);
    }

    public static void setMockUri(Uri uri) {
        MockApiAgent.get().setMockUri(uri);
    }

    /** A resumed page reports a page view on its channel unless it turned automatic page views off. */
    static void onPageResumed(String pageKey) {
        String cid;
        String channelName;
        Map<String, Object> lab;
        synchronized (Statistics.class) {
            if (autoPvDisabled.contains(pageKey) || !pageNames.containsKey(pageKey)) {
                return;
            }
            cid = pageNames.get(pageKey);
            channelName = pageChannels.get(pageKey);
            lab = valLabs.get(pageKey);
        }
        getChannel(channelName).writePageView(pageKey, cid, lab);
    }

    static synchronized void removePage(String pageKey) {
        pageNames.remove(pageKey);
        pageChannels.remove(pageKey);
        valLabs.remove(pageKey);
        autoPvDisabled.remove(pageKey);
        identifyDisabled.remove(pageKey);
    }

    /** Events recorded so far, oldest first. */
    public static synchronized List<EventInfo> getRecordedEvents() {
        return new ArrayList<>(events);
    }

    public static void record(Channel channel, EventInfo info) {
        synchronized (Statistics.class) {
            if (info.val_cid == null && info.val_act != null) {
                info.val_cid = pageNames.get(info.val_act);
            }
            events.add(info);
            while (events.size() > MAX_EVENTS) {
                events.removeFirst();
            }
        }
        if (debug) {
            Log.d(TAG, channel.getChannelName() + " " + info);
        }
        MockApiAgent mock = MockApiAgent.get();
        final Uri mockUri = mock.getMockUri();
        final RawCall.Factory factory = StatisticsApiRetrofit.getCallFactory();
        if (mock.isEnable() && mockUri != null && factory != null) {
            final byte[] body = toJson(channel, info).getBytes(java.nio.charset.Charset.forName("UTF-8"));
            sender.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Request request = new Request.Builder().url(mockUri.toString()).method("POST")
                                .body(RequestBodyBuilder.build(body, "application/json; charset=UTF-8")).build();
                        RawCall call = factory.get(request);
                        if (call != null) {
                            RawResponse response = call.execute();
                            if (response.body() != null) {
                                response.body().close();
                            }
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "mock report failed", e);
                    }
                }
            });
        }
    }

    private static String toJson(Channel channel, EventInfo info) {
        try {
            JSONObject json = new JSONObject();
            json.put("category", channel.getChannelName());
            json.put("nm", info.nm == null ? null : info.nm.name());
            json.put("event_type", info.event_type);
            json.put("val_cid", info.val_cid);
            json.put("val_bid", info.val_bid);
            json.put("val_lab", info.val_lab == null ? null : new JSONObject(info.val_lab));
            json.put("tm", info.tm);
            json.put("uuid", uuid);
            Map<String, String> env = new HashMap<>();
            if (environment != null) {
                env.putAll(environment.getEnvironment());
            }
            env.putAll(channel.getEnvironment());
            json.put("env", new JSONObject(env));
            return json.toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
