/*
 * Binding for the order trade history layout that maps twelve views and passes eleven of them to
 * OrderDetailBinding, keeping the root FrameLayout in its own private field. The two-argument
 * constructor runs mapBindings, which places nine views by id through sViewsWithIds and finds the
 * rest, slots 0 to 2, by their binding tags. The array constructor then clears those three tags,
 * registers the root and calls invalidateAll. The first executeBindings after that sees bit 1 in
 * dirtyFlags and gives priceText and linearLayout a pressed alpha of 0.5. Later passes do nothing
 * until invalidateAll runs again.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.CommonDropDownListView;
import com.sankuai.erp.base.service.ui.widget.ErpRecyclerView;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.widget.MoveInLayout;
import com.sankuai.erp.retail.business.ui.widget.OrderDetailView;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class OrderTradeHistoryBinding extends OrderDetailBinding {
    // Robust hot-patch redirect for this class
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * There are no included layouts; the id table below supplies the rest of the slot lookup.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray sViewsWithIds;
    /**
     * Pending-rebind bits, accessed under synchronized (this); bit 1 drives the press-alpha setup.
     */
    private long dirtyFlags;
    /**
     * Set from bindings[0] and private to this class, so OrderDetailBinding never receives the
     * root frame.
     */
    private FrameLayout rootFrame;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5f6808e466c6c65f4a59cccaaa0cdfad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5f6808e466c6c65f4a59cccaaa0cdfad", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            sViewsWithIds = new SparseIntArray();
            // Each entry maps a view id to its slot in the bindings array. For example, R.id.btn
            // goes to slot 4, which the constructor casts to ImageView.
            sViewsWithIds.put(R.id.search_date, 3);
            sViewsWithIds.put(R.id.btn, 4);
            sViewsWithIds.put(R.id.pay_type_drop_down_list, 5);
            sViewsWithIds.put(R.id.business_order_trade_history_list, 6);
            sViewsWithIds.put(R.id.business_order_trade_history_list_empty, 7);
            sViewsWithIds.put(R.id.move_layout_mask, 8);
            sViewsWithIds.put(R.id.business_order_trade_history_move_in, 9);
            sViewsWithIds.put(R.id.move_in_close, 10);
            sViewsWithIds.put(R.id.move_in_order_detail, 11);
        }
    }

    public OrderTradeHistoryBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots cover indices 0 to 11, since the highest slot in the id table is 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "6c0302a4fb10bbbd93e3763f49d3b4c3", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "6c0302a4fb10bbbd93e3763f49d3b4c3", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public OrderTradeHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example, slot 8 is
        // passed as a plain View before slot 5. A layout whose view types differ makes these casts
        // throw ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ErpRecyclerView) bindings[6], (TextView) bindings[7], (MoveInLayout) bindings[9], (FrameLayout) bindings[10], (OrderDetailView) bindings[11], (View) bindings[8], (CommonDropDownListView) bindings[5], (TextView) bindings[2], (TextView) bindings[3], (LinearLayout) bindings[1]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "0cdfb425fdbfd92705ec145bbcc30821", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "0cdfb425fdbfd92705ec145bbcc30821", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 marks everything dirty until invalidateAll below narrows it to 1.
        this.dirtyFlags = -1L;
        this.rootFrame = (FrameLayout) bindings[0];
        // Slots 0 to 2 were found by tag, so their tags are cleared once mapping is done.
        this.rootFrame.setTag(null);
        this.priceText.setTag(null);
        this.linearLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind, so the press alpha is applied on the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29589339c33e2c08ddf14d26aa9eaf5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29589339c33e2c08ddf14d26aa9eaf5a", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "266d87c2ab6a8557ac46a8833b5844d9", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "266d87c2ab6a8557ac46a8833b5844d9", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing a value; nothing is stored and no rebind
        // follows.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "456b2287275f69abbbfa428915930f28", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "456b2287275f69abbbfa428915930f28", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after invalidateAll, dirtyFlags2 is 1 and 1 & 1 is nonzero, so the adapters
        // run; a second executeBindings sees 0 and skips them.
        if ((dirtyFlags2 & 1) != 0) {
            ViewBindingAdapters.setPressAlpha(this.priceText, 0.5f);
            ViewBindingAdapters.setPressAlpha(this.linearLayout, 0.5f);
        }
    }
}
