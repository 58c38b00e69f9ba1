/*
 * Holds the push engine's shared state: the registered tunnels, the token and device managers, the
 * listener lists, and the single instruction-polling task. Callers add at least one tunnel with
 * addTunnel and then call start with a non-null config. start checks both, stores the config, and
 * starts every tunnel in the order it was added. getConfig returns null until start succeeds.
 * refreshToken and refreshDevice pass work on to the two managers, and startPull and stopPull
 * manage the replaceable pullTask.
 */
package com.sankuai.erp.xpush.internal;

import android.text.TextUtils;

import com.sankuai.erp.xpush.XPushConfig;
import com.sankuai.erp.xpush.XPushManager;
import com.sankuai.erp.xpush.convert.MessageConverter;
import com.sankuai.erp.xpush.device.DefaultDeviceBinder;
import com.sankuai.erp.xpush.device.DeviceListener;
import com.sankuai.erp.xpush.device.DeviceManager2;
import com.sankuai.erp.xpush.handler.MessageDispatcher;
import com.sankuai.erp.xpush.handler.MessageHandler;
import com.sankuai.erp.xpush.pull.InstructionsPollingProcessor;
import com.sankuai.erp.xpush.token.TokenListener;
import com.sankuai.erp.xpush.token.TokenManager;
import com.sankuai.erp.xpush.token.TokenTunnelBinder;
import com.sankuai.erp.xpush.tunnel.IPushTunnel;
import com.sankuai.erp.xpush.util.ELog;
import com.sankuai.erp.xpush.util.XpushSettings;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 推送的公共设置：tunnel、设备管理、Token注册管理等数据通过这里访问
 */
public final class PushManagerImpl implements PushEngine {

    /**
     * 全局配置
     */
    private XPushConfig globalConfig;

    /**
     * Set once when the object is built and never reassigned here; refreshToken passes it the
     * types of the registered tunnels.
     */
    private TokenManager tokenManager = new TokenTunnelBinder();

    /**
     * Set once when the object is built; refreshDevice asks it to bind the device.
     */
    private DeviceManager2 deviceManager = new DefaultDeviceBinder();

    /**
     * 所有tunnel渠道
     */
    private List<IPushTunnel> tunnels = new ArrayList<>();

    /**
     * 消息转换器
     */
    private List<MessageConverter> converters = new ArrayList<>();

    /**
     * Token变化监听器
     */
    private List<SoftReference<TokenListener>> tokenListeners = new ArrayList<>();


    /**
     * 设备监听器
     */
    private List<SoftReference<DeviceListener>> deviceListeners = new ArrayList<>();

    /**
     * At most one task is referenced at a time; startPull replaces it and stopPull stops it, and
     * it stays null until the first successful startPull.
     */
    private InstructionsPollingProcessor pullTask;

    /**
     * The tunnel check runs before the config check, so an empty tunnel list throws even when the
     * config is also null; globalConfig is assigned only after both checks pass.
     */
    public void start(XPushConfig config) {
        checkTunnels();
        checkConfig(config);
        this.globalConfig = config;
        for (IPushTunnel tunnel : tunnels) {
            tunnel.start();
        }
    }

    @Override
    public void stop() {
        // Like start, this fails fast with a RuntimeException when no tunnel has been added, but
        // unlike start it needs no config.
        checkTunnels();
        for (IPushTunnel tunnel : tunnels) {
            tunnel.register();
        }
    }

    /**
     * 注册tunnel，已存在时不重复添加
     */
    public synchronized boolean addTunnel(IPushTunnel tunnel) {
        // contains compares with equals, so a tunnel equal to one already registered leaves the
        // list unchanged and returns false; synchronized keeps this check and the add together
        // across concurrent addTunnel calls.
        if (!tunnels.contains(tunnel)) {
            return tunnels.add(tunnel);
        }
        return false;
    }

    public List<IPushTunnel> getTunnels() {
        // Read-only view that wraps the live list, so tunnels added later still show through it.
        return Collections.unmodifiableList(tunnels);
    }

    /**
     * 根据类型获取tunnel
     */
    public IPushTunnel getTunnelByType(IPushTunnel.TunnelType type) {
        // Returns the first registered tunnel whose type is identical to the argument, or null
        // when nothing matches or the list is empty.
        if (tunnels == null || tunnels.isEmpty()) {
            return null;
        }
        for (IPushTunnel tunnel : tunnels) {
            if (tunnel.getTunnelType() == type) {
                return tunnel;
            }
        }
        return null;
    }

    public List<MessageConverter> getConverters() {
        return Collections.unmodifiableList(converters);
    }

    public void addTokenListener(TokenListener tokenListener) {
        // Held softly, so the collector may clear an entry; anyone reading getTokenListeners must
        // handle get() returning null. No duplicate check is made, so adding the same listener
        // twice stores two entries.
        tokenListeners.add(new SoftReference<TokenListener>(tokenListener));
    }


    public List<SoftReference<TokenListener>> getTokenListeners() {
        // Returns the live list, not a copy, so changes made by callers affect this object.
        return tokenListeners;
    }

    public void addDeviceListener(DeviceListener deviceListener) {
        deviceListeners.add(new SoftReference<DeviceListener>(deviceListener));
    }

    public List<SoftReference<DeviceListener>> getDeviceListeners() {
        return deviceListeners;
    }

    /**
     * Shared by start and stop as their first step.
     */
    private void checkTunnels() {
        if (tunnels == null || tunnels.isEmpty()) {
            throw new RuntimeException("Push Tunnels can't be empty, should at least add one tunnel");
        }
    }

    private void checkConfig(XPushConfig config) {
        if (config == null) {
            throw new RuntimeException("GlobalPushConfig can't be null");
        }
    }

    /**
     * 注册消息处理
     */
    public void registerHandler(String type, Class<? extends MessageHandler> cls) {
        // Handlers live in the MessageDispatcher singleton; this object keeps no handler state of
        // its own.
        MessageDispatcher.getInstance().registerHandler(type, cls);
    }

    public XPushConfig getConfig() {
        return globalConfig;
    }

    public TokenManager getTokenManager() {
        return tokenManager;
    }

    public DeviceManager2 getDeviceManager() {
        return deviceManager;
    }

    public void refreshToken() {
        if (tokenManager != null) {
            // The tunnel types come from the read-only view of the currently registered tunnels,
            // so the token manager sees only tunnels added before this call.
            tokenManager.updateTunnelTypes(XpushSettings.getTunnelTypes(getTunnels()));
        }
    }

    public void refreshDevice() {
        if (deviceManager != null) {
            deviceManager.bindDevice();
        }
    }

    public void startPull() {
        // Reads the config through the XPushManager singleton, not through globalConfig. Polling
        // starts only when the channel is secure and the API config has a non-empty app key.
        if (XPushManager.getInstance().getConfig().isSecureChannel()
                && !TextUtils.isEmpty(XPushManager.getInstance().getConfig().getApiConfig().getAppKey())) {
            // The previous task is told to stop before its only reference here is overwritten.
            if (pullTask != null) {
                pullTask.stopPolling();
            }
            pullTask = new InstructionsPollingProcessor();
            pullTask.start();
        } else {
            // Only logs here: a task started earlier keeps its state, and only stopPull stops it.
            ELog.debug("not login, stop pull");
        }
    }

    /**
     * A stopped task is kept, so calling this again just calls stopPolling() on the same task.
     */
    public void stopPull() {
        if (pullTask != null) {
            pullTask.stopPolling();
        }
    }
}
