/*
 * Turns a PayResultViewModel and a PayResultDialog2 into the state of the payment-result views.
 * This covers the status icon, title text and color, message text, the visibility of the detail
 * list, message and spacer, and clicks on the two buttons and the close icon. Setters and
 * observable callbacks only OR bits into mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits under the lock and updates only the views whose inputs changed. On
 * each pass that reads them, the view model's message, success and refund observables are
 * registered again, so later changes to them set the matching bit. The dialog is not observed and
 * changes only through setDialog.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;

public class PayResultLayoutBindingImpl extends PayResultLayoutBinding {
    /**
     * Read by the PatchProxy check that opens every method here except withDialog. A redirect
     * hands the call to PatchProxy.accessDispatch and skips the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Included layouts
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views with no binding expression to their slot in the bindings array:
     * layout_pay_result to 9, layout_operate to 10 and dlg_divider to 11.
     */
    private static SparseIntArray sViewsWithIds;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fc64573662827a3a51f889dde039ba76", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // On a redirect, neither sIncludes nor sViewsWithIds is assigned here.
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fc64573662827a3a51f889dde039ba76", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;

            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.layout_pay_result, 9);
            sViewsWithIds.put(R.id.layout_operate, 10);
            sViewsWithIds.put(R.id.dlg_divider, 11);
        }
    }

    /**
     * Sits at index 2 of the bindings array. It is hidden only when both refund and success are
     * true.
     */
    private Space spacer;
    /**
     * Created on the first rebind that has a non-null dialog and reused after that; only the
     * dialog it points at changes.
     */
    private DialogClickListener mDialogClickListener;
    /**
     * The root ConstraintLayout at index 0. Unlike the other views, it has no public field in the
     * base class.
     */
    private ConstraintLayout resultLayout;
    // Dirty bits: 0x1 message, 0x2 view model, 0x4 success, 0x8 refund, 0x10 dialog, 0x20 full rebind
    private long mDirtyFlags;

    public PayResultLayoutBindingImpl(android.databinding.DataBindingComponent _bindingComponent, View _root) {
        // mapBindings fills a 12-slot array, indices 0 to 11, which the three-argument constructor
        // casts into the view fields. The PatchProxy check below runs only after that constructor
        // has finished.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 12, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root}, this, changeQuickRedirect, false, "98e9d252a52993d6384ab5a9c1940a0a", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root}, this, changeQuickRedirect, false, "98e9d252a52993d6384ab5a9c1940a0a", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public PayResultLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the observable slot count: 0 is the message, 1 the view model, 2 success and 3
        // refund. Array indices are 1 ivClose, 3 imgStatus, 4 tvTitle, 5 tvMessage, 6 rvDetail, 7
        // btnLeft and 8 btnRight, with 9 to 11 taken from sViewsWithIds.
        super(bindingComponent, root, 4
                , (android.widget.Button) bindings[7]
                , (android.widget.Button) bindings[8]
                , (android.view.View) bindings[11]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.support.constraint.ConstraintLayout) bindings[10]
                , (android.support.constraint.ConstraintLayout) bindings[9]
                , (android.support.v7.widget.RecyclerView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "5b59c954acb3f135f3d20ce00c76d6d6", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "5b59c954acb3f135f3d20ce00c76d6d6", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // The -1 is replaced by the full-rebind bit when invalidateAll runs at the end of this
        // constructor.
        mDirtyFlags = -1L;
        // Tags are cleared on the views at indices 0 to 8. Views at 9 to 11 were placed by id
        // through sViewsWithIds and are left as they are.
        this.btnLeft.setTag(null);
        this.btnRight.setTag(null);
        this.imgStatus.setTag(null);
        this.ivClose.setTag(null);
        this.resultLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.resultLayout.setTag(null);
        this.spacer = (android.widget.Space) bindings[2];
        this.spacer.setTag(null);
        this.rvDetail.setTag(null);
        this.tvTitle.setTag(null);
        this.tvMessage.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass fills every view even before
        // either variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5e10343fe8c8d53a9ce118b33b351a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5e10343fe8c8d53a9ce118b33b351a0", new Class[0], Void.TYPE);
            return;
        }

        synchronized (this) {
            // Assigns instead of ORing, because 0x20 alone is enough. Every mask built from the
            // six base bits in executeBindings includes 0x20, so each branch runs.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "323f44b3022ed9862cf836ee6a8c250a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "323f44b3022ed9862cf836ee6a8c250a", new Class[0], Boolean.TYPE);
        }

        synchronized (this) {
            // Read under the same lock the setters and field callbacks write under, so a bit set
            // on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "2cae7f1c1422751b65c8d844c4368473", 4611686018427387904L, new Class[]{int.class, Object.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "2cae7f1c1422751b65c8d844c4368473", new Class[]{int.class, Object.class}, Boolean.TYPE);
        }

        // Routes a variable id to its typed setter. An id other than BR2.viewModel or BR2.dialog
        // is left unhandled and reported with false, and a value of the wrong type makes the cast
        // throw ClassCastException.
        boolean variableSet = true;
        if (BR2.viewModel == variableId) {
            setViewModel((com.sankuai.erp.retail.business.viewmodel.PayResultViewModel) variable);
        } else if (BR2.dialog == variableId) {
            setDialog((com.sankuai.erp.retail.business.ui.dialog.PayResultDialog2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.sankuai.erp.retail.business.viewmodel.PayResultViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, changeQuickRedirect, false, "a522578d652b8cc1ce70364421919e1e", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.viewmodel.PayResultViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, changeQuickRedirect, false, "a522578d652b8cc1ce70364421919e1e", new Class[]{com.sankuai.erp.retail.business.viewmodel.PayResultViewModel.class}, Void.TYPE);
            return;
        }
        // Points observable slot 1 at the new view model, so a BR2._all change on that object sets
        // bit 0x2.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 reruns the message, success and refund reads, since a new view model can
            // differ in all of them. It also reruns the title text, which the dialog computes from
            // the view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public void setDialog(com.sankuai.erp.retail.business.ui.dialog.PayResultDialog2 Dialog) {
        if (PatchProxy.isSupport(new Object[]{Dialog}, this, changeQuickRedirect, false, "e4c930844ab27369ff876fca3904c34e", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.ui.dialog.PayResultDialog2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Dialog}, this, changeQuickRedirect, false, "e4c930844ab27369ff876fca3904c34e", new Class[]{com.sankuai.erp.retail.business.ui.dialog.PayResultDialog2.class}, Void.TYPE);
            return;
        }
        // The dialog is never registered as an observable, so only this setter sets bit 0x10.
        // Changes inside the dialog do not trigger a rebind.
        this.mDialog = Dialog;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR2.dialog);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "4ac316c7a75ab70101e652f22429f30f", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "4ac316c7a75ab70101e652f22429f30f", new Class[]{int.class, Object.class, int.class}, Boolean.TYPE);
        }

        // localFieldId is the slot number given to updateRegistration. A true result tells the
        // base class a dirty bit was set and a rebind is needed; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onTextChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onViewModelChanged((com.sankuai.erp.retail.business.viewmodel.PayResultViewModel) object, fieldId);
            case 2:
                return onSuccessChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onDetailChanged((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onTextChanged(android.databinding.ObservableField<java.lang.String> Text, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Text, new Integer(fieldId)}, this, changeQuickRedirect, false, "3f60873c24bc7be0135750afdeda423a", 4611686018427387904L, new Class[]{android.databinding.ObservableField.class, int.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{Text, new Integer(fieldId)}, this, changeQuickRedirect, false, "3f60873c24bc7be0135750afdeda423a", new Class[]{android.databinding.ObservableField.class, int.class}, Boolean.TYPE);
        }

        // Only a BR2._all change counts. A change reported under any other field id is ignored and
        // returns false, and the other three slot handlers follow the same rule.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelChanged(com.sankuai.erp.retail.business.viewmodel.PayResultViewModel ViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModel, new Integer(fieldId)}, this, changeQuickRedirect, false, "7e5b127243528912fc649dd0dbce7e22", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.viewmodel.PayResultViewModel.class, int.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ViewModel, new Integer(fieldId)}, this, changeQuickRedirect, false, "7e5b127243528912fc649dd0dbce7e22", new Class[]{com.sankuai.erp.retail.business.viewmodel.PayResultViewModel.class, int.class}, Boolean.TYPE);
        }

        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onSuccessChanged(android.databinding.ObservableBoolean Success, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Success, new Integer(fieldId)}, this, changeQuickRedirect, false, "d3556e01cf82226ea542cd47c07f3e72", 4611686018427387904L, new Class[]{android.databinding.ObservableBoolean.class, int.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{Success, new Integer(fieldId)}, this, changeQuickRedirect, false, "d3556e01cf82226ea542cd47c07f3e72", new Class[]{android.databinding.ObservableBoolean.class, int.class}, Boolean.TYPE);
        }

        // Bit 0x4 reruns every success-dependent view: status icon, spacer, detail list
        // visibility, title color and message visibility.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onDetailChanged(android.databinding.ObservableBoolean Detail, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Detail, new Integer(fieldId)}, this, changeQuickRedirect, false, "9213b989a0b87d011bc005da792a38a1", 4611686018427387904L, new Class[]{android.databinding.ObservableBoolean.class, int.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{Detail, new Integer(fieldId)}, this, changeQuickRedirect, false, "9213b989a0b87d011bc005da792a38a1", new Class[]{android.databinding.ObservableBoolean.class, int.class}, Boolean.TYPE);
        }

        // Bit 0x8 reruns only the views that depend on refund: the status icon and the spacer.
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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "470662883702f34c9d77ca52c0e6c989", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "470662883702f34c9d77ca52c0e6c989", new Class[0], Void.TYPE);
            return;
        }

        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the pending bits in one locked step. Bits set while this pass runs
            // stay in mDirtyFlags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> detailMessage = null;
        boolean mDetailAndSuccess = false;
        // Local copies keep one pass working on a single view model and dialog, even if a setter
        // runs on another thread meanwhile.
        com.sankuai.erp.retail.business.viewmodel.PayResultViewModel viewModel = mViewModel;
        com.sankuai.erp.retail.business.ui.dialog.PayResultDialog2 dialog = mDialog;
        java.lang.String mViewModelSuccessString1 = null;
        java.lang.String message = null;
        boolean mDetail = false;
        android.graphics.drawable.Drawable mViewModelSuccessGetDrawableImgStatusAndroidDrawableBusinessCheckoutSuccess = null;
        boolean mSuccess = false;
        int mDetailAndSuccessViewGONEViewVISIBLE = 0;
        int mSuccessViewVISIBLEViewGONE = 0;
        int mViewModelSuccessTvTitleGetColorEmptyIntIntTvTitleGetColorTvTitleGetColorTvTitleGetColor = 0;
        int mViewModelSuccessViewGONEViewVISIBLE = 0;
        android.view.View.OnClickListener mDialogClickListener = null;
        com.sankuai.erp.retail.business.databinding.PayResultLayoutBindingImpl.DialogClickListener mDialogClickListener1 = null;
        android.graphics.drawable.Drawable mViewModelSuccessGetDrawableImgStatusAndroidDrawableBusinessCheckoutFail = null;

        // 0x3f covers all six base bits. If only derived state changed, none is set and the
        // view-model reads are skipped.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x23 means message, view model or full rebind. Slot 0 is registered again with the
            // current message field, so a swapped view model moves the observer. A null view model
            // or message field leaves message null for tvMessage.
            if ((dirtyFlags & 0x23L) != 0) {
                // read viewModel.message
                detailMessage = ((viewModel != null) ? viewModel.message : null);
                updateRegistration(0, detailMessage);

                // read viewModel.message.get()
                message = ((detailMessage != null) ? detailMessage.get() : null);
            }
            // 0x2e means view model, success, refund or full rebind. A missing view model or a
            // missing observable reads as false for both flags.
            if ((dirtyFlags & 0x2eL) != 0) {

                // read viewModel.success
                android.databinding.ObservableBoolean mViewModelSuccess2 = ((viewModel != null) ? viewModel.success : null);
                // read viewModel.refund
                android.databinding.ObservableBoolean mViewModelDetail = ((viewModel != null) ? viewModel.refund : null);
                updateRegistration(2, mViewModelSuccess2);
                updateRegistration(3, mViewModelDetail);
                // read viewModel.success.get()
                mSuccess = ((mViewModelSuccess2 != null) ? mViewModelSuccess2.get() : false);
                // 0x26 leaves out the refund bit, since title color, detail list visibility and
                // message visibility depend only on success.
                if((dirtyFlags & 0x26L) != 0) {
                    if(mSuccess) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x2eL) != 0) {
                    if(mSuccess) {
                            // 0x2000 marks the success branch and gates the success-icon lookup
                            // further down. When success is false, that lookup is skipped.
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // read viewModel.refund.get()
                mDetail = ((mViewModelDetail != null) ? mViewModelDetail.get() : false);
                if ((dirtyFlags & 0x2000L) != 0) {
                    dirtyFlags = dirtyFlags | (mDetail ? 0x80L : 0x40L);
                }

                if ((dirtyFlags & 0x2eL) != 0) {
                        dirtyFlags = dirtyFlags | (mDetail ? 0x8000L : 0x4000L);
                }

                // Example: success true gives rvDetail VISIBLE, tvMessage GONE and the biz_checked
                // title color. Success false gives rvDetail GONE, tvMessage VISIBLE and
                // widgetBrandColor.
                if ((dirtyFlags & 0x26L) != 0) {
                    // read viewModel.success.get() ? View.VISIBLE : View.GONE
                    mSuccessViewVISIBLEViewGONE = ((mSuccess) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.success.get() ? @color/biz_checked : @color/widgetBrandColor
                    mViewModelSuccessTvTitleGetColorEmptyIntIntTvTitleGetColorTvTitleGetColorTvTitleGetColor = ((mSuccess) ? (getColorFromResource(tvTitle, R.color.biz_checked)) : (getColorFromResource(tvTitle, R.color.widgetBrandColor)));
                    // read viewModel.success.get() ? View.GONE : View.VISIBLE
                    mViewModelSuccessViewGONEViewVISIBLE = ((mSuccess) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
        }
        // 0x30 means dialog or full rebind. With a null dialog the listener stays null, so the two
        // buttons and ivClose get a null click listener.
        if ((dirtyFlags & 0x30L) != 0) {

            if(dialog != null) {
                // Reuses the one listener instance and points it at the current dialog. withDialog
                // returns null only when given null.
                mDialogClickListener1 = (this.mDialogClickListener == null) ? (this.mDialogClickListener = new DialogClickListener()) : this.mDialogClickListener;
                mDialogClickListener = ((mDialogClickListener1 == null) ? (null) : (mDialogClickListener1.withDialog(dialog)));
            }
        }
        // 0x32 ties the title text to both inputs because the dialog computes it from the view
        // model. A null dialog gives null title text, while a null view model is still passed to
        // getMessageText.
        if ((dirtyFlags & 0x32L) != 0) {


            // read dialog.getTitle(viewModel)
            mViewModelSuccessString1 = ((dialog != null) ? (dialog.getMessageText(viewModel)) : null);
        }
        if ((dirtyFlags & 0x2000L) != 0) {

            // Runs only on the success branch: a true refund picks business_refund_success,
            // otherwise business_checkout_success is used.
            mViewModelSuccessGetDrawableImgStatusAndroidDrawableBusinessCheckoutSuccess = ((mDetail) ? (getDrawableFromResource(this.imgStatus, R.drawable.business_refund_success)) : (getDrawableFromResource(this.imgStatus, R.drawable.business_checkout_success)));
        }
        if ((dirtyFlags & 0x2eL) != 0) {
            // read viewModel.refund.get() && viewModel.success.get()
            mDetailAndSuccess = ((mDetail) ? (mSuccess) : (false));
            dirtyFlags = dirtyFlags | (mDetailAndSuccess ? 0x20000L : 0x10000L);
            mDetailAndSuccessViewGONEViewVISIBLE = ((mDetailAndSuccess) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }


        if ((dirtyFlags & 0x2eL) != 0) {
            // Success false always gives business_checkout_fail, whatever refund holds. Success
            // true uses the icon picked on the success branch.
            mViewModelSuccessGetDrawableImgStatusAndroidDrawableBusinessCheckoutFail = ((mSuccess) ? (mViewModelSuccessGetDrawableImgStatusAndroidDrawableBusinessCheckoutSuccess) : (getDrawableFromResource(this.imgStatus, R.drawable.business_checkout_fail)));
        }

        if ((dirtyFlags & 0x30L) != 0) {

            // All three clickable views share the one listener. onClick passes the clicked View
            // on, and that View is the only thing that differs between them.
            this.btnLeft.setOnClickListener(mDialogClickListener);
            this.btnRight.setOnClickListener(mDialogClickListener);
            this.ivClose.setOnClickListener(mDialogClickListener);
        }
        if ((dirtyFlags & 0x2eL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.imgStatus, mViewModelSuccessGetDrawableImgStatusAndroidDrawableBusinessCheckoutFail);
            this.spacer.setVisibility(mDetailAndSuccessViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            this.rvDetail.setVisibility(mSuccessViewVISIBLEViewGONE);
            this.tvTitle.setTextColor(mViewModelSuccessTvTitleGetColorEmptyIntIntTvTitleGetColorTvTitleGetColorTvTitleGetColor);
            this.tvMessage.setVisibility(mViewModelSuccessViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // tvTitle's text comes from the dialog's getMessageText, while tvMessage below shows
            // the view model's message field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, mViewModelSuccessString1);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, message);
        }
    }

    /**
     * A reusable OnClickListener that forwards each click to whichever dialog withDialog set last.
     */
    public static class DialogClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        private com.sankuai.erp.retail.business.ui.dialog.PayResultDialog2 value;
        public DialogClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c978e50df4f8fdb9a21e628ddcc5ca95", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c978e50df4f8fdb9a21e628ddcc5ca95", new Class[0], Void.TYPE);
            }
        }

        /**
         * Stores the dialog and returns this listener, or null for a null dialog, so the result
         * can go straight to setOnClickListener.
         */
        public DialogClickListener withDialog(com.sankuai.erp.retail.business.ui.dialog.PayResultDialog2 value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "ebf290994296f1baa2d18000e97190d3", 4611686018427387906L, new Class[]{android.view.View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "ebf290994296f1baa2d18000e97190d3", new Class[]{android.view.View.class}, Void.TYPE);
                return;
            }

            // value is non-null here as long as the listener is attached only by executeBindings,
            // which calls withDialog only with a non-null dialog.
            this.value.onViewClick(arg0);
        }
    }
}
