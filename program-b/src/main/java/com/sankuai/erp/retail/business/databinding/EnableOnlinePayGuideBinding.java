/*
 * Binds a screen whose root LinearLayout wraps an included pay-guide layout and a title TextView,
 * and passes all real binding work to the included binding held in toolbar. The static block
 * describes the layout to mapBindings, and the three-argument constructor stores the mapped views
 * and marks everything dirty. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each act on this binding and then forward the same call to toolbar. pendingFlags
 * is the shared dirty bitmask, and it is read and written only inside synchronized (this) blocks.
 */
package com.sankuai.erp.retail.business.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public class EnableOnlinePayGuideBinding extends IncludedTitleBinding {
    /**
     * 热修复
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Tells mapBindings that the root view at index 0 includes one layout whose binding lands at
     * index 1; it stays null when the static block is dispatched through PatchProxy.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids that sit outside include tags to binding slots; here tv_title goes to slot 2.
     */
    private static final SparseIntArray viewIndexes;
    private LinearLayout rootLayout;
    /**
     * Dirty bitmask: onViewModelChange sets bit value 1 when the included binding reports a
     * whole-object change, and invalidateAll sets it to 2; zero means nothing is waiting to bind.
     */
    private long pendingFlags;

    static {
        // Every method here starts with the same guard: when PatchProxy.isSupport returns true,
        // accessDispatch takes the call and the normal body is skipped.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "690d26bc8d5a9c24af16b18a4f64ccce",
            4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true,
                "690d26bc8d5a9c24af16b18a4f64ccce", new Class[0], Void.TYPE);
            includedLayouts = null;
            viewIndexes = null;
        } else {
            // Three binding slots: 0 is the root layout, 1 is the included layout and 2 is the
            // title text.
            includedLayouts = new ViewDataBinding.IncludedLayouts(3);
            includedLayouts.setIncludes(0, new String[]{"business_layout_enable_online_pay_guide"},
                new int[]{1},
                new int[]{R.layout.business_layout_enable_online_pay_guide});

            viewIndexes = new SparseIntArray();
            viewIndexes.put(R.id.tv_title, 2);
        }
    }

    public EnableOnlinePayGuideBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and returns an array of 3 objects, indexed as
        // the static block set up; the constructor below does the remaining setup.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIndexes));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect, false,
            "c7cee06fe913c49dd3889ffae91690fe", 6917529027641081856L,
            new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect, false,
                "c7cee06fe913c49dd3889ffae91690fe", new Class[]{DataBindingComponent.class, View.class},
                Void.TYPE);
            return;
        }

    }

    public EnableOnlinePayGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because the only observed field is the included binding, which
        // onFieldChange receives as local field 0. The casts require bindings[1] to be a
        // PayGuideBaseBinding2 and bindings[2] to be a TextView.
        super(bindingComponent, root, 1
            , (PayGuideBaseBinding2) bindings[1]
            , (TextView) bindings[2]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false,
            "70a6e9fc656450eddb1c5ad571dd9726", 6917529027641081856L,
            new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false,
                "70a6e9fc656450eddb1c5ad571dd9726",
                new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 sets every bit until invalidateAll below replaces the value with 2.
        this.pendingFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag on the root layout; setRootTag then links root to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll requests a rebind, so the first bind happens without any field change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
            "d8f3cee98d3cf61a2ca9019d7b4ec464", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                "d8f3cee98d3cf61a2ca9019d7b4ec464", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // This is a plain assignment, not an OR, so any earlier bits are replaced by 2.
            pendingFlags = 2;
        }
        // The include keeps its own dirty state, so it is invalidated separately before
        // requestRebind schedules executeBindings.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
            "5d00209af573e885123a4eb3dff25daa", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                "5d00209af573e885123a4eb3dff25daa", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // Checks this binding's flags under the lock first, then asks the include; if either
            // one is pending, the whole binding reports pending.
            if (pendingFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.isSupport(new Object[]{lifecycleOwner}, this, patchRedirect, false,
            "cab6c79b57253026738cddd01711d6af", 4611686018427387904L,
            new Class[]{LifecycleOwner.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleOwner}, this, patchRedirect, false,
                "cab6c79b57253026738cddd01711d6af", new Class[]{LifecycleOwner.class}, Void.TYPE);
            return;
        }
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes the same lifecycle owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this,
            patchRedirect, false,
            "0e9769ce0158426889925a043b163114", 4611686018427387904L,
            new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object,
                new Integer(fieldId)}, this,
                patchRedirect, false,
                "0e9769ce0158426889925a043b163114", new Class[]{Integer.TYPE, Object.class, Integer.TYPE},
                Boolean.TYPE);
        }
        // Only local field 0, the included binding, is watched; any other id returns false and
        // triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onViewModelChange((PayGuideBaseBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChange(PayGuideBaseBinding2 ViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModel, new Integer(fieldId)}, this, patchRedirect, false,
            "12578efe2eb145f4ce364fa4a34b29d8", 4611686018427387904L,
            new Class[]{PayGuideBaseBinding2.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ViewModel, new Integer(fieldId)}, this,
                patchRedirect, false,
                "12578efe2eb145f4ce364fa4a34b29d8", new Class[]{PayGuideBaseBinding2.class, Integer.TYPE},
                Boolean.TYPE);
        }
        // Only a whole-object change (BR._all) sets bit 1; a change reported under a single field
        // id returns false here.
        if (fieldId == com.sankuai.erp.retail.business.BR._all) {
            synchronized (this) {
                pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
            "c21c456e788cdfc97abd88a0d0fc8348", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                "c21c456e788cdfc97abd88a0d0fc8348", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock, so a change that arrives during binding sets a
        // new flag and is not lost. For example, right after construction this reads 2 and leaves
        // 0.
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // Notify includes
        executeBindingsOn(toolbar);
    }


}
