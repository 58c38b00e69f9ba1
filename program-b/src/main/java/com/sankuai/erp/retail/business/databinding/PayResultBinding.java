/*
 * Binds the views of a payment or refund result dialog to a PayViewModel2 and a PayResultDialog
 * handler. Setters and observable callbacks only OR bits into dirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits, reads the view model's error message, payable
 * and paid amounts, and success and refund flags, then pushes titles, icons, colors, texts and
 * visibilities into just the views the changed bits affect. Clicks on the cancel, confirm and
 * arrow views go through one reused DialogClickListener to the handler. Each method except
 * setDialog first asks PatchProxy whether a replacement is registered on its redirect field and,
 * if so, dispatches to it in place of its own body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableLong;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.dialog.PayResultDialog;
import com.sankuai.erp.retail.business.viewmodel.PayViewModel2;

/**
 * The view fields, plus the viewModel and dialogHandler fields used below, are inherited from
 * DialogPanelBinding and filled by the super constructor call from the mapped view array.
 */
public class PayResultBinding extends DialogPanelBinding {
    /**
     * Redirect consulted by every PatchProxy check in the outer class; while it holds no
     * replacement for a method, that method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect31;

    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps layout ids to slots of the array built by mapBindings, so views without their own
     * binding expressions still land at a fixed index.
     */
    private static SparseIntArray idIndexMap;
    /**
     * Created on the first pass that has a handler and reused afterwards, so rebinding never
     * allocates a second listener.
     */
    private PayResultBinding.DialogClickListener dialogClickListener;
    /**
     * Bit layout: 0x1 error message field, 0x2 view model, 0x4 payable amount, 0x8 success flag,
     * 0x10 paid amount, 0x20 refund flag, 0x40 dialog handler, 0x80 full invalidate; higher bits
     * are set only locally inside executeBindings to pick branches. Every read and write outside
     * executeBindings' local copy happens under synchronized(this).
     */
    private long dirtyFlags;
    /**
     * Root view at slot 0, the layout's outermost view.
     */
    private ConstraintLayout rootLayout;
    /**
     * Shown or hidden by executeBindings depending on whether the result is a successful refund.
     */
    private Space spacer;
    /**
     * Holds the operation buttons and is visible only on a successful result.
     */
    private LinearLayout operateLayout;

