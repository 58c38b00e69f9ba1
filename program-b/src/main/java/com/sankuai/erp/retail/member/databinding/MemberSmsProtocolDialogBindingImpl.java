/*
 * Binds the SMS protocol dialog layout: a static id table tells the data binding runtime which six
 * child views to capture, the constructor casts them into the base class fields, and the
 * dirty-flag methods track whether a rebind is pending. The view model can be set through setVm or
 * through setVariable with BR.vm, but no view is refreshed from it, since executeBindings only
 * clears the flags and onFieldChange watches no fields. Most methods first ask PatchProxy whether
 * a replacement is installed and, if so, hand the call to accessDispatch and skip their own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;

public class MemberSmsProtocolDialogBindingImpl extends MemberSmsProtocolDialogBinding {
    /**
     * Patch hook read by each PatchProxy check in this class; being static, one value serves every
     * instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each child view id to its slot in the array built by mapBindings; slot 0 is left for
     * the root LinearLayout.
     */
    private static android.util.SparseIntArray sViewsWithIds;

    static {
        // When a patch is dispatched here, neither table is assigned.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "acb385e3e773141e1419963c671eadd1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "acb385e3e773141e1419963c671eadd1", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.member_close, 1);
            sViewsWithIds.put(R.id.protocol_content, 2);
            sViewsWithIds.put(R.id.content_web, 3);
            sViewsWithIds.put(R.id.protocol_operation_panel, 4);
            sViewsWithIds.put(R.id.member_disagree, 5);
            sViewsWithIds.put(R.id.member_agree, 6);
        }
    }

    // views
    private android.widget.LinearLayout mboundView0;
    // variables
    private long mDirtyFlags;

    public MemberSmsProtocolDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 plus the six mapped ids, e.g. content_web lands at 3 and is
        // cast to SafeWebView in the next constructor. The patch check runs only after that
        // delegated constructor has finished, so it cannot stop the views from being captured.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "ddc1fe83caaa00e1051d1bf7f7d11922", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "ddc1fe83caaa00e1051d1bf7f7d11922", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public MemberSmsProtocolDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable fields are watched, matching onFieldChange
        // returning false. Each slot is cast to the type the layout declares, so a type mismatch
        // throws ClassCastException at construction.
        super(bindingComponent, root, 0
                , (com.meituan.SafeWebView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "783e676d5d914dcb52c66ecb7aee2f0a", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "783e676d5d914dcb52c66ecb7aee2f0a", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits set; invalidateAll below narrows this to 0x2 right away, so construction ends
        // with a rebind pending.
        this.mDirtyFlags = -1;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on root so the runtime can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f24ec11fa3650d5d4f994e0f852ab7e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f24ec11fa3650d5d4f994e0f852ab7e0", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // Assigns rather than ORs, replacing whatever flags were set, including the
                // constructor's -1.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings, which clears the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8cbedc386c26f06144fb61ca3d68eef6", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8cbedc386c26f06144fb61ca3d68eef6", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Any nonzero flag counts as pending; after executeBindings runs the flags read 0 and
            // this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "5087421262414a6c687a8805ed76de2c", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "5087421262414a6c687a8805ed76de2c", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only the vm variable belongs to this layout: setVariable(BR.vm, model) returns true, any
        // other id returns false and stores nothing.
        if (BR.vm == variableId) {
            setVm((com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel Vm) {
        // Stores the model without setting a dirty bit or requesting a rebind, so replacing it
        // does not change the views.
        this.mVm = Vm;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0bce6ceba00df299a75ad13195d8fc8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0bce6ceba00df299a75ad13195d8fc8", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Flags are read and reset under the lock shared with invalidateAll and
        // hasPendingBindings, so a concurrent invalidation is either taken here or left pending
        // for the next pass; no view is written from the snapshot.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
