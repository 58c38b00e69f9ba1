/*
 * Binds a PayItemViewModel to a ConstraintLayout root that holds an ImageView and a TextView,
 * showing the model's icon resource and name. Setters and change callbacks only set bits in
 * mDirtyFlags under the object lock and request a rebind. executeBindings later takes and clears
 * those bits and pushes the model's values into both views. The model is observed in local field
 * slot 0, so a whole-object change notice from it also marks the views stale. Every method first
 * asks PatchProxy whether to dispatch the call elsewhere.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class ProductBindingImpl extends ProductBinding  {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The layout has no included layouts and no extra id-only views, so both tables handed to
     * mapBindings stay null.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "48c2ed1163bd43c43147bd6653e1aefb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "48c2ed1163bd43c43147bd6653e1aefb", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = null;
        }
    }
    /**
     * The root ConstraintLayout, taken from slot 0 of the mapped views.
     */
    private ConstraintLayout mboundView0;

    public ProductBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 3 views from the root into an array, which the three-argument
        // constructor reads as root at index 0, image at 1 and text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        // This check runs only after the delegated constructor has finished, so a redirect here
        // cannot skip the view setup.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "80e25e6be1869192edafc7691aed7fec", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "80e25e6be1869192edafc7691aed7fec", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public ProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, the one slot used to observe the view model.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "a50a7e8bebb7d7f29fd4841252443785", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "a50a7e8bebb7d7f29fd4841252443785", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits set here are replaced by 0x2 in invalidateAll below, so the first pass
        // refreshes both views.
        this.mDirtyFlags = -1;
        // Clears the tags that mapBindings used to find these views.
        this.imageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f41c1d5298751da690997a2e154eef8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f41c1d5298751da690997a2e154eef8", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending 0x1 bit. 0x2 alone still passes
                // the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e828664f68b4c84a6e86edb6b23f5e4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e828664f68b4c84a6e86edb6b23f5e4", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Any nonzero bit, 0x1 or 0x2, means the views have not caught up with the current
            // state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "b71479d9f995b759467b058e374bfd8a", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "b71479d9f995b759467b058e374bfd8a", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only the view model id is accepted. Any other id returns false, so the caller knows this
        // layout has no such variable. A null variable with this id is stored and later shows icon
        // 0 and no text.
        if (BR2.viewModel == variableId) {
            setViewModel((PayItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PayItemViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, changeQuickRedirect, false, "fdd49bc5fad97186b64ce85cb954dbdb", 4611686018427387904L, new Class[]{PayItemViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, changeQuickRedirect, false, "fdd49bc5fad97186b64ce85cb954dbdb", new Class[]{PayItemViewModel.class}, Void.TYPE);
            return;
        }
        // Moves the slot-0 observer to the new model, so its change notices arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model as changed. The lock is the same one executeBindings
            // holds while it takes the flags.
            mDirtyFlags |= 0x1L;
        }
        // Reports the property change to listeners on this binding, then schedules
        // executeBindings.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "1c0d058d66aed4c88b9770ecea4cd6be", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "1c0d058d66aed4c88b9770ecea4cd6be", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Slot 0 is the only observed field. Any other id returns false and triggers nothing.
        switch (localFieldId) {
            case 0 :
                return onViewModelFieldChange((PayItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelFieldChange(PayItemViewModel ViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModel, new Integer(fieldId)}, this, changeQuickRedirect, false, "576e43687280edd65b6a775ec871aadd", 4611686018427387904L, new Class[]{PayItemViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ViewModel, new Integer(fieldId)}, this, changeQuickRedirect, false, "576e43687280edd65b6a775ec871aadd", new Class[]{PayItemViewModel.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Only a whole-object notice (BR2._all) marks the views stale. A notice for a single
        // property id returns false, so the icon and name refresh only when the whole model is
        // reported changed or the model is set again.
        if (fieldId == BR2._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fddb3fec5d9c6db230660591035ced30", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fddb3fec5d9c6db230660591035ced30", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIcon = 0;
        java.lang.String viewModelText = null;
            PayItemViewModel viewModel = this.viewModel;
        // Mask 0x3 covers both the model bit and the full-refresh bit. After invalidateAll the
        // flags are 0x2, and 0x2 & 0x3 = 2, so the values are read. With no model they stay icon 0
        // and text null.
        if ((dirtyFlags & 0x3L) != 0) {
            viewModelIcon = null != viewModel ? viewModel.getIconRes() : 0;
            viewModelText = null != viewModel ? viewModel.getName() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setImageSrc receives the icon resource id, and setText receives the name, which may
            // be null.
            ViewBindingAdapters.setImageSrc(this.imageView, viewModelIcon);
            TextViewBindingAdapter.setText(this.textView, viewModelText);
        }
    }
    /**
     * Dirty bits guarded by this object's lock: 0x1 for a new or changed view model, 0x2 for a
     * full refresh.
     */
    private  long mDirtyFlags;
}
