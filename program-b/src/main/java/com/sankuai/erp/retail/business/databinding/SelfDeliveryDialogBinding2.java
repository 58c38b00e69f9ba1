/*
 * Binds a self-delivery dialog layout to two variables: a text view model that is observed for
 * property changes, and a dialog object that receives clicks. Setters and change callbacks only
 * set bits in dirtyFlags and request a rebind. executeBindings later takes a snapshot of those
 * bits and updates only the affected views, using bit masks to choose which text fields and click
 * listeners to refresh. Text typed into the two inputs flows back into the view model through two
 * inverse listeners, which are attached on full rebinds. Three reusable listener classes forward
 * clicks from the title, subtitle and icon views to dialog methods.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.dialog.SelfDeliveryDialog;
import com.sankuai.erp.retail.business.viewmodel.DualTextViewModel;

public class SelfDeliveryDialogBinding2 extends SelfDeliveryDialogBinding {
    public static ChangeQuickRedirect patchRedirect5;

    /**
     * Each of these is created on the first pass that has a non-null dialog, and only its dialog
     * is swapped on later passes.
     */
    private ReceiverClickListener receiverClickListener;
    private AddressClickListener addressClickListener;
    private ConfirmClickListener confirmClickListener;
    /**
     * These are attached to the name and phone inputs on full rebinds and copy the typed text into
     * the view model.
     */
    private InverseBindingListener firstTextListener;
    private InverseBindingListener secondTextListener;
    // Bits: 1 view model, 2 dialog, 4 primary text, 8 secondary text, 16 full rebind.
    private long dirtyFlags;
    /**
     * Left null in the static block, so mapBindings looks for no included layouts.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdMap;
    private ConstraintLayout rootLayout;

    static {
        // When patchRedirect5 supplies a replacement, the static tables are not built here.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect5, true, "04daf1b8971aa9308598e5b332c3d3b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect5, true, "04daf1b8971aa9308598e5b332c3d3b8", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIdMap = new SparseIntArray();
            // Views found by id take slots 6 to 12; slots 0 to 5 are the root and the tagged views
            // captured in the constructor.
            viewIdMap.put(R.id.tv_title, 6);
            viewIdMap.put(R.id.tv_name, 7);
            viewIdMap.put(R.id.layout_divider1, 8);
            viewIdMap.put(R.id.tv_phone, 9);
            viewIdMap.put(R.id.ayout_divider2, 10);
            viewIdMap.put(R.id.ayout_divider3, 11);
            viewIdMap.put(R.id.btn_layout, 12);
        }
    }

    public SelfDeliveryDialogBinding2(DataBindingComponent bindingComponent, View root) {
        // All view mapping and field setup happen in the array constructor before this body runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect5, false, "6b521a4d0cf1fe6480dc95b334df2002", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect5, false, "6b521a4d0cf1fe6480dc95b334df2002", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public SelfDeliveryDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, local field 0, is used for the view model through updateRegistration
        // in setViewModel. Slot 0, the root, is not passed up and is kept in rootLayout below.
        super(bindingComponent, root, 1, (View) bindings[10], (View) bindings[11], (TextView) bindings[4], (TextView) bindings[5], (LinearLayout) bindings[12], (EditText) bindings[2], (EditText) bindings[3], (ImageView) bindings[1], (View) bindings[8], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[6]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect5, false, "9eef42fa061e944d48b09647ed9b9c9e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            // When a replacement runs instead, none of the listener or tag setup below happens.
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect5, false, "9eef42fa061e944d48b09647ed9b9c9e", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Fires when the name input's text changes. It reads the current text and stores it as the
        // view model's primary text, and does nothing while no view model is set.
        this.firstTextListener = new InverseBindingListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3a5fb9e3dc086cf6a7c07b8296b00800", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3a5fb9e3dc086cf6a7c07b8296b00800", new Class[0], Void.TYPE);
                    return;
                }
                String textString = TextViewBindingAdapter.getTextString(SelfDeliveryDialogBinding2.this.nameInput);
                DualTextViewModel viewModel = SelfDeliveryDialogBinding2.this.viewModel;
                if (viewModel != null) {
                    viewModel.setPrimaryText(textString);
                }
            }
        };
        // Does the same for the phone input, storing its text as the secondary text.
        this.secondTextListener = new InverseBindingListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1e9bafe189cb51f7e6b622e7c4c455b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1e9bafe189cb51f7e6b622e7c4c455b7", new Class[0], Void.TYPE);
                    return;
                }
                String textString = TextViewBindingAdapter.getTextString(SelfDeliveryDialogBinding2.this.phoneInput);
                DualTextViewModel viewModel = SelfDeliveryDialogBinding2.this.viewModel;
                if (viewModel != null) {
                    viewModel.setSecondaryText(textString);
                }
            }
        };
        // All bits are set here until invalidateAll below replaces them with bit 16.
        this.dirtyFlags = -1;
        // mapBindings found these views by their tags; the tags are cleared once each view is
        // captured.
        this.titleView.setTag((Object) null);
        this.subtitleView.setTag((Object) null);
        this.nameInput.setTag((Object) null);
        this.phoneInput.setTag((Object) null);
        this.iconView.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        // Associates this binding with the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect5, false, "2c09f1d1adf6baaf46019f52f7d81f4f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect5, false, "2c09f1d1adf6baaf46019f52f7d81f4f", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assignment replaces every other bit. Bit 16 is part of every mask in executeBindings
            // (29, 21, 25, 18 and 16), so a full rebind refreshes the texts, the click listeners
            // and the text watchers.
            this.dirtyFlags = 16;
        }
        // requestRebind schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect5, false, "17a17dd2c3f63051893af5077ad98a39", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect5, false, "17a17dd2c3f63051893af5077ad98a39", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect5, false, "89a1f71de59a3be5cc503282f43c0d35", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect5, false, "89a1f71de59a3be5cc503282f43c0d35", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Unknown ids return false, so the caller can tell the variable does not belong to this
        // layout.
        if (BR.viewModel == variableId) {
            setViewModel((DualTextViewModel) variable);
        } else if (BR.dialog == variableId) {
            setDialog((SelfDeliveryDialog) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setViewModel(DualTextViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, patchRedirect5, false, "510716cbad3e8c0f5d586c58ea2d1dda", 4611686018427387904L, new Class[]{DualTextViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, patchRedirect5, false, "510716cbad3e8c0f5d586c58ea2d1dda", new Class[]{DualTextViewModel.class}, Void.TYPE);
            return;
        }
        // Moves observation in local slot 0 to the new model, so its property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 1 is in masks 21 and 25, so both input texts are rewritten from the new model on
            // the next pass.
            this.dirtyFlags |= 1;
        }
        // Tells observers of this binding itself that the viewModel variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setDialog(SelfDeliveryDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect5, false, "b2c621ae4bcb63a36d5451b5e0a3c8ad", 4611686018427387904L, new Class[]{SelfDeliveryDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect5, false, "b2c621ae4bcb63a36d5451b5e0a3c8ad", new Class[]{SelfDeliveryDialog.class}, Void.TYPE);
            return;
        }
        // The dialog is not registered for observation; only this setter marks its bit.
        this.dialog = dialog;
        synchronized (this) {
            // Bit 2 is in mask 18, which reattaches the three click listeners.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect5, false, "3a089e25ed86fd274e58947e99673a6e", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect5, false, "3a089e25ed86fd274e58947e99673a6e", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Slot 0 is the only observed slot; other ids return false and cause no rebind.
        switch (localFieldId) {
            case 0:
                return onViewModelChange((DualTextViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChange(DualTextViewModel ViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModel, new Integer(fieldId)}, this, patchRedirect5, false, "8dccc036a53395405b09440b3b35016f", 4611686018427387904L, new Class[]{DualTextViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ViewModel, new Integer(fieldId)}, this, patchRedirect5, false, "8dccc036a53395405b09440b3b35016f", new Class[]{DualTextViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.primaryText) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != BR.secondaryText) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        AddressClickListener addressOnClickAndroidViewViewOnClickListener;
        String primaryText;
        String viewModelSecondaryText;
        ReceiverClickListener receiverOnClickAndroidViewViewOnClickListener;
        ConfirmClickListener titleOnClickAndroidViewViewOnClickListener;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect5, false, "d77d29797e235c6f1c679d4181bcd3b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect5, false, "d77d29797e235c6f1c679d4181bcd3b9", new Class[0], Void.TYPE);
            return;
        }
        long j;
        synchronized (this) {
            // Read and cleared together under the lock, so a change that arrives mid-pass sets new
            // bits for the next pass instead of being lost.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both variables are read once into locals, so the whole pass works on one consistent
        // pair.
        DualTextViewModel viewModel = this.viewModel;
        SelfDeliveryDialog dialog = this.dialog;
        // Mask 29 is bits 1, 4, 8 and 16, and any of them means an input text may need a fresh
        // value. Example: with only bit 8 set, 21 & 8 is 0, so primaryText stays null and the name
        // input is left alone, while 25 & 8 is nonzero, so the phone input gets the model's
        // secondary text.
        if ((29 & j) != 0) {
            // A null view model gives null for a text that is due, and that null is still passed
            // to setText below.
            String viewModelPrimaryText = (21 & j) == 0 ? null : viewModel != null ? viewModel.getPrimaryText() : null;
            viewModelSecondaryText = (25 & j) == 0 ? null : viewModel != null ? viewModel.getSecondaryText() : null;
            primaryText = viewModelPrimaryText;
        } else {
            primaryText = null;
            viewModelSecondaryText = null;
        }
        // Listeners are rebuilt only when bit 2 or 16 is set. With a null dialog all three stay
        // null, and the views below are then given null click listeners.
        if ((18 & j) == 0 || dialog == null) {
            titleOnClickAndroidViewViewOnClickListener = null;
            addressOnClickAndroidViewViewOnClickListener = null;
            receiverOnClickAndroidViewViewOnClickListener = null;
        } else {
            ReceiverClickListener receiverClickListener = this.receiverClickListener;
            if (receiverClickListener == null) {
                receiverClickListener = new ReceiverClickListener();
                this.receiverClickListener = receiverClickListener;
            }
            // setDialog returns the listener itself here, because the dialog is non-null on this
            // branch.
            ReceiverClickListener receiverOnClickAndroidViewViewOnClickListener2 = receiverClickListener.setDialog(dialog);
            AddressClickListener addressClickListener = this.addressClickListener;
            if (addressClickListener == null) {
                addressClickListener = new AddressClickListener();
                this.addressClickListener = addressClickListener;
            }
            addressOnClickAndroidViewViewOnClickListener = addressClickListener.setDialog(dialog);
            ConfirmClickListener confirmClickListener = this.confirmClickListener;
            if (confirmClickListener == null) {
                confirmClickListener = new ConfirmClickListener();
                this.confirmClickListener = confirmClickListener;
            }
            titleOnClickAndroidViewViewOnClickListener = confirmClickListener.setDialog(dialog);
            receiverOnClickAndroidViewViewOnClickListener = receiverOnClickAndroidViewViewOnClickListener2;
        }
        // Title clicks reach dialog.onBackClick, subtitle clicks reach dialog.onConfirmClick and
        // icon clicks reach dialog.onCancelClick, through the three listener classes.
        if ((j & 18) != 0) {
            this.titleView.setOnClickListener(titleOnClickAndroidViewViewOnClickListener);
            this.subtitleView.setOnClickListener(addressOnClickAndroidViewViewOnClickListener);
            this.iconView.setOnClickListener(receiverOnClickAndroidViewViewOnClickListener);
        }
        // Mask 21 is bits 1, 4 and 16.
        if ((21 & j) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, primaryText);
        }
        // Watchers are attached only on full rebinds. Each one supplies only the inverse listener
        // and leaves the three other text callbacks null.
        if ((16 & j) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.firstTextListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.secondTextListener);
        }
        // Mask 25 is bits 1, 8 and 16.
        if ((j & 25) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, viewModelSecondaryText);
        }
    }

    /**
     * Holds the dialog last passed to setDialog and forwards each click to that dialog's
     * onCancelClick.
     */
    public static class ReceiverClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        private SelfDeliveryDialog dialog;

        public ReceiverClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "69f8085859ae9b7316c2a4ddc9b65baa", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "69f8085859ae9b7316c2a4ddc9b65baa", new Class[0], Void.TYPE);
            }
        }

        /**
         * Returns null for a null dialog, so the view gets no listener; otherwise it returns this
         * same instance.
         */
        public ReceiverClickListener setDialog(SelfDeliveryDialog dialog) {
            this.dialog = dialog;
            return dialog == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "02a1e9e45f5c86226a7544d548788ba1", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "02a1e9e45f5c86226a7544d548788ba1", new Class[]{View.class}, Void.TYPE);
            } else {
                this.dialog.onCancelClick(view);
            }
        }
    }

    /**
     * Forwards clicks to the held dialog's onConfirmClick; setDialog follows the same null rule as
     * above.
     */
    public static class AddressClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        private SelfDeliveryDialog dialog;

        public AddressClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7a9c6258bd5b52ae68ba55fb6e1abb25", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7a9c6258bd5b52ae68ba55fb6e1abb25", new Class[0], Void.TYPE);
            }
        }

        public AddressClickListener setDialog(SelfDeliveryDialog dialog) {
            this.dialog = dialog;
            return dialog == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "6ec4593ec977dceaa67bde2c8607b1a9", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "6ec4593ec977dceaa67bde2c8607b1a9", new Class[]{View.class}, Void.TYPE);
            } else {
                this.dialog.onConfirmClick(view);
            }
        }
    }

    /**
     * Forwards clicks to the held dialog's onBackClick; setDialog follows the same null rule.
     */
    public static class ConfirmClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        private SelfDeliveryDialog dialog;

        public ConfirmClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "92e470859d1d9d355d3adf8ac790e4d8", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "92e470859d1d9d355d3adf8ac790e4d8", new Class[0], Void.TYPE);
            }
        }

        public ConfirmClickListener setDialog(SelfDeliveryDialog dialog) {
            this.dialog = dialog;
            return dialog == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "47824f0ec70d351875f269bdcde94d1e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "47824f0ec70d351875f269bdcde94d1e", new Class[]{View.class}, Void.TYPE);
            } else {
                this.dialog.onBackClick(view);
            }
        }
    }
}
