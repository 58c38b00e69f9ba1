/*
 * Runs as a bound service that shows a Presentation on the second display and forwards incoming
 * Messages to it. When the service is created, onCreate calls initViceDisplay, which picks the
 * second entry of the display list, asks the subclass for a Presentation through
 * createPresentation, and shows it. Clients bind and get the binder of a Messenger. Each message
 * they send reaches dispatchMessage on the handler thread, together with the current presentation.
 * The presentation field is shared state: it is set in initViceDisplay, read for every message,
 * and dismissed and cleared in onDestroy.
 */
package com.sankuai.erp.base.service.vicedisplay;

import android.app.Presentation;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

/**
 * Description 副屏Presentation Service 封装，子应用集成时，继承此类，并实现相关抽象方法，完成逻辑处理。
 */
public abstract class BaseViceDisplayService<T extends Presentation> extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wraps the handler built in the constructor; onBind hands out its binder, so every bound
     * client feeds the same handler.
     */
    private Messenger messenger;
    /**
     * Null unless a second display exists and createPresentation returned non-null, and null again
     * after onDestroy, so dispatchMessage must accept a null argument.
     */
    private Presentation presentation;

    @SuppressWarnings("unchecked")
    public BaseViceDisplayService() {
        // When a replacement for this method is registered, it runs instead and the rest of the
        // body is skipped. The same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4caa277fa334cefa00ee9cb58ff47cf9", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4caa277fa334cefa00ee9cb58ff47cf9", new Class[0], Void.TYPE);
            return;
        }
        // The Handler has no explicit Looper, so it uses the looper of the constructing thread;
        // services are constructed on the main thread, so dispatchMessage runs there and may touch
        // the presentation's views.
        messenger = new Messenger(new Handler(new Handler.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean handleMessage(Message message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "8fe01573767e43a727c5eee82f3724b7", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "8fe01573767e43a727c5eee82f3724b7", new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
                }
                // The unchecked cast holds only if createPresentation returns an instance of T; it
                // reads the field at delivery time, so it sees null before creation or after
                // onDestroy.
                BaseViceDisplayService.this.dispatchMessage(message, (T) BaseViceDisplayService.this.presentation);
                // Returning true marks the message handled, so the Handler's own handleMessage is
                // not called.
                return true;
            }
        }));
    }

    /**
     * Called at most once, from onCreate, with the service itself as context and the second
     * display; returning null leaves nothing shown while messages are still dispatched.
     */
    public abstract Presentation createPresentation(Context context, Display display);

    /**
     * Receives each Message sent by a bound client with its what, arg1, arg2 and obj unchanged,
     * plus the presentation, which may be null.
     */
    public abstract void dispatchMessage(Message message, T t);

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "619621902e890c75f0dcb430b61f1cd5", 4611686018427387904L, new Class[]{Intent.class}, IBinder.class)) {
            return (IBinder) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "619621902e890c75f0dcb430b61f1cd5", new Class[]{Intent.class}, IBinder.class);
        }
        return this.messenger.getBinder();
    }

    @Override // android.app.Service
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b06a9ad566c37d6fba6eb98326c921f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b06a9ad566c37d6fba6eb98326c921f2", new Class[0], Void.TYPE);
            return;
        }
        super.onCreate();
        // The presentation is built and shown while the service is created, which happens as soon
        // as a client binds with auto-create.
        initViceDisplay();
    }

    @Override // android.app.Service
    public void onDestroy() {
        if (this.presentation != null) {
            this.presentation.dismiss();
            // Clearing the field makes messages that arrive after destruction reach
            // dispatchMessage with null instead of a dismissed presentation.
            this.presentation = null;
        }
        super.onDestroy();
    }

    private void initViceDisplay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5994619611fdec389f1ed6ffcb7dfbf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5994619611fdec389f1ed6ffcb7dfbf", new Class[0], Void.TYPE);
            return;
        }
        DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager != null) {
            Display[] displays = displayManager.getDisplays();
            // A single display gives length 1 and nothing is created; index 1 is the first entry
            // after the first one in the list.
            if (displays != null && displays.length > 1) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // The real metrics cover the whole display, including any decor areas, and are
                // only logged here.
                displays[1].getRealMetrics(displayMetrics);
                Logger.logDebug("BaseViceDisplayService-->副屏参数：", displayMetrics.toString());
                this.presentation = createPresentation(this, displays[1]);
                if (this.presentation != null) {
                    Window window = this.presentation.getWindow();
                    // From Android 11 a presentation's window belongs to a window context of the
                    // presentation type, which refuses another type; before that the type is chosen by
                    // API level and must be set before show() adds the window.
                    if (window != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }
                    this.presentation.show();
                }
            }
        }
    }
}
