/*
 * A process-wide facade over a PushManagerImpl engine: every public method forwards to it, and the
 * event receiver uses it to reach the config, tunnels, token manager and device manager. The
 * expected order is init (or addTunnel plus setConfig), then start to begin pulling.
 * onLoginSuccess and onLogout start and stop pulling around account changes, and stop shuts the
 * engine down.
 */
package com.sankuai.erp.xpush;

import com.meituan.android.common.mtguard.MTGuard;
import com.sankuai.erp.xpush.convert.MessageConverter;
import com.sankuai.erp.xpush.device.DeviceListener;
import com.sankuai.erp.xpush.device.DeviceManager2;
import com.sankuai.erp.xpush.handler.MessageHandler;
import com.sankuai.erp.xpush.internal.PushEngine;
import com.sankuai.erp.xpush.internal.PushManagerImpl;
import com.sankuai.erp.xpush.token.TokenListener;
import com.sankuai.erp.xpush.token.TokenManager;
import com.sankuai.erp.xpush.tunnel.IPushTunnel;
import com.sankuai.erp.xpush.util.AppUtils;
import com.sankuai.erp.xpush.util.Singleton;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 消息中心管理器
 *
 */
public final class XPushManager implements PushEngine {
    /**
     * Created lazily on the first getInstance call, which therefore also runs the constructor's
     * engine creation and init call.
     */
    private static final Singleton<XPushManager> instanceHolder = new Singleton<XPushManager>() {
        @Override
        protected XPushManager newInstance() {
            return new XPushManager();
        }
    };

    private PushManagerImpl engine;

    /**
     * use XPushManager#getInstance() to get instance.
     */
    private XPushManager() {
        engine = new PushManagerImpl();
        // Runs once per instance and receives the application object that AppUtils returns at that
        // moment.
        MTGuard.init(AppUtils.getApplication());
    }

    /**
     * 获取管理器单例
     *
     * @return XPushManager
     */
    public static XPushManager getInstance() {
        return instanceHolder.get();
    }

    /**
     * 初始化
     *
     * @param config  参数配置
     * @param tunnels 推送通道信息
     */
    public void init(XPushConfig config, List<IPushTunnel> tunnels) {
        // Tunnels are added before the engine gets the config, so they are already registered when
        // start(config) runs. A null list throws NullPointerException from this loop.
        for (IPushTunnel tunnel : tunnels) {
            this.addTunnel(tunnel);
        }
        this.setConfig(config);
    }

    public void setConfig(XPushConfig config) {
        engine.start(config);
    }

    /**
     * 初始化完毕后开启消息拉取；拉取只在安全通道且有appKey时运行
     */
    public void start() {
        engine.startPull();
    }

    /**
     * stop all service
     */
    @Override
    public void stop() {
        engine.stop();
    }

    /**
     * Returns the engine's result for the addition, which init does not check.
     */
    public boolean addTunnel(IPushTunnel tunnel) {
        return engine.addTunnel(tunnel);
    }

    public List<IPushTunnel> getTunnels() {
        return engine.getTunnels();
    }

    public IPushTunnel getTunnel(IPushTunnel.TunnelType type) {
        return engine.getTunnelByType(type);
    }

    public List<MessageConverter> getConverters() {
        return engine.getConverters();
    }

    public void addTokenListener(TokenListener tokenListener) {
        engine.addTokenListener(tokenListener);
    }

    public List<SoftReference<TokenListener>> getTokenRefs() {
        return engine.getTokenListeners();
    }

    public void addDeviceListener(DeviceListener deviceListener) {
        engine.addDeviceListener(deviceListener);
    }

    public List<SoftReference<DeviceListener>> getDeviceRefs() {
        return engine.getDeviceListeners();
    }

    public void registerHandler(String messageType, Class<? extends MessageHandler> handlerType) {
        engine.registerHandler(messageType, handlerType);
    }

    public XPushConfig getConfig() {
        return engine.getConfig();
    }

    public TokenManager getTokenManager() {
        return engine.getTokenManager();
    }

    public DeviceManager2 getDeviceManager() {
        return engine.getDeviceManager();
    }

    /**
     * resetState maps to the engine's token refresh, and clearState below maps to its device
     * refresh.
     */
    public void resetState() {
        engine.refreshToken();
    }

    public void clearState() {
        engine.refreshDevice();
    }

    /**
     * The same engine call as start. The receiver invokes it after a token arrives while the Xmd
     * tunnel is registered.
     */
    public void onLoginSuccess() {
        engine.startPull();
    }


    public void onLogout() {
        engine.stopPull();
    }
}
