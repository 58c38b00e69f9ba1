/*
 * Binds a password-setting dialog layout to a MemberPasswordSetViewModel. The model's title and
 * subTitle LiveData fill two TextViews, its showReset LiveData shows or hides the reset row, and
 * up to three items of its inputs list go to three included input-item bindings whose roots are
 * shown only while the list is long enough. Each observed source has a local field id, and a
 * change reported through onFieldChange sets one bit in mDirtyFlags. executeBindings then
 * snapshots those bits and recomputes only the expressions whose masks overlap them. Clicks pass
 * through numbered callbacks into _internalCallbackOnClick, which calls reset, confirm or close on
 * whatever model is set at that moment.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;

/**
 * Implementing Listener lets the three numbered OnClickListener objects route their clicks back
 * into _internalCallbackOnClick on this binding.
 */
public class MemberDialogPasswordSetBindingImpl extends MemberDialogPasswordSetBinding implements com.sankuai.erp.retail.member.generated.callback.OnClickListener.Listener {

    /**
     * Every PatchProxy check in the class uses this, each with its own string key. When isSupport
     * answers true, the call is handed to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Describes the three input-item layouts that are included inside the view at binding index 3;
     * it is filled once in the static block.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the reset label's view id to binding slot 11 so that mapBindings places it in the
     * bindings array.
     */
    private static android.util.SparseIntArray sViewsWithIds;
    // views
    private android.widget.FrameLayout mboundView0;
    /**
     * Slot 3 container that holds the three included input-item layouts.
     */
    private android.widget.LinearLayout mboundView3;
    /**
     * Its visibility follows showReset, so this layout, not idPasswordRest, is the part that
     * appears and disappears.
     */
    private android.support.constraint.ConstraintLayout mboundView4;
    // listeners
    private View.OnClickListener mCallback11;
    private View.OnClickListener mCallback12;

    private View.OnClickListener mCallback10;
    /**
     * Pending work, guarded by synchronized(this). Bits 0x1 to 0x1000 match local field ids 0 to
     * 12 (bit = 1 << id), 0x2000 marks a new model and 0x4000 marks everything. For example, a
     * subTitle change arrives as field 3 and sets 0x8.
     */
    private long mDirtyFlags;

    static {
        // If the redirect takes the static initializer, sIncludes and sViewsWithIds are left null
        // when the constructor hands them to mapBindings.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6a98e95f1710e1580849f44e23a428ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6a98e95f1710e1580849f44e23a428ee", new Class[0], Void.TYPE);
        } else {
            // Twelve slots, indexes 0 to 11, the same count the first constructor passes to
            // mapBindings.
            sIncludes = new ViewDataBinding.IncludedLayouts(12);
            // The three includes live inside slot 3 and occupy slots 8, 9 and 10. The second
            // constructor casts these slots to the first, second and third input-item bindings.
            sIncludes.setIncludes(3,
                    new String[]{"member_dialog_input_item", "member_dialog_input_item", "member_dialog_input_item"},
                    new int[]{8, 9, 10},
                    new int[]{R.layout.member_dialog_input_item, R.layout.member_dialog_input_item, R.layout.member_dialog_input_item});
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.tv_password_reset_label, 11);
        }
    }

    /**
     * Entry point from a root view. mapBindings walks the root, fills a 12-slot array using
     * sIncludes and sViewsWithIds, and the three-argument constructor does all the setup. This
     * PatchProxy check runs only after that setup, because the delegating this(...) call must come
     * first, so its early return has nothing left to skip.
     */
    public MemberDialogPasswordSetBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "ef20daa203c338aa2815e35d3b4765a5", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "ef20daa203c338aa2815e35d3b4765a5", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public MemberDialogPasswordSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts the mapped slots into the typed superclass fields. The count 13 is the number of
        // local field ids, 0 to 12, that onFieldChange switches over.
        super(bindingComponent, root, 13,
                (android.widget.TextView) bindings[5],
                (android.widget.ImageView) bindings[7],
                (com.sankuai.erp.retail.member.databinding.MemberDialogInputItemBinding) bindings[8],
                (com.sankuai.erp.retail.member.databinding.MemberDialogInputItemBinding) bindings[9],
                (com.sankuai.erp.retail.member.databinding.MemberDialogInputItemBinding) bindings[10],
                (android.widget.TextView) bindings[11],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[1]
        );
        // When the redirect takes over here, the tag clearing, view lookups, listener creation and
        // first invalidateAll below do not run.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "da6e71b56aa7bfeb638ba632032f35bd", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "da6e71b56aa7bfeb638ba632032f35bd", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Sets every bit so that nothing reads as clean before the first pass. invalidateAll below
        // then replaces the value with 0x4000.
        this.mDirtyFlags = -1L;
        this.idPasswordRest.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.support.constraint.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvSubmit.setTag(null);
        this.tvTitle.setTag(null);
        // Links this binding to the root view so that the binding can be found again from that
        // view.
        setRootTag(root);
