/*
 * Adapter click listener that hands the clicked row, cast to GoodsItem, to the fragment's
 * onGoodsItemSelected. ChooseGoodsIntClickListener implements the same interface but casts to
 * Integer, so the listener an adapter gets decides how its items are read.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsItem;
import com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter;

public final class ChooseGoodsItemClickListener implements
        BindingRecyclerViewAdapter.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held strongly, keeping the fragment reachable while the adapter keeps this listener.
     */
    private final AbstractChooseGoodsCardFragment fragment;

    public ChooseGoodsItemClickListener(AbstractChooseGoodsCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override  // com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter$OnItemClickListener
    public void onItemClick(Object item) {
        // Hand the call to a loaded hot patch, if any
        if (PatchProxy.isSupport(new Object[]{item}, this, ChooseGoodsItemClickListener.patchRedirect, false, "70930779009bee8d72a81206c96e0467", 4611686018427387904L,
                new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, ChooseGoodsItemClickListener.patchRedirect, false, "70930779009bee8d72a81206c96e0467", new Class[]{Object.class},
                    Void.TYPE);
            // Returning here skips onGoodsItemSelected once the patch has handled the click.
            return;
        }
        // Items must be GoodsItem instances; any other type throws ClassCastException here.
        this.fragment.onGoodsItemSelected(((GoodsItem)item));
    }
}
