/*
 * Reacts to four broadcast actions. A push token arrival, login success and account bound lead to
 * token binding, device binding when enabled, and message pulling; pre-logout unbinds them and
 * stops pulling. Each call looks up the token manager from the XPushManager singleton, and the
 * device manager only when the config marks tokens refreshable, falling back to new default
 * binders. Login, bound and pre-logout pass through isActionNeedProcess, whose static state drops
 * an equivalent action that arrives within one second of the last processed one.
 */
package com.sankuai.erp.xpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.DPPush;
import com.sankuai.erp.xpush.device.DefaultDeviceBinder;
import com.sankuai.erp.xpush.device.DeviceManager2;
import com.sankuai.erp.xpush.token.TokenManager;
import com.sankuai.erp.xpush.token.TokenManager2;
import com.sankuai.erp.xpush.token.TokenTunnelBinder;
import com.sankuai.erp.xpush.tunnel.IPushTunnel;
import com.sankuai.erp.xpush.util.AppUtils;
import com.sankuai.erp.xpush.util.ELog;
import com.sankuai.erp.xpush.util.XpushSettings;

import java.util.Collections;

/**
 * 处理各种广播事件
 *
 */
public class XPushEventReceiver extends BroadcastReceiver {
    private static final String TAG = "XPushEventReceiver";
    private static final long ACTION_INTERVAL = 1000;
    /**
     * Shared by every receiver instance. Together these two fields describe the last action that
     * was processed, not merely received.
     */
    private static volatile String lastEventAction;
    private static volatile long lastEventTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        TokenManager tokenManager = XPushManager.getInstance().getTokenManager();
        if (tokenManager == null) {
            // Fallback for when the engine has no token manager, so the switch below never calls
            // through null.
            tokenManager = new TokenTunnelBinder();
        }

        boolean tokenIsRefreshable = XPushManager.getInstance().getConfig().isTokenRefreshable();
        // Stays null unless tokens are refreshable, and each use below is guarded by the same
        // flag.
        DeviceManager2 deviceManager = null;
        if (tokenIsRefreshable) {
            deviceManager = XPushManager.getInstance().getDeviceManager();
            if (deviceManager == null) {
                deviceManager = new DefaultDeviceBinder();
            }
        }

        switch (action) {
            case "com.dianping.dpmtpush.RECEIVE_TOKEN":
                ELog.debug(TAG, "ACTION_RECEIVE_TOKEN");
                // The new token is reported for the Xmd tunnel even when that tunnel is not
                // registered. Binding and starting the pull happen only when it is.
                String token = DPPush.getToken(AppUtils.getApplication());
                TokenManager2.notifyXmdChanged(
                        token,
                        IPushTunnel.TunnelType.XmdTunnel);
                if (XPushManager.getInstance().getTunnel(IPushTunnel.TunnelType.XmdTunnel) != null) {
                    tokenManager.bindTokens(Collections.singletonList(IPushTunnel.TunnelType.XmdTunnel));
                    XPushManager.getInstance().onLoginSuccess();
                }
                break;
            case "passport.action.login.success":
            case "passport.action.account.bound":
                ELog.debug(TAG, action);
                // Both actions share one debounce, so whichever arrives first binds, and the other
                // is skipped if it follows within a second.
                if (isActionNeedProcess(action, System.currentTimeMillis())) {
                    // bind token
                    tokenManager.bindTokens(
                            XpushSettings.getTunnelTypes(XPushManager.getInstance().getTunnels()));
                    // bind device
                    if (tokenIsRefreshable) {
                        deviceManager.bindDevice();
                    }
                }
                break;
            case "passport.action.prelogout":
                ELog.debug(TAG, action);
                // Unbinding runs before the pull stops. A second pre-logout within a second of the
                // first is skipped.
                if (isActionNeedProcess(action, System.currentTimeMillis())) {
                    // unbind token
                    tokenManager.unbindTokens(
                            XpushSettings.getTunnelTypes(XPushManager.getInstance().getTunnels()));
                    // unbind device
                    if (tokenIsRefreshable) {
                        deviceManager.unbindDevice();
                    }

                    // stop pull
                    XPushManager.getInstance().onLogout();
                }
                break;
            default:
                break;
        }
    }

    /**
     * There is one second interval between <B>ACTION_ACCOUNT_BOUND</B> and <B>ACTION_LOGIN</B>, just
     * process the first action and drop the second one.
     *
     */
    private static boolean isActionNeedProcess(String currentAction, long currentTime) {
        // Example: login at t=5000 is processed. Account bound at 5400 (400 ms later, equivalent)
        // returns false and leaves the state unchanged. Pre-logout at 5600 is not equivalent, so
        // it is processed and becomes the reference. Bound at 6700 (1100 ms later) is processed. A
        // zero timestamp means nothing has been processed yet.
        if (lastEventTime == 0) {
            lastEventAction = currentAction;
            lastEventTime = currentTime;
            return true;
        } else {
            // Dropped actions leave the timestamp alone, so the window always counts from the last
            // processed action.
            if (currentTime - lastEventTime >= ACTION_INTERVAL) {
                lastEventAction = currentAction;
                lastEventTime = currentTime;
                return true;
            } else if ((currentTime - lastEventTime < ACTION_INTERVAL) && (currentTime - lastEventTime >= 0)) {
                if (isPushActionEqual(currentAction, lastEventAction)) {
                    return false;
                } else {
                    lastEventAction = currentAction;
                    lastEventTime = currentTime;
                    return true;
                }
            } else if (currentTime - lastEventTime < 0) {
                lastEventAction = currentAction;
                lastEventTime = currentTime;
                return true;
            } else {
                return true;
            }
        }
    }

    /**
     * Condition of two actions equal:
     * 1. action string equal;
     * 2. the login success action and the account bound action
     *
     * @param currentAction action of new received broadcast
     * @param lastAction    action of previous broadcast
     * @return true if two actions equal, and vice versa.
     */
    private static boolean isPushActionEqual(String currentAction, String lastAction) {
        // lastAction is never null here, because a non-zero lastEventTime is only stored together
        // with an action. All comparisons ignore case.
        if (currentAction.equalsIgnoreCase(lastAction)) {
            return true;
        } else if (currentAction.equalsIgnoreCase("passport.action.login.success")
                && lastAction.equalsIgnoreCase("passport.action.account.bound")) {
            return true;
        } else if (currentAction.equalsIgnoreCase("passport.action.account.bound")
                && lastAction.equalsIgnoreCase("passport.action.login.success")) {
            return true;
        } else {
            return false;
        }
    }
}
