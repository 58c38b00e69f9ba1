/*
 * Reports an item picked in a HardwareSelectionAdapter to LabelPrintFragment.onHardwareSelected,
 * passing the selected bean and its position, unless a PatchProxy patch replaces onSelected.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.adapter.HardwareSelectionAdapter;
import com.sankuai.erp.retail.business.hardware.bean.HardwareSelectBean;

public final class LabelPrintSelectionListener implements HardwareSelectionAdapter.OnItemSelectedListener {
    //热修复补丁
    
    public static ChangeQuickRedirect quickRedirect;

    private final LabelPrintFragment labelPrintFragment;

    public LabelPrintSelectionListener(LabelPrintFragment labelPrintFragment) {
        this.labelPrintFragment = labelPrintFragment;
    }


    @Override
    public void onSelected(final HardwareSelectBean bean, final int position) {
        // Position is boxed into an Integer for the argument array; the class array lists
        // HardwareSelectBean and Integer.TYPE so the match uses the declared parameter types.
        if (PatchProxy.isSupport(new Object[] { bean, new Integer(position) }, this, quickRedirect, false, "e0152bbbc0d7dd736a3858a64a086949", 4611686018427387904L, new Class[] { HardwareSelectBean.class, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { bean, new Integer(position) }, this, quickRedirect, false, "e0152bbbc0d7dd736a3858a64a086949", new Class[] { HardwareSelectBean.class, Integer.TYPE }, Void.TYPE);
            return;
        }
        // bean and position reach the fragment unchanged; a null bean is passed through as is.
        labelPrintFragment.onHardwareSelected(bean, position);
    }
}
