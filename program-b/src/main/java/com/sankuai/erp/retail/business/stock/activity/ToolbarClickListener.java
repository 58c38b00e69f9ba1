/*
 * Routes toolbar taps to StockHomeActivity.onBackClicked, which finishes the activity. When
 * PatchProxy reports a replacement for onClick through changeQuickRedirect, accessDispatch handles
 * the tap instead.
 */
package com.sankuai.erp.retail.business.stock.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ToolbarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity is held for the listener's lifetime; initView attaches one instance to the
     * toolbar view.
     */
    private final StockHomeActivity activity;

    public ToolbarClickListener(StockHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "45da87389bc474cb3cd3186465b0fef9", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "45da87389bc474cb3cd3186465b0fef9", new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.onBackClicked(view);
        }
    }
}
