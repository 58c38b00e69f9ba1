/*
 * Key listener that passes each key event, with its view and key code, to OrderSearchBoxView.onKey
 * and returns that method's answer unchanged.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchBoxKeyListener implements View.OnKeyListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderSearchBoxView searchBox;

    public SearchBoxKeyListener(OrderSearchBoxView searchBox) {
        this.searchBox = searchBox;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // A redirected call returns the dispatched Boolean, unboxed, as the consumed flag.
        if (PatchProxy.isSupport(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, "a67c4bfc3f1d5659191c7705cdd407bf", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, "a67c4bfc3f1d5659191c7705cdd407bf", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Under View.OnKeyListener, returning true marks the event consumed, so the view's own key
        // handling does not also run.
        return searchBox.onKey(v, keyCode, event);
    }
}