// listeners
        mCallback11 = new com.sankuai.erp.retail.member.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.sankuai.erp.retail.member.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.sankuai.erp.retail.member.generated.callback.OnClickListener(this, 1);

        // Schedules the first binding pass. Click listeners and press alpha are attached only in a
        // pass that follows invalidateAll.
        invalidateAll();
    }

    /**
     * Assigns 0x4000 to the flags rather than ORing it in; every expression block in
     * executeBindings includes that bit in its mask, so the next pass recomputes all of them and
     * reattaches the listeners. The three included bindings are invalidated as well before a
     * rebind is requested.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ca1b29d7d412b9557b8e36d74589799", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ca1b29d7d412b9557b8e36d74589799", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            mDirtyFlags = 0x4000L;
        }
        layoutPasswordFirst.invalidateAll();
        layoutPasswordSecond.invalidateAll();
        layoutPasswordThird.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or any of the three included bindings
     * does. Checking the children matters because their own dirty state is not mirrored here.
     */
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f9e290983949cfd671e05a1fc592bef", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f9e290983949cfd671e05a1fc592bef", new Class[0], Boolean.TYPE);
        }
        // The include bits 0x1, 0x10 and 0x400 are tested by no expression mask, but setting them
        // still makes this check return true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutPasswordFirst.hasPendingBindings()) {
            return true;
        }
        if (layoutPasswordSecond.hasPendingBindings()) {
            return true;
        }
        if (layoutPasswordThird.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the BR.model variable; any other id returns false and changes nothing. A
     * non-null value of another type passed for BR.model fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "e151b931d320893fd2f45f26096ee6d5", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "e151b931d320893fd2f45f26096ee6d5", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.sankuai.erp.retail.member.viewmodel.MemberPasswordSetViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model and sets 0x2000, which the subTitle, title, inputs and showReset blocks all
     * test. The next pass therefore re-reads every model property and moves the observer
     * registrations onto the new model's LiveData and list. Click listeners are not reattached,
     * because they read mModel only when clicked.
     */
    @Override
    public void setModel(com.sankuai.erp.retail.member.viewmodel.MemberPasswordSetViewModel Model) {
        if (PatchProxy.isSupport(new Object[]{Model}, this, changeQuickRedirect, false, "0c8459073e5b40f29bf385a2c85c7809", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.viewmodel.MemberPasswordSetViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Model}, this, changeQuickRedirect, false, "0c8459073e5b40f29bf385a2c85c7809", new Class[]{com.sankuai.erp.retail.member.viewmodel.MemberPasswordSetViewModel.class}, Void.TYPE);
            return;
        }
        // The field is written outside the lock; only the flag update is synchronized.
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        // ViewDataBinding is observable, so this tells listeners on the binding itself that its
        // model variable changed, separately from scheduling the rebind.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Forwards the owner to all three included bindings as well, so LiveData observed inside each
     * input item follows the same lifecycle as this dialog.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.isSupport(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, "564cee35132d6b2cdf71431cd751fb14", 4611686018427387904L, new Class[]{LifecycleOwner.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, "564cee35132d6b2cdf71431cd751fb14", new Class[]{LifecycleOwner.class}, Void.TYPE);
            return;
        }
        super.setLifecycleOwner(lifecycleOwner);
        layoutPasswordFirst.setLifecycleOwner(lifecycleOwner);
        layoutPasswordSecond.setLifecycleOwner(lifecycleOwner);
        layoutPasswordThird.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from a registered source, identified by the local field id it was registered
     * under, to the handler that sets its dirty bit. Ids 1 and 2 register the item at list index
     * 2, ids 5 and 9 the item at index 0, and ids 11 and 12 the item at index 1. Ids 0, 4 and 10
     * are the included bindings, and an unknown id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "7d4339f36b9f390240f5091a4c0ca174", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "7d4339f36b9f390240f5091a4c0ca174", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        switch(localFieldId) {
            case 0:
                return onChangeLayoutPasswordSecond((com.sankuai.erp.retail.member.databinding.MemberDialogInputItemBinding) object, fieldId);
            case 1:
                return onChangeModelInputs2((com.sankuai.erp.retail.member.viewmodel.EditItemViewModel) object, fieldId);
            case 2:
                return onChangeModelInputsSizeInt2ModelInputs2JavaLangObjectNull((com.sankuai.erp.retail.member.viewmodel.EditItemViewModel) object, fieldId);
            case 3:
                return onChangeModelSubTitle((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeLayoutPasswordFirst((com.sankuai.erp.retail.member.databinding.MemberDialogInputItemBinding) object, fieldId);
            case 5:
                return onChangeModelInputs0((com.sankuai.erp.retail.member.viewmodel.EditItemViewModel) object, fieldId);
            case 6:
                return onChangeModelTitle((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7:
                return onChangeModelInputs((android.databinding.ObservableList<com.sankuai.erp.retail.member.viewmodel.EditItemViewModel>) object, fieldId);
            case 8:
                return onChangeModelShowReset((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9:
                return onChangeModelInputsSizeInt0ModelInputs0JavaLangObjectNull((com.sankuai.erp.retail.member.viewmodel.EditItemViewModel) object, fieldId);
            case 10:
                return onChangeLayoutPasswordThird((com.sankuai.erp.retail.member.databinding.MemberDialogInputItemBinding) object, fieldId);
            case 11:
                return onChangeModelInputsSizeInt1ModelInputs1JavaLangObjectNull((com.sankuai.erp.retail.member.viewmodel.EditItemViewModel) object, fieldId);
            case 12:
                return onChangeModelInputs1((com.sankuai.erp.retail.member.viewmodel.EditItemViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Every handler below keeps the same rule. Only a notification with fieldId BR._all sets its
     * bit and returns true; a notification about a single property returns false and leaves the
     * flags untouched. This one sets 0x1 for the second included binding.
     */
    private boolean onChangeLayoutPasswordSecond(com.sankuai.erp.retail.member.databinding.MemberDialogInputItemBinding LayoutPasswordSecond, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LayoutPasswordSecond, new Integer(fieldId)}, this, changeQuickRedirect, false, "e87cdc3455fec2f1a5dd37386d0e7fd6", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.databinding.MemberDialogInputItemBinding.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LayoutPasswordSecond, new Integer(fieldId)}, this, changeQuickRedirect, false, "e87cdc3455fec2f1a5dd37386d0e7fd6", new Class[]{com.sankuai.erp.retail.member.databinding.MemberDialogInputItemBinding.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x2, which is part of the third row's mask 0x6086, so a whole-object change of the item
     * at list index 2 re-sends it to layoutPasswordThird.
     */
    private boolean onChangeModelInputs2(com.sankuai.erp.retail.member.viewmodel.EditItemViewModel Model, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Model, new Integer(fieldId)}, this, changeQuickRedirect, false, "473dfde1fc08d157954d4f4e46fa3ef3", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.viewmodel.EditItemViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{Model, new Integer(fieldId)}, this, changeQuickRedirect, false, "473dfde1fc08d157954d4f4e46fa3ef3", new Class[]{com.sankuai.erp.retail.member.viewmodel.EditItemViewModel.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x4, also in mask 0x6086. This is the index-2 registration that is cleared to null when
     * the list holds two items or fewer.
     */
    private boolean onChangeModelInputsSizeInt2ModelInputs2JavaLangObjectNull(com.sankuai.erp.retail.member.viewmodel.EditItemViewModel Model, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Model, new Integer(fieldId)}, this, changeQuickRedirect, false, "842951cfd672c9c2cbe05ca3cf91820b", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.viewmodel.EditItemViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{Model, new Integer(fieldId)}, this, changeQuickRedirect, false, "842951cfd672c9c2cbe05ca3cf91820b", new Class[]{com.sankuai.erp.retail.member.viewmodel.EditItemViewModel.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x8, which mask 0x6008 reads, so the next pass calls getValue again and rewrites
     * tvSubTitle.
     */
    private boolean onChangeModelSubTitle(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelSubTitle, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ModelSubTitle, new Integer(fieldId)}, this, changeQuickRedirect, false, "8f97a3100b88fefc172ea39e090cb0f5", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ModelSubTitle, new Integer(fieldId)}, this, changeQuickRedirect, false, "8f97a3100b88fefc172ea39e090cb0f5", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x10 for the first included binding; no expression mask in this class includes it.
     */
    private boolean onChangeLayoutPasswordFirst(com.sankuai.erp.retail.member.databinding.MemberDialogInputItemBinding LayoutPasswordFirst, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LayoutPasswordFirst, new Integer(fieldId)}, this, changeQuickRedirect, false, "359f00dd9df98d85d1c77af8af0ab0f2", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.databinding.MemberDialogInputItemBinding.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LayoutPasswordFirst, new Integer(fieldId)}, this, changeQuickRedirect, false, "359f00dd9df98d85d1c77af8af0ab0f2", new Class[]{com.sankuai.erp.retail.member.databinding.MemberDialogInputItemBinding.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x20, which is in mask 0x62a0, the block that binds list index 0 to
     * layoutPasswordFirst.
     */
    private boolean onChangeModelInputs0(com.sankuai.erp.retail.member.viewmodel.EditItemViewModel Model, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Model, new Integer(fieldId)}, this, changeQuickRedirect, false, "db338ffa131cd3a1d59c8cc8ad6783a6", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.viewmodel.EditItemViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{Model, new Integer(fieldId)}, this, changeQuickRedirect, false, "db338ffa131cd3a1d59c8cc8ad6783a6", new Class[]{com.sankuai.erp.retail.member.viewmodel.EditItemViewModel.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x40, which mask 0x6040 reads, so tvTitle is rewritten from title.getValue().
     */
    private boolean onChangeModelTitle(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelTitle, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ModelTitle, new Integer(fieldId)}, this, changeQuickRedirect, false, "a9fb30228fb086b1e76da58f9cbe4f7b", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ModelTitle, new Integer(fieldId)}, this, changeQuickRedirect, false, "a9fb30228fb086b1e76da58f9cbe4f7b", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x80, which is in all three row masks and in the visibility mask 0x6080. A list change
     * therefore re-reads the list size, re-fetches the items and recomputes which input rows are
     * shown.
     */
    private boolean onChangeModelInputs(android.databinding.ObservableList<com.sankuai.erp.retail.member.viewmodel.EditItemViewModel> Modelinputs, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Modelinputs, new Integer(fieldId)}, this, changeQuickRedirect, false, "b150fb4338964c30fb4310915cb55e99", 4611686018427387904L, new Class[]{android.databinding.ObservableList.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{Modelinputs, new Integer(fieldId)}, this, changeQuickRedirect, false, "b150fb4338964c30fb4310915cb55e99", new Class[]{android.databinding.ObservableList.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x100, which mask 0x6100 reads to recompute the reset row's visibility.
     */
    private boolean onChangeModelShowReset(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ModelShowReset, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ModelShowReset, new Integer(fieldId)}, this, changeQuickRedirect, false, "285f587cb725b7ae9178007b6125326a", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ModelShowReset, new Integer(fieldId)}, this, changeQuickRedirect, false, "285f587cb725b7ae9178007b6125326a", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x200, which is in mask 0x62a0. This is the index-0 registration that is cleared to
     * null when the list is empty.
     */
    private boolean onChangeModelInputsSizeInt0ModelInputs0JavaLangObjectNull(com.sankuai.erp.retail.member.viewmodel.EditItemViewModel Model, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Model, new Integer(fieldId)}, this, changeQuickRedirect, false, "74272ed04535ab1029fd4291b51c99bd", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.viewmodel.EditItemViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{Model, new Integer(fieldId)}, this, changeQuickRedirect, false, "74272ed04535ab1029fd4291b51c99bd", new Class[]{com.sankuai.erp.retail.member.viewmodel.EditItemViewModel.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x400 for the third included binding; no expression mask in this class includes it.
     */
    private boolean onChangeLayoutPasswordThird(com.sankuai.erp.retail.member.databinding.MemberDialogInputItemBinding LayoutPasswordThird, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LayoutPasswordThird, new Integer(fieldId)}, this, changeQuickRedirect, false, "1834127ed8d521c01b2143227f33e962", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.databinding.MemberDialogInputItemBinding.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LayoutPasswordThird, new Integer(fieldId)}, this, changeQuickRedirect, false, "1834127ed8d521c01b2143227f33e962", new Class[]{com.sankuai.erp.retail.member.databinding.MemberDialogInputItemBinding.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x800, which is in mask 0x7880. This is the index-1 registration that is cleared to
     * null when the list holds fewer than two items.
     */
    private boolean onChangeModelInputsSizeInt1ModelInputs1JavaLangObjectNull(com.sankuai.erp.retail.member.viewmodel.EditItemViewModel Model, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Model, new Integer(fieldId)}, this, changeQuickRedirect, false, "82b7a4331db30bc2e437364504e05657", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.viewmodel.EditItemViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{Model, new Integer(fieldId)}, this, changeQuickRedirect, false, "82b7a4331db30bc2e437364504e05657", new Class[]{com.sankuai.erp.retail.member.viewmodel.EditItemViewModel.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x1000, which is in mask 0x7880, so layoutPasswordSecond is given the item at list
     * index 1 again.
     */
    private boolean onChangeModelInputs1(com.sankuai.erp.retail.member.viewmodel.EditItemViewModel Model, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Model, new Integer(fieldId)}, this, changeQuickRedirect, false, "435621ac4dd72701f75197d5fffaca87", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.viewmodel.EditItemViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{Model, new Integer(fieldId)}, this, changeQuickRedirect, false, "435621ac4dd72701f75197d5fffaca87", new Class[]{com.sankuai.erp.retail.member.viewmodel.EditItemViewModel.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1184afcfa8b7e1a43a135fd44b00b7a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1184afcfa8b7e1a43a135fd44b00b7a2", new Class[0], Void.TYPE);
            return;
        }
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets bits for the next pass instead of being lost. Bits 0x8000 and above are only
        // ever set on this local copy, to record which way a size or showReset test went.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableList<com.sankuai.erp.retail.member.viewmodel.EditItemViewModel> ModelInputs = null;
        int layoutPasswordSecondVisibility = 0;
        int layoutPasswordFirstVisibility = 0;
        boolean boundInputs0 = false;
        int layoutPasswordThirdVisibility = 0;
        com.sankuai.erp.retail.member.viewmodel.EditItemViewModel ModelInputs1 = null;
        java.lang.Boolean ModelShowResetGet = null;
        int idPasswordRestVisibility = 0;
        com.sankuai.erp.retail.member.viewmodel.MemberPasswordSetViewModel Model = mModel;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ModelShowReset = null;
        java.lang.String ModelTitleGet = null;
        com.sankuai.erp.retail.member.viewmodel.EditItemViewModel ModelInputs0 = null;
        com.sankuai.erp.retail.member.viewmodel.EditItemViewModel ModelInputs2 = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ModelTitle = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ModelSubTitle = null;
        int inputsSizeI = 0;
        java.lang.String ModelSubTitleGet = null;
        boolean inputsSize2 = false;
        boolean inputsSize0 = false;
        boolean boundShowReset = false;
        // 0x7bee is the union of the subTitle, title, inputs and showReset masks, and every mask
        // tested later is covered by it. When none of its bits is set, the pass only runs the
        // included bindings at the end.
        if ((dirtyFlags & 0x7beeL) != 0) {
            // Re-reads subTitle when it, the model or everything is dirty.
            // updateLiveDataRegistration moves the field-3 observer to the current LiveData, or
            // drops it when the model or its subTitle is null, and the text then becomes null.
            if ((dirtyFlags & 0x6008L) != 0) {
                if (Model != null) {
                    ModelSubTitle = Model.subTitle;
                } else {
                    ModelSubTitle = null;
                }
                updateLiveDataRegistration(3, ModelSubTitle);
                if (ModelSubTitle != null) {
                    ModelSubTitleGet = ModelSubTitle.getValue();
                } else {
                    ModelSubTitleGet = null;
                }
            }
            // Same steps for title, observed under field id 6.
            if ((dirtyFlags & 0x6040L) != 0) {
                if (Model != null) {
                    ModelTitle = Model.title;
                } else {
                    ModelTitle = null;
                }
                updateLiveDataRegistration(6, ModelTitle);
                if (ModelTitle != null) {
                    ModelTitleGet = ModelTitle.getValue();
                } else {
                    ModelTitleGet = null;
                }
            }
            // 0x7aa6 joins the three row masks. The list is re-registered under field id 7 and its
            // size is read, with a null list counting as size 0.
            if ((dirtyFlags & 0x7aa6L) != 0) {
                if (Model != null) {
                    ModelInputs = Model.inputs;
                } else {
                    ModelInputs = null;
                }
                updateRegistration(7, ModelInputs);
                if (ModelInputs != null) {
                    inputsSizeI = ModelInputs.size();
                } else {
                    inputsSizeI = 0;
                }
                if ((dirtyFlags & 0x6086L) != 0) {
                    {
                        // Third row test: true only when the list has at least three items. For
                        // example, size 3 gives true and size 2 gives false.
                        boundInputs0 = (inputsSizeI) > (2);
                    }
                    if ((dirtyFlags & 0x6086L) != 0) {
                        // Records on the local flags whether index 2 may be fetched (0x10000) or
                        // not (0x8000). Of these two, later steps test only 0x10000.
                        if (boundInputs0) {
                            dirtyFlags |= 0x10000L;
                        } else {
                            dirtyFlags |= 0x8000L;
                        }
                    }
                    if ((dirtyFlags & 0x6080L) != 0) {
                        if (boundInputs0) {
                            dirtyFlags |= 0x100000L;
                        } else {
                            dirtyFlags |= 0x80000L;
                        }
                    }
                    // GONE only when the visibility mask is dirty and the list has two items or
                    // fewer. When that mask is clean the value stays VISIBLE, but it is not
                    // applied because the visibility step below also requires 0x6080.
                    layoutPasswordThirdVisibility = (((dirtyFlags & 0x6080L) != 0) && !boundInputs0) ? android.view.View.GONE : android.view.View.VISIBLE;
                }
                // First row test: at least one item. Size 0 hides the row and binds null; size 1
                // or more shows it and binds index 0.
                if ((dirtyFlags & 0x62a0L) != 0) {
                    {
                        inputsSize0 = (inputsSizeI) > (0);
                    }
                    if ((dirtyFlags & 0x62a0L) != 0) {
                        if (inputsSize0) {
                            dirtyFlags |= 0x400000L;
                        } else {
                            dirtyFlags |= 0x200000L;
                        }
                    }
                    if ((dirtyFlags & 0x6080L) != 0) {
                        if (inputsSize0) {
                            dirtyFlags |= 0x10000000L;
                        } else {
                            dirtyFlags |= 0x8000000L;
                        }
                    }
                    layoutPasswordFirstVisibility = (((dirtyFlags & 0x6080L) != 0) && !inputsSize0) ? android.view.View.GONE : android.view.View.VISIBLE;
                }
                // Second row test: at least two items, and it selects list index 1. For example,
                // size 1 hides the second row and gives it a null model.
                if ((dirtyFlags & 0x7880L) != 0) {
                    {
                        inputsSize2 = (inputsSizeI) > (1);
                    }
                    if ((dirtyFlags & 0x6080L) != 0) {
                        if (inputsSize2) {
                            dirtyFlags |= 0x40000L;
                        } else {
                            dirtyFlags |= 0x20000L;
                        }
                    }
                    if ((dirtyFlags & 0x7880L) != 0) {
                        if (inputsSize2) {
                            dirtyFlags |= 0x4000000L;
                        } else {
                            dirtyFlags |= 0x2000000L;
                        }
                    }
                    layoutPasswordSecondVisibility = (((dirtyFlags & 0x6080L) != 0) && !inputsSize2) ? android.view.View.GONE : android.view.View.VISIBLE;
                }
            }
            // showReset is re-registered under field id 8. safeUnbox turns a null value into
            // false, so a model without a value keeps the reset row hidden.
            if ((dirtyFlags & 0x6100L) != 0) {
                if (Model != null) {
                    ModelShowReset = Model.showReset;
                } else {
                    ModelShowReset = null;
                }
                updateLiveDataRegistration(8, ModelShowReset);
                if (ModelShowReset != null) {
                    ModelShowResetGet = ModelShowReset.getValue();
                } else {
                    ModelShowResetGet = null;
                }
                boundShowReset = android.databinding.ViewDataBinding.safeUnbox(ModelShowResetGet);
                if ((dirtyFlags & 0x6100L) != 0) {
                    if (boundShowReset) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // VISIBLE only when showReset holds true; every other case, including a null
                // value, gives GONE.
                idPasswordRestVisibility = ((dirtyFlags & 0x6100L) != 0) ? (boundShowReset) ? android.view.View.VISIBLE : android.view.View.GONE : android.view.View.GONE;
            }
        }
        // Each fetch runs only when the matching size test passed in this pass, so getFromList is
        // only asked for an index below the size just read. The fetched items are registered under
        // ids 1, 5 and 12.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (ModelInputs != null) {
                ModelInputs1 = getFromList(ModelInputs, 2);
            }
            updateRegistration(1, ModelInputs1);
        }
        if ((dirtyFlags & 0x400000L) != 0) {
            if (ModelInputs != null) {
                ModelInputs0 = getFromList(ModelInputs, 0);
            }
            updateRegistration(5, ModelInputs0);
        }
        if ((dirtyFlags & 0x4000000L) != 0) {
            if (ModelInputs != null) {
                ModelInputs2 = getFromList(ModelInputs, 1);
            }
            updateRegistration(12, ModelInputs2);
        }
        // an input item is only bound while the list is long enough to hold it
        if ((dirtyFlags & 0x6086L) != 0) {
            if (!boundInputs0) {
                ModelInputs1 = null;
            }
            // Ids 2, 9 and 11 are registered whenever their row's mask is dirty, with null when
            // the list is too short, so that registration is released once an item drops out of
            // range.
            updateRegistration(2, ModelInputs1);
        }
        if ((dirtyFlags & 0x62a0L) != 0) {
            if (!inputsSize0) {
                ModelInputs0 = null;
            }
            updateRegistration(9, ModelInputs0);
        }
        if ((dirtyFlags & 0x7880L) != 0) {
            if (!inputsSize2) {
                ModelInputs2 = null;
            }
            updateRegistration(11, ModelInputs2);
        }
        // Runs only in a pass after invalidateAll, which the constructor triggers. The reset view
        // and submit button get 0.5 press alpha, and the reset view and close icon get plain click
        // listeners. Submit goes through MemberBindingAdapter.onNoDoubleClick instead.
        if ((dirtyFlags & 0x4000L) != 0) {
            com.sankuai.erp.retail.member.ui.BindingAdapters.setPressAlpha(this.idPasswordRest, 0.5f);
            this.idPasswordRest.setOnClickListener(mCallback10);
            this.ivClose.setOnClickListener(mCallback12);
            com.sankuai.erp.retail.member.adapter.MemberBindingAdapter.onNoDoubleClick(this.tvSubmit, mCallback11);
            com.sankuai.erp.retail.member.ui.BindingAdapters.setPressAlpha(this.tvSubmit, 0.5f);
        }
        // Applies the three row visibilities together. For example, a list of two items shows the
        // first and second rows and hides the third.
        if ((dirtyFlags & 0x6080L) != 0) {
            this.layoutPasswordFirst.getRoot().setVisibility(layoutPasswordFirstVisibility);
            this.layoutPasswordSecond.getRoot().setVisibility(layoutPasswordSecondVisibility);
            this.layoutPasswordThird.getRoot().setVisibility(layoutPasswordThirdVisibility);
        }
        // Index 0 goes to layoutPasswordFirst, index 1 to layoutPasswordSecond and index 2 to
        // layoutPasswordThird, each as null when the list is too short.
        if ((dirtyFlags & 0x62a0L) != 0) {
            this.layoutPasswordFirst.setModel(ModelInputs0);
        }
        if ((dirtyFlags & 0x7880L) != 0) {
            this.layoutPasswordSecond.setModel(ModelInputs2);
        }
        if ((dirtyFlags & 0x6086L) != 0) {
            this.layoutPasswordThird.setModel(ModelInputs1);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            // The reset row's ConstraintLayout is shown or hidden here, while idPasswordRest
            // itself only carries the click listener.
            this.mboundView4.setVisibility(idPasswordRestVisibility);
        }
        // Each text is written only when its own LiveData, the model or everything was marked
        // dirty.
        if ((dirtyFlags & 0x6008L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, ModelSubTitleGet);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, ModelTitleGet);
        }
        // The included bindings run their own pending work after their models and visibilities are
        // set above, so each input item binds against the item it was just given.
        executeBindingsOn(layoutPasswordFirst);
        executeBindingsOn(layoutPasswordSecond);
        executeBindingsOn(layoutPasswordThird);
    }

    /**
     * Source ids come from the constructor: 1 (reset view) calls reset, 2 (submit) calls confirm
     * and 3 (close icon) calls close. The model is read at click time, so a click with no model
     * set does nothing, and an unknown id is ignored. Unlike the other methods, this one has no
     * PatchProxy check.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        com.sankuai.erp.retail.member.viewmodel.MemberPasswordSetViewModel Model = mModel;
        boolean modelJavaLangObjectNull = false;
        switch (sourceId) {
            case 1:
                {
                    modelJavaLangObjectNull = (Model != null);
                    if (modelJavaLangObjectNull) {

                        Model.reset();
                    }
                    break;
                }
            case 2:
                {
                    modelJavaLangObjectNull = (Model != null);
                    if (modelJavaLangObjectNull) {

                        Model.confirm();
                    }
                    break;
                }
            case 3:
                {
                    modelJavaLangObjectNull = (Model != null);
                    if (modelJavaLangObjectNull) {

                        Model.close();
                    }
                    break;
                }
        }
    }
}
