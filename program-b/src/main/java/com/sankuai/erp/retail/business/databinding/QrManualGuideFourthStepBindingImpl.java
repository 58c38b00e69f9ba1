/*
 * Binds a layout whose root LinearLayout holds another LinearLayout and a TextView, and takes one
 * variable, a QrManualGuideFourthStepLayout, through setVariable. The two-argument constructor
 * finds the views with mapBindings and viewIdMap, then chains to the three-argument constructor.
 * That constructor hands the views to the parent and marks the binding dirty. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under a lock on this: invalidateAll
 * sets it and executeBindings clears it. Every method except the setter and onFieldChange first
 * asks PatchProxy.isSupport and, on true, runs PatchProxy.accessDispatch instead of its own body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.widget.QrManualGuideFourthStepLayout;

public class QrManualGuideFourthStepBindingImpl extends QrManualGuideFourthStepBinding  {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Both are set only in the static block's else branch. includedLayouts is null there, so
     * mapBindings has no included layouts to resolve.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdMap;

    /**
     * Pending-rebind bits. Any nonzero value makes hasPendingBindings return true.
     */
    private long mDirtyFlags;
    private LinearLayout rootLayout;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "f0e9999a28e61143b4aef6aa0c81c81e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "f0e9999a28e61143b4aef6aa0c81c81e", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            // The numbers are the array slots the constructor reads: layout_container goes to
            // bindings[1] and tv_description to bindings[2], while slot 0 holds the root.
            viewIdMap = new SparseIntArray();
            viewIdMap.put(R.id.layout_container, 1);
            viewIdMap.put(R.id.tv_description, 2);
        }
    }

    public QrManualGuideFourthStepBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 3 covers the root plus the two mapped views. The constructor reads up to
        // bindings[2], so a smaller size would fail there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, quickRedirect, false, "3bc810d86095bcb6cd0cdd72b94e4747", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, quickRedirect, false, "3bc810d86095bcb6cd0cdd72b94e4747", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public QrManualGuideFourthStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding that no observable local fields are tracked, which fits
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, quickRedirect, false, "265a454aad9b6a9a78f8a2393421a50d", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, quickRedirect, false, "265a454aad9b6a9a78f8a2393421a50d", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // The -1 does not last, because invalidateAll below replaces it with 0x2.
        this.mDirtyFlags = -1L;
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's plain tag and then calling setRootTag ties the root view to this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "07003373072e82f4a9c93c2d86e0acf7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "07003373072e82f4a9c93c2d86e0acf7", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // This is an assignment, not an OR, so any bits set before are replaced by 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "753bb021f5ea99411beeca5522cf02d2", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "753bb021f5ea99411beeca5522cf02d2", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, quickRedirect, false, "fee117a5e69069d3fae8e093ff38c5e6", 4611686018427387904L, new Class[]{int.class, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, quickRedirect, false, "fee117a5e69069d3fae8e093ff38c5e6", new Class[]{int.class, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only BR2.layout is accepted. A value of another type makes the cast throw
        // ClassCastException, while null passes and clears the field.
        if (BR2.layout == variableId) {
            setFourthStepLayout((QrManualGuideFourthStepLayout) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFourthStepLayout(QrManualGuideFourthStepLayout FourthStepLayout) {
        // Writes the inherited stepLayout without touching mDirtyFlags or calling requestRebind,
        // so hasPendingBindings is unaffected.
        this.stepLayout = FourthStepLayout;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9d421a65fcc307a22a92738d69550a02", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9d421a65fcc307a22a92738d69550a02", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the same lock as invalidateAll means an invalidate that
            // races with this call is either consumed here or left pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
