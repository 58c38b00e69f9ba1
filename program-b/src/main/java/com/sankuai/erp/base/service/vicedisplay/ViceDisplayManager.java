/*
 * Decides at startup whether a secondary display should be driven, and if so binds the given
 * BaseViceDisplayService subclass and relays messages to it. init stores the application context,
 * captures the display list, and then checks two things in order: hasSecondaryDisplay (more than
 * one display and the device not listed in a bundled JSON asset) and the overlay permission.
 * Binding happens only when both pass. The ServiceConnection stores the service's Messenger once
 * connected. Every sendMessage overload funnels into the four-argument one, which silently drops
 * messages while no Messenger is held. release unbinds and clears the Messenger, and it may be
 * called even when init never bound anything.
 */
package com.sankuai.erp.base.service.vicedisplay;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.utils.AssetTextReader;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.vicedisplay.bean.ViceDisplayBean;

import java.util.List;

/**
 * Description 副屏Presentation Service 管理类。
 * 调用 {@link #init(Context, Class)} 进行初始化之后，即可调用 {@link #sendMessage(Object, int, int, int)} 等方法向副屏传递信息
 * 副屏service使用 {@link BaseViceDisplayService}作为基类 并实现相应的抽象方法， 通过 {@link #init(Context, Class)} 传递。
 * @see BaseViceDisplayService
 */
