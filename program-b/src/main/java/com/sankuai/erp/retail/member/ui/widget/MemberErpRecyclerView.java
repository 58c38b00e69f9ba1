/*
 * A RecyclerView that runs the normal measure and layout passes but catches what they throw and
 * logs the message under the tag "rv" instead of letting it propagate. onMeasure catches Exception
 * only, so an Error still escapes there, while onLayout catches any Throwable. The three
 * constructors only call the matching RecyclerView constructor, covering creation from code and
 * from XML with or without a default style.
 */
package com.sankuai.erp.retail.member.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 会员RecyclerView
 */
public class MemberErpRecyclerView extends RecyclerView {

    /**
     * Passed to every PatchProxy.isSupport check below; when that check succeeds, the call is
     * handed to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MemberErpRecyclerView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ffced0668bc3bfb2fd4599755d91d62e", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ffced0668bc3bfb2fd4599755d91d62e", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    public MemberErpRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8c36debeaf5f07f7c99a2e87bfb4945a", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8c36debeaf5f07f7c99a2e87bfb4945a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
    }

    public MemberErpRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "4be12f85090c800d93d2c22e1a178c5f", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "4be12f85090c800d93d2c22e1a178c5f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (PatchProxy.isSupport(new Object[]{widthSpec, heightSpec}, this, changeQuickRedirect, false, "ecf5cd3a541632a81a89bbe9d5ba5e74", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{widthSpec, heightSpec}, this, changeQuickRedirect, false, "ecf5cd3a541632a81a89bbe9d5ba5e74", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // If super.onMeasure throws an Exception, it is dropped after logging and this method
        // returns normally to its caller.
        try {
            super.onMeasure(widthSpec, heightSpec);
        } catch (Exception e) {
            // Log.e is skipped for a null message, so an exception without one is swallowed with
            // nothing logged.
            if (e.getMessage() != null) {
                Log.e("rv", e.getMessage());
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), l, t, r, b}, this, changeQuickRedirect, false, "c52172e1e3081845df862d824602667d", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), l, t, r, b}, this, changeQuickRedirect, false, "c52172e1e3081845df862d824602667d", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Catching Throwable here also covers Errors raised during layout, which the onMeasure
        // handler lets through.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Throwable th) {
            // As in onMeasure, a throwable with a null message is swallowed without any log line.
            if (th.getMessage() != null) {
                Log.e("rv", th.getMessage());
            }
        }
    }

}
