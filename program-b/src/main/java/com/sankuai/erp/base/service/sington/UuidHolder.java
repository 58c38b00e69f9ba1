/*
 * Resolves the device UUID through two entry points that share DeviceInfo.userId as a cache.
 * getUuid is a one-shot lookup: it returns the cached id or asks GetUUID once, stores a non-empty
 * answer and turns null into an empty string. The TextProvider from getUuidProvider does the same
 * lookup, but it also reports ids to Statistics. The first time it finds no cached id, it
 * registers a GetUUID listener, so an id delivered later still lands in DeviceInfo and Statistics.
 * Once DeviceInfo.userId holds a non-empty value, both paths return it without calling GetUUID.
 */
package com.sankuai.erp.base.service.sington;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDListener;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.common.TextProvider;

public final class UuidHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the static initializer and returned as is by getUuidProvider, so every caller
     * shares this one provider.
     */
    private static TextProvider uuidProvider;
    /**
     * Set just before registering and never reset. Later getText calls therefore never register
     * another listener, even after the first one has detached.
     */
    private static boolean listenerRegistered;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2f4523da5a65c5d665f5fbec4f10d8f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2f4523da5a65c5d665f5fbec4f10d8f9", new Class[0], Void.TYPE);
        } else {
            uuidProvider = new TextProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String getText() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f94927e064fbef3a8e5a8c81001f082c", 4611686018427387904L, new Class[0], String.class)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f94927e064fbef3a8e5a8c81001f082c", new Class[0], String.class);
                    }
                    // A cached id wins, and no GetUUID call is made.
                    if (!TextUtils.isEmpty(DeviceInfo.userId)) {
                        return DeviceInfo.userId;
                    }
                    final GetUUID uuidManager = GetUUID.getInstance();
                    // One callback is registered the first time no stored id is found. It
                    // detaches itself only after a non-empty string arrives, so empty deliveries
                    // leave it attached.
                    if (!listenerRegistered) {
                    listenerRegistered = true;
                    uuidManager.registerUUIDListener(new UUIDListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void notify(Context context, String uuid) {
                            if (PatchProxy.isSupport(new Object[]{context, uuid}, this, changeQuickRedirect, false, "0e982681f1f436b4c16af7503ea5aa24", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{context, uuid}, this, changeQuickRedirect, false, "0e982681f1f436b4c16af7503ea5aa24", new Class[]{Context.class, String.class}, Void.TYPE);
                            } else if (!TextUtils.isEmpty(uuid)) {
                                // Unregister once a UUID has been delivered
                                uuidManager.unregisterUUIDListener(this);
                                // The id is stored before Statistics reads it back from
                                // DeviceInfo.userId, so the statistics UUID matches what later
                                // getText and getUuid calls return.
                                DeviceInfo.setUserId(uuid);
                                Statistics.setUUID(DeviceInfo.userId);
                            }
                        }
                    });
                    }
                    uuidManager.getUUID(AppUtils.getApplication());
                    String uuid = GetUUID.getInstance().getUUID(AppUtils.getApplication());
                    // Empty or null results are returned as they are and not cached, so the next
                    // call asks GetUUID again. Unlike getUuid, null is not mapped to "".
                    if (!TextUtils.isEmpty(uuid)) {
                        DeviceInfo.setUserId(uuid);
                        Statistics.setUUID(DeviceInfo.userId);
                    }
                    return uuid;
                }
            };
        }
    }

    /**
     * Suppose DeviceInfo.userId is empty. If GetUUID returns null, nothing is stored and "" is
     * returned. If it returns "abc", DeviceInfo.userId becomes "abc" and later calls return it
     * from the cache. This path registers no listener and does not update Statistics.
     */
    public static String getUuid() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c8b2b4df0e828874942d76ff382ce250", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c8b2b4df0e828874942d76ff382ce250", new Class[0], String.class);
        }
        if (!TextUtils.isEmpty(DeviceInfo.userId)) {
            return DeviceInfo.userId;
        }
        String uuid = GetUUID.getInstance().getUUID(AppUtils.getApplication());
        if (!TextUtils.isEmpty(uuid)) {
            DeviceInfo.setUserId(uuid);
        }
        return uuid == null ? "" : uuid;
    }

    /**
     * Each getText call on the shared provider starts with the cache check, so once an id is known
     * it returns without calling GetUUID.
     */
    public static TextProvider getUuidProvider() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "091295e9a5b273295c9aeec055d9df86", 4611686018427387904L, new Class[0], TextProvider.class)) {
            return (TextProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "091295e9a5b273295c9aeec055d9df86", new Class[0], TextProvider.class);
        }
        return uuidProvider;
    }
}
