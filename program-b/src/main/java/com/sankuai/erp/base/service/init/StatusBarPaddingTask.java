/*
 * Deferred step posted by EPassportLifecycleInit.onActivityCreated: it holds an EPassport
 * activity's decor view, horizontal inset and window and, when run on the UI thread, passes them
 * to addStatusBarPlaceholder.
 */
package com.sankuai.erp.base.service.init;

import android.view.ViewGroup;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StatusBarPaddingTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ViewGroup decorView;
    /**
     * Pixel inset equal to the one used for the background's black layer, so content and frame
     * line up.
     */
    private final int horizontalInset;
    private final Window window;

    public StatusBarPaddingTask(ViewGroup decorView, int horizontalInset, Window window) {
        this.decorView = decorView;
        this.horizontalInset = horizontalInset;
        this.window = window;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ad836a87a60eaa3cba4fb8b34d5e685", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ad836a87a60eaa3cba4fb8b34d5e685", new Class[0], void.class);
        } else {
            EPassportLifecycleInit.addStatusBarPlaceholder(this.decorView, this.horizontalInset, this.window);
        }
    }
}
