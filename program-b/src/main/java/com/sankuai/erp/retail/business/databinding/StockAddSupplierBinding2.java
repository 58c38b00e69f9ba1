/*
 * Binds a StockAddSupplierViewModel to a form both ways: four MutableLiveData<String> fields fill
 * four RegExpEditText views, and text typed into those views is written back into the same
 * LiveData. Pending work is kept as bits in mDirtyFlags, set by invalidateAll, setViewModel and
 * the LiveData observers that reach onFieldChange; executeBindings takes and clears the bits and
 * updates only the views whose bits are set. The confirm and delete views forward clicks to the
 * view model's onSaveClick and onCancelClick. Every method except withViewModel first asks
 * PatchProxy.isSupport whether a redirect is registered and, if so, lets accessDispatch run
 * instead of its own body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.stock.viewmodel.StockAddSupplierViewModel;

public class StockAddSupplierBinding2 extends StockAddSupplierBinding {
    /**
     * Redirect table checked by this class's own methods and static block; the anonymous inverse
     * listeners and the two nested listener classes check their own patchRedirect fields instead.
     */
    public static ChangeQuickRedirect patchRedirect27;

    /**
     * Passed to mapBindings as the included-layout table; null means there are no included layouts
     * to map.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static android.util.SparseIntArray sViewsWithIds;

    static {
        // Fills sViewsWithIds only when no redirect is registered. The map gives these view ids
        // their slots 7 to 18 in the 19-slot bindings array; slots 0 to 6 are not listed here, and
        // slot 0 becomes rootLayout.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect27, true, "dd053169e325ff116f0510cf01c18543", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect27, true, "dd053169e325ff116f0510cf01c18543", new Class[0], Void.TYPE);
        } else {
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.supplier_title, 7);
            sViewsWithIds.put(R.id.supplier_name_title, 8);
            sViewsWithIds.put(R.id.supplier_name_title_required_tip1, 9);
            sViewsWithIds.put(R.id.supplier_diver_1, 10);
            sViewsWithIds.put(R.id.supplier_phone_title, 11);
            sViewsWithIds.put(R.id.supplier_diver_2, 12);
            sViewsWithIds.put(R.id.supplier_contacter_title, 13);
            sViewsWithIds.put(R.id.supplier_diver_3, 14);
            sViewsWithIds.put(R.id.supplier_address_title, 15);
            sViewsWithIds.put(R.id.supplier_diver_4, 16);
            sViewsWithIds.put(R.id.supplier_tip_iv, 17);
            sViewsWithIds.put(R.id.supplier_tip_tv, 18);
        }
    }

    /**
     * Slot 0 of the bindings array, the layout's root.
     */
    private android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Created on the first executeBindings pass that sees a non-null view model, then reused; each
     * later pass rebinds the same instance to the current model through withViewModel.
     */
    private SaveClickListener confirmButtonOnClickAndroidViewViewOnClickListener;
    private CancelClickListener deleteImageViewOnClickAndroidViewViewOnClickListener;
    /**
     * Inverse listeners installed as text watchers in executeBindings. Each reads its view's text
     * and stores it in one LiveData: nameEditText to addressLive, phoneEditText to contactLive,
     * supplierEditText to supplierNameLive, contactEditText to contactNumLive, the reverse of the
     * LiveData-to-view pairs used in executeBindings.
     */
    private android.databinding.InverseBindingListener nameEditTextTextAttrChanged;
    private android.databinding.InverseBindingListener phoneEditTextTextAttrChanged;
    private android.databinding.InverseBindingListener supplierEditTextTextAttrChanged;
    private android.databinding.InverseBindingListener contactEditTexttextAttrChanged;
    // Dirty bits: 0x1 contactLive, 0x2 contactNumLive, 0x4 addressLive,
    // 0x8 supplierNameLive, 0x10 view model, 0x20 full rebind
    private long mDirtyFlags;

    /**
     * Receives the 19 slots filled by mapBindings and hands the typed views to the base class. The
     * 4 passed to super is the number of observed local fields, matching slots 0 to 3 used by
     * updateLiveDataRegistration and onFieldChange.
     */
    public StockAddSupplierBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
                , (android.widget.TextView) bindings[6]
                , (com.sankuai.erp.base.service.ui.widget.RegExpEditText) bindings[5]
                , (android.widget.TextView) bindings[15]
                , (android.widget.ImageView) bindings[1]
                , (com.sankuai.erp.base.service.ui.widget.RegExpEditText) bindings[4]
                , (android.widget.TextView) bindings[13]
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[14]
                , (android.view.View) bindings[16]
                , (com.sankuai.erp.base.service.ui.widget.RegExpEditText) bindings[2]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (com.sankuai.erp.base.service.ui.widget.RegExpEditText) bindings[3]
                , (android.widget.TextView) bindings[11]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[7]
        );
        // With a redirect registered the constructor returns here, before the inverse listeners,
        // dirty flags and tags are set up.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect27, false, "b6a402815b1b476376a27ef3ebe1b7c5", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect27, false, "b6a402815b1b476376a27ef3ebe1b7c5", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        this.nameEditTextTextAttrChanged = new android.databinding.InverseBindingListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ae4aedba8679944be2e7edbf35ec053c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ae4aedba8679944be2e7edbf35ec053c", new Class[0], Void.TYPE);
                    return;
                }
                // Writes the edited text back to viewModel.addressLive
                java.lang.String textValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(nameEditText);
                StockAddSupplierViewModel viewModel = StockAddSupplierBinding2.this.viewModel;
                // viewModel.addressLive != null
                boolean viewModelAddressLiveValueJavaLangObjectNull = false;
                // viewModel.addressLive
                android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelAddressLive = null;
                // viewModel != null
                boolean viewModelAddressLiveJavaLangObjectNull = false;


                // When viewModel or addressLive is null the edit is dropped: nothing is stored,
                // and the view keeps the typed text until a later pass sets nameEditText again.
                viewModelAddressLiveJavaLangObjectNull = (viewModel) != (null);
                if (viewModelAddressLiveJavaLangObjectNull) {


                    viewModelAddressLive = viewModel.addressLive;

                    viewModelAddressLiveValueJavaLangObjectNull = (viewModelAddressLive) != (null);
                    if (viewModelAddressLiveValueJavaLangObjectNull) {




                        // Example: typing "ab" ends in addressLive.setValue("ab"); when the
                        // binding has a lifecycle owner, the observer on slot 2 calls
                        // onFieldChange(2, ...), bit 0x4 is set, and executeBindings passes "ab"
                        // back to nameEditText, where TextViewBindingAdapter.setText returns early
                        // because the text is unchanged, so the edit does not loop.
                        viewModelAddressLive.setValue(textValue);
                    }
                }
            }
        };
        this.phoneEditTextTextAttrChanged = new android.databinding.InverseBindingListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "86f6f063eb5ed16bd50034183b56d95d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "86f6f063eb5ed16bd50034183b56d95d", new Class[0], Void.TYPE);
                    return;
                }
                // Writes the edited text back to viewModel.contactLive
                java.lang.String textValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEditText);
                // Reads viewModel at edit time; the written LiveData is observed in slot 0 under
                // bit 0x1, which executeBindings feeds back to phoneEditText.
                StockAddSupplierViewModel viewModel = StockAddSupplierBinding2.this.viewModel;
                // viewModel.contactLive
                android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelContactLive = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.contactLive != null
                boolean viewModelContactLiveJavaLangObjectNull = false;


                // Same null rule as the nameEditText listener: with no view model or no
                // contactLive the edit is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelContactLive = viewModel.contactLive;

                    viewModelContactLiveJavaLangObjectNull = (viewModelContactLive) != (null);
                    if (viewModelContactLiveJavaLangObjectNull) {




                        viewModelContactLive.setValue(textValue);
                    }
                }
            }
        };
        this.supplierEditTextTextAttrChanged = new android.databinding.InverseBindingListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "21cc6b5c9048e04d4880763b100eb4ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "21cc6b5c9048e04d4880763b100eb4ba", new Class[0], Void.TYPE);
                    return;
                }
                // Writes the edited text back to viewModel.supplierNameLive
                java.lang.String textValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(supplierEditText);
                // viewModel.supplierNameLive
                android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelSupplierNameLive = null;
                // The written LiveData is observed in slot 3 under bit 0x8, which executeBindings
                // feeds back to supplierEditText.
                StockAddSupplierViewModel viewModel = StockAddSupplierBinding2.this.viewModel;
                // viewModel.supplierNameLive != null
                boolean viewModelSupplierNameLiveJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // A null view model or a null supplierNameLive drops the edit without any error.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelSupplierNameLive = viewModel.supplierNameLive;

                    viewModelSupplierNameLiveJavaLangObjectNull = (viewModelSupplierNameLive) != (null);
                    if (viewModelSupplierNameLiveJavaLangObjectNull) {




                        viewModelSupplierNameLive.setValue(textValue);
                    }
                }
            }
        };
        this.contactEditTexttextAttrChanged = new android.databinding.InverseBindingListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9913762ec7d3ec9554e45b6fd48c2c9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9913762ec7d3ec9554e45b6fd48c2c9b", new Class[0], Void.TYPE);
                    return;
                }
                // Writes the edited text back to viewModel.contactNumLive
                java.lang.String textValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(contactEditText);
                // viewModel.contactNumLive
                android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelContactNumLive = null;
                // viewModel.contactNumLive != null
                boolean viewModelContactNumLiveJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // The written LiveData is observed in slot 1 under bit 0x2, which executeBindings
                // feeds back to contactEditText.
                StockAddSupplierViewModel viewModel = StockAddSupplierBinding2.this.viewModel;


                // A null view model or a null contactNumLive drops the edit without any error.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelContactNumLive = viewModel.contactNumLive;

                    viewModelContactNumLiveJavaLangObjectNull = (viewModelContactNumLive) != (null);
                    if (viewModelContactNumLiveJavaLangObjectNull) {




                        viewModelContactNumLive.setValue(textValue);
                    }
                }
            }
        };
        this.mDirtyFlags = -1L;
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tags on the root and the six views this class updates; setRootTag then stores
        // this binding on root so it can be found from the view.
        this.rootLayout.setTag(null);
        this.confirmButton.setTag(null);
        this.nameEditText.setTag(null);
        this.deleteImageView.setTag(null);
        this.phoneEditText.setTag(null);
        this.supplierEditText.setTag(null);
        this.contactEditText.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x20 and schedules the first executeBindings; since every bit test
        // there includes 0x20, that pass reads all four LiveData, registers their observers, sets
        // the click listeners and attaches the text watchers.
        invalidateAll();
    }

    public StockAddSupplierBinding2(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills a 19-slot array, placing the views listed in
        // sViewsWithIds at their mapped slots, then the main constructor does the setup.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
        // Runs only after the delegated constructor has finished, so a redirect here cannot stop
        // the setup done there.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect27, false, "f4ae47d2cffafc528f2436642c13b0c5", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect27, false, "f4ae47d2cffafc528f2436642c13b0c5", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect27, false, "35601f9ebe3131425e987e81ab412c05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect27, false, "35601f9ebe3131425e987e81ab412c05", new Class[0], Void.TYPE);
            return;
        }
        // Assigns rather than ORs: 0x20 alone satisfies every bit test in executeBindings, so bits
        // already pending add nothing.
        synchronized (this) {
            mDirtyFlags = 32L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several
        // invalidations before the next frame share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect27, false, "036515517d7a57c526937e62e224d10d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect27, false, "036515517d7a57c526937e62e224d10d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Any pending bit, even a lone LiveData bit such as 0x4, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect27, false, "1c53a52f09a0e9003be88a707ab66fc7", 4611686018427387904L, new Class[]{int.class, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect27, false, "1c53a52f09a0e9003be88a707ab66fc7", new Class[]{int.class, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // Only the variable id BR2.viewModel is accepted; any other id leaves the binding
        // unchanged and returns false. For that id a non-null object of another type throws
        // ClassCastException at the cast.
        if (BR2.viewModel == variableId) {
            setViewModel((StockAddSupplierViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@android.support.annotation.Nullable StockAddSupplierViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, patchRedirect27, false, "1f4216c0b3f65307e1fbb06514eae053", 4611686018427387904L, new Class[]{StockAddSupplierViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, patchRedirect27, false, "1f4216c0b3f65307e1fbb06514eae053", new Class[]{StockAddSupplierViewModel.class}, Void.TYPE);
            return;
        }
        // The field is written before bit 0x10 is set, and executeBindings reads the field after
        // taking the bits, so the scheduled pass sees this model or a later one.
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x10 is part of the 0x30, 0x31, 0x32, 0x34 and 0x38 tests but not the 0x20 one:
            // a new model re-reads all four LiveData and rebinds the click listeners, while the
            // text watchers are not attached again.
            mDirtyFlags |= 0x10L;
        }
        // Notifies property-change callbacks registered on this binding that the viewModel
        // property changed.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect27, false, "be0dd7e9eee6c69755b2ce214b206c9b", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect27, false, "be0dd7e9eee6c69755b2ce214b206c9b", new Class[]{int.class, Object.class, int.class}, Boolean.TYPE)).booleanValue();
        }
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is contactLive, 1
        // contactNumLive, 2 addressLive, 3 supplierNameLive. Go by the slot, not the handler name:
        // onPhoneChanged, for example, marks contactNumLive. Any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onContacterChanged((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onPhoneChanged((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onNameChanged((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onAddressChanged((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Marks bit 0x1, the contactLive slot, only when fieldId is BR2._all and returns true, which
     * is what makes ViewDataBinding schedule a rebind; any other fieldId returns false and changes
     * nothing.
     */
    private boolean onContacterChanged(android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelContacter, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{viewModelContacter, new Integer(fieldId)}, this, patchRedirect27, false, "988717e4c8fd688a1f2fb4aa7e88b5bd", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{viewModelContacter, new Integer(fieldId)}, this, patchRedirect27, false, "988717e4c8fd688a1f2fb4aa7e88b5bd", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, Boolean.TYPE)).booleanValue();
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, contactNumLive: bit 0x2, which executeBindings uses to refresh contactEditText.
     */
    private boolean onPhoneChanged(android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelPhone, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{viewModelPhone, new Integer(fieldId)}, this, patchRedirect27, false, "ab839f19b83adaeb6d975eda0df68479", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{viewModelPhone, new Integer(fieldId)}, this, patchRedirect27, false, "ab839f19b83adaeb6d975eda0df68479", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, Boolean.TYPE)).booleanValue();
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, addressLive: bit 0x4, which executeBindings uses to refresh nameEditText.
     */
    private boolean onNameChanged(android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelName, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{viewModelName, new Integer(fieldId)}, this, patchRedirect27, false, "31c17d6baed6c5090e4b14cc1e81e294", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{viewModelName, new Integer(fieldId)}, this, patchRedirect27, false, "31c17d6baed6c5090e4b14cc1e81e294", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, Boolean.TYPE)).booleanValue();
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, supplierNameLive: bit 0x8, which executeBindings uses to refresh supplierEditText.
     */
    private boolean onAddressChanged(android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelAddress, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{viewModelAddress, new Integer(fieldId)}, this, patchRedirect27, false, "8a5287892e40c6ce5b43c4cffbd4470d", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{viewModelAddress, new Integer(fieldId)}, this, patchRedirect27, false, "8a5287892e40c6ce5b43c4cffbd4470d", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, Boolean.TYPE)).booleanValue();
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect27, false, "dca4b4dd0e62fcca2a5ebe12823a8027", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect27, false, "dca4b4dd0e62fcca2a5ebe12823a8027", new Class[0], Void.TYPE);
            return;
        }
        // Takes and clears the pending bits under the same lock the setters use; a bit set while
        // this pass runs, for example by a watcher writing to a LiveData, stays in mDirtyFlags and
        // drives the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every branch of this pass works from the same model.
        StockAddSupplierViewModel viewModel = StockAddSupplierBinding2.this.viewModel;
        // Locals start null so that, with no view model or no LiveData, the views below receive
        // null text and null listeners.
        java.lang.String viewModelContacterLiveValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelName1 = null;
        SaveClickListener viewModelConfirmButtonAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelContacterLive = null;
        CancelClickListener viewModelDeleteImageViewAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        java.lang.String viewModelContacterLiveLiveValue = null;
        java.lang.String viewModelPhoneLiveLiveValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneLive = null;
        java.lang.String viewModelAddressLiveLiveValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneLive1 = null;

        // 0x3f covers all six bits; each inner test pairs one LiveData bit with 0x30, so a model
        // change or full rebind re-reads every field while a single LiveData change re-reads only
        // its own.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Click listeners are rebuilt only for a new model or a full rebind.
            if ((dirtyFlags & 0x30L) != 0) {



                // With no model both listener locals stay null, and the views lose their click
                // handling below.
                if (viewModel != null) {
                    // read viewModel::onCancelClick
                    if (deleteImageViewOnClickAndroidViewViewOnClickListener == null) {
                        deleteImageViewOnClickAndroidViewViewOnClickListener = new CancelClickListener();
                    }
                    viewModelDeleteImageViewAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = deleteImageViewOnClickAndroidViewViewOnClickListener.withViewModel(viewModel);
                    // read viewModel::onSaveClick
                    if (confirmButtonOnClickAndroidViewViewOnClickListener == null) {
                        confirmButtonOnClickAndroidViewViewOnClickListener = new SaveClickListener();
                    }
                    viewModelConfirmButtonAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = confirmButtonOnClickAndroidViewViewOnClickListener.withViewModel(viewModel);
                }
            }
            // Example: contactLive changes and only 0x1 is pending; 0x1 & 0x31 is nonzero so this
            // block runs, while 0x30, 0x32, 0x34, 0x38 and 0x20 each give zero, so only
            // phoneEditText is updated.
            if ((dirtyFlags & 0x31L) != 0) {


                if (viewModel != null) {
                    // read viewModel.contactLive
                    viewModelContacterLive = viewModel.contactLive;
                }
                // Points slot 0's observer at the current contactLive, or removes it when the
                // model or LiveData is null, so a replaced model's LiveData no longer marks bit
                // 0x1.
                updateLiveDataRegistration(0, viewModelContacterLive);


                if (viewModelContacterLive != null) {
                    // read viewModel.contactLive.value
                    viewModelContacterLiveLiveValue = viewModelContacterLive.getValue();
                }
            }
            // contactNumLive, observed in slot 1, feeds contactEditText; the local is named
            // viewModelPhoneLive.
            if ((dirtyFlags & 0x32L) != 0) {


                if (viewModel != null) {
                    // read viewModel.contactNumLive
                    viewModelPhoneLive = viewModel.contactNumLive;
                }
                updateLiveDataRegistration(1, viewModelPhoneLive);


                if (viewModelPhoneLive != null) {
                    // read viewModel.contactNumLive.value
                    viewModelPhoneLiveLiveValue = viewModelPhoneLive.getValue();
                }
            }
            // addressLive, observed in slot 2, is held in viewModelName1 and feeds nameEditText.
            if ((dirtyFlags & 0x34L) != 0) {


                if (viewModel != null) {
                    // read viewModel.addressLive
                    viewModelName1 = viewModel.addressLive;
                }
                updateLiveDataRegistration(2, viewModelName1);


                if (viewModelName1 != null) {
                    // read viewModel.addressLive.value
                    viewModelAddressLiveLiveValue = viewModelName1.getValue();
                }
            }
            // supplierNameLive, observed in slot 3, is held in viewModelPhoneLive1 and its value
            // in viewModelContacterLiveValue, which feeds supplierEditText; these local names do
            // not follow the fields they hold.
            if ((dirtyFlags & 0x38L) != 0) {


                if (viewModel != null) {
                    // read viewModel.supplierNameLive
                    viewModelPhoneLive1 = viewModel.supplierNameLive;
                }
                updateLiveDataRegistration(3, viewModelPhoneLive1);


                if (viewModelPhoneLive1 != null) {
                    // read viewModel.supplierNameLive.value
                    viewModelContacterLiveValue = viewModelPhoneLive1.getValue();
                }
            }
        }
        // Null listeners are passed when there is no model, removing click handling from both
        // views.
        if ((dirtyFlags & 0x30L) != 0) {

            this.confirmButton.setOnClickListener(viewModelConfirmButtonAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.deleteImageView.setOnClickListener(viewModelDeleteImageViewAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameEditText, viewModelAddressLiveLiveValue);
        }
        // Watchers are attached only on a full rebind. They stay attached afterwards because the
        // inverse listeners read viewModel each time they fire.
        if ((dirtyFlags & 0x20L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, nameEditTextTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, phoneEditTextTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.supplierEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, supplierEditTextTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contactEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, contactEditTexttextAttrChanged);
        }
        // On a full rebind the watchers are attached by the time these three setText calls run, so
        // a changed text goes through the matching inverse listener and is written back into the
        // LiveData it came from; setText leaves the view alone when the text is unchanged.
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEditText, viewModelContacterLiveLiveValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.supplierEditText, viewModelContacterLiveValue);
        }
        // Uses the contactNumLive value read under bit 0x2.
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contactEditText, viewModelPhoneLiveLiveValue);
        }
    }

    // Listener Stub Implementations
    public static class CancelClickListener implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * The model clicks are forwarded to, set by withViewModel.
         */
        private StockAddSupplierViewModel value;

        public CancelClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "aafe059838bc551ecb8e7bc0e643e6df", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "aafe059838bc551ecb8e7bc0e643e6df", new Class[0], Void.TYPE);
            }
        }

        /**
         * Stores the model and returns this listener, or null for a null model, so executeBindings
         * can pass the result straight to setOnClickListener and clear the listener when there is
         * no model.
         */
        public CancelClickListener withViewModel(StockAddSupplierViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, patchRedirect, false, "47fb74c70764281592f4819d11bb21b6", 4611686018427387906L, new Class[]{android.view.View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, patchRedirect, false, "47fb74c70764281592f4819d11bb21b6", new Class[]{android.view.View.class}, Void.TYPE);
                return;
            }
            // value is non-null whenever this listener reached a view through executeBindings,
            // since withViewModel is only called there with a non-null model.
            this.value.onCancelClick(arg0);
        }
    }

    /**
     * Same pattern as CancelClickListener, forwarding to onSaveClick; one instance per binding is
     * kept in confirmButtonOnClickAndroidViewViewOnClickListener and reused.
     */
    public static class SaveClickListener implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;

        private StockAddSupplierViewModel value;

        public SaveClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dea10b6ce5a94920002c64b936203af0", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dea10b6ce5a94920002c64b936203af0", new Class[0], Void.TYPE);
            }
        }

        /**
         * Returns null for a null model, the same rule as CancelClickListener.withViewModel.
         */
        public SaveClickListener withViewModel(StockAddSupplierViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, patchRedirect, false, "1562d49e85b1e922195bf040af913653", 4611686018427387906L, new Class[]{android.view.View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, patchRedirect, false, "1562d49e85b1e922195bf040af913653", new Class[]{android.view.View.class}, Void.TYPE);
                return;
            }
            this.value.onSaveClick(arg0);
        }
    }
}
