/*
 * Binds a point-of-interest registration form to a PoiInfoViewModel. It shows five of the model's
 * LiveData values in text views and writes the two editable fields back into the model. It also
 * sends clicks on five views to model actions. One 64-bit mask, mDirtyFlags, links the parts: the
 * LiveData observers, setViewModel and invalidateAll set bits, and executeBindings reads and
 * clears the mask to refresh only the affected views. Every method first asks PatchProxy whether
 * to hand the call to PatchProxy.accessDispatch; when it does, the local body is skipped.
 */
package com.sankuai.erp.base.service.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.text.InputType;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.BR;
import com.sankuai.erp.base.service.R;

/**
 * Holds no state of its own apart from the dirty mask, the click callbacks and the two text
 * listeners; all form data lives in the view model held as mViewModel.
 */
public class PoiInfoBindingImpl extends RegisterPoiInfoBinding implements com.sankuai.erp.base.service.generated.callback.PositionClickListener.PositionClickCallback {

    /**
     * Passed to every PatchProxy check in this class; the two anonymous text listeners declare
     * their own field of the same name for their checks.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression.
     */
    private static SparseIntArray sViewsWithIds;
    static {
        // When PatchProxy takes over the static initializer, sIncludes and sViewsWithIds stay null
        // and reach mapBindings that way.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "9814fe04de1c70fe3bd43b992a64c3a6", 4611686018427387904L,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true,
                    "9814fe04de1c70fe3bd43b992a64c3a6", new Class[0],
                    void.class);
        } else {

            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Slots 8 to 21 follow the views with binding expressions, which take slots 0 to 7.
            // The constructor below reads exactly these slot numbers, so they must stay in step
            // with it.
            sViewsWithIds.put(R.id.guideline_header, 8);
            sViewsWithIds.put(R.id.guideline_v_50, 9);
            sViewsWithIds.put(R.id.guideline_row_1, 10);
            sViewsWithIds.put(R.id.guideline_row2, 11);
            sViewsWithIds.put(R.id.imageView3, 12);
            sViewsWithIds.put(R.id.textView, 13);
            sViewsWithIds.put(R.id.view2, 14);
            sViewsWithIds.put(R.id.imageView2, 15);
            sViewsWithIds.put(R.id.textView5, 16);
            sViewsWithIds.put(R.id.imageView4, 17);
            sViewsWithIds.put(R.id.reg_address_title, 18);
            sViewsWithIds.put(R.id.view3, 19);
            sViewsWithIds.put(R.id.textView12, 20);
            sViewsWithIds.put(R.id.textView14, 21);
        }
    }

    /**
     * Root layout of the form, taken from slot 0 of the bindings array.
     */
    private android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Each callback is a PositionClickListener created with a fixed id from 1 to 5; a click
     * reaches onPositionClick with that id.
     */
    private View.OnClickListener mCallback1;
    private View.OnClickListener mCallback5;
    private View.OnClickListener mCallback4;
    private View.OnClickListener mCallback3;
    private View.OnClickListener mCallback2;

    /**
     * Two-way binding listeners: firstTextListener copies nameClearEdit's text into nameData, and
     * secondTextListener copies addressClearEdit's text into addressData.
     */
    private android.databinding.InverseBindingListener firstTextListener;
    private android.databinding.InverseBindingListener secondTextListener;

    /**
     * The bindings array must have at least 22 slots, because indices up to 21 are cast to the
     * exact widget types the superclass expects.
     */
    public PoiInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The count 5 is the number of observed LiveData slots, 0 to 4, which match the cases in
        // onFieldChange.
        super(bindingComponent, root, 5
                , (com.sankuai.erp.base.service.ui.widget.RegExpEditText) bindings[2]
                , (com.sankuai.erp.base.service.ui.widget.ClearRegExpEditText) bindings[1]
                , (android.support.constraint.Guideline) bindings[8]
                , (android.support.constraint.Guideline) bindings[10]
                , (android.support.constraint.Guideline) bindings[11]
                , (android.support.constraint.Guideline) bindings[9]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[17]
                , (com.sankuai.erp.base.service.ui.widget.ClearRegExpEditText) bindings[4]
                , (android.widget.TextView) bindings[18]
                , (com.sankuai.erp.base.service.ui.widget.RegExpEditText) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[16]
                , (android.view.View) bindings[14]
                , (android.view.View) bindings[19]
        );
        // The superclass constructor has already run by this point, so a dispatched call only
        // skips the listener, tag and callback setup below.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, quickRedirect, false,
                "1f97fb7238fe01b1d110a6eb797dbf75", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, android.view.View.class, Object[].class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, quickRedirect, false,
                    "1f97fb7238fe01b1d110a6eb797dbf75", new Class[]{android.databinding.DataBindingComponent.class, android.view.View.class,
                    Object[].class}, void.class);
            return;

        }
        // Runs after the user edits nameClearEdit. A null view model or a null nameData drops the
        // text silently.
        this.firstTextListener = new android.databinding.InverseBindingListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                        "8c783c93f9f5f31a9223b856eaf91441", 4611686018427387904L,
                        new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                            "8c783c93f9f5f31a9223b856eaf91441", new Class[0], void.class);
                    return;

                }
                // Inverse of viewModel.nameData.getValue()
                //         is viewModel.nameData.setValue((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(nameClearEdit);
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.nameData
                android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelNameData = null;
                // viewModel
                com.sankuai.erp.base.service.passport.viewmodel.PoiInfoViewModel viewModel = mViewModel;
                // viewModel.nameData != null
                boolean viewModelNameDataJavaLangObjectNull = false;

                // Both null checks are needed because the view model can be unset and its LiveData
                // fields are read directly.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelNameData = viewModel.nameData;

                    viewModelNameDataJavaLangObjectNull = (viewModelNameData) != (null);
                    if (viewModelNameDataJavaLangObjectNull) {

                        viewModelNameData.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Mirrors firstTextListener, but reads addressClearEdit and writes to addressData.
        this.secondTextListener = new android.databinding.InverseBindingListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                        "6b7cc71fb9ec92f9eba2190ff274c473", 4611686018427387904L,
                        new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                            "6b7cc71fb9ec92f9eba2190ff274c473", new Class[0], void.class);
                    return;

                }
                // Inverse of viewModel.addressData.getValue()
                //         is viewModel.addressData.setValue((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(addressClearEdit);
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.addressData
                android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelAddressData = null;
                // viewModel
                com.sankuai.erp.base.service.passport.viewmodel.PoiInfoViewModel viewModel = mViewModel;
                // viewModel.addressData != null
                boolean viewModelAddressDataJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelAddressData = viewModel.addressData;

                    viewModelAddressDataJavaLangObjectNull = (viewModelAddressData) != (null);
                    if (viewModelAddressDataJavaLangObjectNull) {

                        viewModelAddressData.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Every bit is set while construction is in progress; invalidateAll at the end then
        // replaces the mask with 0x40 alone.
        this.mDirtyFlags = -1L;
        // Clears the layout tags that mapBindings used to locate these views, so the views keep no
        // binding tags afterwards.
        this.phoneEdit.setTag(null);
        this.nameClearEdit.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.addressClearEdit.setTag(null);
        this.addressEdit.setTag(null);
        this.nameLabel.setTag(null);
        this.categoryLabel.setTag(null);
        this.submitText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.sankuai.erp.base.service.generated.callback.PositionClickListener(this, 1);
        // Ids 1 to 5 are the case labels in onPositionClick; changing one here means changing the
        // matching case there.
        mCallback5 = new com.sankuai.erp.base.service.generated.callback.PositionClickListener(this, 5);
        mCallback4 = new com.sankuai.erp.base.service.generated.callback.PositionClickListener(this, 4);
        mCallback3 = new com.sankuai.erp.base.service.generated.callback.PositionClickListener(this, 3);
        mCallback2 = new com.sankuai.erp.base.service.generated.callback.PositionClickListener(this, 2);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    /**
     * Common entry point: mapBindings walks the inflated root and fills a 22-slot array, using
     * tags for slots 0 to 7 and sViewsWithIds for slots 8 to 21.
     */
    public PoiInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
        // This check runs only after the delegated constructor above has already completed.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, quickRedirect, false,
                "946d61a66f5188052a1f2b7fd356a105", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, android.view.View.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, quickRedirect, false,
                    "946d61a66f5188052a1f2b7fd356a105", new Class[]{android.databinding.DataBindingComponent.class, android.view.View.class},
                    void.class);
            return;

        }
    }


    /**
     * Sets the mask to exactly 0x40 rather than adding to it. Every branch mask in executeBindings
     * includes 0x40, so the next pass refreshes all views and also attaches listeners and
     * callbacks.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "0fffb78af6271c07ff98b3c3dba5ec6d", 4611686018427387904L,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "0fffb78af6271c07ff98b3c3dba5ec6d", new Class[0], void.class);
            return;

        }
        // The lock matches the one in executeBindings, so the snapshot-and-clear there cannot
        // interleave with this write.
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        // Asks the base binding to schedule executeBindings instead of running it inline.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, meaning a binding pass is still pending.
     */
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "a963d697e3dc72230f174ab72dffa069", 4611686018427387904L,
                new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "a963d697e3dc72230f174ab72dffa069", new Class[0], boolean.class);
        }
        synchronized (this) {

            if (mDirtyFlags != 0) {

                return true;
            }
            return false;
        }
    }

    /**
     * Accepts only BR.viewModel; any other id returns false so the caller knows the variable was
     * not set here. A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, quickRedirect, false,
                "6fb621ce9a010ca13139e1d1e874606c", 4611686018427387904L,
                new Class[]{int.class, Object.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, quickRedirect,
                    false, "6fb621ce9a010ca13139e1d1e874606c", new Class[]{int.class, Object.class}, boolean.class);
        }
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.sankuai.erp.base.service.passport.viewmodel.PoiInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replacing the model sets bit 0x20. That bit is part of all five LiveData branch masks, so
     * the next pass re-reads and re-registers every LiveData from the new model. Bit 0x40 is not
     * set, so listeners and callbacks are not reattached.
     */
    @Override
    public void setViewModel(com.sankuai.erp.base.service.passport.viewmodel.PoiInfoViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, quickRedirect, false,
                "dbe892e120fbf11182907d0f7edcfd99", 4611686018427387904L,
                new Class[]{com.sankuai.erp.base.service.passport.viewmodel.PoiInfoViewModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, quickRedirect, false,
                    "dbe892e120fbf11182907d0f7edcfd99",
                    new Class[]{com.sankuai.erp.base.service.passport.viewmodel.PoiInfoViewModel.class}, void.class);
            return;

        }
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Lets observers of this binding's BR.viewModel property learn of the new model.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData in slot localFieldId changes. It returns false for unknown
     * slots, and also for any fieldId other than BR.all.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, quickRedirect, false,
                "6341c921d9c7c9fd59c10b1d85c883d6", 4611686018427387904L,
                new Class[]{int.class, Object.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, quickRedirect, false,
                    "6341c921d9c7c9fd59c10b1d85c883d6", new Class[]{int.class, Object.class, int.class}, boolean.class);
        }
        switch (localFieldId) {
            case 0:
                return onFirstLiveDataChanged((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onSecondLiveDataChanged((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onThirdLiveDataChanged((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onFourthLiveDataChanged((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onFifthLiveDataChanged((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 is filled by executeBindings with categoryNameData and maps to bit 0x1. Only a BR.all
     * change marks the binding dirty.
     */
    private boolean onFirstLiveDataChanged(android.arch.lifecycle.MutableLiveData<java.lang.String> firstLiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{firstLiveData, fieldId}, this, quickRedirect, false,
                "db2350e7fb67e482f12f243be5d8ff22", 4611686018427387904L,
                new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{firstLiveData, fieldId}, this,
                    quickRedirect, false, "db2350e7fb67e482f12f243be5d8ff22",
                    new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, nameData, maps to bit 0x2.
     */
    private boolean onSecondLiveDataChanged(android.arch.lifecycle.MutableLiveData<java.lang.String> secondLiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{secondLiveData, fieldId}, this, quickRedirect, false,
                "d95b73b8499724cdb1666dc950d40eb8", 4611686018427387904L,
                new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{secondLiveData, fieldId}, this, quickRedirect,
                    false, "d95b73b8499724cdb1666dc950d40eb8",
                    new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, addressData, maps to bit 0x4.
     */
    private boolean onThirdLiveDataChanged(android.arch.lifecycle.MutableLiveData<java.lang.String> thirdLiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{thirdLiveData, fieldId}, this, quickRedirect, false,
                "f8c3fe6d1e89e5625074de53763f96cf", 4611686018427387904L,
                new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{thirdLiveData, fieldId}, this,
                    quickRedirect, false, "f8c3fe6d1e89e5625074de53763f96cf",
                    new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, brandNameData, maps to bit 0x8.
     */
    private boolean onFourthLiveDataChanged(android.arch.lifecycle.MutableLiveData<java.lang.String> forthLiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{forthLiveData, fieldId}, this, quickRedirect, false,
                "d805022ebde701b0255b3f339824c208", 4611686018427387904L,
                new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{forthLiveData, fieldId}, this,
                    quickRedirect, false, "d805022ebde701b0255b3f339824c208",
                    new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, submittableData, a Boolean LiveData, maps to bit 0x10.
     */
    private boolean onFifthLiveDataChanged(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> fifthLiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{fifthLiveData, fieldId}, this, quickRedirect, false,
                "ff224b129a99b39db28346f9435b010e", 4611686018427387904L,
                new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{fifthLiveData, fieldId}, this,
                    quickRedirect, false, "ff224b129a99b39db28346f9435b010e",
                    new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Refreshes only the views whose inputs changed since the last pass. A branch runs when the
     * snapshot shares a bit with its mask: the LiveData's own bit, 0x20 for a new model, or 0x40
     * for a full refresh.
     */
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "6c2df154cce673fae25ac9655da57563", 4611686018427387904L,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "6c2df154cce673fae25ac9655da57563", new Class[0], void.class);
            return;

        }
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categoryNameDataGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> submittableData = null;
        java.lang.String nameDataGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> brandNameData = null;
        java.lang.Boolean submittableDataGetValue = null;
        com.sankuai.erp.base.service.passport.viewmodel.PoiInfoViewModel viewModel = mViewModel;
        boolean submittableDataGetValueJavaLangObjectUnboxsubmittableDataGetValueJavaLangObject = false;
        android.arch.lifecycle.MutableLiveData<java.lang.String> nameData = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> addressData = null;
        java.lang.String addressDataGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> categoryNameData = null;
        java.lang.String brandNameDataGetValue = null;

        // 0x7f covers all seven bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Worked case: when only categoryNameData changes, the snapshot is 0x1. Then 0x1 &
            // 0x61 is nonzero, while 0x62, 0x64, 0x68 and 0x70 each give zero, so only this branch
            // and the addressEdit text update run.
            if ((dirtyFlags & 0x61L) != 0) {

                // read viewModel != null ? viewModel.categoryNameData : null
                categoryNameData = ((viewModel) != (null)) ? viewModel.categoryNameData : null;

                // Points observer slot 0 at the current LiveData, replacing any earlier one. With
                // a null model, null is passed, which leaves slot 0 with no source.
                updateLiveDataRegistration(0, categoryNameData);

                // read viewModel.categoryNameData.getValue()
                if (categoryNameData != null) {
                    categoryNameDataGetValue = categoryNameData.getValue();
                }
            }
            // Same pattern for nameData in slot 1, under mask 0x62.
            if ((dirtyFlags & 0x62L) != 0) {

                // read viewModel != null ? viewModel.nameData : null
                nameData = ((viewModel) != (null)) ? viewModel.nameData : null;

                updateLiveDataRegistration(1, nameData);

                // read viewModel.nameData.getValue()
                if (nameData != null) {
                    nameDataGetValue = nameData.getValue();
                }
            }
            // Same pattern for addressData in slot 2, under mask 0x64.
            if ((dirtyFlags & 0x64L) != 0) {

                // read viewModel != null ? viewModel.addressData : null
                addressData = ((viewModel) != (null)) ? viewModel.addressData : null;

                updateLiveDataRegistration(2, addressData);

                // read viewModel.addressData.getValue()
                if (addressData != null) {
                    addressDataGetValue = addressData.getValue();
                }
            }
            // Same pattern for brandNameData in slot 3, under mask 0x68.
            if ((dirtyFlags & 0x68L) != 0) {

                // read viewModel != null ? viewModel.brandNameData : null
                brandNameData = ((viewModel) != (null)) ? viewModel.brandNameData : null;

                updateLiveDataRegistration(3, brandNameData);

                // read viewModel.brandNameData.getValue()
                if (brandNameData != null) {
                    brandNameDataGetValue = brandNameData.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                // read viewModel != null ? viewModel.submittableData : null
                submittableData = ((viewModel) != (null)) ? viewModel.submittableData : null;

                // safeUnbox below turns a missing model, a missing LiveData or a null value into
                // false.
                updateLiveDataRegistration(4, submittableData);

                // read viewModel.submittableData.getValue()
                submittableDataGetValue = (submittableData != null) ? submittableData.getValue() : null;
                // read android.databinding.ViewDataBinding.safeUnbox(viewModel.submittableData.getValue())
                submittableDataGetValueJavaLangObjectUnboxsubmittableDataGetValueJavaLangObject = android.databinding.ViewDataBinding.safeUnbox(submittableDataGetValue);
            }
        }
        // Bit 0x40 is set only by invalidateAll, so the listeners and callbacks below are attached
        // once at setup rather than on every data change.
        if ((dirtyFlags & 0x40L) != 0) {

                // InputType exists only from API level 3 onward. TYPE_NULL gives these two fields
                // no editable keyboard input, so they serve as click targets.
                if (getBuildSdkInt() >= 3) {

                    this.phoneEdit.setInputType(InputType.TYPE_NULL);
                    this.addressEdit.setInputType(InputType.TYPE_NULL);
                }
                this.phoneEdit.setOnClickListener(mCallback1);
                    // Only the after-change hook is used, and it receives the inverse listener
                    // that pushes typed text back into the view model.
                    android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameClearEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstTextListener);
                    android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addressClearEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondTextListener);
                this.addressEdit.setOnClickListener(mCallback2);
                this.nameLabel.setOnClickListener(mCallback3);
                    // Sets nameLabel's press alpha to 0.5 through ViewTouchHelper.
                    com.sankuai.erp.base.service.passport.ViewTouchHelper.setPressAlpha(this.nameLabel,0.5f);
                this.categoryLabel.setOnClickListener(mCallback4);
                this.submitText.setOnClickListener(mCallback5);
        }
        // phoneEdit displays brandNameData. If the model, the LiveData or the value is null, null
        // is passed to setText.
        if ((dirtyFlags & 0x68L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, brandNameDataGetValue);
        }
        // nameClearEdit displays nameData. When the user types, firstTextListener updates
        // nameData, and that change then brings the text back through this line.
        if ((dirtyFlags & 0x62L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.nameClearEdit, nameDataGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.addressClearEdit, addressDataGetValue);
        }
        // addressEdit displays categoryNameData.
        if ((dirtyFlags & 0x61L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.addressEdit, categoryNameDataGetValue);
        }
        // nameLabel is enabled only when submittableData holds true.
        if ((dirtyFlags & 0x70L) != 0) {

                this.nameLabel.setEnabled(submittableDataGetValueJavaLangObjectUnboxsubmittableDataGetValueJavaLangObject);
        }
    }

    /**
     * Receives clicks from the five PositionClickListener instances and routes each id to one
     * view-model method. If no view model is set, the click does nothing.
     */
    @Override
    public final void onPositionClick(int sourceId, android.view.View callbackArg_0) {

        // Mapping from the listener wiring: 1 is phoneEdit and calls openProtocol, 2 is
        // addressEdit and calls loadCategories, 3 is nameLabel and calls submit, 4 is
        // categoryLabel and calls openLicence, and 5 is submitText and calls openPoiList.
        switch (sourceId) {

            case 1: {
                // viewModel
                com.sankuai.erp.base.service.passport.viewmodel.PoiInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openProtocol();
                }
                break;
            }
            case 5: {
                // viewModel
                com.sankuai.erp.base.service.passport.viewmodel.PoiInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openPoiList();
                }
                break;
            }
            case 4: {
                // viewModel
                com.sankuai.erp.base.service.passport.viewmodel.PoiInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openLicence();
                }
                break;
            }
            case 3: {
                // viewModel
                com.sankuai.erp.base.service.passport.viewmodel.PoiInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.submit();
                }
                break;
            }
            case 2: {
                // viewModel
                com.sankuai.erp.base.service.passport.viewmodel.PoiInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.loadCategories();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): viewModel.categoryNameData
        flag 1 (0x2L): viewModel.nameData
        flag 2 (0x4L): viewModel.addressData
        flag 3 (0x8L): viewModel.brandNameData
        flag 4 (0x10L): viewModel.submittableData
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
