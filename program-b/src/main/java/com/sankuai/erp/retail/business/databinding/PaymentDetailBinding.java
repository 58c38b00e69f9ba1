/*
 * Binds a payment detail layout to two view models, a PayFragmentViewModel held as payChain and a
 * PayViewModel held as payViewModel, and pushes their values into the views inherited from
 * PayChainBinding. Setting either variable, or a change in any observed field, ORs a bit into
 * dirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * object lock, derives texts, drawables, colors and visibilities, and writes only to the views
 * whose bits are set. The switch and the tag row report back through handleCheckedChanged and
 * handleClick, and the confirm button through a reused ConfirmClickListener, all calling into
 * payViewModel. Most methods first ask PatchProxy whether another implementation is registered on
 * patchRedirect10 and, if so, hand the call to it and skip their own body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.widget.PayTypeRecyclerView;

/**
 * Implements both callback handler interfaces so that the two listener objects built in the
 * constructor, tagged 1 and 2, route switch and click events back into this binding, which
 * forwards them to payViewModel.
 */
public class PaymentDetailBinding extends PayChainBinding implements com.sankuai.erp.retail.business.generated.callback.CheckedChangeListener.CheckedHandler, com.sankuai.erp.retail.business.generated.callback.ClickListener.ClickHandler {

    /**
     * Handed, with a per-method key string, to each PatchProxy.isSupport check in this class's own
     * methods; ConfirmClickListener consults its own patchRedirect instead.
     */
    public static ChangeQuickRedirect patchRedirect10;
    /**
     * Null because this layout has no included layouts to map.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to positions in the bindings array for views that are found by id only; the
     * constructor reads positions 0 to 24, and these ids take the top seven, 18 to 24.
     */
    private static SparseIntArray sViewsWithIds;

