/*
 * Passes an item picked in a HardwareSelectionAdapter to TicketManageFragment.onFontSelected with
 * the selected bean and its position, unless a PatchProxy patch replaces onSelected.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.adapter.HardwareSelectionAdapter;
import com.sankuai.erp.retail.business.hardware.bean.HardwareSelectBean;

public final class TicketSelectionListener implements HardwareSelectionAdapter.OnItemSelectedListener {
    //热修复补丁

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Fragment that receives each selection; set once in the constructor.
     */
    private final TicketManageFragment ticketManageFragment;

    public TicketSelectionListener(TicketManageFragment ticketManageFragment) {
        this.ticketManageFragment = ticketManageFragment;
    }


    @Override
    public void onSelected(final HardwareSelectBean bean, final int position) {
        // Position is boxed into an Integer for the argument array, while the class array names
        // Integer.TYPE so the primitive parameter still matches.
        if (PatchProxy.isSupport(new Object[] { bean, new Integer(position) }, this, quickRedirect, false, "5a9823abf0eb7de3acab5296b5d2e1ca", 4611686018427387904L, new Class[] { HardwareSelectBean.class, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { bean, new Integer(position) }, this, quickRedirect, false, "5a9823abf0eb7de3acab5296b5d2e1ca", new Class[] { HardwareSelectBean.class, Integer.TYPE }, Void.TYPE);
            return;
        }
        // Both values reach the fragment unchanged; no check is made on a null bean or the
        // position range.
        ticketManageFragment.onFontSelected(bean, position);
    }
}
