/*
 * Binds a form layout with three text inputs, an image, a send-code text and an action button to a
 * BaseInfoViewModel, in both directions. When view model LiveData changes, onFieldChange sets one
 * bit in mDirtyFlags for that field. executeBindings later takes and clears those bits under the
 * object lock, reads only the dirty LiveData, re-registers its observers and pushes the values
 * into the views. Text typed into the three inputs flows back into view model LiveData through the
 * InverseBindingListener fields, and clicks reach onPositionClick, which calls the view model's
 * action methods. Every method except onPositionClick first asks PatchProxy whether a patch
 * redirect handles it, and if so dispatches there instead of running its own body.
 */
package com.sankuai.erp.base.service.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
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
import com.sankuai.erp.base.service.passport.viewmodel.BaseInfoViewModel;
import com.sankuai.erp.base.service.ui.widget.ClearRegExpEditText;
import com.sankuai.erp.base.service.ui.widget.RegExpEditText;

/**
 * Extends the layout's binding base class, which holds the view fields and mViewModel, and
 * receives clicks as PositionClickCallback.
 */
public class BaseInfoBindingImpl extends RegisterBaseInfoBinding implements PositionClickListener.PositionClickCallback {
    /**
     * Patch hook shared by all instances; every PatchProxy.isSupport check in this class consults
     * it before a method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to fixed slots 7 to 17 of the bindings array; slots 0 to 6 are the
     * views the constructor clears tags on and binds values to.
     */
    private static SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending work, always read and written under synchronized (this): bits 1 to 64
     * mark one LiveData slot each (set by onFieldChange), 128 marks a replaced view model, 256
     * marks a full rebind.
     */
    private long mDirtyFlags;
    /**
     * Root ConstraintLayout taken from slot 0 of the bindings array.
     */
    private ConstraintLayout mboundView0;
    /**
     * Click listeners built in the constructor and attached only during a full rebind (bit 256) in
     * executeBindings.
     */
    private View.OnClickListener mCallback2;
    private View.OnClickListener mCallback3;
    private View.OnClickListener mCallback5;
    /**
     * Two-way listeners that copy edited text from an input back into view model LiveData;
     * attached as text watchers during a full rebind.
     */
    private InverseBindingListener accountEditandroidTextAttrChanged;
    private InverseBindingListener passwordEditandroidTextAttrChanged;
    private InverseBindingListener phoneEditandroidTextAttrChanged;

