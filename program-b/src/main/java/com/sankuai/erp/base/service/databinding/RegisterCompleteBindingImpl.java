/*
 * Binds a registration-complete screen's views to a RegisterCompleteViewModel. It shows the view
 * model's accountName and userName LiveData values as text, shows or hides titleText from the
 * completing LiveData, and forwards clicks on titleText to onContinue. Changes are kept as bits in
 * dirtyFlags: setViewModel, invalidateAll and the three LiveData change handlers set bits, and
 * executeBindings takes and clears them to decide which views to refresh. Every method except
 * onPositionClick first asks PatchProxy whether a replacement is registered for it; if one is, the
 * call is handed to accessDispatch and the method's own body is skipped.
 */
package com.sankuai.erp.base.service.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.BR2;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.generated.callback.PositionClickListener;
import com.sankuai.erp.base.service.passport.ViewTouchHelper;
import com.sankuai.erp.base.service.passport.viewmodel.RegisterCompleteViewModel;

public class RegisterCompleteBindingImpl extends RegisterCompleteBinding implements PositionClickListener.PositionClickCallback {
    /**
     * Passed to each PatchProxy call in this class; a replacement runs only when isSupport reports
     * one for that call's key.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps layout view ids to slots of the array that mapBindings fills; slots 4 to 9 are found
     * through this map, while slots 0 to 3 hold the root ConstraintLayout and three TextViews.
     */
    private static SparseIntArray viewIdMap;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "62fe7a1dc00c3d1d9c62ce60233d35a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "62fe7a1dc00c3d1d9c62ce60233d35a9", new Class[0], Void.TYPE);
        } else {
            // The layout includes no other layouts, so mapBindings receives null for them.
            includedLayouts = null;
            viewIdMap = new SparseIntArray();
            viewIdMap.put(R.id.guideline_header, 4);
            viewIdMap.put(R.id.reg_header, 5);
            viewIdMap.put(R.id.imageView5, 6);
            viewIdMap.put(R.id.textView6, 7);
            viewIdMap.put(R.id.textView7, 8);
            viewIdMap.put(R.id.textView10, 9);
        }
    }

    /**
     * Created once in the constructor and attached to titleText only on a full rebind (bit 16);
     * clicks come back to onPositionClick with id 1.
     */
    private View.OnClickListener callback;
    /**
     * Pending-change bits: 1 accountName changed, 2 userName changed, 4 completing changed, 8 view
     * model replaced, 16 everything (set by invalidateAll). Every read and write of this field
     * happens inside synchronized(this).
     */
    private long dirtyFlags;
    private ConstraintLayout rootLayout;

    /**
     * Inflation-time constructor: mapBindings walks root and fills a 10-slot array that the
     * three-argument constructor unpacks. Because this(...) must come first, the PatchProxy check
     * here runs only after the object is fully built.
     */
    public RegisterCompleteBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "48e6e57c15add363825489ca7ceb1340", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "48e6e57c15add363825489ca7ceb1340", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    /**
     * Casts the mapped slots into the typed view fields of RegisterCompleteBinding and passes 3 as
     * the count of observed local fields, matching slots 0 to 2 used by onFieldChange and
     * executeBindings.
     */
    public RegisterCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (Guideline) bindings[4], (ImageView) bindings[6], (TextView) bindings[2], (TextView) bindings[3], (ImageView) bindings[5], (TextView) bindings[1], (TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[8]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "218d66fe8f19f4f6b279377a76d021c4", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "218d66fe8f19f4f6b279377a76d021c4", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Overwritten with 16 by the invalidateAll call at the end of this constructor.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Resets the tags of the root and the three bound TextViews to null; setRootTag then
        // stores this binding on root.
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // The id 1 given here is passed back as the first argument of onPositionClick, which does
        // not use it.
        this.callback = new PositionClickListener(this, 1);
        // Requests the first bind with every bit relevant, so titleText gets its click listener
        // and both texts get their first values.
        invalidateAll();
    }

    /**
     * Assigns 16 instead of OR-ing it in: bit 16 is part of every mask executeBindings tests (25,
     * 26, 28, 31), so the next pass refreshes every view whatever bits were pending.
     */
    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0185de837bd1534e612b6d590aed4b6a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0185de837bd1534e612b6d590aed4b6a", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set; executeBindings clears them all, so this stays false after
     * a pass until the next change.
     */
    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca1feab5306a2da7545e0f0d8e010778", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca1feab5306a2da7545e0f0d8e010778", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts only BR2.viewModel and casts the value to RegisterCompleteViewModel, so a value of
     * another type throws ClassCastException; any other id returns false to say the variable does
     * not belong to this binding.
     */
    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "733ac94abe714137d4fb9b876787f1a2", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "733ac94abe714137d4fb9b876787f1a2", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        } else if (BR2.viewModel == variableId) {
            setViewModel((RegisterCompleteViewModel) variable);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the view model outside the lock, then sets bit 8 under it so the next pass re-reads
     * all three LiveData fields and moves the observers to the new instance. A null view model is
     * allowed: both texts become null and titleText becomes GONE.
     */
    @Override // com.sankuai.erp.base.service.databinding.RegisterCompleteBinding
    public void setViewModel(RegisterCompleteViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, changeQuickRedirect, false, "5d990c6a3eb5a8c70a2ee60016dace7f", 4611686018427387904L, new Class[]{RegisterCompleteViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, changeQuickRedirect, false, "5d990c6a3eb5a8c70a2ee60016dace7f", new Class[]{RegisterCompleteViewModel.class}, Void.TYPE);
            return;
        }
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        // notifyPropertyChanged informs listeners on this binding's viewModel property;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    /**
     * Called when a LiveData registered by executeBindings changes. localFieldId is the slot given
     * to updateLiveDataRegistration: 0 accountName, 1 userName, 2 completing. A true result tells
     * the base class a rebind is needed, and unknown slots return false.
     */
    @Override // android.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "968271991e66b0093025bfa3fa676283", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "968271991e66b0093025bfa3fa676283", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((MutableLiveData) object, fieldId);
            case 2:
                return onChangeViewModelEnabled((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Handles slot 0 (accountName): it sets bit 1 and returns true only when fieldId is BR2._all,
     * and ignores every other field id.
     */
    private boolean onChangeViewModelTitle(MutableLiveData<String> viewModelTitle, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{viewModelTitle, new Integer(fieldId)}, this, changeQuickRedirect, false, "b6b9c4f7029f350aecb9b801baf50a53", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{viewModelTitle, new Integer(fieldId)}, this, changeQuickRedirect, false, "b6b9c4f7029f350aecb9b801baf50a53", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
    }

    /**
     * Same pattern for slot 1 (userName), setting bit 2.
     */
    private boolean onChangeViewModelSubtitle(MutableLiveData<String> viewModelSubtitle, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{viewModelSubtitle, new Integer(fieldId)}, this, changeQuickRedirect, false, "2567a72403df75ecd92636777cdf9dea", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{viewModelSubtitle, new Integer(fieldId)}, this, changeQuickRedirect, false, "2567a72403df75ecd92636777cdf9dea", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
    }

    /**
     * Same pattern for slot 2 (completing), setting bit 4.
     */
    private boolean onChangeViewModelEnabled(MutableLiveData<Boolean> viewModelEnabled, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{viewModelEnabled, new Integer(fieldId)}, this, changeQuickRedirect, false, "18fb100aab36382fb11ffc42e9ad1753", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{viewModelEnabled, new Integer(fieldId)}, this, changeQuickRedirect, false, "18fb100aab36382fb11ffc42e9ad1753", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
    }

    /**
     * Copies and clears dirtyFlags in one locked step, so a change that arrives during the pass
     * sets fresh bits and triggers another pass instead of being lost. Each view is refreshed only
     * when its mask meets the copy: 25 (bits 16, 8, 1) for nameText, 26 (16, 8, 2) for
     * subtitleText, 28 (16, 8, 4) for titleText visibility, and 16 alone for the listener.
     * Example: only userName changed gives 2; 2 & 26 is nonzero, so subtitleText is set, while 2 &
     * 25 and 2 & 28 are 0, so nameText and titleText are left alone.
     */
    @Override // android.databinding.ViewDataBinding
    public void executeBindings() {
        int vmCompletingVisibility;
        String vmSubtitle;
        String vmTitle;
        int completingVisibility;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9e1120180cbec4a4b1fe556fcc71304", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9e1120180cbec4a4b1fe556fcc71304", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RegisterCompleteViewModel vm = this.viewModel;
        // 31 covers bits 1 through 16; if none is set, nothing is read from the view model.
        if ((31 & dirtyFlags) != 0) {
            int vmSubtitleVisibilityViewVISIBLEViewGONE = 0;
            if ((dirtyFlags & 25) != 0) {
                MutableLiveData<String> viewModelAccountName = null;
                if (vm != null) {
                    viewModelAccountName = vm.accountName;
                }
                // Points slot 0 at the current view model's accountName, so a previous view
                // model's LiveData no longer triggers onFieldChange; with null the slot is left
                // unobserved.
                updateLiveDataRegistration(0, viewModelAccountName);
                if (viewModelAccountName != null) {
                    vmTitle = viewModelAccountName.getValue();
                } else {
                    vmTitle = null;
                }
            } else {
                vmTitle = null;
            }
            if ((26 & dirtyFlags) != 0) {
                MutableLiveData<String> viewModelUserName = null;
                if (vm != null) {
                    viewModelUserName = vm.userName;
                }
                updateLiveDataRegistration(1, viewModelUserName);
                if (viewModelUserName != null) {
                    vmSubtitle = viewModelUserName.getValue();
                } else {
                    vmSubtitle = null;
                }
            } else {
                vmSubtitle = null;
            }
            if ((dirtyFlags & 28) != 0) {
                MutableLiveData<Boolean> viewModelCompleting = null;
                if (vm != null) {
                    viewModelCompleting = vm.completing;
                }
                updateLiveDataRegistration(2, viewModelCompleting);
                // safeUnbox turns a null value, or a missing LiveData, into false, so titleText
                // stays hidden until completing holds true.
                boolean vmEnabledGetValue = ViewDataBinding.safeUnbox(viewModelCompleting != null ? viewModelCompleting.getValue() : null);
                if ((dirtyFlags & 28) != 0) {
                    if (vmEnabledGetValue) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE.
                if (!vmEnabledGetValue) {
                    completingVisibility = 8;
                } else {
                    completingVisibility = 0;
                }
                vmSubtitleVisibilityViewVISIBLEViewGONE = completingVisibility;
            }
            vmCompletingVisibility = vmSubtitleVisibilityViewVISIBLEViewGONE;
        } else {
            vmSubtitle = null;
            vmTitle = null;
            vmCompletingVisibility = 0;
        }
        // vmTitle is null here when only bits outside 25 were set, but then this mask check skips
        // setText, so nameText is not cleared by accident.
        if ((25 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.nameText, vmTitle);
        }
        if ((16 & dirtyFlags) != 0) {
            // The listener and the 0.5 press alpha do not depend on the view model, so they are
            // applied only on a full rebind.
            this.titleText.setOnClickListener(this.callback);
            ViewTouchHelper.setPressAlpha(this.titleText, 0.5f);
        }
        if ((28 & dirtyFlags) != 0) {
            this.titleText.setVisibility(vmCompletingVisibility);
        }
        if ((dirtyFlags & 26) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, vmSubtitle);
        }
    }

    /**
     * Reads viewModel once into a local so the null check and the call use the same instance;
     * clicks before any view model is set do nothing, and both arguments are ignored.
     */
    @Override // com.sankuai.erp.base.service.generated.callback.PositionClickListener.PositionClickCallback
    public final void onPositionClick(int i, View view) {
        RegisterCompleteViewModel vm = this.viewModel;
        boolean hasViewModel = vm != null;
        if (hasViewModel) {
            vm.onContinue();
        }
    }
}
