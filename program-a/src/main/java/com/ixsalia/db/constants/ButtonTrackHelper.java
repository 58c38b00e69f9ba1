package com.ixsalia.db.constants;

import android.content.Context;
import android.os.SystemClock;

import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.track.TrackManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Usage events of buttons and screens, written to the track log through {@link TrackManager}.
 * startTrack/stopTrack time how long a screen (the shift screen) stays open; trackClose reports
 * that time with the way it was left.
 */
public final class ButtonTrackHelper {

    private static long trackStart;
    private static long trackedMillis;

    private ButtonTrackHelper() {
    }

    /** Starts timing the current screen. */
    public static synchronized void startTrack() {
        trackStart = SystemClock.elapsedRealtime();
    }

    /** Stops timing and adds the time since startTrack to the tracked time. */
    public static synchronized void stopTrack() {
        if (trackStart > 0) {
            trackedMillis += SystemClock.elapsedRealtime() - trackStart;
            trackStart = 0;
        }
    }

    /** Forgets the timing. */
    public static synchronized void clearTrack() {
        trackStart = 0;
        trackedMillis = 0;
    }

    private static void track(String event, String key, Object value) {
        JSONObject properties = new JSONObject();
        try {
            if (key != null) {
                properties.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackManager.INSTANCE.track(event, properties);
    }

    /** An event with a sub-event name. */
    public static void trackClick(String event, String name) {
        track(event, "name", name);
    }

    /** A tapped menu button of the main screen. */
    public static void trackClick(Context context, String buttonName) {
        track("pos_button_click", "button", buttonName);
    }

    public static void trackButtonClick(Context context, String buttonName) {
        track("pos_button_click", "button", buttonName);
    }

    public static void trackEvent(String event, String name) {
        track(event, "name", name);
    }

    public static void trackEvent(Context context, String name) {
        track("pos_event", "name", name);
    }

    /** Leaving the shift screen; how it was left and how long it was open. */
    public static synchronized void trackClose(Context context, String way) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("way", way);
            properties.put("duration", trackedMillis);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackManager.INSTANCE.track("pos_shift_close", properties);
    }

    public static void trackShiftSubmit() {
        track("pos_shift_submit", null, null);
    }

    public static void trackShiftEnd() {
        track("pos_shift_end", null, null);
    }

    /** The pay types of a settled order with the received amount and the order's source. */
    public static void trackPayTypes(List<? extends PosActivityPayTypeItem> payTypes, double receivedAmount, long orderSource, String event) {
        JSONObject properties = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            if (payTypes != null) {
                for (PosActivityPayTypeItem item : payTypes) {
                    JSONObject pay = new JSONObject();
                    pay.put("payTypeID", item.payTypeID);
                    pay.put("name", item.name);
                    pay.put("amount", item.amount);
                    array.put(pay);
                }
            }
            properties.put("payTypes", array);
            properties.put("receivedAmount", receivedAmount);
            properties.put("orderSource", orderSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackManager.INSTANCE.track(event, properties);
    }
}
