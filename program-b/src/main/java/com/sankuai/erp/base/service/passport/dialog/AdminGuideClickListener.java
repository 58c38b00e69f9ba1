/*
 * Forwards a click to the AdminAppDownloadGuide it was built with, whose onDismissClick closes
 * that dialog. When PatchProxy reports a registered replacement, that replacement handles the
 * click instead.
 */
package com.sankuai.erp.base.service.passport.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AdminGuideClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once at construction; a null guide would make onClick throw NullPointerException.
     */
    private final AdminAppDownloadGuide guide;

    public AdminGuideClickListener(AdminAppDownloadGuide adminAppDownloadGuide) {
        this.guide = adminAppDownloadGuide;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5b02d15a9b62ea9914ffc6b6b44ffb8e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5b02d15a9b62ea9914ffc6b6b44ffb8e", new Class[]{View.class}, Void.TYPE);
        } else {
            guide.onDismissClick(view);
        }
    }
}
