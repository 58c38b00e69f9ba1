/*
 * Binds a ConstraintLayout root that holds a text view, a back image and a card container, with no
 * variables and no observed fields. The constructor finds the views once through mapBindings and
 * the id table and hands them to the superclass. After that, the only state is one dirty bit:
 * invalidateAll sets it and executeBindings clears it without writing to any view. Each method
 * that checks PatchProxy uses this class's own redirect slot.
 */
package com.sankuai.erp.base.service.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;

/**
 * Concrete binding for ServiceRegisterBinding's three view fields.
 */
public class RegisterFragmentBinding extends ServiceRegisterBinding {
    /**
     * This class's own redirect slot, used only by its methods; the superclass constructor and the
     * inflate methods check the inherited changeQuickRedirect instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect3;

    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect3, true, "8258fdc72eeca1a7c05017b956c215b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect3, true, "8258fdc72eeca1a7c05017b956c215b0", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Slot 1 receives textView8, slot 2 register_back and slot 3
            // register_fragment_container; slot 0 is left for the root.
            sViewsWithIds.put(R.id.textView8, 1);
            sViewsWithIds.put(R.id.register_back, 2);
            sViewsWithIds.put(R.id.register_fragment_container, 3);
        }
    }
    /**
     * The root ConstraintLayout, from bindings slot 0.
     */
    private ConstraintLayout mboundView0;

    /**
     * A single bit, 0x1, set by invalidateAll and cleared by executeBindings.
     */
    private long dirtyFlags;

    public RegisterFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills four slots from the root using the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect3, false, "eb3a3f75ef157f050fe71fcfaa829778", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect3, false, "eb3a3f75ef157f050fe71fcfaa829778", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public RegisterFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 reserves no observer slots, which matches onFieldChange never routing
        // anything. The casts follow the id table: 2 is the image, 3 the card and 1 the text view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (CardView) bindings[3]
            , (TextView) bindings[1]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect3, false, "2b4b4fd7fea750a0c30782fd39c3950e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect3, false, "2b4b4fd7fea750a0c30782fd39c3950e", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Every bit is set until invalidateAll narrows the flags to 0x1.
        this.dirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's binding tag is cleared after mapping, and setRootTag then links this binding
        // to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves hasPendingBindings true until the first executeBindings pass clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "22c6a645a42fad7286a8bcd4abf979b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "22c6a645a42fad7286a8bcd4abf979b0", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // Plain assignment is enough because 0x1 is the only bit in use.
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "464b172469d364191c792194ffcb25ca", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "464b172469d364191c792194ffcb25ca", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Nothing is stored and no id is checked; the result is true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is registered, so there is nothing to route and no rebind is requested.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "ab56a4b4f26dd795bd0d9dd00ddbf228", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "ab56a4b4f26dd795bd0d9dd00ddbf228", new Class[0], Void.TYPE);
            return;
        }
        // Clearing the flags under the lock is the whole pass; no view is written, so running it
        // only ends the pending state.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
