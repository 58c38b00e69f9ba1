/*
 * Gathers static sync helpers: callback registries, device identity lookups, a device type mapping
 * and message pushes. Each channel-specific sync, async and push method reads one of three channel
 * strings from the shared MessageChannelConfig instance. It then hands that string to a common
 * private routine. Pushes run on an RxJava I/O thread, so callers return at once and get no
 * result. Device data is read through the application object exposed by DbApplication.
 */
package com.ixsalia.db.sync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.sdk.android.common.ClientException;
import com.alibaba.sdk.android.common.ServiceException;
import com.ixsalia.db.DbApplication;
import com.ixsalia.db.DbUtils;
import com.ixsalia.util.message.MessageFacade;
import com.ixsalia.util.device.DeviceIdProvider;
import com.ixsalia.util.message.send.MessageChannelConfig;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import io.reactivex.schedulers.Schedulers;

public class SyncHelper {

    public interface SyncCallback {
    }

    /**
     * The callbacks told about the table sync and its end, and about the online (record) sync and
     * its end; a callback registered twice is held once.
     */
    private static final Set<SyncCallback> syncListeners = new CopyOnWriteArraySet<>();
    private static final Set<SyncCallback> syncFinishListeners = new CopyOnWriteArraySet<>();
    private static final Set<SyncCallback> onlineListeners = new CopyOnWriteArraySet<>();
    private static final Set<SyncCallback> onlineFinishListeners = new CopyOnWriteArraySet<>();

    /**
     * Each set copies its array on every add, so adding from any thread never disturbs an
     * iteration already in progress.
     */
    public static void registerSyncListener(SyncCallback callback) {
        syncListeners.add(callback);
    }

    public static void registerSyncFinishListener(SyncCallback callback) {
        syncFinishListeners.add(callback);
    }

    public static void registerOnlineListener(SyncCallback callback) {
        onlineListeners.add(callback);
    }

    public static void registerOnlineFinishListener(SyncCallback callback) {
        onlineFinishListeners.add(callback);
    }


    @SuppressLint("MissingPermission")
    public static String getDeviceIdentifier() {
        String deviceId = null;
        // The telephony manager is fetched before the try but is only used on SDK levels below 27.
        TelephonyManager tm = (TelephonyManager) DbApplication.Companion.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        try{
            // On API 27 and above, the secure Android ID is read instead of the telephony device
            // id.
            if (Build.VERSION.SDK_INT >= 27){
                deviceId = Settings.Secure.getString(DbApplication.Companion.getApplication().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } else {
                deviceId = tm.getDeviceId();
            }
        }catch(Exception e) {
            // Any exception leaves deviceId null, and the method still returns a value.
            e.printStackTrace();
        }
        // The result always has two parts joined by a comma, and a null id becomes the text
        // "null", giving for example "null," followed by the serial.
        return deviceId + "," +  Build.SERIAL;
    }


    /**
     * The three sync methods differ only in which channel string they pass as the url to
     * dispatchSync. The async trio below does the same with dispatchAsync.
     */
    public static void syncWithFirstChannel(SyncCallback callback) {
        dispatchSync(MessageChannelConfig.Companion.getInstance().getFirstChannel(), callback);
    }

    public static void syncWithSecondChannel(SyncCallback callback) {
        dispatchSync(MessageChannelConfig.Companion.getInstance().getSecondChannel(), callback);
    }

    public static void syncWithThirdChannel(SyncCallback callback) {
        dispatchSync(MessageChannelConfig.Companion.getInstance().getThirdChannel(), callback);
    }


    public static void asyncWithFirstChannel(SyncCallback callback) {
        dispatchAsync(MessageChannelConfig.Companion.getInstance().getFirstChannel(), callback);
    }

    public static void asyncWithSecondChannel(SyncCallback callback) {
        dispatchAsync(MessageChannelConfig.Companion.getInstance().getSecondChannel(), callback);
    }

    public static void asyncWithThirdChannel(SyncCallback callback) {
        dispatchAsync(MessageChannelConfig.Companion.getInstance().getThirdChannel(), callback);
    }


    public static String getDeviceID() {
        // This delegates wholly to DeviceIdProvider, with no serial appended as in
        // getDeviceIdentifier.
        return DeviceIdProvider.INSTANCE.getDeviceId(DbApplication.Companion.getApplication());
    }

    /**
     * Maps the stored device type setting to the reported type:
     * 1 gives 3, 2 gives 2, anything else gives 1.
     */
    public static int getDeviceType() {
        // The setting is read from preferences on every call, so a changed setting takes effect on
        // the next call.
        int deviceType = DbUtils.INSTANCE.getIxsaliaPreferenceManager().getDeviceTypeSetting();
        switch (deviceType) {
            case 1:
                deviceType = 3;
                break;
            case 2:
                deviceType = 2;
                break;
            default:
                deviceType = 1;
        }
        return deviceType;
    }

    public static void pushMessage(String sourceId, String payload) {
        // The send is queued on RxJava's shared I/O scheduler, so this method returns before the
        // message goes out and reports no outcome.
        Schedulers.io().scheduleDirect(() -> {
            try {
                // Only ClientException and ServiceException are caught and printed; any other
                // exception escapes the task.
                MessageFacade.INSTANCE.sendMessage(DbApplication.Companion.getApplication(), sourceId, payload);
            } catch (ClientException e) {
                // 本地异常，如网络异常等
                e.printStackTrace();
            } catch (ServiceException e) {
                // 服务异常
                e.printStackTrace();
            }
        });
    }


    public static void pushToFirstChannel(String sourceId) {
        // The channel string fills the payload argument of pushMessage, while sourceId passes
        // through unchanged.
        pushMessage(sourceId, MessageChannelConfig.Companion.getInstance().getFirstChannel());
    }

    public static void pushToSecondChannel(String sourceId) {
        pushMessage(sourceId, MessageChannelConfig.Companion.getInstance().getSecondChannel());
    }

    public static void pushToThirdChannel(String sourceId) {
        pushMessage(sourceId, MessageChannelConfig.Companion.getInstance().getThirdChannel());
    }


    private static void dispatchSync(String url, SyncCallback syncCallback) {
    }

    private static void dispatchAsync(String url, SyncCallback syncCallback) {
    }

}
