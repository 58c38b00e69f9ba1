/*
 * Shows short toasts built from a custom layout and reuses one live instance where it can. Both
 * makeText overloads go to showToast. It either rewrites the text of the weakly cached toast or
 * builds a new one, then passes the toast through ToastHooker.hook and shows it before returning
 * it. Every method first asks PatchProxy whether quickRedirect takes over the call; if so, that
 * result is returned and the body below is skipped.
 */
package com.sankuai.erp.base.platform.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.R;

import java.lang.ref.WeakReference;

public class CustomToast extends Toast {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Held weakly so the cache does not keep the toast, its view or its context alive; once the
     * toast is collected, the next call builds a fresh one.
     */
    private static WeakReference<CustomToast> cachedToast;

    public CustomToast(Context context, CharSequence content, Drawable drawable) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, content, drawable}, this, quickRedirect, false, "3713fbb9f6d7698e646c29c252843235", 6917529027641081856L, new Class[]{Context.class, CharSequence.class, Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, content, drawable}, this, quickRedirect, false, "3713fbb9f6d7698e646c29c252843235", new Class[]{Context.class, CharSequence.class, Drawable.class}, Void.TYPE);
            return;
        }
        // Inflated with a null parent, so the root gets no layout params from a container. The
        // text view with id id_toast_text must exist in this layout, because both this constructor
        // and showToast look it up and cast it.
        View layout = LayoutInflater.from(context).inflate(R.layout.platform_layout_toast, null);
        ((TextView) layout.findViewById(R.id.id_toast_text)).setText(content);
        setDuration(Toast.LENGTH_SHORT);
        setView(layout);
    }

    // Reuses the cached toast if it is still alive, otherwise creates and caches a new one.
    private static CustomToast showToast(CharSequence text, Context context) {
        if (PatchProxy.isSupport(new Object[]{text, context}, null, quickRedirect, true, "44f0774ad445c1666cfda8a305695e78", 4611686018427387904L, new Class[]{CharSequence.class, Context.class}, CustomToast.class)) {
            return (CustomToast) PatchProxy.accessDispatch(new Object[]{text, context}, null, quickRedirect, true, "44f0774ad445c1666cfda8a305695e78", new Class[]{CharSequence.class, Context.class}, CustomToast.class);
        }
        // The context argument is used only when a new toast must be built; a reused toast keeps
        // the view inflated from the context of its first creation.
        if (cachedToast != null && cachedToast.get() != null) {
            CustomToast toast = cachedToast.get();
            ((TextView) toast.getView().findViewById(R.id.id_toast_text)).setText(text);
            ToastHooker.hook(toast);
            toast.show();
            return toast;
        } else {
            CustomToast toast = new CustomToast(context, text, null);
            ToastHooker.hook(toast);
            toast.show();
            // Cached only after show(), so the weak reference points at the toast that was just
            // displayed.
            cachedToast = new WeakReference<>(toast);
            return toast;
        }
    }

    /**
     * The returned toast has already been shown, so callers do not need to call show() themselves.
     */
    public static CustomToast makeText(CharSequence text, Context context) {
        if (PatchProxy.isSupport(new Object[]{text, context}, null, quickRedirect, true, "cd4e0f49f99d09ab0832c0006f8a3442", 4611686018427387904L, new Class[]{CharSequence.class, Context.class}, CustomToast.class)) {
            return (CustomToast) PatchProxy.accessDispatch(new Object[]{text, context}, null, quickRedirect, true, "cd4e0f49f99d09ab0832c0006f8a3442", new Class[]{CharSequence.class, Context.class}, CustomToast.class);
        }
        return showToast(text, context);
    }

    /**
     * A String is also a CharSequence; this overload forwards to the same showToast path as the
     * one above.
     */
    public static CustomToast makeText(String text, Context context) {
        if (PatchProxy.isSupport(new Object[]{text, context}, null, quickRedirect, true, "318eb7e16a98b3a0cdf39290a232f895", 4611686018427387904L, new Class[]{String.class, Context.class}, CustomToast.class)) {
            return (CustomToast) PatchProxy.accessDispatch(new Object[]{text, context}, null, quickRedirect, true, "318eb7e16a98b3a0cdf39290a232f895", new Class[]{String.class, Context.class}, CustomToast.class);
        }
        return showToast(text, context);
    }
}
