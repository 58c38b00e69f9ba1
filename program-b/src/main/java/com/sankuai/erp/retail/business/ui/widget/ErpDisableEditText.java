/*
 * A text field built on ScanGunEditText that, while disabled, shows a toast with a caller-supplied
 * message whenever it receives a touch event. The touch is still passed on to the normal handling.
 * The message comes from setDisableDesc; until it is set, or while it is empty, a disabled field
 * shows nothing.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.scangun.widget.ScanGunEditText;

/**
 * 禁止状态时点击显示Toast
 */
public class ErpDisableEditText extends ScanGunEditText {
    /**
     * Static hook that PatchProxy reads in every method here; when isSupport reports a patch for a
     * method, accessDispatch runs it. In these constructors the super call has already run and
     * nothing follows, so a patch only adds work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message for the toast; null or empty means no toast. It is read on every touch, so a new
     * value takes effect from the next touch.
     */
    private String disableDesc;

    public ErpDisableEditText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0ad40c6df7b895634d63e1d99c78bcfe", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0ad40c6df7b895634d63e1d99c78bcfe", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ErpDisableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4f2bcbc6073501f6e7ac182fbb8bc46e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4f2bcbc6073501f6e7ac182fbb8bc46e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ErpDisableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "bd23d421c97b33427af3c324d3d5a0df", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "bd23d421c97b33427af3c324d3d5a0df", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public void setDisableDesc(String disableDesc) {
        this.disableDesc = disableDesc;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "b4574077ff394925546a46c813b729e7", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "b4574077ff394925546a46c813b729e7", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The enabled state is checked at touch time, not cached. The method runs once per
        // MotionEvent delivered to this view, so one gesture on a disabled field can show the
        // toast more than once.
        if (!isEnabled() && !TextUtils.isEmpty(disableDesc)) {
            UiUtils.showToast(disableDesc);
        }
        // The toast never consumes the event: super still runs, so the default handling and its
        // return value are the same with or without a message.
        return super.dispatchTouchEvent(ev);
    }
}
