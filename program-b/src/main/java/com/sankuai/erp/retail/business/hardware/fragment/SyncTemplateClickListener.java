/*
 * Turns a click into a call to syncLabelTemplate on the LabelTemplateManageFragment it wraps,
 * passing the clicked view.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SyncTemplateClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Final, so one listener always drives the same fragment.
     */
    private final LabelTemplateManageFragment fragment;

    public SyncTemplateClickListener(LabelTemplateManageFragment labelTemplateManageFragment) {
        this.fragment = labelTemplateManageFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The only argument is the view. A patched onClick is run through accessDispatch, and the
        // return prevents syncLabelTemplate from also running.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "d06d97cca8910f461d4837b17c1fe26c", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "d06d97cca8910f461d4837b17c1fe26c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.fragment.syncLabelTemplate(view);
    }
}