    static {
        // When a patch handles static setup, the body below that builds idIndexMap does not run
        // here.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect31, true, "95042a510bce3a2a212355e5e270cbcc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect31, true, "95042a510bce3a2a212355e5e270cbcc", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            idIndexMap = new SparseIntArray();
            // Slots 11 to 13 are the last three of the 14 slots requested by the first
            // constructor, matching the casts at indices 11, 12 and 13 in the second constructor.
            idIndexMap.put(R.id.layout_pay_result, 11);
            idIndexMap.put(R.id.layout_operate, 12);
            idIndexMap.put(R.id.dlg_divider, 13);
        }
    }

    public PayResultBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings walks the view tree and fills a 14-slot array (indices 0 to 13); the
        // three-argument constructor runs first and then casts each slot to its view type.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 14, includedLayouts, idIndexMap));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view}, this, patchRedirect31, false, "cffc56213af364288cb09870e57d87b6", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view}, this, patchRedirect31, false, "cffc56213af364288cb09870e57d87b6", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public PayResultBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 6 is the number of observable slots this binding tracks, one for each local field id
        // 0 to 5 handled in onFieldChange.
        super(dataBindingComponent, view, 6
                , (Button) objArr[9]
                , (Button) objArr[10]
                , (View) objArr[13]
                , (ImageView) objArr[3]
                , (ImageView) objArr[1]
                , (ConstraintLayout) objArr[12]
                , (ConstraintLayout) objArr[11]
                , (TextView) objArr[4]
                , (TextView) objArr[5]
                , (TextView) objArr[7]
                , (TextView) objArr[8]
        );
        // With a patch active the constructor returns before clearing tags and scheduling the
        // first binding pass.
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, objArr}, this, patchRedirect31, false, "a25229c18f8403c51f852cf6c0656d3d", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, objArr}, this, patchRedirect31, false, "a25229c18f8403c51f852cf6c0656d3d", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 marks every bit dirty until invalidateAll below narrows it to the full-invalidate
        // bit.
        this.dirtyFlags = -1L;
        // These views were located by mapBindings; their tags are reset to null once they are held
        // in fields.
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.closeIcon.setTag(null);
        this.arrowIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.spacer = (Space) objArr[2];
        this.spacer.setTag(null);
        this.operateLayout = (LinearLayout) objArr[6];
        this.operateLayout.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.subtitleText.setTag(null);
        this.hintText.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view.
        setRootTag(view);
        // Schedules the first pass, which fills every view from the current variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect31, false, "049e46fece77aaba4fa0b2c5e60ac71b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect31, false, "049e46fece77aaba4fa0b2c5e60ac71b", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Plain assignment rather than OR replaces all pending bits with 0x80. Every mask in
            // executeBindings (0xbf, 0x83, 0x96, 0x92, 0xaa, 0x8a, 0xc0) includes 0x80, so the
            // next pass recomputes every view.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect31, false, "17e74f8e7d8ac928b1cd4a36651d05eb", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect31, false, "17e74f8e7d8ac928b1cd4a36651d05eb", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True while any bit is set, including one raised by an observable callback since the
            // last pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect31, false, "6daf35a057ce40245d4cae3625815931", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect31, false, "6daf35a057ce40245d4cae3625815931", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // Matches the variable id against the two generated BR2 ids; any other id leaves the
        // binding untouched and returns false so the caller knows this layout has no such
        // variable.
        if (BR2.viewModel == variableId) {
            setViewModel((com.sankuai.erp.retail.business.viewmodel.PayViewModel2) variable);
        } else if (BR2.dialogHandler == variableId) {
            setDialogHandler((com.sankuai.erp.retail.business.ui.dialog.PayResultDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.sankuai.erp.retail.business.viewmodel.PayViewModel2 viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, patchRedirect31, false, "bac58a408a02bfb8bbc41fc061cd3718", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.viewmodel.PayViewModel2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, patchRedirect31, false, "bac58a408a02bfb8bbc41fc061cd3718", new Class[]{com.sankuai.erp.retail.business.viewmodel.PayViewModel2.class}, Void.TYPE);
            return;
        }
        // Slot 1 listens on the view model object itself, so its property notifications arrive in
        // onFieldChange as local field 1.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2 is part of every data mask (0x83, 0x96, 0x92, 0xaa, 0x8a) but not 0xc0, so a new
            // view model recomputes every data-driven view but leaves click listeners alone.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public void setDialogHandler(com.sankuai.erp.retail.business.ui.dialog.PayResultDialog dialogHandler) {
        if (PatchProxy.isSupport(new Object[]{dialogHandler}, this, patchRedirect31, false, "9e9c7eba8926d6b334649d736dfbbd47", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.ui.dialog.PayResultDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogHandler}, this, patchRedirect31, false, "9e9c7eba8926d6b334649d736dfbbd47", new Class[]{com.sankuai.erp.retail.business.ui.dialog.PayResultDialog.class}, Void.TYPE);
            return;
        }
        // The handler is not observed, so there is no registration; its bit 0x40 appears only in
        // mask 0xc0, so setting it rebinds only the three click listeners.
        this.dialogHandler = dialogHandler;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR2.dialogHandler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect31, false, "99cfc9cbb0d6c93a49c540fa03a75730", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect31, false, "99cfc9cbb0d6c93a49c540fa03a75730", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Slot numbers follow the updateRegistration calls in executeBindings: 0 errorMessage, 1
        // view model, 2 payableAmount, 3 success, 4 paidAmount, 5 refund. So slot 4, handled by
        // onRefundChanged, carries paidAmount, and slot 5, handled by onPayFlagChanged, carries
        // refund. Unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onViewModelChanged((com.sankuai.erp.retail.business.viewmodel.PayViewModel2) object, fieldId);
            case 2:
                return onAmountChanged((ObservableLong) object, fieldId);
            case 3:
                return onStatusChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onRefundChanged((ObservableLong) object, fieldId);
            case 5:
                return onPayFlagChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<java.lang.String> Title, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Title, new Integer(fieldId)}, this, patchRedirect31, false, "5c59575040a9aeafe331453a7efacdbb", 4611686018427387904L, new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Title, new Integer(fieldId)}, this, patchRedirect31, false, "5c59575040a9aeafe331453a7efacdbb", new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only whole-object notifications (BR2._all) mark the error message dirty; any other
        // property id returns false and sets no bit.
        if (fieldId == BR2._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelChanged(com.sankuai.erp.retail.business.viewmodel.PayViewModel2 ViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModel, new Integer(fieldId)}, this, patchRedirect31, false, "9dec91befa50beff9491e03330571874", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.viewmodel.PayViewModel2.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ViewModel, new Integer(fieldId)}, this, patchRedirect31, false, "9dec91befa50beff9491e03330571874", new Class[]{com.sankuai.erp.retail.business.viewmodel.PayViewModel2.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only BR2._all from the view model sets 0x2; notifications naming a specific property id
        // return false and trigger no recomputation.
        if (fieldId == BR2._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onAmountChanged(ObservableLong Amount, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Amount, new Integer(fieldId)}, this, patchRedirect31, false, "85faa07269173b0fe2413ed9830fd2e2", 4611686018427387904L, new Class[]{ObservableLong.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Amount, new Integer(fieldId)}, this, patchRedirect31, false, "85faa07269173b0fe2413ed9830fd2e2", new Class[]{ObservableLong.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Bit 0x4 is in mask 0x96 but not 0x92, so a payable change refreshes the change line and
        // its visibility while the paid-amount text stays as it is.
        if (fieldId == BR2._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onStatusChanged(ObservableBoolean Status, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Status, new Integer(fieldId)}, this, patchRedirect31, false, "5a653235bc7eadf0ad63cc03c8ad6ca4", 4611686018427387904L, new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Status, new Integer(fieldId)}, this, patchRedirect31, false, "5a653235bc7eadf0ad63cc03c8ad6ca4", new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Bit 0x8 is in masks 0xaa and 0x8a, so a success change refreshes the title, icon and
        // spacer as well as the title color, operate layout and message visibility.
        if (fieldId == BR2._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onRefundChanged(ObservableLong Refund, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Refund, new Integer(fieldId)}, this, patchRedirect31, false, "92694518ee385d0634b0c9fd928835d6", 4611686018427387904L, new Class[]{ObservableLong.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Refund, new Integer(fieldId)}, this, patchRedirect31, false, "92694518ee385d0634b0c9fd928835d6", new Class[]{ObservableLong.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // This slot holds paidAmount; bit 0x10 is in both 0x96 and 0x92, so the change line and
        // the paid-amount text are both refreshed.
        if (fieldId == BR2._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onPayFlagChanged(ObservableBoolean PayFlag, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{PayFlag, new Integer(fieldId)}, this, patchRedirect31, false, "9c42f46a8cc0db5b0aa7d570a4e964ba", 4611686018427387904L, new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{PayFlag, new Integer(fieldId)}, this, patchRedirect31, false, "9c42f46a8cc0db5b0aa7d570a4e964ba", new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // This slot holds the refund flag; bit 0x20 is in 0xaa but not 0x8a, so a refund change
        // refreshes the title text, icon and spacer but not the color or the success-only
        // visibilities.
        if (fieldId == BR2._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Starts at 0, which is View.VISIBLE. It is only applied under mask 0x96, and that same
        // mask is what makes the code below compute it from the amounts.
        int hintVisibility = 0;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect31, false, "21bdb119326a2c9014e953271e395807", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect31, false, "21bdb119326a2c9014e953271e395807", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        // Snapshot and clear under the lock so a callback arriving during this pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The rest of the pass reads these local copies, not the fields.
        PayViewModel2 viewModel = this.viewModel;
        PayResultDialog dialogHandler = this.dialogHandler;
        boolean refund;
        int titleColor;
        int operateLayoutVisibility;
        boolean success;
        int messageVisibility;
        String message;
        String paidAmountText;
        String oddChangeText;
        // 0xbf is every tracked bit except the handler bit 0x40; when only the handler changed,
        // every data value keeps its default and only the listeners are rebound below.
        if ((dirtyFlags & 0xbfL) != 0L) {
            if ((dirtyFlags & 0x83L) != 0L) {
                ObservableField<String> errorMessage;
                if (viewModel != null) {
                    errorMessage = viewModel.errorMessage;
                } else {
                    errorMessage = null;
                }
                // Re-registering slot 0 on each recompute keeps the listener on the error message
                // field of whichever view model is current.
                updateRegistration(0, errorMessage);
                if (errorMessage != null) {
                    message = errorMessage.get();
                } else {
                    message = null;
                }
            } else {
                message = null;
            }
            // Any of invalidate, view model, payable or paid amount triggers the change-line
            // computation.
            long amountDirty = dirtyFlags & 0x96L;
            if (amountDirty != 0L) {
                ObservableLong payableAmount;
                ObservableLong paidAmount;
                if (viewModel != null) {
                    payableAmount = viewModel.payableAmount;
                    paidAmount = viewModel.paidAmount;
                } else {
                    payableAmount = null;
                    paidAmount = null;
                }
                // Slots 2 and 4 follow the amount fields of the current view model, so later
                // changes to either arrive through onFieldChange.
                updateRegistration(2, payableAmount);
                updateRegistration(4, paidAmount);
                long payable;
                if (payableAmount != null) {
                    payable = payableAmount.get();
                } else {
                    payable = 0L;
                }
                long paid;
                if (paidAmount != null) {
                    paid = paidAmount.get();
                } else {
                    paid = 0L;
                }
                // Missing amounts count as 0. For example, payable 1000 and paid 1500 give an
                // oddChange of 500 and a visible change line; payable 1000 and paid 800 give -200;
                // equal amounts hide the line.
                long oddChange = paid - payable;
                boolean noOddChange = payable == paid;
                if (amountDirty != 0L) {
                    dirtyFlags = noOddChange ? dirtyFlags | 0x20000000L : dirtyFlags | 0x10000000L;
                }
                String oddChangeAmount = MoneyUtils.formatCents(oddChange, false);
                // the change line is hidden when the paid amount matches the payable amount
                hintVisibility = noOddChange ? View.GONE : View.VISIBLE;
                // The change text is the odd-change label, then the currency label, then the
                // formatted oddChange, all read through the hint view's resources.
                oddChangeText = this.hintText.getResources().getString(R.string.business_odd_change)
                        + this.hintText.getResources().getString(R.string.business_rmb) + oddChangeAmount;
                // The paid text is rebuilt only when paidAmount, the view model or the invalidate
                // bit is dirty; a payable change alone leaves it null and it is not applied.
                if ((dirtyFlags & 0x92L) != 0L) {
                    String paidAmountValue = MoneyUtils.formatCents(paid, false);
                    paidAmountText = this.subtitleText.getResources().getString(R.string.business_rmb) + paidAmountValue;
                } else {
                    paidAmountText = null;
                }
            } else {
                hintVisibility = 0;
                oddChangeText = null;
                paidAmountText = null;
            }
            // Mask 0xaa covers invalidate, view model, success and refund; everything derived from
            // the two flags is computed inside.
            if ((dirtyFlags & 0xaaL) != 0L) {
                ObservableBoolean refundField;
                ObservableBoolean successField;
                if (viewModel != null) {
                    successField = viewModel.success;
                    refundField = viewModel.refund;
                } else {
                    refundField = null;
                    successField = null;
                }
                // Slots 3 and 5 follow the current view model's success and refund fields; a null
                // view model reads both flags as false.
                updateRegistration(3, successField);
                updateRegistration(5, refundField);
                if (successField != null) {
                    success = successField.get();
                } else {
                    success = false;
                }
                if ((dirtyFlags & 0x8aL) != 0L) {
                    if (success) {
                        dirtyFlags = dirtyFlags | 0x800L | 0x2000L | 0x8000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400L | 0x1000L | 0x4000000L;
                    }
                }
                // In the shown pass, 0x8000 selects the success title, 0x4000 the failure title,
                // and 0x20000 the success icon.
                if ((dirtyFlags & 0xaaL) != 0L) {
                    if (success) {
                        dirtyFlags = dirtyFlags | 0x8000L | 0x20000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x4000L | 0x10000L;
                    }
                }
                if (refundField != null) {
                    refund = refundField.get();
                } else {
                    refund = false;
                }
                // Only when the success icon is needed does the refund flag choose between the
                // refund and checkout variants.
                if ((dirtyFlags & 0x20000L) != 0L) {
                    if (refund) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xaaL) != 0L) {
                    if (refund) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x8000L) != 0L) {
                    if (refund) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0x4000L) != 0L) {
                    if (refund) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0x8aL) != 0L) {
                    // Success shows the operate layout, colors the title with biz_checked and
                    // hides the message; failure hides the layout, uses widgetBrandColor and shows
                    // the error message.
                    operateLayoutVisibility = success ? View.VISIBLE : View.GONE;
                    TextView colorTarget;
                    int colorRes;
                    if (success) {
                        colorTarget = this.titleText;
                        colorRes = R.color.biz_checked;
                    } else {
                        colorTarget = this.titleText;
                        colorRes = R.color.widgetBrandColor;
                    }
                    // The color is resolved against the title view, so it comes from that view's
                    // context resources.
                    titleColor = getColorFromResource(colorTarget, colorRes);
                    messageVisibility = success ? View.GONE : View.VISIBLE;
                } else {
                    operateLayoutVisibility = 0;
                    messageVisibility = 0;
                    titleColor = 0;
                }
            } else {
                refund = false;
                operateLayoutVisibility = 0;
                success = false;
                messageVisibility = 0;
                titleColor = 0;
            }
        } else {
            refund = false;
            titleColor = 0;
            operateLayoutVisibility = 0;
            success = false;
            messageVisibility = 0;
            message = null;
            paidAmountText = null;
            oddChangeText = null;
        }
        DialogClickListener clickListener;
        // Listeners are rebuilt on invalidate or when the handler changes. A null handler gives a
        // null listener, which is then set on all three views.
        if ((dirtyFlags & 0xc0L) != 0L && dialogHandler != null) {
            DialogClickListener listener;
            if (dialogClickListener == null) {
                listener = new DialogClickListener();
                dialogClickListener = listener;
            } else {
                listener = dialogClickListener;
            }
            // setDialog returns the listener itself for a non-null handler, so the same instance
            // is attached every time.
            clickListener = listener.setDialog(dialogHandler);
        } else {
            clickListener = null;
        }
        Drawable successDrawable;
        // Bit 0x20000 is set earlier in this pass only when success was true, so this icon is
        // resolved only for a successful result.
        if ((dirtyFlags & 0x20000L) != 0L) {
            ImageView drawableTarget;
            int drawableRes;
            if (refund) {
                drawableTarget = this.closeIcon;
                drawableRes = R.drawable.business_refund_success;
            } else {
                drawableTarget = this.closeIcon;
                drawableRes = R.drawable.business_checkout_success;
            }
            successDrawable = getDrawableFromResource(drawableTarget, drawableRes);
        } else {
            successDrawable = null;
        }
        long statusDirty = dirtyFlags & 0xaaL;
        int spacerVisibility;
        // refundSucceeded is true only when both flags are true, e.g. refund true and success
        // true; refund true with success false, or refund false, both give false.
        if (statusDirty != 0L) {
            boolean refundSucceeded;
            if (refund) {
                refundSucceeded = success;
            } else {
                refundSucceeded = false;
            }
            if (statusDirty != 0L) {
                dirtyFlags = refundSucceeded ? dirtyFlags | 0x200000L : dirtyFlags | 0x100000L;
            }
            // The spacer is GONE only for a successful refund and VISIBLE in every other case.
            spacerVisibility = !refundSucceeded ? View.VISIBLE : View.GONE;
        } else {
            spacerVisibility = 0;
        }
        String successText;
        if ((dirtyFlags & 0x8000L) != 0L) {
            Resources resources;
            int textRes;
            if (refund) {
                resources = this.titleText.getResources();
                textRes = R.string.business_refund_success;
            } else {
                resources = this.titleText.getResources();
                textRes = R.string.business_pay_successed;
            }
            // Resolved only when success was set: a refund reads business_refund_success,
            // otherwise business_pay_successed.
            successText = resources.getString(textRes);
        } else {
            successText = null;
        }
        String failText;
        if ((dirtyFlags & 0x4000L) != 0L) {
            Resources resources;
            int textRes;
            if (refund) {
                resources = this.titleText.getResources();
                textRes = R.string.business_refund_failed;
            } else {
                resources = this.titleText.getResources();
                textRes = R.string.business_pay_failed;
            }
            // Resolved only when success was false: a refund reads business_refund_failed,
            // otherwise business_pay_failed.
            failText = resources.getString(textRes);
        } else {
            failText = null;
        }
        long resultDirty = dirtyFlags & 0xaaL;
        Drawable statusDrawable;
        String statusTitle;
        if (resultDirty != 0L) {
            // For example, success with refund titles the dialog with the refund-success string
            // and shows the refund-success icon; failure with no refund uses the pay-failed string
            // and the checkout_fail icon whatever the refund flag says.
            statusTitle = success ? successText : failText;
            statusDrawable = success ? successDrawable : getDrawableFromResource(this.closeIcon, R.drawable.business_checkout_fail);
        } else {
            statusDrawable = null;
            statusTitle = null;
        }
        if ((dirtyFlags & 0xc0L) != 0L) {
            // All three views share the one listener and its handler, so a new handler rewires
            // every button at once.
            this.cancelButton.setOnClickListener(clickListener);
            this.confirmButton.setOnClickListener(clickListener);
            this.arrowIcon.setOnClickListener(clickListener);
        }
        // Icon, spacer and title use values computed under the same mask 0xaa, so they are applied
        // together.
        if (resultDirty != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.closeIcon, statusDrawable);
            this.spacer.setVisibility(spacerVisibility);
            TextViewBindingAdapter.setText(this.titleText, statusTitle);
        }
        // Applied only under 0x8a, matching where the color and the two visibilities were
        // computed; a refund-only change leaves them untouched.
        if ((dirtyFlags & 0x8aL) != 0L) {
            this.operateLayout.setVisibility(operateLayoutVisibility);
            this.titleText.setTextColor(titleColor);
            this.messageText.setVisibility(messageVisibility);
        }
        // A null message, from a missing view model or error field, is set as the message text.
        if ((dirtyFlags & 0x83L) != 0L) {
            TextViewBindingAdapter.setText(this.messageText, message);
        }
        if ((dirtyFlags & 0x92L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, paidAmountText);
        }
        // Text and visibility come from the same amount computation, so they are always applied
        // together.
        if ((dirtyFlags & 0x96L) != 0L) {
            TextViewBindingAdapter.setText(this.hintText, oddChangeText);
            this.hintText.setVisibility(hintVisibility);
        }
    }


    /**
     * Forwards clicks to a PayResultDialog held in a field. The outer binding keeps one instance
     * and repoints it with setDialog.
     */
    public static class DialogClickListener implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        private com.sankuai.erp.retail.business.ui.dialog.PayResultDialog dialog;

        public DialogClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "15211abb46695779877b6b22b4c9a974", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "15211abb46695779877b6b22b4c9a974", new Class[0], Void.TYPE);
            }
        }

        public DialogClickListener setDialog(com.sankuai.erp.retail.business.ui.dialog.PayResultDialog dialog) {
            this.dialog = dialog;
            // Returns null for a null dialog so the caller can attach no listener at all;
            // otherwise returns this for direct use as the click listener.
            return dialog == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, patchRedirect, false, "9a2e74650f986e01e73917ee77f0633b", 4611686018427387906L, new Class[]{android.view.View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, patchRedirect, false, "9a2e74650f986e01e73917ee77f0633b", new Class[]{android.view.View.class}, Void.TYPE);
                return;
            }
            // The binding attaches this listener only after setDialog with a non-null handler, and
            // every click is passed on with the clicked view.
            this.dialog.onClick(arg0);
        }
    }
}
