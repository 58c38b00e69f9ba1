/*
 * Acts as a lifecycle Observer: on each change the new value is applied as font settings through
 * TicketManageFragment.applyFontConfig, unless a PatchProxy patch replaces onChanged.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.bean.TicketConfigBean;

public final class TicketConfigObserver implements Observer {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Fragment that receives every change; fixed at construction.
     */
    private final TicketManageFragment ticketManageFragment;

    public TicketConfigObserver(TicketManageFragment ticketManageFragment) {
        this.ticketManageFragment = ticketManageFragment;
    }


    @Override
    public void onChanged(final Object value) {
        if (PatchProxy.isSupport(new Object[] { value }, this, quickRedirect, false, "e4fc444582239c440ea0148700e8c6a4", 4611686018427387904L, new Class[] { Object.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { value }, this, quickRedirect, false, "e4fc444582239c440ea0148700e8c6a4", new Class[] { Object.class }, Void.TYPE);
            return;
        }
        // The value must be a TicketConfigBean or null; null passes the cast and reaches
        // applyFontConfig, and any other type throws ClassCastException.
        ticketManageFragment.applyFontConfig((TicketConfigBean) value);
    }
}
