/*
 * It ignores which view was clicked. The activity reference is fixed at construction, and a patch
 * in quickRedirect can take over onClick, in which case finish is not called.
 */
package com.sankuai.erp.retail.business.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener of the back button: every click closes the activity.
 */
public final class SndScreenSettingClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final SndScreenSettingActivity activity;

    public SndScreenSettingClickListener(SndScreenSettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Patch dispatch and finish exclude each other: exactly one of them runs per click.
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "0902b8b08dd23914ccc571d01c4fa2f7", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "0902b8b08dd23914ccc571d01c4fa2f7", new Class[]{View.class}, Void.TYPE);
        } else {
            // The back button: the activity closes.
            activity.finish();
        }
    }
}
