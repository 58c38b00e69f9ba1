/*
 * Relays a click to AboutUsFragment.onCpsItemClick together with a view captured at construction,
 * under a Robust hot-patch check.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a click together with a captured view to the fragment.
 */
public final class AboutUsPairClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    private final AboutUsFragment fragment;
    private final View view;

    public AboutUsPairClickListener(AboutUsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, "2400d23654d33332f4f0f728f0640ed9", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, "2400d23654d33332f4f0f728f0640ed9", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The parameter shadows the field, so this.view is the captured view and view is the
        // clicked one; a listener built with row view R and clicked on button B calls
        // onCpsItemClick(R, B).
        fragment.onCpsItemClick(this.view, view);
    }
}
