/*
 * Extends LinearLayoutManager so that an IndexOutOfBoundsException raised during layout or
 * vertical scrolling stays inside the manager instead of reaching the RecyclerView. Layout prints
 * the stack trace and returns. Scrolling reports that nothing was scrolled. Each method can also
 * be replaced through the PatchProxy hook.
 */
package com.sankuai.erp.base.service.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ErpLinearLayoutManager extends LinearLayoutManager {
    /**
     * Static patch hook checked by every constructor and override below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * After a patched dispatch these constructors do not return early, but no code follows super,
     * so the effect is the same.
     */
    public ErpLinearLayoutManager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c126c2d06bf4a5c06ec10b19646a2ff1", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c126c2d06bf4a5c06ec10b19646a2ff1", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ErpLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(orientation), new Byte(reverseLayout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e473f5d2d7dffabe53388c7de6cca99e", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(orientation), new Byte(reverseLayout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e473f5d2d7dffabe53388c7de6cca99e", new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        }
    }

    public ErpLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "dd2a4d4ff1da1e3e8ef7d1ceedfdb59f", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "dd2a4d4ff1da1e3e8ef7d1ceedfdb59f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Only IndexOutOfBoundsException is caught; the layout pass then ends early and returns
     * normally, and any other exception still propagates.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{recycler, state}, this, changeQuickRedirect, false, "01fb569d5b3f0d581ed4f28d2b964b1a", 4611686018427387904L, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recycler, state}, this, changeQuickRedirect, false, "01fb569d5b3f0d581ed4f28d2b964b1a", new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE);
            return;
        }
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * The return value is the number of pixels actually scrolled; for example, dy = 40 normally
     * returns up to 40, but if the superclass throws IndexOutOfBoundsException the result is 0 and
     * the RecyclerView treats the scroll as fully unconsumed.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(dy), recycler, state}, this, changeQuickRedirect, false, "717c994471bc5001dd90e584fb08c8c7", 4611686018427387904L, new Class[]{Integer.TYPE, RecyclerView.Recycler.class, RecyclerView.State.class}, Integer.TYPE)) {
            // A patched result comes back boxed and is unboxed to int.
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(dy), recycler, state}, this, changeQuickRedirect, false, "717c994471bc5001dd90e584fb08c8c7", new Class[]{Integer.TYPE, RecyclerView.Recycler.class, RecyclerView.State.class}, Integer.TYPE)).intValue();
        }
        int scrolledY = 0;
        try {
            scrolledY = super.scrollVerticallyBy(dy, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            scrolledY = 0;
        }
        return scrolledY;
    }
}
