/*
 * A view click listener that passes each click, together with the clicked view, to onBackClicked
 * on the RotaHistoryActivity it was built with.
 */
package com.sankuai.erp.retail.business.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RotaHistoryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final RotaHistoryActivity activity;

    public RotaHistoryClickListener(RotaHistoryActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The patch check comes first: a patch found in quickRedirect handles the click, and
        // onBackClicked is then not called for that click.
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "642c4e6c869eb520561b58a1e18aad86", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "642c4e6c869eb520561b58a1e18aad86", new Class[]{View.class}, Void.TYPE);
        } else {
            activity.onBackClicked(view);
        }
    }
}
