/*
 * Wraps the system WindowManager in a process-wide singleton so views can be attached and detached
 * without exceptions reaching callers. addView first tries to detach the same view and then
 * attaches it with the given LayoutParams, reporting success as a boolean. removeView detaches a
 * view and returns false on any failure. The helper is built from the application context the
 * first time getInstance is called.
 */
package com.sankuai.erp.retail.business.ui.message;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.platform.component.log.Logger;

/**
 * 弹窗帮助类
 */
public final class MessageWindowHelper {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Double-checked singleton: the context passed to the first getInstance call decides the
     * WindowManager, and later arguments are ignored.
     */
    private static volatile MessageWindowHelper instance;
    private WindowManager windowManager;

    /**
     * 帮助类
     *
     * @param context 上下文
     */
    public MessageWindowHelper(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "775f7094872a57887627f305a2b7b8b0", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "775f7094872a57887627f305a2b7b8b0", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Looked up once from the context and reused for every add and remove.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 获取实例
     *
     * @param context 上下文
     * @return 实例
     */
    public static MessageWindowHelper getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "9ed64dd9a56d45e9b581331cf0e3e705", 4611686018427387904L, new Class[]{Context.class}, MessageWindowHelper.class)) {
            return (MessageWindowHelper) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "9ed64dd9a56d45e9b581331cf0e3e705", new Class[]{Context.class}, MessageWindowHelper.class);
        }
        if (instance == null) {
            synchronized (MessageWindowHelper.class) {
                if (instance == null) {
                    instance = new MessageWindowHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 添加 View 到窗口
     *
     * @param view   View
     * @param params LayoutParams
     * @return 是否添加成功
     */
    public boolean addView(View view, WindowManager.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{view, params}, this, patchRedirect, false, "1a05d31257bb2c3e90e00dca4ae848f1", 4611686018427387904L, new Class[]{View.class, WindowManager.LayoutParams.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, params}, this, patchRedirect, false, "1a05d31257bb2c3e90e00dca4ae848f1", new Class[]{View.class, WindowManager.LayoutParams.class}, Boolean.TYPE);
        }
        // Removing first means a view that is already attached is re-added with the new params
        // instead of making the system reject the add. For a view that is not attached, removeView
        // catches the error and returns false, and that result is ignored here.
        try {
            // 先移除已添加的同一 View
            removeView(view);
            windowManager.addView(view, params);
            return true;
        } catch (Exception e) {
            // Any exception thrown while attaching is logged at error level and reported as false,
            // so callers must check the result to know whether the view is showing.
            Logger.error("MessageWindowHelper", "添加消息提示异常", e);
            return false;
        }
    }

    /**
     * 移除
     *
     * @param view View
     * @return 是否成功移除 View
     */
    public boolean removeView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "275482852604ed4048d12ac37a63de25", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "275482852604ed4048d12ac37a63de25", new Class[]{View.class}, Boolean.TYPE);
        }
        try {
            windowManager.removeView(view);
            return true;
        } catch (Exception e) {
            // Failure is logged only at debug level, because addView calls this for every view it
            // attaches, including views not yet attached, so a failure here is routine.
            Logger.debug("MessageWindowHelper", "移除消息提示异常", e);
            return false;
        }
    }
}
