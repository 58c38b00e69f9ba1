/*
 * Binds one labelled input row of a dialog to an EditItemViewModel in both directions: the model's
 * label, hint, regex and observable text are pushed into the views, and each edit of the input
 * field is written back into the model's text field. State changes only set bits in mDirtyFlags
 * under a lock and request a rebind, and executeBindings later takes and clears those bits and
 * touches only the views whose bits are set. The model is watched as local field 1 and its text
 * field as local field 0, and onFieldChange maps each change to its dirty bit. Every method first
 * asks PatchProxy.isSupport and, when that is true, hands the whole call to
 * PatchProxy.accessDispatch instead of running its own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.InputType;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.EditItemViewModel;

public class MemberDialogInputItemBindingImpl extends MemberDialogInputItemBinding {
    /**
     * Passed to every PatchProxy.isSupport check in this class; whenever such a check returns
     * true, the method's own body is skipped and accessDispatch produces the result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static SparseIntArray sViewsWithIds;

    static {
        // Runs once when the class loads; unless the patch check takes over, it prepares the
        // shared tables that mapBindings uses in each constructor.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8a60e32689bc6d59851abac429283e31", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8a60e32689bc6d59851abac429283e31", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // The divider has no binding expression, so it is listed here to give it slot 3 in the
            // bindings array, next to slot 0 (root), slot 1 (label) and slot 2 (input).
            sViewsWithIds.put(R.id.view_divider, 3);
        }
    }

    @NonNull
    private ConstraintLayout mboundView0;
    /**
     * Listener attached to etContent in executeBindings; it carries each text edit back into the
     * model, which is the reverse half of the two-way binding.
     */
    private InverseBindingListener etContentTextAttrChanged;
    /**
     * Bit set of pending work: 0x1 means Model.text changed, 0x2 means the model or its whole
     * content changed, and 0x4 means a full rebind that also applies the fixed input settings;
     * guarded by synchronized (this).
     */
    private long mDirtyFlags;

    public MemberDialogInputItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects the root and its child views into a 4-slot array and hands it to the main
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "ada5c1f925afc167176cb48fceb742a3", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "ada5c1f925afc167176cb48fceb742a3", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public MemberDialogInputItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 reserves the two observer slots used later: 0 for Model.text and 1 for the
        // model itself.
        super(bindingComponent, root, 2
                , (com.sankuai.erp.retail.member.ui.widget.RegExpEditText) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.view.View) bindings[3]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "4776d6d538abf69bdc5a022865bf12d9", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "4776d6d538abf69bdc5a022865bf12d9", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Built before any binding runs so that executeBindings can attach it when bit 0x4 is
        // processed.
        this.etContentTextAttrChanged = new InverseBindingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a6ec8023e7245ed2333158350e938a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a6ec8023e7245ed2333158350e938a6", new Class[0], Void.TYPE);
                    return;
                }
                // Nothing is written when there is no model or its text field is null, so edits
                // made before setModel are not stored anywhere.
                String textString = TextViewBindingAdapter.getTextString(etContent);
                EditItemViewModel vmModel = mModel;
                if (vmModel != null) {
                    android.databinding.ObservableField<String> vmModelText = vmModel.text;
                    if (vmModelText != null) {
                        vmModelText.set(textString);
                    }
                }
            }
        };
        // Overwritten with 4 by the invalidateAll call at the end of this constructor.
        this.mDirtyFlags = -1L;
        this.etContent.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLabel.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, which applies every binding including the fixed
        // ones under bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73e04fba9626c1f26d6a2f16a3e10aaa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73e04fba9626c1f26d6a2f16a3e10aaa", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are replaced; 4 still passes every mask
            // in executeBindings (4 & 0x7, 4 & 0x6 and 4 & 0x4 are all non-zero), so each view is
            // refreshed.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56fac31b2e66c0e4908f362908e81b55", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56fac31b2e66c0e4908f362908e81b55", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True while any dirty bit has not yet been taken by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "895fc9de30cd261c926f64b78a083e42", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "895fc9de30cd261c926f64b78a083e42", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // Only the model variable is accepted; any other id returns false and leaves the binding
        // unchanged, and a value that is not an EditItemViewModel fails at the cast.
        if (BR.model == variableId) {
            setModel((EditItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable EditItemViewModel Model) {
        if (PatchProxy.isSupport(new Object[]{Model}, this, changeQuickRedirect, false, "cfe84b98d6635f395b5e8eb17692cbe3", 4611686018427387904L, new Class[]{EditItemViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Model}, this, changeQuickRedirect, false, "cfe84b98d6635f395b5e8eb17692cbe3", new Class[]{EditItemViewModel.class}, Void.TYPE);
            return;
        }
        // Moves the local-field-1 observer to the new model so that later whole-model changes
        // reach onChangeModel.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized (this) {
            // Marks the model-derived views as stale; the actual view update happens in
            // executeBindings after requestRebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "153e6ff97051e9294f8d8c092206d54b", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "153e6ff97051e9294f8d8c092206d54b", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Ids match the updateRegistration calls: 0 for the model's text field, 1 for the model;
        // any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeModelText((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeModel((EditItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelText(android.databinding.ObservableField<String> ModelText, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ModelText, new Integer(fieldId)}, this, changeQuickRedirect, false, "863d51a1a9ff3266ec632ce884655b01", 4611686018427387904L, new Class[]{android.databinding.ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ModelText, new Integer(fieldId)}, this, changeQuickRedirect, false, "863d51a1a9ff3266ec632ce884655b01", new Class[]{android.databinding.ObservableField.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModel(EditItemViewModel Model, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Model, new Integer(fieldId)}, this, changeQuickRedirect, false, "61b767228d6984ea895663f16af910a8", 4611686018427387904L, new Class[]{EditItemViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Model, new Integer(fieldId)}, this, changeQuickRedirect, false, "61b767228d6984ea895663f16af910a8", new Class[]{EditItemViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad12f0e5285ad6fb4cbd4812a843d194", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad12f0e5285ad6fb4cbd4812a843d194", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a change arriving during the binding
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String labelGetMLabel = null;
        java.lang.String modelGetRegex = null;
        java.lang.String modelGetHint = null;
        java.lang.String modelTextGet = null;
        EditItemViewModel Model = mModel;

        // Any of the three bits means the model values must be read; with a null model the locals
        // stay null and the views receive nulls.
        if ((dirtyFlags & 0x7L) != 0) {



                if (Model != null) {
                    // read Model.label
                    labelGetMLabel = Model.label;
                    // read Model.regex
                    modelGetRegex = Model.regex;
                    // read Model.hint
                    modelGetHint = Model.hint;
                }
            if ((dirtyFlags & 0x7L) != 0) {
                    // read Model.text
                    android.databinding.ObservableField<String> modelText = null;
                    if (Model != null) {
                        modelText = Model.text;
                    }
                    // Keeps observer slot 0 on whatever text field the current model holds, so a
                    // replaced field is watched from then on.
                    updateRegistration(0, modelText);


                    if (modelText != null) {
                        // read Model.text.get()
                        modelTextGet = modelText.get();
                    }
            }
        }
        // Label, hint and regex are reapplied only for bits 0x2 or 0x4; for example, after a
        // text-only change (flags 0x1) 0x1 & 0x6 is 0, so just the text below is set.
        if ((dirtyFlags & 0x6L) != 0) {

            this.etContent.setHint(modelGetHint);
            this.etContent.setRegExp(modelGetRegex);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, labelGetMLabel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for every pass, including passes that only changed the text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etContent, modelTextGet);
        }
        // Only invalidateAll sets bit 4, so these fixed settings and the watcher are applied on
        // the first pass and after later full rebinds, not after setModel alone.
        if ((dirtyFlags & 0x4L) != 0) {

            // Caps input at 6 characters; the strings below are the messages the input field uses
            // for its length and character rules.
            this.etContent.setMaxLength(6);
            this.etContent.setMaxLengthRequired(this.etContent.getResources().getString(R.string.member_edit_password_please_lose_6_digit_password));
            this.etContent.setMaxLengthTip(this.etContent.getResources().getString(R.string.member_edit_password_up_to_6_words));
            this.etContent.setTip(this.etContent.getResources().getString(R.string.member_edit_do_not_hold_such_characters));
            // Registers the inverse listener as the only text callback, which starts the
            // view-to-model direction of the text binding.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContent, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etContentTextAttrChanged);
            // Raw input type is set to the numeric class, which changes the keyboard without
            // applying a full input-type reset to the field.
            if (getBuildSdkInt() >= 3) {
                this.etContent.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
    }
}
