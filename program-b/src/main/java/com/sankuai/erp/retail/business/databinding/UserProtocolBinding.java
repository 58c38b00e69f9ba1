/*
 * Drives the enabled state of a protocol dialog's title from the view model's signed LiveData.
 * setViewModel stores a UserProtocolViewModel and sets bit 2. The signed LiveData is registered as
 * local field 0 on each rebind, and when it changes onChangeEnabledLiveData sets bit 1, while
 * invalidateAll sets bit 4. executeBindings takes and clears the flags under the object lock. When
 * any of those three bits is set, it enables or disables titleView from the unboxed signed value,
 * which is false when missing.
 */
package com.sankuai.erp.retail.business.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.SafeWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.privacy.viewmodel.UserProtocolViewModel;

public class UserProtocolBinding extends UserProtocolDialogBinding {
    /**
     * Checked at the top of each method and the static block; a match hands the call to
     * PatchProxy.accessDispatch and skips the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ViewDataBinding.IncludedLayouts includes;
    /**
     * Slots 2 to 6 are the views listed here; slots 0 and 1 are filled without an id entry, and
     * slot 0 is the root layout.
     */
    private static SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits (1 signed LiveData, 2 view model, 4 invalidate all), guarded by
     * synchronized (this) after construction.
     */
    private long mDirtyFlags;
    private LinearLayout rootLayout;

    static {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "e0d932f23b79d1079740dd478a71d0cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "e0d932f23b79d1079740dd478a71d0cd", new Class[0], Void.TYPE);
        } else {
            includes = null;
            sViewsWithIds = new SparseIntArray();
            // The constructor maps 7 slots, so each index here must stay below 7.
            sViewsWithIds.put(R.id.member_close, 2);
            sViewsWithIds.put(R.id.protocol_content, 3);
            sViewsWithIds.put(R.id.content_web, 4);
            sViewsWithIds.put(R.id.protocol_operation_panel, 5);
            sViewsWithIds.put(R.id.member_disagree, 6);
        }
    }

    public UserProtocolBinding(DataBindingComponent component, View root) {
        // Locates all 7 views once and passes the array to the three-argument constructor; the
        // patch check after it has no body left to skip.
        this(component, root, mapBindings(component, root, 7, includes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{component, root}, this, changeQuickRedirect, false, "6131e324b083bbe7dd80bfe65a3065da", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, root}, this, changeQuickRedirect, false, "6131e324b083bbe7dd80bfe65a3065da", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public UserProtocolBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, which is only the signed LiveData at id 0;
        // the view model is never registered as an observable, so its own property notifications
        // do not reach onFieldChange.
        super(component, root, 1, (SafeWebView) bindings[4], (TextView) bindings[1], (ImageButton) bindings[2], (TextView) bindings[6], (TextView) bindings[3], (LinearLayout) bindings[5]);
        if (PatchProxy.isSupport(new Object[]{component, root, bindings}, this, changeQuickRedirect, false, "b3dd97c8dc3822464edbae41b528edef", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, root, bindings}, this, changeQuickRedirect, false, "b3dd97c8dc3822464edbae41b528edef", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits are set at first, then invalidateAll narrows the flags to 4, which is inside
        // the mask of 7, so the first pass sets the title state.
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "671159c1b7933af4a6504fea543b6795", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "671159c1b7933af4a6504fea543b6795", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Bit 4 alone forces a full pass, because executeBindings rereads signed whenever any
            // of the three low bits is set.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8bf5aba8ada02c40d7394d98abbdc9b6", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8bf5aba8ada02c40d7394d98abbdc9b6", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "99dfd57032bd7d35b590fd530922ae77", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "99dfd57032bd7d35b590fd530922ae77", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        } else if (BR2.viewModel == variableId) {
            setViewModel((UserProtocolViewModel) variable);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setViewModel(UserProtocolViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, changeQuickRedirect, false, "1510e18c8e5dfd3ab89b580a5bbd986c", 4611686018427387904L, new Class[]{UserProtocolViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, changeQuickRedirect, false, "1510e18c8e5dfd3ab89b580a5bbd986c", new Class[]{UserProtocolViewModel.class}, Void.TYPE);
            return;
        }
        // Only the reference and bit 2 change here; the signed LiveData of the new view model is
        // read and registered on the next executeBindings.
        this.viewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "577b0b4886c891e8ce530e25506d8727", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "577b0b4886c891e8ce530e25506d8727", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (localFieldId != 0) {
            return false;
        } else {
            return onChangeEnabledLiveData((android.arch.lifecycle.MutableLiveData) object, fieldId);
        }
    }

    private boolean onChangeEnabledLiveData(android.arch.lifecycle.MutableLiveData<Boolean> enabledLiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{enabledLiveData, new Integer(fieldId)}, this, changeQuickRedirect, false, "7bfa0fab588d17a1017e62b0ef8c0be2", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{enabledLiveData, new Integer(fieldId)}, this, changeQuickRedirect, false, "7bfa0fab588d17a1017e62b0ef8c0be2", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        boolean enabledLiveDataGetValue;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3bf09b402437f92969eb9eb2cb3dc62e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3bf09b402437f92969eb9eb2cb3dc62e", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing under one lock keeps a concurrent change from being lost; it
            // sets new bits and triggers another rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        UserProtocolViewModel viewModel2 = this.viewModel;
        // Example: after setViewModel the flags are 2, and 2 & 7 = 2, so signed is read and
        // registered again.
        long dirtyFlags2 = dirtyFlags & 7;
        if (dirtyFlags2 != 0) {
            // A null view model yields a null LiveData, so nothing is observed for field 0 and the
            // title ends up disabled.
            android.arch.lifecycle.MutableLiveData enabledLiveData = viewModel2 != null ? viewModel2.signed : null;
            // LiveData is observed through a lifecycle owner set on this binding; without one,
            // changes to signed are not delivered to onFieldChange.
            updateLiveDataRegistration(0, enabledLiveData);
            // safeUnbox turns a null value into false, so a signed LiveData with no value leaves
            // the title disabled.
            enabledLiveDataGetValue = ViewDataBinding.safeUnbox(enabledLiveData != null ? (Boolean) enabledLiveData.getValue() : null);
            if (dirtyFlags2 != 0) {
                if (enabledLiveDataGetValue) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
        } else {
            enabledLiveDataGetValue = false;
        }
        // When no relevant bit is set, the title keeps whatever enabled state it already had.
        if ((7 & dirtyFlags) != 0) {
            this.titleView.setEnabled(enabledLiveDataGetValue);
        }
    }
}
