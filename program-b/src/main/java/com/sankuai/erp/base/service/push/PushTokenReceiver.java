/*
 * Reacts to login, account-binding, connectivity and push-token broadcasts by reporting push token
 * info through LogUtils. The first three actions report at once when a network is available, then
 * start one repeating timer that reports every six days. The timer's first delay comes from the
 * last report time kept in the sp_token preferences. A new-token broadcast stores a changed token
 * and resets that time to zero. It then reports at once only if the device is online and a user
 * name is present.
 */
package com.sankuai.erp.base.service.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushTokenProvider;
import com.meituan.android.time.ServerTime;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PushTokenReceiver extends BroadcastReceiver {

    /**
     * Created at most once per instance of this receiver; later qualifying broadcasts find it
     * non-null and schedule no second timer.
     */
    private Timer mTokenRefreshTimer;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        Logger.logDebug("PushTokenReceiver action:", action);
        switch (action) {
            case "passport.action.account.bound":
            case "passport.action.login.success":
            case ConnectivityManager.CONNECTIVITY_ACTION: {

                // Without a connection nothing is reported or scheduled, so the timer starts on a
                // later broadcast that arrives while online.
                if (!NetworkUtils.isNetworkConnected(context)) {
                    return;
                }

                LogUtils.reportTokenInfo();

                /*
                每隔6天上报一次
                 */


                SharedPreferences tokenPrefs =
                        AppUtils.getApplication().getSharedPreferences("sp_token", Context.MODE_PRIVATE);
                long lastReportedTime = tokenPrefs.getLong("sp_token_last_reported_time", 0);
                // Six days in milliseconds: 86,400,000 ms per day times 6 is 518,400,000. This
                // still fits in an int before it is widened to long.
                long decayTime = 86400000 * 6;
                long startDelayTime;

                // No recorded report, or one at least six days old, waits a full period, since a
                // report was just sent above. Otherwise it waits the remainder: a report 2 days
                // ago gives a 4-day delay.
                if (lastReportedTime == 0 || (ServerTime.getCurrentTime() - lastReportedTime) >= decayTime) {
                    startDelayTime = decayTime;
                } else {
                    startDelayTime = decayTime - (ServerTime.getCurrentTime() - lastReportedTime);
                }
                if (mTokenRefreshTimer == null) {
                    mTokenRefreshTimer = new Timer();
                    AppUtils.scheduleTimerRepeating(mTokenRefreshTimer, new TimerTask() {
                        @Override
                        public void run() {
                            LogUtils.reportTokenInfo();
                        }
                    }, startDelayTime, 86400000 * 6);
                }
                break;
            }

            case "com.dianping.dpmtpush.RECEIVE_TOKEN": {
                String latestToken = PushTokenProvider.getToken(context);
                SharedPreferences tokenPrefs =
                        AppUtils.getApplication().getSharedPreferences("sp_token", Context.MODE_PRIVATE);
                // Empty tokens and tokens equal to the stored one are ignored, so a repeated token
                // broadcast does not report again.
                if (!TextUtils.isEmpty(latestToken)
                        && !latestToken.equals(tokenPrefs.getString("sp_token_token", ""))) {
                    tokenPrefs.edit()
                            .putString("sp_token_token", latestToken)
                            .apply();
                    // Zero makes the delay calculation in the branch above treat the token as
                    // never reported, giving a full six-day first delay.
                    tokenPrefs.edit()
                            .putLong("sp_token_last_reported_time", 0)
                            .apply();
                    // Both a connection and a logged-in user name are required; otherwise
                    // reporting waits for a later login or connectivity broadcast.
                    if (NetworkUtils.isNetworkConnected(context) &&
                            !TextUtils.isEmpty(PassportManager.getUserName())) {
                        LogUtils.reportTokenInfo();
                    }
                }
                break;
            }
        }
    }
}
