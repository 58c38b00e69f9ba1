/*
 * Watches touches on a content view and tells a DismissListener when a press lands outside the
 * view that KeyboardManager reports as the keyboard's attach view. The constructor keeps a weak
 * reference to the content view and replaces its TouchDelegate with a KeyboardTouchDelegate that
 * wraps the previous one. On each ACTION_DOWN, that delegate checks the listener, the whitelisted
 * ids in touchableIds and the attach view's screen bounds before calling back. It then hands the
 * event on to the wrapped delegate, if any. setListener and addTouchableIds take effect on the
 * next press, and reset drops the listener and view reference so later presses produce no
 * callback.
 */
package com.sankuai.erp.retail.business.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.keyboard.KeyboardManager;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * 点击软键盘所附着View以外的区域时通知监听
 */
public class OutsideTouchDismisser extends View.AccessibilityDelegate {
    private static final String TAG = OutsideTouchDismisser.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setListener and again after reset; while it is null no callback fires.
     */
    private DismissListener listener;
    /**
     * Weak, so this object does not keep the content view alive. It is null when the constructor
     * got no usable view, and in that case no delegate is installed.
     */
    private WeakReference<View> viewRef;
    /**
     * Checked against the content view's id and against the views with these ids in its window
     * under the touch point.
     */
    private HashSet<Integer> touchableIds;

    public interface DismissListener {
        void onOutsideTouch(View v);
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    /**
     * The content view's existing TouchDelegate, possibly null, is kept inside the new one so its
     * behaviour continues.
     */
    public OutsideTouchDismisser(View contentView) {

        if (PatchProxy.isSupport(new Object[]{contentView}, this, changeQuickRedirect, false, "e5759bb22f8572cd85d717873817c47c", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentView}, this, changeQuickRedirect, false, "e5759bb22f8572cd85d717873817c47c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        viewRef = null;
        touchableIds = new HashSet<>();
        // Without a view or a view tree observer nothing is installed, and the listener can never
        // fire.
        if (contentView == null || contentView.getViewTreeObserver() == null) {
            return;
        }
        // Must be set before the KeyboardTouchDelegate is built, because its super constructor
        // reads viewRef.get().
        viewRef = new WeakReference<>(contentView);
        Rect clearViewRect = new Rect();
        // The bounds are taken once here, in global coordinates, and are only handed to the
        // TouchDelegate base class; the overriding onTouchEvent does not consult them.
        contentView.getGlobalVisibleRect(clearViewRect);
        TouchDelegate touchDelegate = contentView.getTouchDelegate();
        contentView.setTouchDelegate(new KeyboardTouchDelegate(touchDelegate,clearViewRect, contentView.getId()));
    }

    /**
     * 书写可触摸的Ids，不触发自动收缩软键盘的监听
     *
     * @param ids 可触摸View的Id
     */
    public void addTouchableIds(int... ids) {
        if (PatchProxy.isSupport(new Object[]{ids}, this, changeQuickRedirect, false, "f36bf7337427cf259dcdb9ae6ef38cda", 4611686018427387904L, new Class[]{int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ids}, this, changeQuickRedirect, false, "f36bf7337427cf259dcdb9ae6ef38cda", new Class[]{int[].class}, Void.TYPE);
            return;
        }
        // A null array is ignored, and duplicate ids collapse in the set; ids are never removed,
        // not even by reset.
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            touchableIds.add(id);
        }
    }

    /**
     * 根据坐标判定输入点是否在View上
     */
    private boolean isPointInView(View v, int x, int y) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "e5487e7c7e64a8dc8ee50021445ba838", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "e5487e7c7e64a8dc8ee50021445ba838", new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (v == null) {
            return false;
        }
        // Uses screen coordinates to match the raw event coordinates and measured size, with
        // inclusive edges. A view at (100, 200) measuring 50×20 accepts x from 100 to 150 and y
        // from 200 to 220.
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        int left = loc[0];
        int top = loc[1];
        int right = left + v.getMeasuredWidth();
        int bottom = top + v.getMeasuredHeight();
        return (y >= top && y <= bottom && x >= left && x <= right);

    }

    /**
     * Looks up each whitelisted id under the content view's root view, so views elsewhere in the
     * same window count. An id that is not found yields null, which counts as a miss.
     */
    private boolean isPointInTouchableView(int x, int y) {
        View content = viewRef == null ? null : viewRef.get();
        if (content == null) {
            return false;
        }
        for (int id : touchableIds) {
            if (isPointInView(content.getRootView().findViewById(id), x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * After reset the delegate stays installed on the content view but no longer calls back, since
     * listener is null.
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a52f12023957bb3b022934768ba44389", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a52f12023957bb3b022934768ba44389", new Class[0], Void.TYPE);
            return;
        }
        // A reference whose view has already been collected is left in place; get() returns null
        // either way.
        if (viewRef != null && viewRef.get() != null) {
            viewRef = null;
        }
        listener = null;
    }

    /**
     * Sits in the content view's touch path and reads the outer instance's listener and
     * touchableIds live, so later changes apply on the next press.
     */
    private class KeyboardTouchDelegate extends TouchDelegate {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TouchDelegate delegate;
        /**
         * Id of the content view at construction time; whitelisting it turns callbacks off
         * entirely.
         */
        private int viewId;

        public KeyboardTouchDelegate(TouchDelegate delegate, Rect bounds, int viewId) {
            // Java requires super to run first, so the base TouchDelegate is built even when the
            // patch branch then takes over.
            super(bounds, viewRef.get());
            if (PatchProxy.isSupport(new Object[]{OutsideTouchDismisser.this, delegate, bounds, new Integer(viewId)}, this, changeQuickRedirect, false, "5adc3cab7461722424a3eba647c80019", 6917529027641081856L, new Class[]{OutsideTouchDismisser.class, TouchDelegate.class, Rect.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{OutsideTouchDismisser.this, delegate, bounds, new Integer(viewId)}, this, changeQuickRedirect, false, "5adc3cab7461722424a3eba647c80019", new Class[]{OutsideTouchDismisser.class, TouchDelegate.class, Rect.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            this.delegate = delegate;
            this.viewId = viewId;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "72241e64fa27ff190f8c099fb35717f5", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "72241e64fa27ff190f8c099fb35717f5", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
            }
            // Only the initial press is examined; the moves and ups of the same gesture pass
            // straight through.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Skipped when there is no listener, when the content view's id or a touched view's
                // id is whitelisted, or when no view is attached to the keyboard.
                if (listener != null && !touchableIds.contains(viewId) && KeyboardManager.getInstance().getAttachView() != null && !isPointInView(KeyboardManager.getInstance().getAttachView(), (int) event.getRawX(), (int) event.getRawY()) && !isPointInTouchableView((int) event.getRawX(), (int) event.getRawY())) {
                    // The callback is always given null rather than the touched view.
                    listener.onOutsideTouch(null);
                }
            }
            // The outside check never consumes the event; the result is whatever the wrapped
            // delegate reports, or false when there is none.
            return delegate != null && delegate.onTouchEvent(event);
        }
    }
}
