/*
 * Caps the height a RecyclerView measures to. After the parent measures normally, onMeasure lowers
 * the measured height to maxHeight when maxHeight is positive and smaller, and keeps the measured
 * width. maxHeight starts at 0, which means no cap, and setMaxHeight changes it. Each constructor
 * and onMeasure first asks PatchProxy whether the call is redirected; if so, the dispatched body
 * runs and the method returns early.
 */
package com.sankuai.erp.retail.member.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView;

public class MemberMaxHeightRecyclerView extends MemberErpRecyclerView {
    /**
     * Shared by every constructor and onMeasure. PatchProxy checks it to decide whether a method's
     * own body runs or the dispatched one does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Upper bound in pixels for the measured height. A value of 0 or less leaves measurement
     * unchanged.
     */
    public int maxHeight;

    public MemberMaxHeightRecyclerView(Context context) {
        super(context);
        // In the redirected case, accessDispatch runs and the return skips the default;
        // super(context) has already run, because it must come first.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7bbfe9c369f03c9181f588a22394fd27", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7bbfe9c369f03c9181f588a22394fd27", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.maxHeight = 0;
    }

    public MemberMaxHeightRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "862411de60d54fab559765f2486248d3", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "862411de60d54fab559765f2486248d3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.maxHeight = 0;
    }

    public MemberMaxHeightRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyle)}, this, changeQuickRedirect, false, "29726f0e0b66ba96691c33ccc6389228", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyle)}, this, changeQuickRedirect, false, "29726f0e0b66ba96691c33ccc6389228", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.maxHeight = 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "698e1be822869519dc2612c71a37c63e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "698e1be822869519dc2612c71a37c63e", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The parent measures first so that getMeasuredHeight holds the natural height to compare
        // against the cap.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Clamp the measured height when a positive maximum is set
        if (this.maxHeight > 0 && getMeasuredHeight() > this.maxHeight) {
            // With maxHeight 600 and content measuring 900, the result is 600 with the same width.
            // Content measuring 400 keeps 400, so the view can still be shorter than the cap.
            setMeasuredDimension(getMeasuredWidth(), this.maxHeight);
        }
    }

    /**
     * Read only in onMeasure, so a new value applies from the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
