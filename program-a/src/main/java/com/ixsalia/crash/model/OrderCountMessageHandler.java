/*
 * Applies ORDER_COUNT_UPDATE pushes only when they are newer than the stored update time. The JSON
 * payload supplies time and quantity, and the time is compared with the preference value. Parse
 * errors are reported through TrackLogger instead of being thrown.
 */
package com.ixsalia.crash.model;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.recordpayment.OrderQuantityLimitManager;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.message.request.MessageRequestManager;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

class OrderCountMessageHandler implements MessageRequestManager.MessageCallback {
    final CrashApplication crashApplication;

    OrderCountMessageHandler(CrashApplication crashApplication){
        this.crashApplication = crashApplication;
    }

    @Override
    public boolean matches(@NotNull String message) {
        return "ORDER_COUNT_UPDATE".equals(message);
    }

    @Override
    public void onMessage(@NotNull String message, @NotNull String receipt) {
        TrackLogger.INSTANCE.trackInfoLog("ORDER_COUNT_UPDATE", message);
        if (!StringUtils.isNull(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                // getLong throws when a key is absent or not numeric, and the exception lands in
                // the catch below.
                long messageTime = jsonObject.getLong("time");
                long count = jsonObject.getLong("quantity");

                long lastTimestamp = RootApplication.getIxsaliaPreferenceManager().getOrderCountUpdateTime();
                TrackLogger.INSTANCE.trackInfoLog("ORDER_COUNT_UPDATE", messageTime + " " + lastTimestamp + " " + count);

                //更新数据
                if (messageTime > lastTimestamp) {
                    // This runs only when messageTime is strictly greater than the stored time. A
                    // repeat or older message, such as time 100 after a stored 100, saves nothing.
                    // This method never writes the timestamp itself.
                    OrderQuantityLimitManager.INSTANCE.saveOrderQuantityLimit(count);
                }
            } catch (Exception e) {
                TrackLogger.INSTANCE.reportException(e);
            }
        }
    }
}
