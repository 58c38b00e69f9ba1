/*
 * Click handler that hands each click on its view to the AboutUsFragment it was built with,
 * passing the clicked view to openSndScreenSetting.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AboutUsClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final AboutUsFragment fragment;

    public AboutUsClickListener2(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy reports a patch for onClick, the patch gets the view and this method
        // returns at once. In that case the fragment is never called.
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "416994c07986a6ea8dbc2272547fa69b", 4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "416994c07986a6ea8dbc2272547fa69b", new Class[]{View.class}, void.class);
            return;
        }
        // The fragment is fixed at construction, so every click reaches the same fragment
        // instance.
        fragment.openSndScreenSetting(view);
    }
}
