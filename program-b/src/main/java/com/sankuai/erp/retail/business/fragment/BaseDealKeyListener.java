/*
 * Routes a view's key events to BaseDealFragment.onKeyPressed, so the fragment decides whether
 * each key is consumed.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BaseDealKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseDealFragment fragment;

    public BaseDealKeyListener(BaseDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // A patch found by PatchProxy supplies the boolean instead; keyCode is boxed into an
        // Integer to fit the Object array the dispatch takes, and Integer.TYPE records that the
        // parameter is a primitive int.
        if (PatchProxy.isSupport(new Object[]{view, new Integer(keyCode), event}, this, changeQuickRedirect, false, "f0d1e4ca17e12962f3ffcc675d8f27b3", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(keyCode), event}, this, changeQuickRedirect, false, "f0d1e4ca17e12962f3ffcc675d8f27b3", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Returning true tells Android the key event was handled, which stops further handling of
        // it.
        return fragment.onKeyPressed(view, keyCode, event);
    }
}
