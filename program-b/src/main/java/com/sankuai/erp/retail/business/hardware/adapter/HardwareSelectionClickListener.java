/*
 * Click listener that captures an adapter, one row's bean and that row's holder when it is built,
 * then forwards each click, together with the clicked view, to
 * HardwareSelectionAdapter.onItemClick.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.bean.HardwareSelectBean;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

public final class HardwareSelectionClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All three fields are final, so a click reports the bean passed at construction, not one
     * looked up at click time.
     */
    private final HardwareSelectionAdapter adapter;
    private final HardwareSelectBean bean;
    private final BaseViewHolder holder;

    public HardwareSelectionClickListener(
            HardwareSelectionAdapter adapter,
            HardwareSelectBean bean,
            BaseViewHolder holder
    ) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // When a patch covers onClick, the patched body runs instead and the forward below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e74ede24102037ab9e566571f208759e", 4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e74ede24102037ab9e566571f208759e", new Class[]{View.class}, void.class);
            return;
        }
        adapter.onItemClick(bean, holder, view);
    }
}
