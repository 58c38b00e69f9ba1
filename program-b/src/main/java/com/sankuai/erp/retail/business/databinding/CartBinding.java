/*
 * Concrete binding for the cart layout. mapBindings walks the view tree into a 30-slot array, and
 * the three-argument constructor passes 29 of those views to CartBaseBinding by position. It keeps
 * slot 0 as the root ConstraintLayout and clears the binding tags of the six tagged views. A
 * single dirty bit, set by invalidateAll and consumed under the object lock by executeBindings,
 * drives one pass that calls setPressAlpha with 0.5F on those six views.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.widget.BubbleTextView;
import com.sankuai.erp.retail.business.ui.widget.KeyEventListView;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class CartBinding extends CartBaseBinding {

    /**
     * Patch hook for this class only, separate from the one CartBaseBinding checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect13;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps the resource ids of the 23 untagged views to slots 7 through 29; slots 1 to 6 come from
     * binding tags and slot 0 is the root.
     */
    private static SparseIntArray viewIds;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect13, true, "47a73480107f7b20fc59a5d32dd47e10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect13, true, "47a73480107f7b20fc59a5d32dd47e10", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIds = new SparseIntArray();
            viewIds.put(R.id.cart_layout, 7);
            viewIds.put(R.id.bottom_layout, 8);
            viewIds.put(R.id.give_container, 9);
            viewIds.put(R.id.give_goods_info_layout, 10);
            viewIds.put(R.id.give_promo_label, 11);
            viewIds.put(R.id.give_goods_name, 12);
            viewIds.put(R.id.give_layout_count, 13);
            viewIds.put(R.id.give_goods_count, 14);
            viewIds.put(R.id.give_current_price, 15);
            viewIds.put(R.id.give_original_price, 16);
            viewIds.put(R.id.give_current_total_price, 17);
            viewIds.put(R.id.price_layout, 18);
            viewIds.put(R.id.cart_price, 19);
            viewIds.put(R.id.original_price, 20);
            viewIds.put(R.id.promo_label, 21);
            viewIds.put(R.id.cart_header, 22);
            viewIds.put(R.id.cart_divider, 23);
            viewIds.put(R.id.cart_empty_view, 24);
            viewIds.put(R.id.cart_empty_view_iv, 25);
            viewIds.put(R.id.cart_empty_view_desc, 26);
            viewIds.put(R.id.listview, 27);
            viewIds.put(R.id.broadside_layout, 28);
            viewIds.put(R.id.broadside, 29);
        }
    }

    private long mDirtyFlags;
    private ConstraintLayout rootLayout;

    public CartBinding(DataBindingComponent bindingComponent, View v) {
        // 30 is one more than the highest slot, 29, so every mapped view fits in the array.
        this(bindingComponent, v, mapBindings(bindingComponent, v, 30, includedLayouts, viewIds));
        // This check runs only after the delegated constructor has finished, so a patch here adds
        // to that work.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, v}, this, changeQuickRedirect13, false, "10e40e84a256ea9239ee3c28eadf38c8", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, v}, this, changeQuickRedirect13, false, "10e40e84a256ea9239ee3c28eadf38c8", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public CartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow CartBaseBinding's parameter order; for example, slot 1 goes to
        // cartCount and slot 27 to listviewList.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[29]
                , (ScrollView) bindings[28]
                , (TextView) bindings[1]
                , (View) bindings[23]
                , (ConstraintLayout) bindings[24]
                , (TextView) bindings[26]
                , (ImageView) bindings[25]
                , (LinearLayout) bindings[22]
                , (ConstraintLayout) bindings[7]
                , (TextView) bindings[19]
                , (TextView) bindings[4]
                , (BubbleTextView) bindings[3]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[15]
                , (TextView) bindings[17]
                , (TextView) bindings[14]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[12]
                , (RelativeLayout) bindings[13]
                , (TextView) bindings[16]
                , (TextView) bindings[11]
                , (KeyEventListView) bindings[27]
                , (TextView) bindings[6]
                , (TextView) bindings[20]
                , (LinearLayout) bindings[18]
                , (TextView) bindings[21]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
        );
        // If this constructor is patched, super has already stored the views, but the tag clearing
        // and the first invalidate below are skipped.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect13, false, "cdd14340c24b23faf50fa07c395e90aa", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect13, false, "cdd14340c24b23faf50fa07c395e90aa", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Every bit is set here, and invalidateAll then replaces the value with 0x1.
        this.mDirtyFlags = -1;
        // These six are the views in slots 1 to 6; their tags served only to let mapBindings find
        // them.
        cartCount.setTag(null);
        originalPrice.setTag(null);
        bubbleText.setTag(null);
        // Slot 0 is the layout root, held here because CartBaseBinding has no field for it; its
        // tag is cleared like the others.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        originalPriceNumberPrice.setTag(null);
        title.setTag(null);
        titleSub.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect13, false, "d1ecdc1290a455448a2ce09932bcf512", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect13, false, "d1ecdc1290a455448a2ce09932bcf512", new Class[0], Void.TYPE);
            return;
        }
        // Setting the bit here and reading it in executeBindings share this lock, so a request
        // made during a pass in progress is kept.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it during this call.
        requestRebind();
    }

    /**
     * True from construction until executeBindings clears the flags, and true again after any
     * invalidateAll.
     */
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect13, false, "d48b0f9eea905cf4f9c819b86330cd35", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect13, false, "d48b0f9eea905cf4f9c819b86330cd35", new Class[0], Boolean.TYPE)).booleanValue();
        }

        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id and keeps nothing; no field in this class stores a variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect13, false, "e6218a00cd57e43ce48dc64c2f356edb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect13, false, "e6218a00cd57e43ce48dc64c2f356edb", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so an invalidateAll that lands after
        // the reset keeps its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the constructor leaves the flags at 1, so 1 & 0x1 is nonzero and all six
        // adapters run; the reset to 0 makes later passes skip them until invalidateAll sets the
        // bit again.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewBindingAdapters.setPressAlpha(this.cartCount, 0.5F);
            ViewBindingAdapters.setPressAlpha(this.originalPrice, 0.5F);
            ViewBindingAdapters.setPressAlpha(this.bubbleText, 0.5F);
            ViewBindingAdapters.setPressAlpha(this.originalPriceNumberPrice, 0.5F);
            ViewBindingAdapters.setPressAlpha(this.title, 0.5F);
            ViewBindingAdapters.setPressAlpha(this.titleSub, 0.5F);
        }
    }
}
