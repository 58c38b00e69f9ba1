/*
 * Turns raw touches on a RecyclerView into row click and long-click callbacks.
 * onInterceptTouchEvent passes events to a GestureDetector, but only while the touch is over a row
 * and a listener is set. When the detector reports a tap-up, it looks up the row at the touch's Y
 * position and calls onClick with that row and its adapter position. The detector's onLongPress
 * finds the row under the touch's X and Y and calls onLongClick. The interception body returns
 * false on both of its paths, so the RecyclerView and its children still receive every event.
 */
package com.sankuai.erp.retail.member.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MemberRecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the row callbacks. When it is null, neither callback fires.
     */
    private ClickListener clicklistener;
    /**
     * Built once in the constructor and fed from onInterceptTouchEvent. Its own timing then
     * triggers onLongPress.
     */
    private GestureDetector gestureDetector;

    /**
     * Both callbacks get the row view and its adapter position. The position can be
     * RecyclerView.NO_POSITION if the row has no bound position yet.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * A child's request to stop interception is ignored. This listener never claims a gesture, so
     * the request has no effect here.
     */
    @Override // android.support.v7.widget.RecyclerView.OnItemTouchListener
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * RecyclerView calls this only after an intercept returns true. The interception body below
     * returns false, so this is not reached from it.
     */
    @Override // android.support.v7.widget.RecyclerView.OnItemTouchListener
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    public MemberRecyclerTouchListener(final Context context, final RecyclerView recyclerView, ClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{context, recyclerView, clickListener}, this, changeQuickRedirect, false, "bc323f02a727566187b51c68b78268fb", 6917529027641081856L, new Class[]{Context.class, RecyclerView.class, ClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, recyclerView, clickListener}, this, changeQuickRedirect, false, "bc323f02a727566187b51c68b78268fb", new Class[]{Context.class, RecyclerView.class, ClickListener.class}, Void.TYPE);
            return;
        }
        this.clicklistener = clickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.GestureDetector.SimpleOnGestureListener
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // Returning true makes GestureDetector.onTouchEvent report true on the up event of
                // a tap. That is the signal onInterceptTouchEvent waits for before calling
                // onClick.
                return true;
            }

            @Override // android.view.GestureDetector.SimpleOnGestureListener
            public void onLongPress(MotionEvent motionEvent) {
                if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, "72b0721d527b1f1b218d593074667905", 4611686018427387904L, new Class[]{MotionEvent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, "72b0721d527b1f1b218d593074667905", new Class[]{MotionEvent.class}, Void.TYPE);
                    return;
                }
                // Unlike the click path, this uses the real X. A long press in empty space beside
                // a narrower row therefore finds no child and fires nothing.
                View findChildViewUnder = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (findChildViewUnder != null && MemberRecyclerTouchListener.this.clicklistener != null) {
                    MemberRecyclerTouchListener.this.clicklistener.onLongClick(findChildViewUnder, recyclerView.getChildAdapterPosition(findChildViewUnder));
                }
            }
        });
    }

    @Override // android.support.v7.widget.RecyclerView.OnItemTouchListener
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, motionEvent}, this, changeQuickRedirect, false, "2b870b4f7c90a276fa9de1b1f6be0800", 4611686018427387904L, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{recyclerView, motionEvent}, this, changeQuickRedirect, false, "2b870b4f7c90a276fa9de1b1f6be0800", new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Row lookup uses only the vertical position, so a tap anywhere across the row counts
        View findChildViewUnder = recyclerView.findChildViewUnder(0.0F, motionEvent.getY());
        // The order of the && checks matters: the detector only sees events over a row while a
        // listener is set. A gesture whose events land outside every row never reaches it, and
        // that affects long presses as well.
        if (findChildViewUnder != null && this.clicklistener != null && this.gestureDetector.onTouchEvent(motionEvent)) {
            this.clicklistener.onClick(findChildViewUnder, recyclerView.getChildAdapterPosition(findChildViewUnder));
            // Still false after a click, so the tap also reaches the row's own views.
            return false;
        }
        return false;
    }
}