public final class ViceDisplayManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holding the instance statically is acceptable because init stores only the application
     * context, never an Activity.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static ViceDisplayManager instance;
    private Context context;
    /**
     * Captured once in init; hasSecondaryDisplay reads this snapshot, so displays attached later
     * are not seen until init runs again.
     */
    private Display[] displays;
    /**
     * Set true by the constructor and false at the start of init; nothing in this class sets it
     * back to true.
     */
    private volatile boolean enabled;
    /**
     * Null until the service connects, and reset to null on disconnect and on release; sendMessage
     * checks it before every send.
     */
    private Messenger messenger;
    private Class<?> serviceClass;
    private ServiceConnection serviceConnection;

    /**
     * Lets the connection callbacks write the private field through the outer instance; it returns
     * the value it stored.
     */
    public static Messenger setMessenger(ViceDisplayManager viceDisplayManager, Messenger messenger) {
        viceDisplayManager.messenger = messenger;
        return messenger;
    }

    public ViceDisplayManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7a38b952b8e51bede73a568f1457cc2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7a38b952b8e51bede73a568f1457cc2", new Class[0], Void.TYPE);
            return;
        }
        this.enabled = true;
        this.serviceConnection = new ServiceConnection() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                if (PatchProxy.isSupport(new Object[]{componentName, iBinder}, this, changeQuickRedirect, false, "c7639246b9d65a27137204443f4bdede", 4611686018427387904L, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{componentName, iBinder}, this, changeQuickRedirect, false, "c7639246b9d65a27137204443f4bdede", new Class[]{ComponentName.class, IBinder.class}, Void.TYPE);
                } else {
                    // Wraps the binder returned by the service's onBind, so sends reach the
                    // service's handler.
                    ViceDisplayManager.setMessenger(ViceDisplayManager.this, new Messenger(iBinder));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                if (PatchProxy.isSupport(new Object[]{componentName}, this, changeQuickRedirect, false, "e08be686eb7fdd7e5280702b681f186f", 4611686018427387904L, new Class[]{ComponentName.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{componentName}, this, changeQuickRedirect, false, "e08be686eb7fdd7e5280702b681f186f", new Class[]{ComponentName.class}, Void.TYPE);
                } else {
                    // Invoked when the service's process goes away; messages sent afterwards are
                    // dropped until a reconnect sets the Messenger again.
                    ViceDisplayManager.setMessenger(ViceDisplayManager.this, null);
                }
            }
        };
    }

    public static ViceDisplayManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "38b4f2672da6abd17887830bf4794be2", 4611686018427387904L, new Class[0], ViceDisplayManager.class)) {
            return (ViceDisplayManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "38b4f2672da6abd17887830bf4794be2", new Class[0], ViceDisplayManager.class);
        }
        // Double-checked creation: the unsynchronized check skips locking once the instance
        // exists, and the inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ViceDisplayManager.class) {
                if (instance == null) {
                    instance = new ViceDisplayManager();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * 初始化方法
     *
     * @param context 上下文
     * @param cls     BaseViceDisplayService 子应用副屏service实现类
     */
    public void init(Context context, Class<? extends BaseViceDisplayService> cls) {
        if (PatchProxy.isSupport(new Object[]{context, cls}, this, changeQuickRedirect, false, "60a991723c3a1d3ef41cc59360e5d72c", 4611686018427387904L, new Class[]{Context.class, Class.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cls}, this, changeQuickRedirect, false, "60a991723c3a1d3ef41cc59360e5d72c", new Class[]{Context.class, Class.class}, Void.TYPE);
            return;
        }
        // Checked in order: display count and blacklist first, then permission; for example, a
        // single-display device only logs and never reaches the permission check or the bind.
        this.enabled = false;
        // The application context outlives callers such as Activities, and the same context must
        // be used later for unbindService.
        this.context = context.getApplicationContext();
        this.serviceClass = cls;
        DisplayManager displayManager = (DisplayManager) this.context.getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager != null) {
            this.displays = displayManager.getDisplays();
        }
        if (!hasSecondaryDisplay()) {
            Logger.logDebug("ViceDisplayManager", "init: only one display,Do not start ViceDisplayService");
        } else if (!hasOverlayPermission()) {
            Logger.logDebug("ViceDisplayManager", "init: permission denied for ViceDisplayService");
        } else {
            bindViceService();
        }
    }

    private boolean hasOverlayPermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18d9aafb87636f9dc131f8fbb16cd121", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18d9aafb87636f9dc131f8fbb16cd121", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Below API 23 there is no runtime overlay permission, so the check passes; the service's
        // presentation window uses an overlay or system-alert type on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this.context)) {
            return false;
        }
        return true;
    }

    private void bindViceService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "baf4f9191df91db01764bdd3451422b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "baf4f9191df91db01764bdd3451422b7", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent(this.context, this.serviceClass);
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding also creates the service, which runs its
        // onCreate and shows the presentation.
        this.context.bindService(intent, this.serviceConnection, 1);
    }

    private void unbindViceService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2bfcfd18f1978ca67f4ee5dad406907f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2bfcfd18f1978ca67f4ee5dad406907f", new Class[0], Void.TYPE);
            return;
        }
        // Throws when init was never called; release catches it.
        ensureInitialized();
        // unbindService throws IllegalArgumentException when the connection was never bound, for
        // example after init skipped binding, and release catches this as well.
        this.context.unbindService(this.serviceConnection);
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19357ae327355ac887444af30aa68c9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19357ae327355ac887444af30aa68c9f", new Class[0], Void.TYPE);
            return;
        }
        try {
            unbindViceService();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // unbindService does not call onServiceDisconnected, so the Messenger must be cleared here
        // to stop later sends.
        this.messenger = null;
    }

    public boolean hasSecondaryDisplay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dafe8c570b963d0e43af5116dc580e55", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dafe8c570b963d0e43af5116dc580e55", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.displays != null && this.displays.length > 1 && !checkBlacklist()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean checkBlacklist() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a52a2275001d0811a480c16ef6af8342", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a52a2275001d0811a480c16ef6af8342", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return isDeviceBlacklisted();
    }

    private boolean isDeviceBlacklisted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2cbcc42de483193f12258ece7b7edd7d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2cbcc42de483193f12258ece7b7edd7d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        List<ViceDisplayBean> viceDisplay = loadBlacklist();
        // When CollectionUtils reports the list empty, no entry can match and the device counts as
        // not listed.
        if (!CollectionUtils.isAnyEmpty(viceDisplay)) {
            for (ViceDisplayBean viceDisplayBean : viceDisplay) {
                // A match needs both values equal to Build.BRAND and Build.MODEL, compared exactly
                // and case-sensitively; null entries are skipped, and a matching brand with a
                // different model does not count.
                if (viceDisplayBean != null && TextUtils.equals(viceDisplayBean.getBrand(), Build.BRAND) && TextUtils.equals(viceDisplayBean.getModel(), Build.MODEL)) {
                    LogUtils.logWarn("peripheral_vice_screen", "命中无需开启副屏幕设备：" + viceDisplayBean.toString());
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private List<ViceDisplayBean> loadBlacklist() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4042916ada2886bf99403a88e839743d", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4042916ada2886bf99403a88e839743d", new Class[0], List.class);
        }
        // The TypeToken keeps the element type, which erasure would otherwise lose, so Gson builds
        // ViceDisplayBean objects. Gson returns null for null input and throws on malformed JSON,
        // which would propagate out of init.
        return (List) new Gson().fromJson(AssetTextReader.readAssetFile(AppUtils.getApplication(), "ViceDisplayBlacklist.json"), new TypeToken<List<ViceDisplayBean>>() {
        }.getType());
    }

    /**
     * 向副屏发送消息
     *
     * @param obj  消息内容对象
     * @param what 消息类型标识符
     * @param arg1 消息arg1
     * @param arg2 消息arg2
     */
    public void sendMessage(Object obj, int what, int arg1, int arg2) {
        if (PatchProxy.isSupport(new Object[]{obj, Integer.valueOf(what), Integer.valueOf(arg1), Integer.valueOf(arg2)}, this, changeQuickRedirect, false, "b07a5ea119ccfc3f5b207e7de1be0fc8", 4611686018427387904L, new Class[]{Object.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj, Integer.valueOf(what), Integer.valueOf(arg1), Integer.valueOf(arg2)}, this, changeQuickRedirect, false, "b07a5ea119ccfc3f5b207e7de1be0fc8", new Class[]{Object.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.messenger != null) {
            // Message.obtain reuses a pooled message; after send it belongs to the receiver and
            // must not be changed here.
            Message obtain = Message.obtain();
            obtain.obj = obj;
            obtain.what = what;
            obtain.arg1 = arg1;
            obtain.arg2 = arg2;
            try {
                // If the service runs in another process, obj must be Parcelable to cross the
                // binder. A RemoteException means the receiving side has died; it is printed and
                // the message is lost.
                this.messenger.send(obtain);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendMessage(Object obj, int what, int arg1) {
        if (PatchProxy.isSupport(new Object[]{obj, Integer.valueOf(what), Integer.valueOf(arg1)}, this, changeQuickRedirect, false, "e70957ac16a2e6ba1a9f67f48cdc5e66", 4611686018427387904L, new Class[]{Object.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj, Integer.valueOf(what), Integer.valueOf(arg1)}, this, changeQuickRedirect, false, "e70957ac16a2e6ba1a9f67f48cdc5e66", new Class[]{Object.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Shorter overloads fill the missing fields with 0, and sendMessage(int) also passes a
            // null obj.
            sendMessage(obj, what, arg1, 0);
        }
    }

    public void sendMessage(Object obj, int what) {
        if (PatchProxy.isSupport(new Object[]{obj, Integer.valueOf(what)}, this, changeQuickRedirect, false, "6986446fd5e5fdcd4965f66098fd023b", 4611686018427387904L, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj, Integer.valueOf(what)}, this, changeQuickRedirect, false, "6986446fd5e5fdcd4965f66098fd023b", new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
        } else {
            sendMessage(obj, what, 0);
        }
    }

    public void sendMessage(int what) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(what)}, this, changeQuickRedirect, false, "fece0eb6aa7535c2da238e96700c2dcb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(what)}, this, changeQuickRedirect, false, "fece0eb6aa7535c2da238e96700c2dcb", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            sendMessage((Object) null, what);
        }
    }

    private void ensureInitialized() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "794718adb289dc3c56631565b7aede29", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "794718adb289dc3c56631565b7aede29", new Class[0], Void.TYPE);
        } else if (this.context == null) {
            // Any operation needing the context fails fast here if init was never called.
            throw new NullPointerException("ViceDisplayManager must be init");
        }
    }
}
