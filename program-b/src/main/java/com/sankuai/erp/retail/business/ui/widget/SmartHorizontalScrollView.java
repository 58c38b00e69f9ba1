/*
 * Horizontal scroll view that leaves short horizontal drags to its children. onInterceptTouchEvent
 * records the x of a down or pointer-down event in lastX. On a move, it returns false without
 * consulting the superclass while the distance from lastX stays under twice the scaled touch slop.
 * All other events and larger moves fall through to HorizontalScrollView's own interception logic.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SmartHorizontalScrollView extends HorizontalScrollView {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Starting x in whole pixels, truncated from getX(); set to 0 by both constructors and
     * overwritten on every down event.
     */
    public int lastX;

    public SmartHorizontalScrollView(final Context context, final AttributeSet set) {
        super(context, set);
        if (PatchProxy.isSupport(new Object[]{context, set}, this, quickRedirect, false, "e993b7c9a9bd7d2ad3e671a5b23c0071", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, set}, this, quickRedirect, false, "e993b7c9a9bd7d2ad3e671a5b23c0071", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.lastX = 0;
        }
    }

    public SmartHorizontalScrollView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        if (PatchProxy.isSupport(new Object[]{context, set, new Integer(n)}, this, quickRedirect, false, "cd9784865ff5c39e9f1c01d21007fee3", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, set, new Integer(n)}, this, quickRedirect, false, "cd9784865ff5c39e9f1c01d21007fee3", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.lastX = 0;
        }
    }

    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, quickRedirect, false, "a9927e767aa6fd37c61ccb0dce3e228e", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{motionEvent}, this, quickRedirect, false, "a9927e767aa6fd37c61ccb0dce3e228e", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        // Masking with 0xFF strips the pointer index, so the cases match ACTION_DOWN (0),
        // ACTION_MOVE (2) and ACTION_POINTER_DOWN (5).
        switch (motionEvent.getAction() & 0xFF) {
            case 0: {
                // The down event still reaches super below, so the scroll view keeps its own
                // tracking state for later moves.
                this.lastX = (int) motionEvent.getX();
                break;
            }
            case 2: {
                // 横向移动距离过小时不拦截，交给子 View 处理
                if (Math.abs((int) motionEvent.getX() - this.lastX) < ViewConfiguration.get(this.getContext()).getScaledTouchSlop() * 2) {
                    // For example, with a touch slop of 8 px the threshold is 16: moving from x
                    // 100 to 110 is 10 px and is not intercepted, while a move to 120 is passed to
                    // super, which may then take over the scroll.
                    return false;
                }
                break;
            }
            case 5: {
                // Records the x of pointer index 0 again. Later move events measure getX(), which
                // is pointer index 0, against this value.
                this.lastX = (int) motionEvent.getX();
                break;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
