/*
 * Binds and unbinds the push token of the xmd or shark tunnel with the server, and reports each
 * stage to registered TokenListener objects. A bind reads the tunnel's token, checks that it is
 * non-empty and that XpushSettings reports the server ready, tells listeners it is starting, then
 * sends the request. The server's answer arrives on the Android main thread and is fanned out as
 * success or failure. Unbinding takes the same path but skips the readiness check. XPushManager
 * holds the listeners by SoftReference, so cleared ones are skipped, and this class keeps no state
 * of its own.
 */
package com.sankuai.erp.xpush.token;

import android.text.TextUtils;

import com.dianping.base.push.pushservice.DPPush;
import com.sankuai.erp.xpush.XPushConfig;
import com.sankuai.erp.xpush.XPushManager;
import com.sankuai.erp.xpush.net.ApiServices;
import com.sankuai.erp.xpush.net.ApiSubscriber;
import com.sankuai.erp.xpush.net.NetworkConfig;
import com.sankuai.erp.xpush.tunnel.IPushTunnel;
import com.sankuai.erp.xpush.util.AppUtils;
import com.sankuai.erp.xpush.util.ELog;
import com.sankuai.erp.xpush.util.XpushSettings;

import java.lang.ref.SoftReference;

import rx.android.schedulers.AndroidSchedulers;

/**
 * token的绑定{@link TokenManager},主要用于xmd和shark的绑定<br/>
 */
public final class TokenManager2 {
    private static final String TAG = "c";

    private TokenManager2() {
    }

    /**
     * Tunnel types other than XmdTunnel and SharkTunnel fall through and do nothing.
     */
    public static void bindToken2(IPushTunnel.TunnelType tunnelType) {
        if (tunnelType == IPushTunnel.TunnelType.XmdTunnel) {
            bindXmdToken();
        } else if (tunnelType == IPushTunnel.TunnelType.SharkTunnel) {
            bindSharkToken();
        }
    }

    public static void unbindToken2(IPushTunnel.TunnelType tunnelType) {
        if (tunnelType == IPushTunnel.TunnelType.XmdTunnel) {
            unbindXmdToken();
        } else if (tunnelType == IPushTunnel.TunnelType.SharkTunnel) {
            unbindSharkToken();
        }
    }

    /**
     * 绑定xmd的token
     */
    public static void bindXmdToken() {
        // The xmd token comes from the DPPush SDK. If it is empty or null the bind stops with only
        // a log line, and no listener is told.
        String xmdToken = DPPush.getToken(AppUtils.getApplication());
        if (TextUtils.isEmpty(xmdToken)) {
            ELog.error(TAG, "xmd token is empty");
            return;
        }

        // Until the server side reports ready, the token is not sent and listeners hear nothing.
        if (!XpushSettings.isServerReady()) {
            ELog.error(TAG, "passport not login or not bind poi");
            return;
        }
        // Listeners get onBeginBindToken on the caller's thread before the request is made, so
        // they see the start even if the request later fails.
        notifyTokenBound(xmdToken, IPushTunnel.TunnelType.XmdTunnel);
        bindToServer(xmdToken, IPushTunnel.TunnelType.XmdTunnel);
    }

    /**
     * 绑定shark的token
     */
    public static void bindSharkToken() {
        // The shark token is the config's app key, which bindToServer also sends as its last key
        // argument.
        String sharkToken = XPushManager.getInstance().getConfig().getAppKey();
        if (TextUtils.isEmpty(sharkToken)) {
            ELog.error(TAG, "shark token is empty");
            return;
        }

        if (!XpushSettings.isServerReady()) {
            ELog.error(TAG, "passport not login or not bind poi");
            return;
        }

        notifyTokenBound(sharkToken, IPushTunnel.TunnelType.SharkTunnel);
        bindToServer(sharkToken, IPushTunnel.TunnelType.SharkTunnel);
    }


