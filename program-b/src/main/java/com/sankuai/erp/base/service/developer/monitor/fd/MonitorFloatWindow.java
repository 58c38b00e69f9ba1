/*
 * Shows a small overlay in the bottom-left corner that displays the process's open file-descriptor
 * count and thread count, refreshed every few seconds. The single instance is built lazily and
 * prepares the window parameters and the inflated view once. checkAndShow either asks for overlay
 * permission or calls addWindow, which attaches the view and starts a message-0 loop that runs
 * through monitorHandler and MonitorHandlerCallback back into dispatchMessage. removeWindow
 * cancels that loop and detaches the view.
 */
package com.sankuai.erp.base.service.developer.monitor.fd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ProcessUtils;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.common.DelayedHandler;

public final class MonitorFloatWindow {
    /**
     * Built on the first getInstance call through the create override below, so every caller
     * shares one window, one view and one handler.
     */
    private static final LazySingleton<MonitorFloatWindow> instance;

    /* Debug开关，默认为 false */
    private static boolean debugEnabled = false;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View rootView;
    private TextView fdCountView;
    private TextView threadCountView;

    private DelayedHandler monitorHandler;

    static {
        instance = new LazySingleton<MonitorFloatWindow>() {
            @Override
            public MonitorFloatWindow create() {
                return new MonitorFloatWindow();
            }
        };
    }

    public static MonitorFloatWindow getInstance() {
        return instance.get();
    }

    private MonitorFloatWindow() {
        initWindow();
        initHandler();
    }

    private void initWindow() {
        windowManager = (WindowManager) AppUtils.getApplication().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Offsets count from the bottom-left corner set by gravity, so x moves the window right
        // and y moves it up.
        layoutParams.x = AppUtils.getResources2().getDimensionPixelSize(R.dimen.dp_3);
        layoutParams.y = AppUtils.getResources2().getDimensionPixelSize(R.dimen.dp_2);

        // Android 8.0 (API 26) and later require TYPE_APPLICATION_OVERLAY for app overlays; older
        // releases use the system alert type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // 触摸和焦点事件交给下层控件处理
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Width is fixed while height wraps, so the two text lines decide how tall the window is.
        layoutParams.width = AppUtils.getResources2().getDimensionPixelSize(R.dimen.dp_80);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // With a null root the attach flag has no effect and the inflated layout itself is
        // returned; its two TextViews are looked up once here and reused by every refresh.
        rootView = LayoutInflater.from(AppUtils.getApplication()).inflate(R.layout.service_monitor_view, null, true);
        fdCountView = (TextView) rootView.findViewById(R.id.tv_fdcount);
        threadCountView = (TextView) rootView.findViewById(R.id.tv_threadcount);
    }

    private void initHandler() {
        monitorHandler = new DelayedHandler(new MonitorHandlerCallback(this)) {
        };
    }

    /**
     * For message 0 it refreshes both counts and asks for another message 0 after 5000 ms, so the
     * refresh repeats until removeWindow cancels it. It returns true for every code, so each
     * message counts as handled.
     */
    public boolean dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
                refreshCounts();
                monitorHandler.postDelayedMessage(0, 5 * 1000);
                break;
            default:
                break;
        }
        return true;
    }

    private void refreshCounts() {
        fdCountView.setText("fd:" + ProcessUtils.openFdCount());
        threadCountView.setText("thread:" + ProcessUtils.threadCount());
    }

    /**
     * 检查悬浮窗权限并显示悬浮窗，Android6.0以上系统没有权限时先申请权限
     */
    public void checkAndShow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(AppUtils.getApplication())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The package: URI opens the overlay permission screen for this app; the window is
                // not added on this path.
                intent.setData(Uri.parse("package:" + AppUtils.getPackageName2()));
                ((Activity) AppUtils.getTopContext()).startActivityForResult(intent, 2);
            } else {
                addWindow();
            }
        } else {
            addWindow();
        }
    }

    /**
     * Removing first keeps a second call from adding an already attached view; when the view is
     * not attached, the exception is swallowed. The first refresh comes 2000 ms after the view is
     * attached.
     */
    public void addWindow() {
        try {
            windowManager.removeViewImmediate(rootView);
        } catch (Exception ignored) {
        }

        windowManager.addView(rootView, layoutParams);
        monitorHandler.postDelayedMessage(0, 2 * 1000);
    }

    public void removeWindow() {
        // Cancelling before detaching stops dispatchMessage from scheduling further refreshes of a
        // view that is no longer shown.
        monitorHandler.cancelMessages(0);
        try {
            windowManager.removeView(rootView);
        } catch (Exception ignored) {
        }
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
