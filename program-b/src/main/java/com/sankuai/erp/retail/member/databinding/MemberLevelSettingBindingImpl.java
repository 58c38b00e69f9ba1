/*
 * Binds the member level settings layout to typed views. A static table maps three view ids to
 * slots 1 to 3 of the array that mapBindings fills. The constructor takes the root
 * ConstraintLayout from slot 0 and hands the two TextViews and the MemberErpRecyclerView to the
 * superclass. With no variables, invalidateAll sets one dirty bit and schedules a rebind, and
 * executeBindings only clears it. Most methods first ask PatchProxy whether the static
 * changeQuickRedirect handles them; if it does, the call is dispatched there and the normal body
 * is skipped.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView;

public class MemberLevelSettingBindingImpl extends MemberLevelSettingBinding {
    /**
     * Static redirect slot passed to every PatchProxy check in this class, including the static
     * initializer.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set to null in the static block, so mapBindings is given no included-layout table.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each id-bearing child view to its index in the bindings array; index 0 is left for the
     * root view.
     */
    private static SparseIntArray sViewsWithIds;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d7249ae5bf89d24e28d5167948b462d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d7249ae5bf89d24e28d5167948b462d6", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Index 1 feeds the first TextView argument of the superclass, 2 the second TextView
            // and 3 the MemberErpRecyclerView. Changing an index without matching the casts in the
            // three-argument constructor puts the wrong view in a slot and the cast throws.
            sViewsWithIds.put(R.id.member_right_title, 1);
            sViewsWithIds.put(R.id.member_textview9, 2);
            sViewsWithIds.put(R.id.member_level_list, 3);
        }
    }
    // views
    private ConstraintLayout mboundView0;

    public MemberLevelSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 4 is one slot for the root plus one for each of the three ids in sViewsWithIds.
        // Because this() must come first, the PatchProxy check below runs only after the bound
        // constructor has finished.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "95a28e45e3f6e6a1ae05a71fd7391591", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "95a28e45e3f6e6a1ae05a71fd7391591", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }

    }
    public MemberLevelSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MemberErpRecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "02b2a377d8a2012663f477cb85bfe4fa", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "02b2a377d8a2012663f477cb85bfe4fa", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starts with every bit set; invalidateAll below narrows it to the single bit 0x1.
        this.mDirtyFlags = -1;
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        // The root's tag was cleared just above, and setRootTag then attaches this binding to the
        // root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4cae9173d43bbd3fac8b400c8f846e9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4cae9173d43bbd3fac8b400c8f846e9a", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // 0x1 is the only flag this class uses, since it declares no variables or observed
                // fields.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e354341ba5d404e7e56b417a1da976a8", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e354341ba5d404e7e56b417a1da976a8", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized(this) {
            // Any nonzero flag counts as pending; once executeBindings zeroes the mask this
            // returns false until the next invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports success for any id and value without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ef43f160096e92eeeb2999d958261f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ef43f160096e92eeeb2999d958261f8", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Reading and zeroing under the same monitor as invalidateAll keeps a concurrent
        // invalidation from being half applied.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