    static {
        // When a registered replacement exists for the static initialiser, it runs instead and
        // neither static table is filled here.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect10, true, "4fdf022f6335c8397a70fb4dc45992b2", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect10, true, "4fdf022f6335c8397a70fb4dc45992b2", new Class[0], void.class);
        } else {
            sIncludes = null;
            // Example: R.id.sv_container goes to slot 18, which the constructor casts to
            // NestedScrollView, and R.id.list_pay_type to slot 24, cast to PayTypeRecyclerView.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.sv_container, 18);
            sViewsWithIds.put(R.id.textView19, 19);
            sViewsWithIds.put(R.id.tv_member_title, 20);
            sViewsWithIds.put(R.id.layout_due_charges, 21);
            sViewsWithIds.put(R.id.ll_reduce_container, 22);
            sViewsWithIds.put(R.id.close_pay_fragment, 23);
            sViewsWithIds.put(R.id.list_pay_type, 24);
        }
    }

    /**
     * The root FrameLayout, taken from bindings slot 0; it is kept here rather than passed to the
     * superclass.
     */
    private FrameLayout rootFrame;
    /**
     * Created the first time payViewModel is bound and then reused; each rebind only swaps the
     * view model it forwards to.
     */
    private ConfirmClickListener confirmClickListener;

    // dirty flag
    private long dirtyFlags;
    // dirty flag 2
    private long dirtyFlags2;
    /**
     * Checked-change callback with source id 1, attached to switchButton during a full rebind; its
     * events arrive in handleCheckedChanged.
     */
    private CompoundButton.OnCheckedChangeListener mCallback27;
    /**
     * Click callback with source id 2, set on tagLayout during a full rebind; its events arrive in
     * handleClick.
     */
    private View.OnClickListener mCallback28;

    /**
     * Convenience constructor that lets mapBindings locate all 25 views under root and then
     * delegates to the three-argument constructor.
     */
    public PaymentDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 25-slot array from root, using sViewsWithIds for the id-only views,
        // so the casts in the other constructor find each view at its expected index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
        // This check runs only after the delegated constructor has finished, so a replacement sees
        // a fully built binding; the early return has nothing left to skip.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect10, false, "b6cd54490b3ea27c9f12de65c8c458e2", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect10, false, "b6cd54490b3ea27c9f12de65c8c458e2", new Class[]{DataBindingComponent.class, View.class}, void.class);
            return;
        }
    }

    /**
     * Hands the located views to PayChainBinding in its parameter order and then prepares the
     * local state; the bindings array must come from mapBindings with 25 slots or the fixed
     * indexes below fail.
     */
    public PaymentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 is the number of observable slots this binding tracks, matching cases 0 to 13 in
        // onFieldChange; each later updateRegistration call uses one of these slot numbers.
        super(bindingComponent, root, 14
                , (ImageView) bindings[23]
                , (ImageView) bindings[10]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[21]
                , (PayTypeRecyclerView) bindings[24]
                , (LinearLayout) bindings[22]
                , (ConstraintLayout) bindings[4]
                , (SwitchButton) bindings[6]
                , (NestedScrollView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[17]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[20]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[16]
                , (TextView) bindings[11]
                , (TextView) bindings[15]
        );
        // If a replacement handles construction, the tag clearing, listener creation and initial
        // invalidation below are all skipped.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect10, false, "135ada2cf2ff88f24c203056d4195504", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect10, false, "135ada2cf2ff88f24c203056d4195504", new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class);
            return;
        }
        // Both flag words start fully set; invalidateAll at the end of this constructor replaces
        // them with the single full-rebind bit.
        this.dirtyFlags = -1L;
        this.dirtyFlags2 = -1L;
        // Clears the tag of each bound view so tags left in the layout do not stay on the views
        // after mapping.
        this.closeImage.setTag(null);
        this.headerLayout.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.actionLayout.setTag(null);
        this.switchButton.setTag(null);
        this.subtitleText.setTag(null);
        this.amountText.setTag(null);
        this.noteText.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        this.hintText.setTag(null);
        this.statusText.setTag(null);
        this.detailText.setTag(null);
        this.linkText.setTag(null);
        this.tagLayout.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        // Attaches this binding to root so the root view can be traced back to it.
        setRootTag(root);
        // listeners
        mCallback27 = new com.sankuai.erp.retail.business.generated.callback.CheckedChangeListener(this, 1);
        // Both callbacks are created once here and only attached to views when executeBindings
        // sees the full-rebind bit 0x20000.
        mCallback28 = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 2);
        // invalidate all to run binding in first frame
        invalidateAll();
    }

    /**
     * Forces a complete refresh: the first bound frame and any caller that needs every view
     * rewritten go through here.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect10, false, "220bd9bee4578e5c00bf28e4037933d2", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect10, false, "220bd9bee4578e5c00bf28e4037933d2", new Class[0], void.class);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs because 0x20000 is part of every guard mask in
            // executeBindings, so narrower bits already pending are covered by it.
            dirtyFlags = 0x20000L;
            dirtyFlags2 = 0x0L;
        }
        // Schedules executeBindings; the flags must be set first so the pass sees them.
        requestRebind();
    }

    /**
     * Reports whether a rebind is still owed, that is whether either flag word has any bit set
     * since the last executeBindings cleared them.
     */
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect10, false, "38132eddac8563c46cf1550c9bc31ee5", 4611686018427387904L, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect10, false, "38132eddac8563c46cf1550c9bc31ee5", new Class[0], boolean.class);
        }
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            if (dirtyFlags2 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets callers set a variable by its BR id; returns false for any id other than payChain and
     * payViewModel, and a value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect10, false, "37069c110b4269b379ad72e424b01f17", 4611686018427387904L, new Class[]{int.class, Object.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect10, false, "37069c110b4269b379ad72e424b01f17", new Class[]{int.class, Object.class}, boolean.class);
        }
        boolean variableSet = true;
        if (BR.payChain == variableId) {
            setPayChain((com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel) variable);
        } else if (BR.payViewModel == variableId) {
            setPayViewModel((com.sankuai.erp.retail.business.pay.PayViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replaces the payChain view model and marks every payChain-derived value dirty.
     */
    @Override
    public void setPayChain(com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel payChain) {
        if (PatchProxy.isSupport(new Object[]{payChain}, this, patchRedirect10, false, "397c784bb5f5eeb6adea403ecc3e285b", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{payChain}, this, patchRedirect10, false, "397c784bb5f5eeb6adea403ecc3e285b", new Class[]{com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel.class}, void.class);
            return;
        }
        // Moves slot 8's listener from the old payChain to the new one, so later property changes
        // on the new object reach onPayChainChange; passing null leaves slot 8 with nothing to
        // observe.
        updateRegistration(8, payChain);
        this.payChain = payChain;
        synchronized (this) {
            // Bit 0x100 is in every mask guarding a payChain read, so the next pass re-reads all
            // payChain fields.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.payChain);
        // Requests the rebind right away instead of waiting for a field notification.
        super.requestRebind();
    }

    /**
     * Replaces the payViewModel, observes it on slot 9 and sets bit 0x200, which every mask
     * guarding a payViewModel read and the confirm listener wiring contain.
     */
    @Override
    public void setPayViewModel(com.sankuai.erp.retail.business.pay.PayViewModel payViewModel) {
        if (PatchProxy.isSupport(new Object[]{payViewModel}, this, patchRedirect10, false, "08c746b60e317e6d8d3834b7058405f5", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.pay.PayViewModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{payViewModel}, this, patchRedirect10, false, "08c746b60e317e6d8d3834b7058405f5", new Class[]{com.sankuai.erp.retail.business.pay.PayViewModel.class}, void.class);
            return;
        }
        updateRegistration(9, payViewModel);
        this.payViewModel = payViewModel;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.payViewModel);
        super.requestRebind();
    }

    /**
     * Routes a change notification by the slot it was registered on to the handler for that
     * object; returns false for an unknown slot or a field id the handler ignores, and true once a
     * dirty bit has been set.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect10, false, "01ff67495f5a1099e0bf13f284c5d626", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect10, false, "01ff67495f5a1099e0bf13f284c5d626", new Class[]{int.class, Object.class, int.class}, boolean.class);
        }
        switch (localFieldId) {
            case 0 :
                return onPriceExpandedChange((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onTitleChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onDetailTextChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onItemChange((com.sankuai.erp.retail.business.viewmodel.PayItemViewModel) object, fieldId);
            case 4 :
                return onQuickPayStateChange((android.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onDiscountChange((android.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onCustomToggleChange((android.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onSwitchChange((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onPayChainChange((com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel) object, fieldId);
            case 9 :
                return onPayViewModelChange((com.sankuai.erp.retail.business.pay.PayViewModel) object, fieldId);
            case 10 :
                return onRemarkChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onListChange((android.databinding.ObservableList<com.sankuai.erp.retail.business.viewmodel.PayItemViewModel>) object, fieldId);
            case 12 :
                return onSelectedChange((android.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onFullRefundChange((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 observes payViewModel.processing; a whole-object notification sets 0x1, which makes
     * the next pass pick the up or down arrow for closeImage.
     */
    private boolean onPriceExpandedChange(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ObservableBoolean, new Integer(fieldId)}, this, patchRedirect10, false, "78ac463604b2bbd54acf34e97c04d04f", 4611686018427387904L, new Class[]{android.databinding.ObservableBoolean.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ObservableBoolean, new Integer(fieldId)}, this, patchRedirect10, false, "78ac463604b2bbd54acf34e97c04d04f", new Class[]{android.databinding.ObservableBoolean.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 observes payChain.payHint; bit 0x2 makes the next pass copy its text into detailText.
     */
    private boolean onTitleChange(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ObservableField, new Integer(fieldId)}, this, patchRedirect10, false, "a8d953e8eb2c74b61fa132caf2756462", 4611686018427387904L, new Class[]{android.databinding.ObservableField.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ObservableField, new Integer(fieldId)}, this, patchRedirect10, false, "a8d953e8eb2c74b61fa132caf2756462", new Class[]{android.databinding.ObservableField.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 observes payViewModel.oddmentText; bit 0x4 makes the next pass copy its text into
     * linkText.
     */
    private boolean onDetailTextChange(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
            if (PatchProxy.isSupport(new Object[]{ObservableField, new Integer(fieldId)}, this, patchRedirect10, false, "dd94fc49ad2f3bc3f732dbca9de306fd", 4611686018427387904L, new Class[]{android.databinding.ObservableField.class, int.class}, boolean.class)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{ObservableField, new Integer(fieldId)}, this, patchRedirect10, false, "dd94fc49ad2f3bc3f732dbca9de306fd", new Class[]{android.databinding.ObservableField.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 observes the first entry of payChain.payDetails; bit 0x8 leads the next pass to
     * re-read that entry's name for hintText.
     */
    private boolean onItemChange(com.sankuai.erp.retail.business.viewmodel.PayItemViewModel payItemViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{payItemViewModel, new Integer(fieldId)}, this, patchRedirect10, false, "0e76298f4a8b3285bc87143343ef75cf", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.viewmodel.PayItemViewModel.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{payItemViewModel, new Integer(fieldId)}, this, patchRedirect10, false, "0e76298f4a8b3285bc87143343ef75cf", new Class[]{com.sankuai.erp.retail.business.viewmodel.PayItemViewModel.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 observes payChain.refundCount; bit 0x10 recomputes the background, color and text of
     * labelText.
     */
    private boolean onQuickPayStateChange(android.databinding.ObservableInt ObservableInt, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ObservableInt, new Integer(fieldId)}, this, patchRedirect10, false, "03cf99202534228ea3f436e8eab2cf1e", 4611686018427387904L, new Class[]{android.databinding.ObservableInt.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ObservableInt, new Integer(fieldId)}, this, patchRedirect10, false, "03cf99202534228ea3f436e8eab2cf1e", new Class[]{android.databinding.ObservableInt.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }


    /**
     * Slot 5 observes payChain.paidCount; bit 0x20 recomputes the background, color and text of
     * noteText.
     */
    private boolean onDiscountChange(android.databinding.ObservableInt ObservableInt, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ObservableInt, new Integer(fieldId)}, this, patchRedirect10, false, "ad49c95ecdaf547cbf8e3490c2e76770", 4611686018427387904L, new Class[]{android.databinding.ObservableInt.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ObservableInt, new Integer(fieldId)}, this, patchRedirect10, false, "ad49c95ecdaf547cbf8e3490c2e76770", new Class[]{android.databinding.ObservableInt.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 observes payChain.showOnline; bit 0x40 recomputes the visibility of switchButton and
     * detailText.
     */
    private boolean onCustomToggleChange(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ObservableBoolean, new Integer(fieldId)}, this, patchRedirect10, false, "2e4d2eb04c9091ecd55afa6ab06cc52e", 4611686018427387904L, new Class[]{android.databinding.ObservableBoolean.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ObservableBoolean, new Integer(fieldId)}, this, patchRedirect10, false, "2e4d2eb04c9091ecd55afa6ab06cc52e", new Class[]{android.databinding.ObservableBoolean.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 observes payChain.loading; bit 0x80 re-applies it as the checked state of
     * switchButton.
     */
    private boolean onSwitchChange(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ObservableBoolean, new Integer(fieldId)}, this, patchRedirect10, false, "cfea7b05c7d7413539c515189edb3a4d", 4611686018427387904L, new Class[]{android.databinding.ObservableBoolean.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ObservableBoolean, new Integer(fieldId)}, this, patchRedirect10, false, "cfea7b05c7d7413539c515189edb3a4d", new Class[]{android.databinding.ObservableBoolean.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * A whole-object change sets 0x100 and re-reads everything from payChain; a totalAmount change
     * sets only 0x4000, which touches the paid-dependent texts, the arrow and the pay type name
     * but not the other payChain fields.
     */
    private boolean onPayChainChange(com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel PayFragmentViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{PayFragmentViewModel, new Integer(fieldId)}, this, patchRedirect10, false, "cf6bc389a10e43ff32fd6f26c7e327fc", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{PayFragmentViewModel, new Integer(fieldId)}, this, patchRedirect10, false, "cf6bc389a10e43ff32fd6f26c7e327fc", new Class[]{com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == BR.totalAmount) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Whole-object changes set 0x200; confirmEnabled sets 0x8000, which reaches the confirm
     * button, the due texts and the pay type row; refund sets 0x10000, which reaches the
     * refund-driven visibility of subtitleText through mask 0x30300.
     */
    private boolean onPayViewModelChange(com.sankuai.erp.retail.business.pay.PayViewModel PayViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{PayViewModel, new Integer(fieldId)}, this, patchRedirect10, false, "e32a028e8184c4d509800a70c4d21d2b", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.pay.PayViewModel.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{PayViewModel, new Integer(fieldId)}, this, patchRedirect10, false, "e32a028e8184c4d509800a70c4d21d2b", new Class[]{com.sankuai.erp.retail.business.pay.PayViewModel.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == BR.confirmEnabled) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        } else if (fieldId == BR.refund) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 is handled here, but executeBindings never registers anything on it, so bit 0x400 is
     * only reachable by a direct notification on that slot.
     */
    private boolean onRemarkChange(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ObservableField, new Integer(fieldId)}, this, patchRedirect10, false, "b81853ee713f0960305f0a5c56096899", 4611686018427387904L, new Class[]{android.databinding.ObservableField.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ObservableField, new Integer(fieldId)}, this, patchRedirect10, false, "b81853ee713f0960305f0a5c56096899", new Class[]{android.databinding.ObservableField.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11 observes payChain.payDetails; bit 0x800 re-evaluates whether the list is empty and
     * which pay type name hintText shows.
     */
    private boolean onListChange(android.databinding.ObservableList<com.sankuai.erp.retail.business.viewmodel.PayItemViewModel> list, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(fieldId)}, this, patchRedirect10, false, "75e3ba8316ebdde2a051e616a9e3d5b1", 4611686018427387904L, new Class[]{android.databinding.ObservableList.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{list, new Integer(fieldId)}, this, patchRedirect10, false, "75e3ba8316ebdde2a051e616a9e3d5b1", new Class[]{android.databinding.ObservableList.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 observes the object returned by payChain.printTicket(); bit 0x1000 re-applies it as
     * the selected state of tagLayout.
     */
    private boolean onSelectedChange(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ObservableBoolean, new Integer(fieldId)}, this, patchRedirect10, false, "74bd511974d17aa23b1dd972347976ff", 4611686018427387904L, new Class[]{android.databinding.ObservableBoolean.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ObservableBoolean, new Integer(fieldId)}, this, patchRedirect10, false, "74bd511974d17aa23b1dd972347976ff", new Class[]{android.databinding.ObservableBoolean.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13 observes payChain.showCash; bit 0x2000 recomputes the visibility of actionLayout.
     */
    private boolean onFullRefundChange(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ObservableBoolean, new Integer(fieldId)}, this, patchRedirect10, false, "9a4f13cbb2d535d1bab00d89aade7a80", 4611686018427387904L, new Class[]{android.databinding.ObservableBoolean.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ObservableBoolean, new Integer(fieldId)}, this, patchRedirect10, false, "9a4f13cbb2d535d1bab00d89aade7a80", new Class[]{android.databinding.ObservableBoolean.class, int.class}, boolean.class);
        }
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }


    /**
     * Runs in three phases: values read from payChain, values read from payViewModel, then values
     * that combine both, such as the due texts and the pay type name. Bits above 0x20000 are set
     * only inside this call to record which branch a condition took, and later steps test those
     * bits instead of re-evaluating; each view is then written under the same mask that guarded
     * the computation of its value.
     */
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect10, false, "4c39a2ffb0730fb324505081b6ea14da", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect10, false, "4c39a2ffb0730fb324505081b6ea14da", new Class[0], void.class);
            return;
        }
        // The local copy shadows the field, so the branch bits ORed in below never reach
        // this.dirtyFlags; a change arriving while the pass runs sets the field again and causes
        // another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
            long dirtyFlags2 = this.dirtyFlags2;
            this.dirtyFlags2 = 0;
        }
        // Both view models are read once, so a setter running on another thread cannot mix two
        // different objects within one pass.
        com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel payChain = this.payChain;
        com.sankuai.erp.retail.business.pay.PayViewModel payViewModel = this.payViewModel;
        // 8 is View.GONE; it is used only for the subtitleText visibility.
        int viewGone = 8;
        java.lang.String confirmText = null;
        java.lang.String payChainRemark = null;
        java.lang.String payChainTitle = null;
        boolean switchChecked = false;
        int payOnlyVisibility = 0;
        boolean isQuickReduce = false;
        boolean isCustomDiscount = false;
        boolean refund = false;
        int reduceTextColor = 0;
        boolean selected = false;
        int discountTextColor = 0;
        Drawable reduceBackground = null;
        Drawable discountBackground = null;
        int cashVisibility = 0;
        int customToggleVisibility = 0;

        // Each bit at or below 0x20000 marks one changed source: 0x1 to 0x2000 are local fields 0
        // to 13 in onFieldChange order, 0x4000 is payChain.totalAmount, 0x8000 payViewModel
        // confirmEnabled (paid), 0x10000 payViewModel refund and 0x20000 a full rebind. This mask, 0x337f2, is full
        // rebind | refund | fullRefund | selected | remark | payViewModel | payChain |
        // switchChecked | customToggle | discountState | quickPayState | title, so the block runs
        // only when a payChain-derived value may have changed.
        if ((dirtyFlags & 0x337f2L) != 0) {
            // Re-registering slot 1 on each read moves the listener onto whichever payHint object
            // the current payChain holds; with no payChain the title becomes null and detailText
            // is cleared.
            if ((dirtyFlags & 0x20102L) != 0) {
                // read payChain.payHint
                ObservableField<String> payChainTitleField = (payChain != null) ? payChain.payHint : null;
                updateRegistration(1, payChainTitleField);
                payChainTitle = (payChainTitleField != null) ? payChainTitleField.get() : null;
            }
            // A refundCount of zero, or no payChain at all, counts as the quick reduce state.
            if ((dirtyFlags & 0x20110L) != 0) {
                // read payChain.refundCount (the reduce state)
                ObservableInt quickPayState = (payChain != null) ? payChain.refundCount : null;
                updateRegistration(4, quickPayState);
                isQuickReduce = (quickPayState != null ? quickPayState.get() : 0) == 0;
                // Of the bits set here only 0x40000, set when refundCount is non-zero, is read
                // later, to fetch payChain.customReduceText() in the third phase.
                if ((dirtyFlags & 0x20110L) != 0) {
                    if (isQuickReduce) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000000000000L;
                        dirtyFlags |= 0x800000000000000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000000000000L;
                        dirtyFlags |= 0x400000000000000L;
                    }
                }
                // Example: refundCount 0 gives the quick pay background and the title color, while
                // refundCount 2 gives the selected background and the brand color.
                reduceBackground = isQuickReduce ? getDrawableFromResource(this.labelText, R.drawable.business_bg_item_quick_pay) : getDrawableFromResource(this.labelText, R.drawable.service_pay_type_selected);
                reduceTextColor = isQuickReduce ? getColorFromResource(this.labelText, R.color.widgetTitleColor) : getColorFromResource(this.labelText, R.color.widgetBrandColor);
            }
            // Same rule as the reduce state, using payChain.paidCount: zero, or no payChain,
            // counts as the custom discount state.
            if ((dirtyFlags & 0x20120L) != 0) {
                // read payChain.paidCount (the discount state)
                ObservableInt discountState = (payChain != null) ? payChain.paidCount : null;
                updateRegistration(5, discountState);
                isCustomDiscount = (discountState != null ? discountState.get() : 0) == 0;
                if ((dirtyFlags & 0x20120L) != 0) {
                    // Bit 0x40000000000000 is set in the non-zero case and is what later makes the
                    // pass fetch payChain.discountText().
                    if (isCustomDiscount) {
                        dirtyFlags |= 0x2000000000L;
                        dirtyFlags |= 0x80000000000L;
                        dirtyFlags |= 0x80000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                        dirtyFlags |= 0x40000000000L;
                        dirtyFlags |= 0x40000000000000L;
                    }
                }
                // Example: paidCount 0 gives the quick pay background, the title color and the
                // custom discount string; paidCount 3 gives the selected background, the brand
                // color and the text from discountText().
                discountBackground = isCustomDiscount ? getDrawableFromResource(this.noteText, R.drawable.business_bg_item_quick_pay) : getDrawableFromResource(this.noteText, R.drawable.service_pay_type_selected);
                discountTextColor = isCustomDiscount ? getColorFromResource(this.noteText, R.color.widgetTitleColor) : getColorFromResource(this.noteText, R.color.widgetBrandColor);
            }
            // showOnline maps straight to a visibility: true gives 0 (View.VISIBLE), false or no
            // payChain gives 8 (View.GONE).
            if ((dirtyFlags & 0x20140L) != 0) {
                // read payChain.showOnline
                ObservableBoolean customToggle = (payChain != null) ? payChain.showOnline : null;
                updateRegistration(6, customToggle);
                boolean showCustomToggle = (customToggle != null) ? customToggle.get() : false;
                if ((dirtyFlags & 0x20140L) != 0) {
                    if (showCustomToggle) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                customToggleVisibility = showCustomToggle ? 0 : 8;
            }
            // loading becomes the checked state of switchButton; when payChain or the field is
            // null the switch is unchecked.
            if ((dirtyFlags & 0x20180L) != 0) {
                // read payChain.loading (points applied)
                ObservableBoolean switchCheckedField = (payChain != null) ? payChain.loading : null;
                updateRegistration(7, switchCheckedField);
                switchChecked = (switchCheckedField != null) ? switchCheckedField.get() : false;
            }
            if ((dirtyFlags & 0x20500L) != 0) {
                // read payChain.remark
                // remark is a plain String on payChain, so slot 10 has nothing to observe.
                payChainRemark = (payChain != null) ? payChain.remark : null;
            }
            // printTicket() is called again on each read and whatever object it returns is
            // observed on slot 12, so a new object from that method moves the listener with it.
            if ((dirtyFlags & 0x21100L) != 0) {
                // read payChain.printTicket()
                ObservableBoolean selectedField = (payChain != null) ? payChain.printTicket() : null;
                updateRegistration(12, selectedField);
                selected = (selectedField != null) ? selectedField.get() : false;
            }
            // showCash true shows actionLayout, while false or null hides it with 8 (View.GONE).
            if ((dirtyFlags & 0x22100L) != 0) {
                // read payChain.showCash
                ObservableBoolean fullRefund = (payChain != null) ? payChain.showCash : null;
                updateRegistration(13, fullRefund);
                boolean isFullRefund = (fullRefund != null) ? fullRefund.get() : false;
                cashVisibility = isFullRefund ? 0 : 8;
                if ((dirtyFlags & 0x22100L) != 0) {
                    if (isFullRefund) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
            }
            // forceRefund is a plain field and cannot be observed, so it is re-read on a full
            // rebind, on a new payChain or payViewModel, or when payViewModel reports a refund
            // change through bit 0x10000.
            if ((dirtyFlags & 0x30300L) != 0) {
                // read payChain.forceRefund (refund mode)
                refund = (payChain != null) ? payChain.forceRefund : false;
                if ((dirtyFlags & 0x30300L) != 0) {
                    // 0x100000 records the non-refund case; only then does the pass consult
                    // payViewModel.checked for the subtitleText visibility.
                    if (refund) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x10000000000000L) != 0) {
                    if (refund) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0x20000000000000L) != 0) {
                    if (refund) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
                if ((dirtyFlags & 0x20100L) != 0) {
                    if (refund) {
                        dirtyFlags |= 0x800000000000L;
                        dirtyFlags |= 0x8000000000000000L;
                    } else {
                        dirtyFlags |= 0x400000000000L;
                        dirtyFlags |= 0x4000000000000000L;
                    }
                }
                // Example: refund true hides headerLayout and secondText and shows the refund
                // confirm string on amountText; refund false shows both and the pay confirm
                // string.
                if ((dirtyFlags & 0x20100L) != 0) {
                    // read refund ? View.GONE : View.VISIBLE
                    payOnlyVisibility = refund ? 8 : 0;
                    // read refund ? @string/business_refund_confirm : @string/business_pay_confirm
                    confirmText = refund ? this.amountText.getResources().getString(R.string.business_refund_confirm) : this.amountText.getResources().getString(R.string.business_pay_confirm);
                }
            }
        }

        Drawable priceDetailArrowDrawable = null;
        String payViewModelDetail = null;
        boolean notPaid = false;
        boolean paid = false;
        Drawable confirmBackground = null;
        ConfirmClickListener confirmListener = null;
        boolean confirmEnabled = false;
        // Mask 0x2cb0d is full rebind | paid | totalAmount | list | payViewModel | payChain | item |
        // detailText | priceExpanded.
        if ((dirtyFlags & 0x2cb0dL) != 0) {
            // processing selects the arrow: true gives the up arrow and false or null gives the
            // down arrow for closeImage.
            if ((dirtyFlags & 0x20201L) != 0) {
                // read payViewModel.processing (discount detail open)
                ObservableBoolean priceExpanded = (payViewModel != null) ? payViewModel.processing : null;
                updateRegistration(0, priceExpanded);
                boolean isPriceExpanded = (priceExpanded != null) ? priceExpanded.get() : false;
                if ((dirtyFlags & 0x20201L) != 0) {
                    if (isPriceExpanded) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                priceDetailArrowDrawable = isPriceExpanded ? getDrawableFromResource(this.closeImage, R.drawable.business_order_price_detail_up) : getDrawableFromResource(this.closeImage, R.drawable.business_order_price_detail_down);
            }
            // oddmentText is copied to linkText unchanged; a null view model or field clears the
            // text.
            if ((dirtyFlags & 0x20204L) != 0) {
                // read payViewModel.oddmentText
                ObservableField<String> detailTextField = (payViewModel != null) ? payViewModel.oddmentText : null;
                updateRegistration(2, detailTextField);
                payViewModelDetail = (detailTextField != null) ? detailTextField.get() : null;
            }
            // The paid flag drives the confirm button, the due text and the pay type row, so it is read
            // whenever any of those may change.
            if ((dirtyFlags & 0x2cb08L) != 0) {
                // read payViewModel.getConfirmEnabled(), true when there is nothing left to pay
                paid = (payViewModel != null) ? payViewModel.getConfirmEnabled() : false;
                if ((dirtyFlags & 0x28200L) != 0) {
                    if (paid) {
                        dirtyFlags |= 0x800000000L;
                        dirtyFlags |= 0x2000000000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                        dirtyFlags |= 0x1000000000000L;
                    }
                }
                // Paid sets 0x20000000000000 so the due text shows a zero amount; not paid sets
                // 0x10000000000000 and 0x10000000000, which build the due text and the amount text
                // from payChain.getTotalAmount().
                if ((dirtyFlags & 0x2c300L) != 0) {
                    if (paid) {
                        dirtyFlags |= 0x20000000000L;
                        dirtyFlags |= 0x20000000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                        dirtyFlags |= 0x10000000000000L;
                    }
                }
                // Not paid sets 0x4000000000000, which is the only path that reads
                // payChain.payDetails in the third phase; when paid the list is never read.
                if ((dirtyFlags & 0x28b08L) != 0) {
                    if (paid) {
                        dirtyFlags |= 0x8000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
                // Example: getConfirmEnabled() returning true gives paid true, so amountText is
                // disabled and gets the disabled background; false keeps it enabled with the
                // normal background.
                if ((dirtyFlags & 0x28200L) != 0) {
                    confirmEnabled = !paid;
                    confirmBackground = paid ? getDrawableFromResource(this.amountText, R.drawable.business_bg_confirm_btn_disable) : getDrawableFromResource(this.amountText, R.drawable.business_bg_confirm_btn);
                }
                // notPaid true sets 0x20000000, which the third phase uses as amountFlags to
                // decide whether the received amount is compared with the total.
                if ((dirtyFlags & 0x2c300L) != 0) {
                    notPaid = !paid;
                    if ((dirtyFlags & 0x2c300L) != 0) {
                        if (notPaid) {
                            dirtyFlags |= 0x20000000L;
                        } else {
                            dirtyFlags |= 0x10000000L;
                        }
                    }
                }
            }
            // Without a payViewModel no listener is prepared, so confirmListener stays null and
            // the button gets a null handler.
            if ((dirtyFlags & 0x20200L) != 0 && payViewModel != null) {
                // reuse the click listener instance across rebinds
                if (this.confirmClickListener == null) {
                    this.confirmClickListener = new ConfirmClickListener();
                }
                // setValue returns the same instance for a non-null model, so rebinding hands the
                // button an unchanged listener object that now forwards to the current view model.
                confirmListener = this.confirmClickListener.setValue(payViewModel);
            }
        }

        String reduceTitle = null;
        String discountTitle = null;
        String dueChargesWithAmount = null;
        boolean amountChanged = false;
        boolean payItemsEmpty = false;
        String rmbAmountText = null;
        String dueChargesDisplay = null;
        ObservableList<? extends com.sankuai.erp.retail.business.viewmodel.PayItemViewModel> payItems = null;
        // Runs only when one of the recorded branch bits shows that a combined value is needed:
        // the custom reduce title, the custom discount title, either due text, the amount text,
        // the pay list or the amount comparison.
        if ((dirtyFlags & 0x74010020040000L) != 0) {
            // Non-zero only when the pass found the order not paid.
            long amountFlags = dirtyFlags & 0x20000000L;
            // The received amount is used only in the not-paid case; otherwise it is 0 and plays
            // no part.
            long totalAmount = (amountFlags != 0 && payChain != null) ? payChain.receivedAmount : 0L;
            String dueAmountText = null;
            if ((dirtyFlags & 0x10010020000000L) != 0) {
                long dueAmount = (payChain != null) ? payChain.getTotalAmount() : 0L;
                // Example: getTotalAmount() 5000 and receivedAmount 3000 while not paid gives
                // true, which later shows the arrow on closeImage; equal amounts, or the paid
                // state, give false.
                amountChanged = amountFlags != 0 && dueAmount != totalAmount;
                if ((dirtyFlags & 0x10010000000000L) != 0) {
                    dueAmountText = com.sankuai.erp.base.platform.util.MoneyUtils.formatMoney(dueAmount, false);
                    if ((dirtyFlags & 0x10000000000L) != 0) {
                        // Prefixes the formatted total with the business_rmb string for firstText;
                        // this is built only when the order is not paid.
                        rmbAmountText = this.firstText.getResources().getString(R.string.business_rmb) + dueAmountText;
                    }
                }
            }
            // Fetched only when the reduce state was non-zero; in the quick reduce state the fixed
            // custom reduce string is used instead.
            reduceTitle = ((dirtyFlags & 0x40000L) != 0 && payChain != null) ? payChain.customReduceText() : null;
            discountTitle = ((dirtyFlags & 0x40000000000000L) != 0 && payChain != null) ? payChain.discountText() : null;
            // A null list leaves payItemsEmpty false, so the later step still tries the first-item
            // lookup and ends with no name.
            if ((dirtyFlags & 0x4000000000000L) != 0) {
                // read payChain.payDetails
                payItems = (payChain != null) ? payChain.payDetails : null;
                updateRegistration(11, payItems);
                payItemsEmpty = (payItems != null) ? payItems.isEmpty() : false;
            }
            // Re-reads payChain.forceRefund because the paid bits that select between the two
            // due-charge texts only exist at this point.
            if ((dirtyFlags & 0x30000000000000L) != 0) {
                // With no payChain, refund keeps the value from the first phase.
                if (payChain != null) {
                    refund = payChain.forceRefund;
                }
                if ((dirtyFlags & 0x30300L) != 0) {
                    if (refund) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x10000000000000L) != 0) {
                    if (refund) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0x20000000000000L) != 0) {
                    if (refund) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
                if ((dirtyFlags & 0x20100L) != 0) {
                    if (refund) {
                        dirtyFlags |= 0x800000000000L;
                        dirtyFlags |= 0x8000000000000000L;
                    } else {
                        dirtyFlags |= 0x400000000000L;
                        dirtyFlags |= 0x4000000000000000L;
                    }
                }
                // Example: not refunding and a formatted amount A gives the due charges label, a
                // space, the price tag string and then A; refunding swaps in the due refund label.
                if ((dirtyFlags & 0x10000000000000L) != 0) {
                    String dueLabel = (refund ? this.valueText.getResources().getString(R.string.business_due_refund) : this.valueText.getResources().getString(R.string.business_due_charges)) + " ";
                    String dueLabelWithTag = dueLabel + this.valueText.getResources().getString(R.string.business_price_tag);
                    dueChargesWithAmount = dueLabelWithTag + dueAmountText;
                }
                // In the paid state the due text is built the same way, but with the amount
                // formatted from 0.
                if ((dirtyFlags & 0x20000000000000L) != 0) {
                    dueChargesDisplay = (refund ? this.valueText.getResources().getString(R.string.business_due_refund) : this.valueText.getResources().getString(R.string.business_due_charges)) + " "
                            + this.valueText.getResources().getString(R.string.business_price_tag)
                            + com.sankuai.erp.base.platform.util.MoneyUtils.formatMoney(0L, false);
                }
            }
        }
        // In the quick reduce state labelText shows the fixed custom reduce string; otherwise it
        // shows the title read from payChain, which may be null.
        String reduceText = ((dirtyFlags & 0x20110L) != 0)
                ? (isQuickReduce ? this.labelText.getResources().getString(R.string.business_custom_reduce) : reduceTitle) : null;
        long dueFlags = dirtyFlags & 0x2c300L;
        int arrowVisibility = 0;
        // Mask 0x2c300 is full rebind | paid | totalAmount | payViewModel | payChain. When paid, the
        // arrow is hidden, the amount text is cleared and the zero-amount due text stays; when not
        // paid the due text includes the due amount.
        if (dueFlags != 0) {
            // When paid, amountChanged is forced false so the arrow stays hidden whatever the
            // amounts are.
            if (!notPaid) {
                amountChanged = false;
            }
            if (paid) {
                rmbAmountText = null;
            }
            if (!paid) {
                // When not paid, the due text that includes the amount replaces the zero-amount
                // one.
                dueChargesDisplay = dueChargesWithAmount;
            }
            if (dueFlags != 0) {
                if (amountChanged) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            // closeImage is visible (0) only when not paid and the received amount differs from
            // the total; otherwise it is hidden with 8 (View.GONE).
            arrowVisibility = amountChanged ? 0 : 8;
        } else {
            // Clearing these has no visible effect, because the views they feed are written under
            // this same mask.
            rmbAmountText = null;
            dueChargesDisplay = null;
        }
        long payItemsFlags = dirtyFlags & 0x28b08L;
        // The paid state is treated like an empty list, so no pay type name is shown once nothing
        // is left to pay.
        if (payItemsFlags != 0) {
            if (paid) {
                payItemsEmpty = true;
            }
            if (payItemsFlags != 0) {
                if (payItemsEmpty) {
                    dirtyFlags |= 0x2000000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000000L;
                }
            }
        } else {
            payItemsEmpty = false;
        }
        String discountText = ((dirtyFlags & 0x20120L) != 0)
                ? (isCustomDiscount ? this.noteText.getResources().getString(R.string.business_custom_discount) : discountTitle) : null;
        String payTypeName = null;
        // The first entry is read only when the list was found non-empty; slot 3 then follows that
        // entry so a change to it sets 0x8, and a null list yields a null name.
        if ((dirtyFlags & 0x1000000000000000L) != 0) {
            if (payChain != null) {
                payItems = payChain.payDetails;
            }
            updateRegistration(11, payItems);
            // read payChain.payDetails.get(0)
            com.sankuai.erp.retail.business.viewmodel.PayItemViewModel firstPayItem = (payItems != null) ? payItems.get(0) : null;
            updateRegistration(3, firstPayItem);
            payTypeName = (firstPayItem != null) ? firstPayItem.getName() : null;
        }
        // Example: not refunding while payViewModel.checked is false hides subtitleText; checked
        // true shows it; a missing payViewModel hides it.
        boolean hideExtraInfo = (dirtyFlags & 0x100000L) != 0 && (payViewModel != null ? !payViewModel.checked : true);
        long extraFlags = dirtyFlags & 0x30300L;
        int extraInfoVisibility = 0;
        if (extraFlags != 0) {
            // Refund mode always hides subtitleText, whatever the checked state is.
            if (refund) {
                hideExtraInfo = true;
            }
            if (extraFlags != 0) {
                if (hideExtraInfo) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            extraInfoVisibility = !hideExtraInfo ? 0 : viewGone;
        }
        long payTypeFlags = dirtyFlags & 0x28b08L;
        // Clears the pay type name when the pay row did not need an update or the list was empty
        // or paid, so hintText is blanked rather than left stale.
        if (payTypeFlags == 0 || payItemsEmpty) {
            payTypeName = null;
        }

        // From here each view is written under the same mask that computed its value, so views
        // whose inputs did not change are left alone.
        if ((dirtyFlags & 0x20201L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.closeImage, priceDetailArrowDrawable);
        }
        // The arrow visibility, the due text and the amount text share the paid and amount inputs,
        // so they are written together.
        if ((dirtyFlags & 0x2c300L) != 0) {
            this.closeImage.setVisibility(arrowVisibility);
            TextViewBindingAdapter.setText(this.valueText, dueChargesDisplay);
            TextViewBindingAdapter.setText(this.firstText, rmbAmountText);
        }
        if ((dirtyFlags & 0x20100L) != 0) {
            this.headerLayout.setVisibility(payOnlyVisibility);
            TextViewBindingAdapter.setText(this.amountText, confirmText);
            this.secondText.setVisibility(payOnlyVisibility);
        }
        if ((dirtyFlags & 0x22100L) != 0) {
            this.actionLayout.setVisibility(cashVisibility);
        }
        // setChecked is called only when loading or payChain changed, or on a full rebind.
        if ((dirtyFlags & 0x20180L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchButton, switchChecked);
        }
        if ((dirtyFlags & 0x20140L) != 0) {
            this.switchButton.setVisibility(customToggleVisibility);
            this.detailText.setVisibility(customToggleVisibility);
        }
        // Only a full rebind sets 0x20000, so listeners and the 0.5 press alpha are installed once
        // after invalidateAll and are not re-attached on ordinary property changes.
        if ((dirtyFlags & 0x20000L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.switchButton, mCallback27, (InverseBindingListener) null);
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.amountText, 0.5F);
            this.tagLayout.setOnClickListener(mCallback28);
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.thirdText, 0.5F);
        }
        if ((dirtyFlags & 0x30300L) != 0) {
            this.subtitleText.setVisibility(extraInfoVisibility);
        }
        if ((dirtyFlags & 0x28200L) != 0) {
            ViewBindingAdapter.setBackground(this.amountText, confirmBackground);
            this.amountText.setEnabled(confirmEnabled);
        }
        if ((dirtyFlags & 0x20200L) != 0) {
            // The 0 is passed through to setOnNoDoubleClick together with the confirm listener,
            // which is null when there is no payViewModel.
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnNoDoubleClick(this.amountText, confirmListener, 0);
        }
        if ((dirtyFlags & 0x20120L) != 0) {
            ViewBindingAdapter.setBackground(this.noteText, discountBackground);
            TextViewBindingAdapter.setText(this.noteText, discountText);
            this.noteText.setTextColor(discountTextColor);
        }
        if ((dirtyFlags & 0x20110L) != 0) {
            ViewBindingAdapter.setBackground(this.labelText, reduceBackground);
            TextViewBindingAdapter.setText(this.labelText, reduceText);
            this.labelText.setTextColor(reduceTextColor);
        }
        // payTypeFlags holds the pay-row mask 0x28b08, the same mask that computed payTypeName.
        if (payTypeFlags != 0) {
            TextViewBindingAdapter.setText(this.hintText, payTypeName);
        }
        if ((dirtyFlags & 0x20500L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, payChainRemark);
        }
        if ((dirtyFlags & 0x20102L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, payChainTitle);
        }
        if ((dirtyFlags & 0x20204L) != 0) {
            TextViewBindingAdapter.setText(this.linkText, payViewModelDetail);
        }
        // tagLayout's selected state mirrors the object from printTicket(); false when payChain or
        // that object is null.
        if ((dirtyFlags & 0x21100L) != 0) {
            this.tagLayout.setSelected(selected);
        }
    }

    /**
     * Callback 1 from switchButton: sourceId is not checked since this binding creates only one
     * checked-change callback; the new checked state goes to payViewModel.setPaidFlag, and with no
     * view model the event is dropped.
     */
    @Override
    public final void handleCheckedChanged(int sourceId , CompoundButton callerObj, boolean payFragmentShowOnline) {
        // listener callback #1

        // localize variables for thread safety
        com.sankuai.erp.retail.business.pay.PayViewModel viewModel = payViewModel;
        // The field is read once into a local so a concurrent setPayViewModel cannot swap it
        // between the null test and the call.
        boolean viewModelJavaLangObjectNull = false;
        if (viewModel != null) {

            viewModelJavaLangObjectNull  = true;
        }

        if (viewModelJavaLangObjectNull) {

            viewModel.setPaidFlag(payFragmentShowOnline);
        }
    }
    /**
     * Callback 2 from tagLayout: a click calls payViewModel.toggleOddment, and is dropped when no
     * view model is bound; unlike most methods here, it makes no PatchProxy check.
     */
    @Override
    public final void handleClick(int sourceId , View view) {
        // localize variables for thread safety
        com.sankuai.erp.retail.business.pay.PayViewModel viewModel = payViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.toggleOddment();
        }
    }
    // Listener Stub Implementations
    public static class ConfirmClickListener implements View.OnClickListener{
        /**
         * Hook used by this listener's own PatchProxy checks, separate from the outer class's
         * patchRedirect10.
         */
        public static ChangeQuickRedirect patchRedirect;
        /**
         * The view model clicks are forwarded to; set through setValue on each rebind that carries
         * a payViewModel.
         */
        private com.sankuai.erp.retail.business.pay.PayViewModel value;

        /**
         * The PatchProxy check may hand construction to a replacement; the body has nothing else
         * to run either way.
         */
        public ConfirmClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e2eedb0f16f5e67af4932abcacf59999", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e2eedb0f16f5e67af4932abcacf59999", new Class[0], void.class);
            }
        }


        /**
         * Returns null for a null model so the caller installs no click handler; otherwise returns
         * this same instance, which lets executeBindings reuse one object across rebinds.
         */
        public ConfirmClickListener setValue(com.sankuai.erp.retail.business.pay.PayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, patchRedirect, false, "e655e3b3cf13804a0ea8524ade9cc4dc", 4611686018427387906L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, patchRedirect, false, "e655e3b3cf13804a0ea8524ade9cc4dc", new Class[]{View.class}, void.class);
                return;
            }
            // Forwards the clicked view to the bound view model's onConfirmClick; setValue must
            // have stored a non-null model first.
            this.value.onConfirmClick(arg0);
        }
    }
}
