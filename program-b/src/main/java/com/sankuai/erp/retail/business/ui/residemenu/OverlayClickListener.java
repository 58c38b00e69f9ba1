/*
 * Relays clicks on the slid-aside content to the ResideMenu it was built with, whose
 * onOverlayClick closes the menu if it is open; ResideMenu installs it only while the menu is
 * open.
 */
package com.sankuai.erp.retail.business.ui.residemenu;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OverlayClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final ResideMenu menu;

    public OverlayClickListener(ResideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // A registered patch runs in place of the body, and the forward to the menu is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "4a0f7fd3849028130bd038b54e109922",
                4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "4a0f7fd3849028130bd038b54e109922",
                    new Class[]{View.class}, void.class);
            return;
        }
        menu.onOverlayClick(v);
    }
}
