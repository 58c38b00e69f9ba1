/*
 * Wraps the private handler inside a platform Toast so that exceptions thrown while it dispatches
 * messages are dropped instead of reaching the caller's thread. The static block looks up, by
 * reflection and only once, the Toast field mTN and that object's mHandler field. hook then reads
 * the handler from a given toast and puts a HookHandler around it. HookHandler runs each message
 * through normal dispatch inside a catch and forwards handleMessage to the original handler. Each
 * method first lets PatchProxy hand the call to quickRedirect when it supports it.
 */
package com.sankuai.erp.base.platform.widget;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public final class ToastHooker {
    public static ChangeQuickRedirect quickRedirect;
    private static Field tnField;
    private static Field handlerField;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "42168e187abc2f645e617055420bd86f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "42168e187abc2f645e617055420bd86f", new Class[0], Void.TYPE);
        } else {
            // Any lookup failure is swallowed and leaves tnField or handlerField null. The later
            // get in hook then throws, and its catch makes hook do nothing.
            try {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            } catch (Exception e) {
            }
        }
    }

    // On API 24 and 25, wraps the toast's internal handler so that dispatch errors are swallowed.
    public static void hook(Toast toast) {
        if (PatchProxy.isSupport(new Object[]{toast}, null, quickRedirect, true, "b684a60ff2421a7de5fe32991e1e3164", 4611686018427387904L, new Class[]{Toast.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{toast}, null, quickRedirect, true, "b684a60ff2421a7de5fe32991e1e3164", new Class[]{Toast.class}, Void.TYPE);
            return;
        }
        // Logged at error level on every call, including on API levels where nothing gets wrapped.
        Log.e("ToastHooker", "hooked!");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                Object tn = tnField.get(toast);
                Handler preHandler = (Handler) handlerField.get(tn);
                // HookHandler uses the implicit Handler() constructor, so it is bound to the
                // Looper of the thread calling hook. On a thread without a Looper that constructor
                // throws, and the catch below leaves the toast unchanged.
                handlerField.set(tn, new HookHandler(preHandler));
            } catch (Exception e) {
            }
        }
    }

    public static class HookHandler extends Handler {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * The handler that was in mHandler before wrapping; it still does the actual message
         * handling.
         */
        private Handler target;

        public HookHandler(Handler target) {
            if (PatchProxy.isSupport(new Object[]{target}, this, quickRedirect, false, "ae3e64c8abca6bc1b55790a4d4b6fab8", 6917529027641081856L, new Class[]{Handler.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{target}, this, quickRedirect, false, "ae3e64c8abca6bc1b55790a4d4b6fab8", new Class[]{Handler.class}, Void.TYPE);
                return;
            }
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, "e0b4cb11e72f7e17a47683a75cf6b63e", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, "e0b4cb11e72f7e17a47683a75cf6b63e", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            try {
                // super.dispatchMessage runs the message's callback if there is one, otherwise
                // handleMessage below, which forwards to target. Any Exception from either is
                // discarded, while Errors still propagate.
                super.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, "8563666d2542c5df45eb9d5e40564755", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, "8563666d2542c5df45eb9d5e40564755", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            target.handleMessage(msg);
        }
    }
}
