// Stand-in for the GeTui push SDK (com.igexin.sdk, not served by any registry): a plain stand-in
// of the push client. There is no push channel here: the client starts, stays offline, keeps the
// alias and tags it is given and reports no command results.
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private String alias;
    private final List<Tag> tags = new ArrayList<>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        initialized = true;
    }

    /** Whether the push channel is connected: never, with no push service. */
    public boolean queryPushOnLine(Context context) {
        return false;
    }

    /** No receipt can be sent without a push channel. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    public synchronized boolean bindAlias(Context context, String alias, String sn) {
        if (!initialized) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    /** Accepted while started; no query result arrives without a push service. */
    public synchronized boolean queryTag(Context context, String sn) {
        return initialized;
    }

    /** Keeps the tags; 0 means accepted, as the real client answers. */
    public synchronized int setTag(Context context, Tag[] tags, String sn) {
        this.tags.clear();
        if (tags != null) {
            for (Tag tag : Arrays.asList(tags)) {
                if (tag != null) {
                    this.tags.add(tag);
                }
            }
        }
        return 0;
    }
}
