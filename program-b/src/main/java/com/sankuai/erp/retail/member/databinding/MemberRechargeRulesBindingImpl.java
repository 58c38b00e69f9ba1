/*
 * A binding for member_recharge_rules that binds no data. It only locates the member_right_title
 * and member_textview9 TextViews and the MemberErpRecyclerView by view id and hands them to the
 * base class. A static id-to-slot table drives mapBindings, and the constructor sets a single
 * dirty bit through invalidateAll. executeBindings merely clears that bit without touching any
 * view. Each method except setVariable and onFieldChange first offers the call to PatchProxy.
 */
package com.sankuai.erp.retail.member.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;

@SuppressWarnings("unchecked")
public class MemberRechargeRulesBindingImpl extends MemberRechargeRulesBinding  {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static android.util.SparseIntArray sViewsWithIds;
    static {
        // R.id.member_right_title goes to slot 1 and becomes memberRightTitle,
        // R.id.member_textview9 goes to slot 2 and becomes memberTextview9, and
        // R.id.member_recharge_rule_list goes to slot 3 and becomes memberRechargeRuleList; slot 0
        // is the root layout. With a redirect, both tables stay null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ab6102338391122abaf1bf45bbd365a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ab6102338391122abaf1bf45bbd365a9", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.member_right_title, 1);
            sViewsWithIds.put(R.id.member_textview9, 2);
            sViewsWithIds.put(R.id.member_recharge_rule_list, 3);
        }
    }
    @NonNull
    private android.support.constraint.ConstraintLayout mboundView0;

    public MemberRechargeRulesBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three views mapped by id through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        // this(...) has already run, so this check cannot skip the setup done by the other
        // constructor.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "b7e12bd31185e4184993374599b6f64b", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "b7e12bd31185e4184993374599b6f64b", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public MemberRechargeRulesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the base constructor: the recycler comes first from slot 3, then
        // slots 1 and 2 as the two TextViews.
        super(bindingComponent, root, 0
            , (com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "be05a679e966455cbfd26b9bd00d5386", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "be05a679e966455cbfd26b9bd00d5386", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        this.mDirtyFlags = -1;
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root's tag is cleared here; the three children are located through
        // sViewsWithIds.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x1, so the first executeBindings pass has a pending bit to clear.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7379bd996213bfbb020bfdb32adaf9e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7379bd996213bfbb020bfdb32adaf9e3", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // 0x1 is the only flag this binding has; it marks a pass as pending, but no view
                // depends on it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de94aa095a5fafcd1ad2136a70dfa15c", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de94aa095a5fafcd1ad2136a70dfa15c", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // True after construction or invalidateAll, until the next executeBindings pass clears
            // the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set and nothing is stored; this method has no
        // PatchProxy check.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4ce838b25805e2d808a4dbdbf769972", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4ce838b25805e2d808a4dbdbf769972", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Taking and zeroing the flags is all this pass does; no view is written, and
        // hasPendingBindings returns false afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor received a local field count of 0, so there are no observed fields
        // to react to.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
