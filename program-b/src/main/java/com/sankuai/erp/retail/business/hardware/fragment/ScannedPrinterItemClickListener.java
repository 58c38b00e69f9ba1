/*
 * Hands item clicks from a BaseQuickAdapter list to onScannedItemClick on the
 * PrinterManageFragment given at construction, with adapter, view and position as received.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;

public final class ScannedPrinterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Used without a null check on every click, so it has to be non-null by the time the list is
     * tapped.
     */
    private final PrinterManageFragment fragment;

    public ScannedPrinterItemClickListener(PrinterManageFragment printerManageFragment) {
        this.fragment = printerManageFragment;
    }

    @Override // com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter.OnItemClickListener
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The position is boxed (for example, 3 becomes new Integer(3)) while Integer.TYPE
        // describes it. When a patch claims the call, onScannedItemClick is not reached.
        if (PatchProxy.isSupport(new Object[]{baseQuickAdapter, view, new Integer(i)}, this, patchRedirect, false, "f5e571bd89d3d218367f12202116ab33", 4611686018427387904L, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseQuickAdapter, view, new Integer(i)}, this, patchRedirect, false, "f5e571bd89d3d218367f12202116ab33", new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.fragment.onScannedItemClick(baseQuickAdapter, view, i);
    }
}
