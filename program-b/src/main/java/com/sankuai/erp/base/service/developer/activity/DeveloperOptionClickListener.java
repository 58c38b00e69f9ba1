package com.sankuai.erp.base.service.developer.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.developer.option.DeveloperOption;

/**
 * Forwards a developer option click to the held DeveloperActivity, which loads the swim lanes.
 * The activity stays referenced for as long as the listener itself is held.
 */
public final class DeveloperOptionClickListener implements DeveloperOption.ViewClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DeveloperActivity activity;

    public DeveloperOptionClickListener(DeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9b666720d7ac09aded774f2d3809e3ff", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9b666720d7ac09aded774f2d3809e3ff", new Class[]{View.class}, Void.TYPE);
        } else {
            activity.getSwimLaneData();
        }
    }
}
