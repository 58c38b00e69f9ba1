/*
 * Bridges key events to an AbstractPopWindow. Set as the content view's key listener, it passes
 * each event to the window's handleKey and returns that result, which decides whether the event is
 * consumed or continues through normal dispatch.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 弹出框按键监听
 */
public final class PopWindowKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The window whose content view this listener is attached to.
     */
    private final AbstractPopWindow listener;

    public PopWindowKeyListener(AbstractPopWindow listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(keyCode), event}, this, patchRedirect, false, "265e7175124c601ede7da36f33ccb0ec", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(keyCode), event}, this, patchRedirect, false, "265e7175124c601ede7da36f33ccb0ec", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        } else {
            return listener.handleKey(v, keyCode, event);
        }
    }
}
