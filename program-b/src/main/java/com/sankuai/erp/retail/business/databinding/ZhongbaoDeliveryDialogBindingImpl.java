/*
 * Connects the delivery dialog layout to a TitleSubtitleModel and a ZhongbaoDeliveryDialog, using
 * a bit mask to record which inputs changed so that only the matching view updates run. Setters
 * and model change callbacks OR bits into mDirtyFlags and request a rebind. executeBindings later
 * takes and clears the mask under the instance lock, reads the model, pushes text into the fee
 * field and amount view, and attaches click listeners that forward to the dialog. Typing in the
 * fee field flows the other way: an inverse listener writes the text back into the model's
 * subtitle. Every overridden entry point first offers the call to PatchProxy and returns early if
 * PatchProxy takes it.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.dialog.ZhongbaoDeliveryDialog;
import com.sankuai.erp.retail.business.viewmodel.TitleSubtitleModel;

public class ZhongbaoDeliveryDialogBindingImpl extends ZhongbaoDeliveryDialogBinding {
    /**
     * Static redirect hook passed to every PatchProxy check in this class, including the one in
     * the static initializer.
     */
    public static ChangeQuickRedirect changeQuickRedirect11;
    // views
    private android.support.constraint.ConstraintLayout mboundView0;
    // variables
    private ZhongbaoDeliveryDialogBindingImpl.CancelClickListener mDialogOnCancelClickAndroidViewViewOnClickListener;
    /**
     * Cached listener instances, one per clickable view. Each is created on first use in
     * executeBindings and reused on later passes, with the current dialog swapped in.
     */
    private ZhongbaoDeliveryDialogBindingImpl.CloseClickListener mDialogOnCloseClickAndroidViewViewOnClickListener;
    private ZhongbaoDeliveryDialogBindingImpl.ConfirmClickListener mDialogOnConfirmClickAndroidViewViewOnClickListener;
    // listeners
    private InverseBindingListener etZhongbaoFeeandroidTextAttrChanged;
    /**
     * There are no included layouts. sViewsWithIds maps each view id that carries no binding
     * expression to its slot in the array built by mapBindings.
     */
    private static IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect11, true, "070b6c5c049c5dd487feaa7f0bb83fb8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect11, true, "070b6c5c049c5dd487feaa7f0bb83fb8", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            // Slots 6 to 12 are filled by id lookup. Slots 0 to 5 are found through the layout
            // tags of the root and the five views that executeBindings updates. If PatchProxy
            // takes the static initializer, neither table is filled here.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.tv_title, 6);
            sViewsWithIds.put(R.id.tv_zhongbao_fee, 7);
            sViewsWithIds.put(R.id.layout_divider1, 8);
            sViewsWithIds.put(R.id.tv_tip, 9);
            sViewsWithIds.put(R.id.ayout_divider2, 10);
            sViewsWithIds.put(R.id.ayout_divider3, 11);
            sViewsWithIds.put(R.id.btn_layout, 12);
        }
    }

    public ZhongbaoDeliveryDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns an array of 13 slots, indices 0 to 12.
        // The three-argument constructor casts these into the typed fields; the body after that
        // call only does work when PatchProxy intercepts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect11, false, "0a8a8c44d892047181062888d797ed44", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect11, false, "0a8a8c44d892047181062888d797ed44", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public ZhongbaoDeliveryDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable local field, id 0, under which setViewModel registers the
        // model. Each index must agree with sViewsWithIds and the layout tags: for example, slot 3
        // is the fee EditText and slot 12 is the button row.
        super(bindingComponent, root, 1
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[11]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.EditText) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.view.View) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect11, false, "2554cdebf737b50d969c029f4dddec77", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect11, false, "2554cdebf737b50d969c029f4dddec77", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Inverse binding for the fee field. When its text changes, the current text is copied
        // into viewModel.subtitle; nothing is written while no model is set. It is attached in
        // executeBindings only on a full rebind.
        this.etZhongbaoFeeandroidTextAttrChanged = new InverseBindingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4926f7c18a31e723cd137849423ebed", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4926f7c18a31e723cd137849423ebed", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of viewModel.subtitle
                String viewModelSubtitle = TextViewBindingAdapter.getTextString(etZhongbaoFee);
                boolean viewModelNotNull = false;
                TitleSubtitleModel viewModel = mViewModel;
                viewModelNotNull = (viewModel != null) ? true : false ;
                if (viewModelNotNull) {
                    viewModel.setSubtitle(viewModelSubtitle);
                }
            }
        };
        // The all-ones mask is overwritten with 0x10 by invalidateAll at the end of this
        // constructor.
        this.mDirtyFlags = -1;
        // Clearing the tags on the root and the five bound views frees the tag slots that
        // mapBindings used to find them.
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.etZhongbaoFee.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAmount.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll then schedules
        // the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect11, false, "783828eb9d57624d28b3f2fc256c5137", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect11, false, "783828eb9d57624d28b3f2fc256c5137", new Class[0], Void.TYPE);
            return;
        }
        // 0x10 is the full-rebind bit, and every mask tested in executeBindings includes it. The
        // next pass therefore recomputes both texts, reattaches the click listeners and installs
        // the text watcher. Assigning instead of ORing is enough, because 0x10 already covers
        // every other bit.
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect11, false, "8b53bcf7f26c11cb35f3279cfc53e054", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect11, false, "8b53bcf7f26c11cb35f3279cfc53e054", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Returns true while any change bit is set; executeBindings resets the mask to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        Object[] objArr = new Object[2];
        objArr[0] = Integer.valueOf(variableId);
        objArr[1] = variable;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect11, false, "a4e9dfa152516a95e28504b9e5364a5d", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(variableId), variable}, this, changeQuickRedirect11, false, "a4e9dfa152516a95e28504b9e5364a5d", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Returns true only for the viewModel and dialog ids, so a caller setting variables by id
        // can tell which ones this layout accepts. Any other id leaves state untouched, and a
        // value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR2.viewModel == variableId) {
            setViewModel((TitleSubtitleModel) variable);
        }
        else if (BR2.dialog == variableId) {
            setDialog((ZhongbaoDeliveryDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(TitleSubtitleModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, changeQuickRedirect11, false, "8b46ae4450b1b7901a8cee28db2d0078", 4611686018427387904L, new Class[]{TitleSubtitleModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, changeQuickRedirect11, false, "8b46ae4450b1b7901a8cee28db2d0078", new Class[]{TitleSubtitleModel.class}, Void.TYPE);
            return;
        }
        // Registering under local field id 0 moves the property listener onto the new model, so
        // later changes from that model reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 marks a new model reference. Both text masks, 0x19 and 0x15, include it, so
            // the fee field and the amount view both refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public void setDialog(ZhongbaoDeliveryDialog Dialog) {
        if (PatchProxy.isSupport(new Object[]{Dialog}, this, changeQuickRedirect11, false, "36e22d9e305bb405b5539ed36063c2ec", 4611686018427387904L, new Class[]{ZhongbaoDeliveryDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Dialog}, this, changeQuickRedirect11, false, "36e22d9e305bb405b5539ed36063c2ec", new Class[]{ZhongbaoDeliveryDialog.class}, Void.TYPE);
            return;
        }
        // The dialog is not observed, so only this setter marks it dirty. Bit 0x2 appears only in
        // mask 0x12, which rebinds the three click listeners and leaves the text views alone.
        this.mDialog = Dialog;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.dialog);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, new Integer(fieldId)}, this, changeQuickRedirect11, false, "08825568d4e438ffc4b60dafd40087ff", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, new Integer(fieldId)}, this, changeQuickRedirect11, false, "08825568d4e438ffc4b60dafd40087ff", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only local field 0, the view model, is ever registered, so any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TitleSubtitleModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TitleSubtitleModel ViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModel, new Integer(fieldId)}, this, changeQuickRedirect11, false, "7c4317dc886da0220fd0f1f6f9034468", 4611686018427387904L, new Class[]{TitleSubtitleModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ViewModel, new Integer(fieldId)}, this, changeQuickRedirect11, false, "7c4317dc886da0220fd0f1f6f9034468", new Class[]{TitleSubtitleModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Maps model property ids to bits: a whole-object change gives 0x1, title gives 0x4 and
        // subtitle gives 0x8. Returning true tells the base class a rebind is needed; an unlisted
        // property returns false and marks nothing.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR2.title) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR2.subtitle) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect11, false, "3554896f0a5b20e499714b53c4743ec8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect11, false, "3554896f0a5b20e499714b53c4743ec8", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            // The mask is copied and cleared under the lock. A change that arrives while the views
            // are being updated then sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubtitleJavaLangString = null;
        java.lang.String javaLangStringRMBViewModelSubtitle = null;
        com.sankuai.erp.retail.business.viewmodel.TitleSubtitleModel viewModel = mViewModel;
        com.sankuai.erp.retail.business.ui.dialog.ZhongbaoDeliveryDialog dialog = mDialog;

        // 0x1d is 0x10 | 0x8 | 0x4 | 0x1, every bit that touches the model's texts. A title-only
        // change (0x4) passes mask 0x15 but not 0x19, so only the amount string, "¥" followed by
        // the title despite its local's name, is built, and the fee field keeps its text.
        if ((dirtyFlags & 0x1dL) != 0) {
            // read viewModel.subtitle
            viewModelSubtitleJavaLangString = ((dirtyFlags & 0x19L) != 0) ? (viewModel != null) ? viewModel.getSubtitle() : null : null;
            // read "¥" + viewModel.title
            javaLangStringRMBViewModelSubtitle = ((dirtyFlags & 0x15L) != 0) ? "¥" + (((viewModel != null) ? viewModel.getTitle() : null)) : null;
        }

        // Mask 0x12 is the dialog bit plus the full-rebind bit. With a null dialog all three
        // listeners stay null and the views lose their click handlers. Otherwise each cached
        // listener is created once and pointed at the current dialog.
        if ((dirtyFlags & 0x12L) != 0) {

            com.sankuai.erp.retail.business.databinding.ZhongbaoDeliveryDialogBindingImpl.CloseClickListener dialogOnCloseClickAndroidViewViewOnClickListener = null;
                if (dialog == null) {
                    dialogOnCloseClickAndroidViewViewOnClickListener = null;
                }
                else {
                    // setDialog returns the listener itself here, because dialog is known to be
                    // non-null in this branch.
                    dialogOnCloseClickAndroidViewViewOnClickListener = (mDialogOnCloseClickAndroidViewViewOnClickListener == null) ? (mDialogOnCloseClickAndroidViewViewOnClickListener = new ZhongbaoDeliveryDialogBindingImpl.CloseClickListener()) : mDialogOnCloseClickAndroidViewViewOnClickListener;
                    dialogOnCloseClickAndroidViewViewOnClickListener = dialogOnCloseClickAndroidViewViewOnClickListener.setDialog(dialog);
                }

                com.sankuai.erp.retail.business.databinding.ZhongbaoDeliveryDialogBindingImpl.ConfirmClickListener dialogOnConfirmClickAndroidViewViewOnClickListener = null;
                if (dialog == null) {
                    dialogOnConfirmClickAndroidViewViewOnClickListener = null;
                }
                else {
                    dialogOnConfirmClickAndroidViewViewOnClickListener = (mDialogOnConfirmClickAndroidViewViewOnClickListener == null) ? (mDialogOnConfirmClickAndroidViewViewOnClickListener = new ZhongbaoDeliveryDialogBindingImpl.ConfirmClickListener()) : mDialogOnConfirmClickAndroidViewViewOnClickListener;
                    dialogOnConfirmClickAndroidViewViewOnClickListener = dialogOnConfirmClickAndroidViewViewOnClickListener.setDialog(dialog);
                }

                com.sankuai.erp.retail.business.databinding.ZhongbaoDeliveryDialogBindingImpl.CancelClickListener dialogOnCancelClickAndroidViewViewOnClickListener = null;
                if (dialog == null) {
                    dialogOnCancelClickAndroidViewViewOnClickListener = null;
                }
                else {
                    dialogOnCancelClickAndroidViewViewOnClickListener = (mDialogOnCancelClickAndroidViewViewOnClickListener == null) ? (mDialogOnCancelClickAndroidViewViewOnClickListener = new ZhongbaoDeliveryDialogBindingImpl.CancelClickListener()) : mDialogOnCancelClickAndroidViewViewOnClickListener;
                    dialogOnCancelClickAndroidViewViewOnClickListener = dialogOnCancelClickAndroidViewViewOnClickListener.setDialog(dialog);
                }
            this.btnCancel.setOnClickListener(dialogOnCancelClickAndroidViewViewOnClickListener);
            this.btnConfirm.setOnClickListener(dialogOnConfirmClickAndroidViewViewOnClickListener);
            this.ivClose.setOnClickListener(dialogOnCloseClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs for a new model, a subtitle change or a full pass, and a null model passes null
            // text. TextViewBindingAdapter.setText leaves the field alone when its text already
            // matches, which stops the inverse listener's write-back from restarting the cycle.
            TextViewBindingAdapter.setText(this.etZhongbaoFee, viewModelSubtitleJavaLangString);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Installed only on a full rebind (0x10), so the inverse listener is attached after
            // construction or invalidateAll rather than on every model change.
            TextViewBindingAdapter.setTextWatcher(this.etZhongbaoFee, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etZhongbaoFeeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Gated by the same 0x15 mask used to build the amount string, so the value applied
            // here is the one just computed in this pass.
            TextViewBindingAdapter.setText(this.tvAmount, javaLangStringRMBViewModelSubtitle);
        }
    }
    // Listener Stub Implementations
    public static class CloseClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards clicks on the close icon to the dialog's onCloseClick; executeBindings replaces
         * the dialog reference on every pass that includes bit 0x2 or 0x10.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private ZhongbaoDeliveryDialog dialog;

        public CloseClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d76f7501e92d481525ef00cfb03cd5bf", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d76f7501e92d481525ef00cfb03cd5bf", new Class[0], Void.TYPE);
            }
        }
        /**
         * Returning null for a null dialog lets executeBindings clear the view's click listener in
         * the same expression, rather than attach a listener with no target. As a result, onClick
         * is not reached through executeBindings with a null dialog.
         */
        public CloseClickListener setDialog(ZhongbaoDeliveryDialog dialog) {
            this.dialog = dialog;
            return (dialog == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "13171d0ee281cd0aa3d1355ad3d21d60", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "13171d0ee281cd0aa3d1355ad3d21d60", new Class[]{View.class}, Void.TYPE);
            } else {
                // Runs only after isSupport declines, and passes the clicked view through
                // unchanged.
                this.dialog.onCloseClick(arg0);
            }
        }
    }
    /**
     * Same pattern as CloseClickListener, forwarding confirm button clicks to the dialog's
     * onConfirmClick.
     */
    public static class ConfirmClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        private ZhongbaoDeliveryDialog dialog;

        public ConfirmClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34e1e692cb0aecf2c160347b5202348e", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34e1e692cb0aecf2c160347b5202348e", new Class[0], Void.TYPE);
            }
        }
        public ConfirmClickListener setDialog(ZhongbaoDeliveryDialog dialog) {
            this.dialog = dialog;
            // Null for a null dialog, so executeBindings clears the confirm button's handler
            // instead of attaching one.
            return (dialog == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "092626b0df8a7f4c5351feeae3f4996f", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "092626b0df8a7f4c5351feeae3f4996f", new Class[]{View.class}, Void.TYPE);
            } else {
                this.dialog.onConfirmClick(arg0);
            }
        }
    }
    /**
     * Same pattern again, forwarding cancel button clicks to the dialog's onCancelClick.
     */
    public static class CancelClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        private ZhongbaoDeliveryDialog dialog;

        public CancelClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc175a0bab74d129c3fd8debed208531", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc175a0bab74d129c3fd8debed208531", new Class[0], Void.TYPE);
            }
        }
        public CancelClickListener setDialog(ZhongbaoDeliveryDialog dialog) {
            this.dialog = dialog;
            // Null for a null dialog, so executeBindings clears the cancel button's handler
            // instead of attaching one.
            return (dialog == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "76d97c37d49f5acf8996c34179af0d80", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "76d97c37d49f5acf8996c34179af0d80", new Class[]{View.class}, Void.TYPE);
            } else {
                this.dialog.onCancelClick(arg0);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
