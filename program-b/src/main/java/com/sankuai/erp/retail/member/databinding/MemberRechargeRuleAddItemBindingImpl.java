/*
 * Concrete binding for the member_recharge_rule_add_item layout. A static table maps the two child
 * view ids to binding slots 1 and 2, and the public constructor uses it to find the views before
 * handing them to the parent class. The layout has no variables and no observed fields, so the
 * whole binding state is one dirty-flag word. invalidateAll sets it and requests a rebind,
 * hasPendingBindings reads it, and executeBindings takes and clears it, each under the instance
 * lock. Each method first checks PatchProxy for a registered redirect.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;

public class MemberRechargeRuleAddItemBindingImpl extends MemberRechargeRuleAddItemBinding  {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bit set of pending work, where any nonzero value means a rebind is due. It is accessed under
     * synchronized(this), except for the first write in the constructor.
     */
    private long mDirtyFlags;

    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true
                , "ffedeb9df2b3b2e562c305fc0d91472c", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ffedeb9df2b3b2e562c305fc0d91472c", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            // Slot 0 is not listed because the constructor reads the root LinearLayout from
            // bindings[0]. The ids below claim slots 1 and 2, which the constructor casts to
            // ImageView and TextView.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.member_imageview, 1);
            sViewsWithIds.put(R.id.member_textview5, 2);
        }
    }
    // views
    private android.widget.LinearLayout mboundView0;

    public MemberRechargeRuleAddItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the array length: one slot for the root plus the two ids in sViewsWithIds. The
        // delegate constructor runs completely before the redirect check below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this
                , changeQuickRedirect, false, "12311645c10ea7a596de801a12c54d6a",
                6917529027641081856L, new Class[]{DataBindingComponent.class, View
                .class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this,
                    changeQuickRedirect, false, "12311645c10ea7a596de801a12c54d6a", new Class[]
                            {DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public MemberRechargeRuleAddItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because onFieldChange observes nothing. The two views come from the
        // slots fixed in sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this
                , changeQuickRedirect, false, "6ec13e9f7aa48c5398da57ca07b0a372",
                6917529027641081856L, new Class[]{DataBindingComponent.class, View
                .class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this,
                    changeQuickRedirect, false, "6ec13e9f7aa48c5398da57ca07b0a372", new Class[]
                            {DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 sets every bit as an all-dirty start; invalidateAll, called right below, then
        // replaces it with 1.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root layout view; setRootTag then stores this binding on root so
        // it can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Invalidates any cached data that is displayed by this object.
     *
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false
                , "70edbb3de2ee84c672293cfe9c77006a", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70edbb3de2ee84c672293cfe9c77006a", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // One bit stands for the whole layout, since there are no variables to track
                // separately.
                mDirtyFlags = 1;
        }
        // requestRebind schedules a later executeBindings rather than running it immediately.
        requestRebind();
    }

    /**
     * Returns true if any layout in the data binding is "dirty" meaning that it has obsolete UI and needs
     * a rebind.
     *
     * @return true if the layout is dirty.
     */
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false
                , "3f6f70adfa9361182f3aa0588c7d1317", 4611686018427387904L, new Class[0],
                Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "3f6f70adfa9361182f3aa0588c7d1317", new Class[0], Boolean.TYPE);
        } else {
            synchronized(this) {
                // Any nonzero value counts, so both the -1 from the constructor and the 1 from
                // invalidateAll report pending work.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts every variable id without storing anything; this binding has no variable fields
        // to set.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22d298d70325f14fe3da286954a716ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22d298d70325f14fe3da286954a716ee", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means an invalidateAll that arrives
            // afterwards sets a fresh flag for the next pass. There are no binding expressions, so
            // no view is updated here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
