/*
 * Adapter item-click listener that treats the clicked item as an Integer page index and passes it
 * to the fragment's onPageSelected; when a patch is present it replaces that call entirely.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter;

public final class ChooseGoodsIntClickListener implements BindingRecyclerViewAdapter.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Keeps the fragment reachable for as long as the adapter holds this listener.
     */
    private final AbstractChooseGoodsCardFragment fragment;

    public ChooseGoodsIntClickListener(AbstractChooseGoodsCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override  // com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter$OnItemClickListener
    public void onItemClick(Object item) {
        // Hand the call to a loaded hot patch, if any
        if (PatchProxy.isSupport(new Object[]{item}, this, ChooseGoodsIntClickListener.patchRedirect, false, "bab01845d70b28ceb030eee07eb2068d", 4611686018427387904L,
                new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, ChooseGoodsIntClickListener.patchRedirect, false, "bab01845d70b28ceb030eee07eb2068d", new Class[]{Object.class},
                    Void.TYPE);
            // The early return after dispatch means onPageSelected is not called on the patch
            // path.
            return;
        }
        // Only Integer items are valid here; an adapter bound to items of another type makes this
        // cast throw ClassCastException.
        this.fragment.onPageSelected(((Integer)item));
    }
}