    /**
     * 解绑xmd的token
     */
    public static void unbindXmdToken() {
        // Unbinding checks only that the token is non-empty. It goes ahead whatever
        // XpushSettings.isServerReady reports.
        String xmdToken = DPPush.getToken(AppUtils.getApplication());
        if (TextUtils.isEmpty(xmdToken)) {
            ELog.error(TAG, "xmd token is empty");
            return;
        }

        // notifySharkChanged is the call that fires onBeginUnbindToken, for the xmd tunnel as well
        // as the shark one.
        notifySharkChanged(xmdToken, IPushTunnel.TunnelType.XmdTunnel);
        unbindFromServer(xmdToken, IPushTunnel.TunnelType.XmdTunnel);
    }

    /**
     * 解绑shark的token
     */
    public static void unbindSharkToken() {
        String sharkToken = XPushManager.getInstance().getConfig().getAppKey();
        if (TextUtils.isEmpty(sharkToken)) {
            ELog.error(TAG, "shark token is empty");
            return;
        }
        notifySharkChanged(sharkToken, IPushTunnel.TunnelType.SharkTunnel);
        unbindFromServer(sharkToken, IPushTunnel.TunnelType.SharkTunnel);
    }


    /**
     * 绑定server的token
     */

    private static void bindToServer(final String token, final IPushTunnel.TunnelType tunnelType) {

        // Every parameter is read from XPushManager at call time: the tunnel's own app key and id,
        // the push platform number of the tunnel type, and the network config's secret and
        // channel, with the channel turned into a String.
        NetworkConfig networkConfig = XPushManager.getInstance().getConfig().getApiConfig();
        XPushConfig xPushConfig = XPushManager.getInstance().getConfig();
        String appKey = XPushManager.getInstance().getTunnel(tunnelType).getAppKey();
        int appId = XPushManager.getInstance().getTunnel(tunnelType).getAppId();
        int muCloud = tunnelType.getPushPlatform();
        String appSecret = networkConfig.getAppSecret();
        String channel =  String.valueOf(networkConfig.getChannel());

        // The request is asynchronous and the method returns at once. observeOn moves the
        // callbacks, and so the listener notifications, onto the main thread.
        ApiServices
                .getInstance()
                .getTokenApi()
                .bindToken(token, appKey, appId, muCloud, appSecret, xPushConfig.getAppKey(), channel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onData(Boolean bind) {
                        ELog.info(TAG, "bind token successful");
                        // Success is reported through notifyTokenUnbound, which calls
                        // onBindTokenSuccess. The Boolean payload is not inspected.
                        notifyTokenUnbound(token, tunnelType);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // Transport failures carry no server code, so listeners get -1. The
                        // message falls back to onHttpException when throwable is null.
                        String eMsg = (throwable == null) ? "onHttpException" : throwable.getMessage();
                        ELog.error(TAG, "bind token error: " + eMsg);
                        notifyBindFailed(token, tunnelType, throwable, -1, eMsg);
                    }

                    @Override
                    public void onApiError(Throwable throwable, int code, String msg) {
                        // API errors pass the server's own code and message through to listeners.
                        ELog.error(TAG, "bind token error: " + msg);
                        notifyBindFailed(token, tunnelType, throwable, code, msg);
                    }
                });
    }


    /**
     * 解绑server的token
     */

    private static void unbindFromServer(final String token, final IPushTunnel.TunnelType tunnelType) {
        // Gathers the same parameters as bindToServer, so a bind and an unbind for one tunnel send
        // matching values unless the config changed in between.
        NetworkConfig networkConfig = XPushManager.getInstance().getConfig().getApiConfig();
        XPushConfig xPushConfig = XPushManager.getInstance().getConfig();
        String appKey = XPushManager.getInstance().getTunnel(tunnelType).getAppKey();
        int appId = XPushManager.getInstance().getTunnel(tunnelType).getAppId();
        int cloudType = tunnelType.getPushPlatform();
        String appSecret = networkConfig.getAppSecret();
        String channel = String.valueOf(networkConfig.getChannel());

        ApiServices
                .getInstance()
                .getTokenApi()
                .unbindToken(token, appKey, appId, cloudType, appSecret, xPushConfig.getAppKey(), channel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onData(Boolean bind) {
                        ELog.info(TAG, "unbind token successful");
                        // notifyRemoved delivers onUnbindTokenSuccess. The failure callbacks below
                        // use the same -1 rule as binding.
                        notifyRemoved(token, tunnelType);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        String eMsg = (throwable == null) ? "onHttpException" : throwable.getMessage();
                        ELog.error(TAG, "unbind token error: " + eMsg);
                        notifyUnbindFailed(token, tunnelType, throwable, -1, eMsg);
                    }

                    @Override
                    public void onApiError(Throwable throwable, int code, String msg) {
                        ELog.error(TAG, "unbind token error: " + msg);
                        notifyUnbindFailed(token, tunnelType, throwable, code, msg);
                    }
                });
    }


    /**
     * 此处更方便了外部进行监听
     */

    public static void notifyTokenBound(String token, IPushTunnel.TunnelType tunnelType) {
        // Every notify method walks this listener list and skips references the garbage collector
        // has already cleared. The list is fetched on each call, so a listener added later is seen
        // by the next notification.
        for (SoftReference<TokenListener> item : XPushManager.getInstance().getTokenRefs()) {
            TokenListener listener = item.get();
            if (listener != null) {
                listener.onBeginBindToken(token, tunnelType);
            }
        }
    }

    /**
     * Fans out onBindTokenSuccess; bindToServer calls it when the server accepts the bind.
     */
    public static void notifyTokenUnbound(String token, IPushTunnel.TunnelType tunnelType) {
        for (SoftReference<TokenListener> item : XPushManager.getInstance().getTokenRefs()) {
            TokenListener listener = item.get();
            if (listener != null) {
                listener.onBindTokenSuccess(token, tunnelType);
            }
        }
    }

    public static void notifyBindFailed(String token, IPushTunnel.TunnelType tunnelType, Throwable throwable, int errCode, String errMsg) {
        for (SoftReference<TokenListener> item : XPushManager.getInstance().getTokenRefs()) {
            TokenListener listener = item.get();
            if (listener != null) {
                listener.onBindTokenFail(token, tunnelType, throwable, errCode, errMsg);
            }
        }
    }

    /**
     * Fans out onTokenChange to every live listener.
     */
    public static void notifyXmdChanged(String token, IPushTunnel.TunnelType tunnelType) {
        for (SoftReference<TokenListener> item : XPushManager.getInstance().getTokenRefs()) {
            TokenListener listener = item.get();
            if (listener != null) {
                listener.onTokenChange(token, tunnelType);
            }
        }
    }

    /**
     * Fans out onBeginUnbindToken; both unbind methods call it before sending their request.
     */
    public static void notifySharkChanged(String token, IPushTunnel.TunnelType tunnelType) {
        for (SoftReference<TokenListener> item : XPushManager.getInstance().getTokenRefs()) {
            TokenListener listener = item.get();
            if (listener != null) {
                listener.onBeginUnbindToken(token, tunnelType);
            }
        }
    }

    public static void notifyRemoved(String token, IPushTunnel.TunnelType tunnelType) {
        for (SoftReference<TokenListener> item : XPushManager.getInstance().getTokenRefs()) {
            TokenListener listener = item.get();
            if (listener != null) {
                listener.onUnbindTokenSuccess(token, tunnelType);
            }
        }
    }

    /**
     * Fans out onUnbindTokenFail with the same code and message that were logged.
     */
    public static void notifyUnbindFailed(String token, IPushTunnel.TunnelType tunnelType, Throwable throwable, int errCode, String errMsg) {
        for (SoftReference<TokenListener> item : XPushManager.getInstance().getTokenRefs()) {
            TokenListener listener = item.get();
            if (listener != null) {
                listener.onUnbindTokenFail(token, tunnelType, throwable, errCode, errMsg);
            }
        }
    }
}