    static {
        // Static setup is also patchable; when a redirect exists, the view id table below is not
        // built here.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "0d24a3fa249e103e7a8e9f9944e795fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "0d24a3fa249e103e7a8e9f9944e795fa", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            // Slots 7 to 17 cover guidelines, dividers, titles and a decorative image that take no
            // bound values; the super constructor still receives them as fields.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.guideline_header, 7);
            sViewsWithIds.put(R.id.guideline_v_50, 8);
            sViewsWithIds.put(R.id.guideline_row_1, 9);
            sViewsWithIds.put(R.id.guideline_row2, 10);
            sViewsWithIds.put(R.id.imageView3, 11);
            sViewsWithIds.put(R.id.textView, 12);
            sViewsWithIds.put(R.id.textView3, 13);
            sViewsWithIds.put(R.id.divider, 14);
            sViewsWithIds.put(R.id.verify_code_divider, 15);
            sViewsWithIds.put(R.id.verify_code_title, 16);
            sViewsWithIds.put(R.id.view, 17);
        }
    }

    public BaseInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills an 18-slot array, using
        // sViewsWithIds for slots 7 to 17; that array feeds the three-argument constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
        // Patch dispatch happens only after the delegated constructor has already run, so it
        // cannot skip that setup.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect, false, "164efd2269c1d6298998914d7e504d51", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect, false, "164efd2269c1d6298998914d7e504d51", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public BaseInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of LiveData observer slots, matching local field ids 0 to 6 used by
        // onFieldChange and updateLiveDataRegistration; each bindings slot is cast to the view
        // type the base class expects.
        super(bindingComponent, root, 7, (View) bindings[14], (ClearRegExpEditText) bindings[1], (ClearRegExpEditText) bindings[2], (Guideline) bindings[7], (Guideline) bindings[9], (Guideline) bindings[10], (Guideline) bindings[8], (ImageView) bindings[5], (ImageView) bindings[11], (TextView) bindings[3], (RegExpEditText) bindings[4], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[6], (View) bindings[15], (TextView) bindings[16], (View) bindings[17]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false, "89b0cf768c88c2a838ae81be81f6369b", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false, "89b0cf768c88c2a838ae81be81f6369b", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            // A patched constructor returns here, leaving listeners, tags and dirty flags unset.
            return;
        }
        // Copies accountEditText's text into viewModel.phone; nothing is written when the view
        // model or that LiveData is null.
        this.accountEditandroidTextAttrChanged = new InverseBindingListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9f038cdd911920d9196847cf2f396df9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9f038cdd911920d9196847cf2f396df9", new Class[0], Void.TYPE);
                    return;
                }
                // getTextString yields the view's current text as a String, or null when the view
                // has no text.
                String accountEditString = TextViewBindingAdapter.getTextString(BaseInfoBindingImpl.this.accountEditText);
                BaseInfoViewModel baseInfoViewModel = BaseInfoBindingImpl.this.mViewModel;
                if (baseInfoViewModel != null) {
                    MutableLiveData<String> lVar = baseInfoViewModel.phone;
                    if (lVar != null) {
                        lVar.setValue(accountEditString);
                    }
                }
            }
        };
        // Copies passwordEditText's text into viewModel.smsCode, with the same null guards as the
        // listener above.
        this.passwordEditandroidTextAttrChanged = new InverseBindingListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "95323c678b2fed14897ade3f5c412d92", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "95323c678b2fed14897ade3f5c412d92", new Class[0], Void.TYPE);
                    return;
                }
                // Reads the current text at the moment of the change, so the LiveData always
                // receives the whole string, not a delta.
                String passwordEditString = TextViewBindingAdapter.getTextString(BaseInfoBindingImpl.this.passwordEditText);
                BaseInfoViewModel baseInfoViewModel = BaseInfoBindingImpl.this.mViewModel;
                if (baseInfoViewModel != null) {
                    MutableLiveData<String> lVar = baseInfoViewModel.smsCode;
                    if (lVar != null) {
                        lVar.setValue(passwordEditString);
                    }
                }
            }
        };
        // Copies phoneEditText's text into viewModel.password, with the same null guards.
        this.phoneEditandroidTextAttrChanged = new InverseBindingListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2d97b6671e65ea98c109ee20c033911d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2d97b6671e65ea98c109ee20c033911d", new Class[0], Void.TYPE);
                    return;
                }
                String phoneEditString = TextViewBindingAdapter.getTextString(BaseInfoBindingImpl.this.phoneEditText);
                BaseInfoViewModel baseInfoViewModel = BaseInfoBindingImpl.this.mViewModel;
                if (baseInfoViewModel != null) {
                    MutableLiveData<String> lVar = baseInfoViewModel.password;
                    if (lVar != null) {
                        lVar.setValue(phoneEditString);
                    }
                }
            }
        };
        // Marks every bit as dirty until invalidateAll below replaces the value with 256.
        this.mDirtyFlags = -1;
        // Clearing each bound view's tag keeps a later mapBindings pass from matching these views
        // again.
        this.accountEditText.setTag(null);
        this.passwordEditText.setTag(null);
        this.logoImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ownerNameText.setTag(null);
        this.phoneEditText.setTag(null);
        this.actionButton.setTag(null);
        // Stores this binding on the root view so the binding can be found from the view later.
        setRootTag(root);
        // Each click listener gets this object as its callback plus a number; onPositionClick's
        // switch handles 1 (send code), 2 (visibility toggle) and 3 (submit).
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback5 = new PositionClickListener(this, 1);
        // Requests the first full pass, which attaches listeners and reads every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e060c8294d8abe0f4ba76bd5694ab838", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e060c8294d8abe0f4ba76bd5694ab838", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs, replacing earlier pending bits; this is harmless because
            // 256 is part of every mask tested in executeBindings, e.g. 256 & 400 = 256, so every
            // value is recomputed anyway.
            this.mDirtyFlags = 256;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e27b5de569ef6f81a3096aa1d3b1faed", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e27b5de569ef6f81a3096aa1d3b1faed", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Any nonzero bit, including the view-model bit 128 alone, counts as pending work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // variableId is boxed so that it can travel in the Object array handed to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "962b33fff03cc70c54716335b9b732f5", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "962b33fff03cc70c54716335b9b732f5", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        } else if (BR2.viewModel != variableId) {
            variableSet = false;
        } else {
            setViewModel((BaseInfoViewModel) variable);
        }
        return variableSet;
    }

    @Override
    public void setViewModel(BaseInfoViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, patchRedirect, false, "e4eae98edfda8583c339913c940ff819", 4611686018427387904L, new Class[]{BaseInfoViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, patchRedirect, false, "e4eae98edfda8583c339913c940ff819", new Class[]{BaseInfoViewModel.class}, Void.TYPE);
            return;
        }
        // The field is set before the dirty bit so that executeBindings, which reads mViewModel
        // after taking the flags, sees the new object; null is allowed and makes every bound value
        // read as null or false.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 128 is in every value mask (385 to 448), so a new view model re-registers all
            // seven LiveData and refreshes every bound view, but not the listeners under bit 256.
            this.mDirtyFlags |= 128;
        }
        // Notifies observers of this binding that the viewModel property changed, then schedules a
        // rebind.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, "75b85b565938890900d835a58acfdea1", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, "75b85b565938890900d835a58acfdea1", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The local field id is the slot number given to updateLiveDataRegistration; ids 0 to 6
        // set bits 1, 2, 4, 8, 16, 32 and 64 in that order, and unknown ids are ignored by
        // returning false.
        switch (localFieldId) {
            case 0:
                return onLiveDataChangedViewModelPassword((MutableLiveData) object, fieldId);
            case 1:
                return onLiveDataChangedViewModelSmsCode((MutableLiveData) object, fieldId);
            case 2:
                return onLiveDataChangedViewModelSendButtonText((MutableLiveData) object, fieldId);
            case 3:
                return onLiveDataChangedViewModelSubmitEnabled((MutableLiveData) object, fieldId);
            case 4:
                return onLiveDataChangedViewModelPhone((MutableLiveData) object, fieldId);
            case 5:
                return onLiveDataChangedViewModelPasswordVisible((MutableLiveData) object, fieldId);
            case 6:
                return onLiveDataChangedViewModelCountingDown((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onLiveDataChangedViewModelPassword(MutableLiveData<String> data, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(fieldId)}, this, patchRedirect, false, "8486e4e7e54adf3894198cfb79af8cfa", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data, new Integer(fieldId)}, this, patchRedirect, false, "8486e4e7e54adf3894198cfb79af8cfa", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                // Bit 1 pairs with mask 385 in executeBindings, which reads smsCode and sets
                // passwordEditText.
                this.mDirtyFlags |= 1;
            }
            return true;
        }
    }

    private boolean onLiveDataChangedViewModelSmsCode(MutableLiveData<String> data, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(fieldId)}, this, patchRedirect, false, "43e4a5c27c3acb4bcefb93d6ce79fc72", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data, new Integer(fieldId)}, this, patchRedirect, false, "43e4a5c27c3acb4bcefb93d6ce79fc72", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                // Bit 2 pairs with mask 386, which reads password and sets phoneEditText.
                this.mDirtyFlags |= 2;
            }
            return true;
        }
    }

    private boolean onLiveDataChangedViewModelSendButtonText(MutableLiveData<String> data, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(fieldId)}, this, patchRedirect, false, "0b5c9a579675e9c4c3bda0d1e42fe9e7", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data, new Integer(fieldId)}, this, patchRedirect, false, "0b5c9a579675e9c4c3bda0d1e42fe9e7", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                // Bit 4 pairs with mask 388, which reads sendButtonText and sets ownerNameText's
                // text.
                this.mDirtyFlags |= 4;
            }
            return true;
        }
    }

    private boolean onLiveDataChangedViewModelSubmitEnabled(MutableLiveData<Boolean> data, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(fieldId)}, this, patchRedirect, false, "78fc6ad881e5bc74d971bfdd06296a7c", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data, new Integer(fieldId)}, this, patchRedirect, false, "78fc6ad881e5bc74d971bfdd06296a7c", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                // Bit 8 pairs with mask 392, which reads submitEnabled and enables or disables
                // actionButton.
                this.mDirtyFlags |= 8;
            }
            return true;
        }
    }

    private boolean onLiveDataChangedViewModelPhone(MutableLiveData<String> data, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(fieldId)}, this, patchRedirect, false, "4d242a2e25793c65a7634e65363d32d0", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data, new Integer(fieldId)}, this, patchRedirect, false, "4d242a2e25793c65a7634e65363d32d0", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                // Bit 16 pairs with mask 400, which reads phone and sets accountEditText.
                this.mDirtyFlags |= 16;
            }
            return true;
        }
    }

    private boolean onLiveDataChangedViewModelPasswordVisible(MutableLiveData<Boolean> data, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(fieldId)}, this, patchRedirect, false, "aa68703088b6037bb4124a5904a29486", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data, new Integer(fieldId)}, this, patchRedirect, false, "aa68703088b6037bb4124a5904a29486", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                // Bit 32 pairs with mask 416, which reads passwordVisible and updates logoImage
                // and phoneEditText's input type.
                this.mDirtyFlags |= 32;
            }
            return true;
        }
    }

    private boolean onLiveDataChangedViewModelCountingDown(MutableLiveData<Boolean> data, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(fieldId)}, this, patchRedirect, false, "7b1a0929940a23d4ba3a7b2ae1d846e2", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data, new Integer(fieldId)}, this, patchRedirect, false, "7b1a0929940a23d4ba3a7b2ae1d846e2", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                // Bit 64 pairs with mask 448, which reads countingDown and enables or disables
                // ownerNameText.
                this.mDirtyFlags |= 64;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3f66c52c47508f9fa95dfb1d0e98e9cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3f66c52c47508f9fa95dfb1d0e98e9cf", new Class[0], Void.TYPE);
            return;
        }
        // Works in two phases: first compute each dirty value from the view model, then push it to
        // its view, testing the same mask in both phases.
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step means changes that arrive during this
        // pass set fresh bits and trigger another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The view model is read once, so one pass works against a single object even if
        // setViewModel runs meanwhile.
        BaseInfoViewModel baseInfoViewModel = this.mViewModel;
        String smsCode;
        String password;
        String sendButtonText;
        String phone;
        String regExp;
        Drawable passwordVisibleDrawable;
        boolean sendCodeEnabled;
        boolean submitEnabled;
        int passwordInputType;
        // 511 covers bits 1 through 256; when none is set, every value falls to the null or false
        // defaults in the final else branch.
        if ((dirtyFlags & 511) != 0) {
            // Each mask is 384 (view model or full rebind) plus one slot bit, e.g. 385 = 256 + 128
            // + 1, so a change to smsCode alone (flags 1) still matches: 1 & 385 = 1.
            if ((dirtyFlags & 385) != 0) {
                MutableLiveData<String> smsCodeData = baseInfoViewModel != null ? baseInfoViewModel.smsCode : null;
                // Registration binds slot 0 to this LiveData, or clears the slot for null, so its
                // later changes reach onFieldChange with local field id 0.
                updateLiveDataRegistration(0, smsCodeData);
                smsCode = smsCodeData != null ? smsCodeData.getValue() : null;
            } else {
                smsCode = null;
            }
            if ((dirtyFlags & 386) != 0) {
                MutableLiveData<String> passwordData = baseInfoViewModel != null ? baseInfoViewModel.password : null;
                updateLiveDataRegistration(1, passwordData);
                password = passwordData != null ? passwordData.getValue() : null;
            } else {
                password = null;
            }
            if ((dirtyFlags & 388) != 0) {
                MutableLiveData<String> sendButtonTextData = baseInfoViewModel != null ? baseInfoViewModel.sendButtonText : null;
                updateLiveDataRegistration(2, sendButtonTextData);
                sendButtonText = sendButtonTextData != null ? sendButtonTextData.getValue() : null;
            } else {
                sendButtonText = null;
            }
            if ((dirtyFlags & 392) != 0) {
                MutableLiveData<Boolean> submitEnabledData = baseInfoViewModel != null ? baseInfoViewModel.submitEnabled : null;
                updateLiveDataRegistration(3, submitEnabledData);
                // safeUnbox turns a null Boolean into false, so a view model without submitEnabled
                // leaves actionButton disabled.
                submitEnabled = ViewDataBinding.safeUnbox(submitEnabledData != null ? submitEnabledData.getValue() : null);
            } else {
                submitEnabled = false;
            }
            if ((dirtyFlags & 400) != 0) {
                MutableLiveData<String> phoneData = baseInfoViewModel != null ? baseInfoViewModel.phone : null;
                updateLiveDataRegistration(4, phoneData);
                phone = phoneData != null ? phoneData.getValue() : null;
            } else {
                phone = null;
            }
            // phonePattern is a plain field with no observer, so it is refreshed only when the
            // view model is replaced or on a full rebind (mask 384).
            regExp = (dirtyFlags & 384) != 0 && baseInfoViewModel != null ? baseInfoViewModel.phonePattern : null;
            if ((dirtyFlags & 416) != 0) {
                MutableLiveData<Boolean> passwordVisibleData = baseInfoViewModel != null ? baseInfoViewModel.passwordVisible : null;
                updateLiveDataRegistration(5, passwordVisibleData);
                // A null or missing passwordVisible unboxes to false and shows the hidden state.
                boolean passwordVisible = ViewDataBinding.safeUnbox(passwordVisibleData != null ? passwordVisibleData.getValue() : null);
                if (passwordVisible) {
                    dirtyFlags = dirtyFlags | 1024 | 4096;
                } else {
                    dirtyFlags = dirtyFlags | 512 | 2048;
                }
                // The drawable resource is picked by visibility and loaded in the context of
                // logoImage.
                passwordVisibleDrawable = getDrawableFromResource(this.logoImage, passwordVisible ? R.drawable.service_show_password : R.drawable.service_hide_password);
                // 145: visible password text, 129: hidden password text
                passwordInputType = passwordVisible ? 145 : 129;
            } else {
                passwordVisibleDrawable = null;
                passwordInputType = 0;
            }
            if ((dirtyFlags & 448) != 0) {
                MutableLiveData<Boolean> countingDownData = baseInfoViewModel != null ? baseInfoViewModel.countingDown : null;
                updateLiveDataRegistration(6, countingDownData);
                // The send-code text is enabled while countingDown is false or null; e.g.
                // countingDown true gives !true = false, disabling it.
                sendCodeEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(countingDownData != null ? countingDownData.getValue() : null)));
            } else {
                sendCodeEnabled = false;
            }
        } else {
            smsCode = null;
            password = null;
            sendButtonText = null;
            phone = null;
            regExp = null;
            passwordVisibleDrawable = null;
            sendCodeEnabled = false;
            submitEnabled = false;
            passwordInputType = 0;
        }
        // Apply phase: each view update runs only when its mask matched, so untouched views keep
        // their state and their cursor position.
        if ((dirtyFlags & 400) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when the text is unchanged,
            // so echoing a value that an inverse listener just wrote does not loop.
            TextViewBindingAdapter.setText(this.accountEditText, phone);
        }
        if ((dirtyFlags & 384) != 0) {
            this.accountEditText.setRegExp(regExp);
        }
        // Listeners and the press alpha are attached only when bit 256 is set, which happens in
        // invalidateAll; replacing the view model keeps the existing ones.
        if ((dirtyFlags & 256) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.accountEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.accountEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.passwordEditandroidTextAttrChanged);
            this.logoImage.setOnClickListener(this.mCallback2);
            this.ownerNameText.setOnClickListener(this.mCallback5);
            TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.phoneEditandroidTextAttrChanged);
            this.actionButton.setOnClickListener(this.mCallback3);
            ViewTouchHelper.setPressAlpha(this.actionButton, 0.5f);
        }
        if ((dirtyFlags & 385) != 0) {
            TextViewBindingAdapter.setText(this.passwordEditText, smsCode);
        }
        if ((dirtyFlags & 416) != 0) {
            // logoImage doubles as the visibility toggle: its drawable follows passwordVisible and
            // its clicks reach case 2 of onPositionClick.
            ImageViewBindingAdapter.setImageDrawable(this.logoImage, passwordVisibleDrawable);
            // setInputType is applied only on SDK 3 and above.
            if (getBuildSdkInt() >= 3) {
                this.phoneEditText.setInputType(passwordInputType);
            }
        }
        if ((dirtyFlags & 448) != 0) {
            // ownerNameText acts as the send-code control, so it is disabled while a countdown
            // runs.
            this.ownerNameText.setEnabled(sendCodeEnabled);
        }
        if ((dirtyFlags & 388) != 0) {
            TextViewBindingAdapter.setText(this.ownerNameText, sendButtonText);
        }
        if ((dirtyFlags & 386) != 0) {
            TextViewBindingAdapter.setText(this.phoneEditText, password);
        }
        // Submit stays disabled whenever submitEnabled is false or null.
        if ((dirtyFlags & 392) != 0) {
            this.actionButton.setEnabled(submitEnabled);
        }
    }

    @Override // com.sankuai.erp.base.service.generated.callback.PositionClickListener.PositionClickCallback
    public final void onPositionClick(int index, View value) {
        boolean viewModelNonNull = false;
        switch (index) {
            // Number 1 is the listener on ownerNameText.
            case 1:
                BaseInfoViewModel baseInfoViewModel = this.mViewModel;
                if (baseInfoViewModel != null) {
                    viewModelNonNull = true;
                }
                if (viewModelNonNull) {
                    baseInfoViewModel.onSendCodeClick();
                    return;
                }
                return;
            // Number 2 is the listener on logoImage.
            case 2:
                BaseInfoViewModel baseInfoViewModel2 = this.mViewModel;
                if (baseInfoViewModel2 != null) {
                    viewModelNonNull = true;
                }
                if (viewModelNonNull) {
                    baseInfoViewModel2.togglePasswordVisibility();
                    return;
                }
                return;
            // Number 3 is the listener on actionButton.
            case 3:
                BaseInfoViewModel baseInfoViewModel3 = this.mViewModel;
                if (baseInfoViewModel3 != null) {
                    viewModelNonNull = true;
                }
                if (viewModelNonNull) {
                    baseInfoViewModel3.onSubmitClick();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
