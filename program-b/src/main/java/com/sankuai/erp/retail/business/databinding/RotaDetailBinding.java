/*
 * Binds the rota detail layout: it maps 27 view slots, passes 26 of them to the
 * OrderDetailBaseBinding2 parent constructor and keeps the root itself. It has no bindable
 * variables, so its only dirty bit, 0x1, comes from invalidateAll. The executeBindings pass that
 * this bit triggers calls ViewBindingAdapters.setPressAlpha with 0.5f on eight text views.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class RotaDetailBinding extends OrderDetailBaseBinding2  {
    public static ChangeQuickRedirect changeRedirect;

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps layout ids to binding slots 9 to 26; slots 1 to 8 are not listed, so mapBindings fills
     * them from the layout's binding tags.
     */
    private static SparseIntArray viewsWithIds;

    static {
        // The id map is built only when PatchProxy does not redirect class initialisation; in the
        // redirected case this block leaves viewsWithIds unassigned.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "3d64e748a9180a67e6e4c9a860a87709", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "3d64e748a9180a67e6e4c9a860a87709",
                        new Class[0], Void.TYPE);
        } else {    viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.rota_content, 9);
            viewsWithIds.put(R.id.rota_people_num, 10);
            viewsWithIds.put(R.id.rota_detail_tabs, 11);
            viewsWithIds.put(R.id.rota_details, 12);
            viewsWithIds.put(R.id.rota_amount_container, 13);
            viewsWithIds.put(R.id.rota_amount_num, 14);
            viewsWithIds.put(R.id.rota_amount_detail_container, 15);
            viewsWithIds.put(R.id.rota_cash_container, 16);
            viewsWithIds.put(R.id.rota_cash_num, 17);
            viewsWithIds.put(R.id.rota_cash_detail_container, 18);
            viewsWithIds.put(R.id.rota_order_num, 19);
            viewsWithIds.put(R.id.rota_order_num_container, 20);
            viewsWithIds.put(R.id.rota_order_num_in, 21);
            viewsWithIds.put(R.id.rota_order_num_out, 22);
            viewsWithIds.put(R.id.rota_member, 23);
            viewsWithIds.put(R.id.rota_member_container, 24);
            viewsWithIds.put(R.id.rota_bottom_container, 25);
            viewsWithIds.put(R.id.rota_print, 26);
        }
    }
    /**
     * Only bit 0x1 is used; invalidateAll sets it and executeBindings clears it, both under
     * synchronized(this).
     */
    private long dirtyFlags;
    private android.widget.LinearLayout rootLayout;

    public RotaDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 27 is the slot count, one more than the highest index (26) in viewsWithIds; the array
        // goes to the three-argument constructor before the PatchProxy check here runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, includedLayouts, viewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeRedirect, false, "aa3b48fc4092fbafd2e08d5696831bea", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeRedirect, false, "aa3b48fc4092fbafd2e08d5696831bea",
        new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);

            return;
        }    }
    public RotaDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the parent constructor's parameter order, not index order (13, 15, 14, 3,
        // ...). Each cast must match the view found at that slot, or construction fails with
        // ClassCastException. Slot 0 is kept back as rootLayout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[1]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeRedirect, false, "dd10fb538504b338d97fea71ac6e1a46", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeRedirect, false, "dd10fb538504b338d97fea71ac6e1a46",
        new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);

            return;
        }    this.dirtyFlags = -1L;
        // Tags are cleared on the root and on the eight text views that executeBindings styles,
        // once they are captured; setRootTag then ties the root view to this binding.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.sixthText.setTag(null);
        this.eighthText.setTag(null);
        this.ninthText.setTag(null);
        this.thirteenthText.setTag(null);
        this.fifteenthText.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial -1 with 0x1, so the first executeBindings applies the
        // alpha.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "5bbf6e9a6ac1fe0dd52dab06aacc1dd9", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "5bbf6e9a6ac1fe0dd52dab06aacc1dd9",
        new Class[0], Void.TYPE);

            return;
        }    synchronized(this) {
                // Plain assignment is enough because 0x1 is the only flag this binding uses.
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "8719a05363779fce87c02a6e6b4c8c53", 4611686018427387904L,
                new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "8719a05363779fce87c02a6e6b4c8c53",
            new Class[0], Boolean.TYPE);
        } else {
            synchronized(this) {
                // Pending from invalidateAll until the next executeBindings zeroes the flags.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared; the id and value are ignored and true is returned for every
        // id.
        return true;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "196dd44adc093e535fd84cd51fc114d6", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "196dd44adc093e535fd84cd51fc114d6",
        new Class[0], Void.TYPE);

            return;
        }    long dirtyFlags = 0;
        synchronized(this) {
            // Taking and resetting the flags under the lock lets an invalidateAll arriving during
            // the view updates set the bit again and schedule another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: right after construction the snapshot is 0x1, so all eight views get
        // setPressAlpha(0.5f); a later pass with a zero snapshot skips them, so they are restyled
        // only after another invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewBindingAdapters.setPressAlpha(this.secondText, 0.5f);
            ViewBindingAdapters.setPressAlpha(this.fourthText, 0.5f);
            ViewBindingAdapters.setPressAlpha(this.fifthText, 0.5f);
            ViewBindingAdapters.setPressAlpha(this.sixthText, 0.5f);
            ViewBindingAdapters.setPressAlpha(this.eighthText, 0.5f);
            ViewBindingAdapters.setPressAlpha(this.ninthText, 0.5f);
            ViewBindingAdapters.setPressAlpha(this.thirteenthText, 0.5f);
            ViewBindingAdapters.setPressAlpha(this.fifteenthText, 0.5f);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so field changes never mark the
        // binding dirty.
        return false;
    }

}
