/*
 * A RecyclerView that turns taps on its rows into calls on its adapter. Each constructor calls
 * init once, and init registers a MemberRecyclerTouchListener. That listener reports a tap with
 * its position, and the tap is forwarded to onRecycleLineClick on the adapter. Long presses do
 * nothing. getAdapter narrows the adapter to BaseBindingAdapter and returns null for a missing
 * adapter or one of any other type, so the tap path checks for null before each call.
 */
package com.sankuai.erp.retail.member.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.ui.adapter.BaseBindingAdapter;

public class MemberItemClickRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MemberItemClickRecyclerView(Context context) {
        super(context);
        // Java requires super() first, so the patch check can only come after it; when a patch
        // runs, init is skipped and no touch listener is added.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ae1b9318ffdd50f4b49448f4d0a2928f", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ae1b9318ffdd50f4b49448f4d0a2928f", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        init();
    }

    public MemberItemClickRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "286a5df68d3b23ad4d7c3809f9f87cf7", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "286a5df68d3b23ad4d7c3809f9f87cf7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        init();
    }

    public MemberItemClickRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "39a48990eda3b414ea0f5006aff10459", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "39a48990eda3b414ea0f5006aff10459", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        init();
    }

    @Override
    public BaseBindingAdapter getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5cf570f0e7d2bf8c4f864cefa65992d", 4611686018427387904L, new Class[0], BaseBindingAdapter.class)) {
            return (BaseBindingAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5cf570f0e7d2bf8c4f864cefa65992d", new Class[0], BaseBindingAdapter.class);
        }
        if (super.getAdapter() != null && super.getAdapter() instanceof BaseBindingAdapter) {
            return (BaseBindingAdapter) super.getAdapter();
        }
        return null;
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "683a402f1af00d451876d0010a584a7c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "683a402f1af00d451876d0010a584a7c", new Class[0], Void.TYPE);
            return;
        }
        // Item touches are handled through a touch listener rather than per-row click listeners,
        // so adapters need no click wiring of their own.
        addOnItemTouchListener(new MemberRecyclerTouchListener(getContext(), this, new MemberRecyclerTouchListener.ClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view, int position) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, "a68c120ecc895fb11fbdba2c04570a02", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, "a68c120ecc895fb11fbdba2c04570a02", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // NO_POSITION (-1) means the tap did not land on a row with a position, so it is
                // dropped.
                if (position == NO_POSITION) {
                    return;
                }
                // Guards against taps arriving while no adapter, or one of another type, is
                // attached.
                if (getAdapter() == null) {
                    return;
                }
                // getAdapter is called again here rather than kept in a local, so each call
                // repeats the type check.
                getAdapter().onRecycleLineClick(position);
            }

            @Override
            public void onLongClick(View view, int position) {
                // Long presses are accepted but have no effect beyond this patch check.
                if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, "bd3c5f395a4687ee2d00b803f9f53cb7", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, "bd3c5f395a4687ee2d00b803f9f53cb7", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
            }
        }));
    }

}
