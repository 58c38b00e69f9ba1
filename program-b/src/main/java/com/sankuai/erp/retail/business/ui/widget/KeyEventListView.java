/*
 * A ListView that offers each key-up event to an optional callback before its own handling, and
 * keeps the Enter key-up from reaching ListView. In onKeyUp, a null event returns false at once. A
 * callback that returns true consumes the event. An Enter key-up is refused with false. Any other
 * event goes to ListView's default onKeyUp. setKeyUpCallback sets the callback and may be called
 * at any time, including with null.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 可处理按键事件的ListView
 */
public class KeyEventListView extends ListView {

    /**
     * Static hook read by PatchProxy; when a patch is reported for onKeyUp, its result is returned
     * instead of running the checks below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional; while null, onKeyUp goes straight to the Enter check.
     */
    private KeyUpCallback keyUpCallback;

    public KeyEventListView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9e73061d52e16ab783c8c3176515cc72", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9e73061d52e16ab783c8c3176515cc72", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public KeyEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "fdfb1f5bffff617b25279a2ef4e9c158", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "fdfb1f5bffff617b25279a2ef4e9c158", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public KeyEventListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "697e6606643e2d23af4f0df443be5b95", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "697e6606643e2d23af4f0df443be5b95", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public void setKeyUpCallback(KeyUpCallback callback) {
        keyUpCallback = callback;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "1fd8d12d5f40dd49983a3f9c8fcd51b5", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "1fd8d12d5f40dd49983a3f9c8fcd51b5", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // A null event is reported as not handled, without asking the callback or ListView.
        if (null == event) {
            return false;
        }

        if (null != keyUpCallback) {
            // Only true ends the method here, which also bypasses ListView's own key-up handling.
            // If it returns false, the Enter check and super still run.
            if (keyUpCallback.handleKeyUp(keyCode, event)) {
                return true;
            }
        }

        // Returning false without calling super keeps ListView from acting on the Enter key-up
        // (for example, clicking the selected item) and marks the event as unhandled. Example:
        // Enter with a callback that returns false gives false, while an arrow key goes on to
        // super.
        if ((KeyEvent.KEYCODE_ENTER == keyCode) && (KeyEvent.ACTION_UP == event.getAction())) {
            // 屏蔽回车键抬起事件
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Called for every non-null key-up this view receives, Enter included, before Enter is
     * blocked. Return true to consume the event and skip the rest of onKeyUp.
     */
    public interface KeyUpCallback {
        /**
         * 按键释放的回调
         *
         * @param keyCode 按键
         * @param event   事件
         * @return 是否消费
         */
        boolean handleKeyUp(int keyCode, KeyEvent event);
    }
}
