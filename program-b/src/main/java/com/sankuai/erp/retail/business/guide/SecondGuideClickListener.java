/*
 * Forwards a click on the second novice-guide view to NoviceGuideViewManager.onSecondGuideClick,
 * passing the clicked view; the manager is fixed when the listener is built.
 */
package com.sankuai.erp.retail.business.guide;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SecondGuideClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor; if it is null, onClick throws NullPointerException when it
     * reaches the manager call.
     */
    private final NoviceGuideViewManager viewManager;

    public SecondGuideClickListener(NoviceGuideViewManager noviceGuideViewManager) {
        this.viewManager = noviceGuideViewManager;
    }

    @Override
    public void onClick(View view) {
        // isSupport reports whether a Robust patch covers this method; if so, accessDispatch runs
        // the patch and the manager is not called.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "43a4d31893f132992c263436df7f975b", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "43a4d31893f132992c263436df7f975b", new Class[]{View.class}, Void.TYPE);
        } else {
            this.viewManager.onSecondGuideClick(view);
        }
    }
}
