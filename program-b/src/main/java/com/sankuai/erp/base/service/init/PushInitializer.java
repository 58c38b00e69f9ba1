/*
 * Sets up push delivery when onCreate runs. setupPush builds a single Shark tunnel and initializes
 * XPushManager with it. It registers JsonMessageHandler for three tags, attaches token and device
 * listeners that only log, routes HandlerRegistrar registrations here, and then starts the
 * manager. After start, an observer on DeviceInfo.userIdData binds the Shark alias for each new
 * user id, and in the main process a delayed task resets and clears XPushManager state. The static
 * helpers are what those callback singletons call into.
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushSettings;
import com.sankuai.erp.base.platform.init.BaseInitializer;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.push.RetailPushConfig;
import com.sankuai.erp.base.service.push.handler.HandlerRegistrar;
import com.sankuai.erp.base.service.push.handler.JsonMessageHandler;
import com.sankuai.erp.base.service.push.shark.SharkConfig;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.xpush.XPushManager;
import com.sankuai.erp.xpush.device.DeviceListener;
import com.sankuai.erp.xpush.token.TokenListener;
import com.sankuai.erp.xpush.tunnel.IPushTunnel;
import com.sankuai.erp.xpush.tunnel.shark.SharkPushTunnel;

import java.util.ArrayList;
import java.util.List;

public class PushInitializer extends BaseInitializer {

    private static final String tag = PushInitializer.class.getSimpleName();
    private TokenListener tokenListener;
    private DeviceListener deviceListener;

    public static String getTag() {
        return tag;
    }

    public PushInitializer(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        setupPush();
    }

    /**
     * Handlers, listeners and the registrar callback are all attached between init and start();
     * the user-id observer and the flush task are set up only after start().
     */
    private void setupPush() {
        SharkConfig sharkConfig = new SharkConfig();
        SharkPushTunnel sharkTunnel = new SharkPushTunnel(sharkConfig);
        RetailPushConfig pushConfig = new RetailPushConfig();
        // Shark is the only tunnel passed to init, which is what bindSharkToken relies on when it
        // looks the tunnel up by TunnelType.SharkTunnel.
        List<IPushTunnel> tunnels = new ArrayList<>();
        tunnels.add(sharkTunnel);
        // 启动xpush
        XPushManager.getInstance().init(pushConfig, tunnels);
        PushSettings.appPackageName = "com.sankuai.erp.retail";
        // 注册Handler
        XPushManager.getInstance().registerHandler("business_type_none_$Wx2fct8@", JsonMessageHandler.class);
        XPushManager.getInstance().registerHandler("15", JsonMessageHandler.class);
        XPushManager.getInstance().registerHandler("2", JsonMessageHandler.class);
        // 返回token的监听器
        tokenListener = new TokenListener() {
            @Override
            public void onBeginBindToken(String token, IPushTunnel.TunnelType tunnelType) {
                LogUtils.logInfo(getTag(), "beginBindToken: " + token + " tunnelType: "
                        + tunnelType);
            }

            @Override
            public void onBindTokenSuccess(String token, IPushTunnel.TunnelType tunnelType) {
                LogUtils.logInfo(getTag(), "bindTokenSuccess: " + token + " tunnelType: "
                        + tunnelType);
            }

            @Override
            public void onBindTokenFail(String token, IPushTunnel.TunnelType tunnelType,
                          Throwable throwable, int code, String errMessage) {
                LogUtils.logVerbose(getTag(), "bindTokenFail: " + token + " tunnelType: "
                        + tunnelType + " code: " + code + " message: "
                        + errMessage);
            }

            @Override
            public void onTokenChange(String token, IPushTunnel.TunnelType tunnelType) {
                LogUtils.logInfo(getTag(), "tokenChange: " + token + " tunnelType: "
                        + tunnelType);
            }

            @Override
            public void onBeginUnbindToken(String token, IPushTunnel.TunnelType tunnelType) {
                LogUtils.logInfo(getTag(), "beginUnbindToken: " + token + " tunnelType: "
                        + tunnelType);
            }

            @Override
            public void onUnbindTokenSuccess(String token, IPushTunnel.TunnelType tunnelType) {
                LogUtils.logInfo(getTag(), "unbindTokenSuccess: " + token + " tunnelType: "
                        + tunnelType);
            }

            @Override
            public void onUnbindTokenFail(String token, IPushTunnel.TunnelType tunnelType,
                          Throwable throwable, int code, String errMessage) {
                LogUtils.logVerbose(getTag(), "unbindTokenFail: " + token + " tunnelType: "
                        + tunnelType + " code: " + code + " message: "
                        + errMessage);
            }
        };
        // 返回设备绑定状态的监听器
        deviceListener = new DeviceListener() {
            @Override
            public void onBindDeviceSuccess(String deviceId, String deviceName) {
                LogUtils.logInfo(getTag(), "bindDeviceSuccess:"+deviceId+" devicename: "+ deviceName);
            }

            @Override
            public void onBindDeviceFail( Throwable throwable, int code, String errMessage) {
                LogUtils.logVerbose(getTag(), "bindDeviceFail:"+throwable.getMessage());
            }

            @Override
            public void onUnbindDeviceSuccess() {
                LogUtils.logInfo(getTag(), "unBindDeviceSuccess");
            }

            @Override
            public void onUnbindDeviceFail( Throwable throwable, int code, String errMessage) {
                LogUtils.logVerbose(getTag(), "unBindDeviceFail:"+throwable.getMessage());
            }
        };
        // 监听token和设备绑定的状态
        XPushManager.getInstance().addTokenListener(tokenListener);
        XPushManager.getInstance().addDeviceListener(deviceListener);
        // From here on, HandlerRegistrar registrations reach registerHandler below through
        // PushHandlerRegistrar.
        HandlerRegistrar.setCallback(PushHandlerRegistrar.INSTANCE);
        // 初始化完毕开启
        XPushManager.getInstance().start();
        // The observer is registered without a lifecycle owner, so it stays attached and every
        // user id change reaches bindSharkToken.
        DeviceInfo.userIdData.observeForever(TokenObserver.INSTANCE);
        // Only the main process schedules the flush, which runs on the UI thread 2000 ms after
        // start().
        if (AppUtils.isInMainProcess()) {
            AppUtils.postToUiThreadDelayed(TunnelFlushTask.INSTANCE, 2000L);
        }
    }

    /**
     * Static so PushHandlerRegistrar can call it without an instance.
     */
    public static final void registerHandler(String tag, Class hl){
        XPushManager.getInstance().registerHandler(tag, hl);
    }

    /**
     * Null or empty ids are skipped, so clearing the user id does not unbind the alias. If no
     * tunnel is returned, nothing happens.
     */
    public static final void bindSharkToken(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            SharkPushTunnel tunnel = (SharkPushTunnel) XPushManager.getInstance().getTunnel(IPushTunnel.TunnelType.SharkTunnel);
            if (tunnel != null) {
                tunnel.bindAlias(userId);
            }
        }
    }


    /**
     * resetState runs before clearState on the shared manager. TunnelFlushTask calls this after
     * the startup delay.
     */
    public static final void flushPush() {
        XPushManager.getInstance().resetState();
        XPushManager.getInstance().clearState();
    }
}
