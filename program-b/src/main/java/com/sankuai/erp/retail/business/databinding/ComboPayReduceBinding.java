/*
 * Binds a pay-reduce layout to two view models: ComboPayReduceViewModel drives the arrow image's
 * drawable and the reduce text, while ComboPayViewModel's payMethod and payChain LiveData drive
 * the arrow's visibility, the amount text and the reduce text's visibility. Setters and observer
 * callbacks only OR bits into dirtyFlags and request a rebind. executeBindings later snapshots and
 * clears those bits, re-registers whichever observables it reads, derives values and writes only
 * the views whose mask matched. Bit 0x400 is contained in every mask, so invalidateAll can force a
 * full pass with that single bit. Each method first offers the call to PatchProxy and returns
 * early when it is redirected.
 */
package com.sankuai.erp.retail.business.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.pay.PayViewModel;
import com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel;
import com.sankuai.erp.retail.business.viewmodel.ComboPayReduceViewModel;
import com.sankuai.erp.retail.business.viewmodel.ComboPayViewModel;

public class ComboPayReduceBinding extends ComboPayBindingBase {
    /**
     * Redirect handle passed to every PatchProxy check in this class, the static initializer
     * included; when a check reports support, the matching accessDispatch call replaces the rest
     * of that body.
     */
    public static ChangeQuickRedirect changeQuickRedirect37;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Extra id-to-slot map for mapBindings: the two LinearLayout containers and the tv_reduce
     * TextView land in slots 4, 5 and 6 of the seven-slot bindings array, beside the tagged views
     * in slots 0 to 3.
     */
    private static SparseIntArray viewIdMap;
    /**
     * Pending-change bits laid out in the flag mapping at the end of the class; setters,
     * invalidateAll and the observer callbacks set only bits 0x1 through 0x400, while higher bits
     * are OR-ed into the local copy in executeBindings to record which branch a derived value
     * took.
     */
    private long dirtyFlags;
    // views
    private LinearLayout rootLayout;
    /**
     * Slot 2 of the bindings array; its text comes from payReduceViewModel.reduceText and its
     * visibility from payViewModel's confirmEnabled.
     */
    private TextView discountTextView;

    static {
        // The id map is built only on the path where PatchProxy does not redirect the static
        // initializer; a null includedLayouts means mapBindings handles no included layouts.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect37, true, "284476cb16a91fc112feb79ae4f0dac3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect37, true, "284476cb16a91fc112feb79ae4f0dac3", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIdMap = new SparseIntArray();
            viewIdMap.put(R.id.ll_discount_container, 4);
            viewIdMap.put(R.id.ll_reduce_container, 5);
            viewIdMap.put(R.id.tv_reduce, 6);
        }
    }

    public ComboPayReduceBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree once and returns seven slots, filled from binding-tagged
        // views and from viewIdMap; the three-argument constructor unpacks them. The PatchProxy
        // check below runs only after that delegated constructor has finished.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, view}, this, changeQuickRedirect37, false, "3991c5a627c8920927ba41fb99d89247", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, view}, this, changeQuickRedirect37, false, "3991c5a627c8920927ba41fb99d89247", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public ComboPayReduceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six is the number of observation slots, matching localFieldId 0 to 5 in onFieldChange;
        // the casts move slots 3, 4, 5, 1 and 6 into the inherited view fields, so a view of
        // another type in the layout fails here with ClassCastException.
        super(bindingComponent, root, 6
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[6]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect37, false, "84cff7294f7bb0474baf9d2094d8eefb", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect37, false, "84cff7294f7bb0474baf9d2094d8eefb", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starting at -1 marks every bit dirty; invalidateAll below then narrows it to 0x400,
        // which still matches every mask in executeBindings.
        this.dirtyFlags = -1;
        // Clearing tags on the views that executeBindings writes removes the binding tags
        // mapBindings has already used; setRootTag then lets this binding be looked up from the
        // root view.
        this.imageView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.discountTextView = (android.widget.TextView) bindings[2];
        this.discountTextView.setTag(null);
        this.firstText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect37, false, "65ca4997afb266582a36f94cb5fcca61", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect37, false, "65ca4997afb266582a36f94cb5fcca61", new Class[0], Void.TYPE);
            return;
        }
        // Assigning instead of OR-ing drops any pending bits, which loses nothing because 0x400
        // alone makes executeBindings take every branch and rewrite every view.
        synchronized (this) {
                dirtyFlags = 0x400L;
        }
        // requestRebind schedules a pass instead of binding at once, so changes made before that
        // pass runs share it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect37, false, "3acee089a18682836a5b6d07fa18f40b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect37, false, "3acee089a18682836a5b6d07fa18f40b", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // Any bit, the full-invalidate 0x400 included, means executeBindings has work; since
            // executeBindings clears the field, this turns false after a pass unless a change
            // arrived meanwhile.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect37, false, "4b3607322e4ea1bbebca15960b0c80e5", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect37, false, "4b3607322e4ea1bbebca15960b0c80e5", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        // Ids come from BR2; an id matching neither view model returns false so the caller can
        // tell the variable is not part of this layout. A matching id with a value of the wrong
        // type fails in the cast with ClassCastException.
        boolean variableSet = true;
        if (BR2.payReduceViewModel == variableId) {
            setPayReduceViewModel((com.sankuai.erp.retail.business.viewmodel.ComboPayReduceViewModel) variable);
        }
        else if (BR2.payViewModel == variableId) {
            setPayViewModel((com.sankuai.erp.retail.business.viewmodel.ComboPayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPayReduceViewModel(com.sankuai.erp.retail.business.viewmodel.ComboPayReduceViewModel PayReduceViewModel) {
        if (PatchProxy.isSupport(new Object[]{PayReduceViewModel}, this, changeQuickRedirect37, false, "14ff6cb331020b62fc136fe863a445f1", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.viewmodel.ComboPayReduceViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{PayReduceViewModel}, this, changeQuickRedirect37, false, "14ff6cb331020b62fc136fe863a445f1", new Class[]{com.sankuai.erp.retail.business.viewmodel.ComboPayReduceViewModel.class}, Void.TYPE);
            return;
        }
        // Replacing the view model marks only bit 0x40, which is in the reduce-side masks 0x462,
        // 0x442 and 0x460; the next pass re-reads reduceEnabled and reduceText and moves their
        // observers to the new instance. A null view model yields the down arrow and null reduce
        // text.
        this.payReduceViewModel = PayReduceViewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR2.payReduceViewModel);
        super.requestRebind();
    }

    @Override
    public void setPayViewModel(com.sankuai.erp.retail.business.viewmodel.ComboPayViewModel PayViewModel) {
        if (PatchProxy.isSupport(new Object[]{PayViewModel}, this, changeQuickRedirect37, false, "429e3951b107e38a563d0a1922428910", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.viewmodel.ComboPayViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{PayViewModel}, this, changeQuickRedirect37, false, "429e3951b107e38a563d0a1922428910", new Class[]{com.sankuai.erp.retail.business.viewmodel.ComboPayViewModel.class}, Void.TYPE);
            return;
        }
        // Bit 0x80 sits in the pay-side masks 0x79d and 0x585, so the next pass re-reads payMethod
        // and payChain and refreshes the arrow visibility, the amount text and the reduce text
        // visibility.
        this.payViewModel = PayViewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR2.payViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect37, false, "806f24e2c70b5864b24e09879b653b21", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect37, false, "806f24e2c70b5864b24e09879b653b21", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // localFieldId is the slot number given to updateRegistration or
        // updateLiveDataRegistration in executeBindings: 0 payMethod's value, 1 reduceEnabled, 2
        // payMethod, 3 payChain, 4 payChain's value, 5 reduceText. A true result makes the base
        // class request a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onPayStateChanged((com.sankuai.erp.retail.business.pay.PayViewModel) object, fieldId);
            case 1 :
                return onExpandedChanged((android.arch.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onPayStateFlagChanged((android.arch.lifecycle.MutableLiveData<com.sankuai.erp.retail.business.pay.PayViewModel>) object, fieldId);
            case 3 :
                return onPaymentChainChanged((android.arch.lifecycle.MutableLiveData<com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel>) object, fieldId);
            case 4 :
                return onChainNodeChanged((com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel) object, fieldId);
            case 5 :
                return onReduceTextChanged((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, the PayViewModel currently held in payMethod. A whole-object change marks 0x1 and a
     * confirmEnabled change marks 0x100; both are in 0x79d, and 0x100 is also in 0x585, so a
     * confirmEnabled flip refreshes the reduce text visibility too. Other properties return false
     * and cause no rebind.
     */
    private boolean onPayStateChanged(com.sankuai.erp.retail.business.pay.PayViewModel object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{object, new Integer(fieldId)}, this, changeQuickRedirect37, false, "95f8413c93a27deeb0e165eacc9c5c12", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.pay.PayViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{object, new Integer(fieldId)}, this, changeQuickRedirect37, false, "95f8413c93a27deeb0e165eacc9c5c12", new Class[]{com.sankuai.erp.retail.business.pay.PayViewModel.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == BR2.confirmEnabled) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, payReduceViewModel.reduceEnabled; only BR2._all is handled, marking 0x2, which
     * redraws just the arrow drawable through mask 0x442.
     */
    private boolean onExpandedChanged(android.arch.lifecycle.MutableLiveData<Boolean> PayReduceViewModelReduceEnabled, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{PayReduceViewModelReduceEnabled, new Integer(fieldId)}, this, changeQuickRedirect37, false, "f1bee91e88341de9384f5344a8367aeb", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{PayReduceViewModelReduceEnabled, new Integer(fieldId)}, this, changeQuickRedirect37, false, "f1bee91e88341de9384f5344a8367aeb", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, the payMethod LiveData itself: _all marks 0x4, which is in both pay-side masks, and
     * a confirmEnabled id marks 0x100 just as slot 0 does.
     */
    private boolean onPayStateFlagChanged(android.arch.lifecycle.MutableLiveData<com.sankuai.erp.retail.business.pay.PayViewModel> oldPayViewModelPayMethodValue, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{oldPayViewModelPayMethodValue, new Integer(fieldId)}, this, changeQuickRedirect37, false, "83ea5592287b5c23c95199ca6b9ba6d3", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{oldPayViewModelPayMethodValue, new Integer(fieldId)}, this, changeQuickRedirect37, false, "83ea5592287b5c23c95199ca6b9ba6d3", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == BR2.confirmEnabled) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, the payChain LiveData: _all marks 0x8 and a totalAmount id marks 0x200; neither bit
     * is in 0x585, so only the arrow visibility and the amount text are refreshed, not the reduce
     * text visibility.
     */
    private boolean onPaymentChainChanged(android.arch.lifecycle.MutableLiveData<com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel> oldPayViewModelPayChainValue, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{oldPayViewModelPayChainValue, new Integer(fieldId)}, this, changeQuickRedirect37, false, "76bf5f166c88aa88a7125a9e382eab01", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{oldPayViewModelPayChainValue, new Integer(fieldId)}, this, changeQuickRedirect37, false, "76bf5f166c88aa88a7125a9e382eab01", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == BR2.totalAmount) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, the PayFragmentViewModel currently held in payChain; _all marks 0x10 and totalAmount
     * marks 0x200, both reaching only mask 0x79d.
     */
    private boolean onChainNodeChanged(com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{object, new Integer(fieldId)}, this, changeQuickRedirect37, false, "a63dc5de76bdafdb0765bdfdb8335db9", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{object, new Integer(fieldId)}, this, changeQuickRedirect37, false, "a63dc5de76bdafdb0765bdfdb8335db9", new Class[]{com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == BR2.totalAmount) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, payReduceViewModel.reduceText; _all marks 0x20, which appears only in 0x462 and
     * 0x460, so just the reduce text is rewritten.
     */
    private boolean onReduceTextChanged(android.arch.lifecycle.MutableLiveData<String> PayReduceViewModelReduceText, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{PayReduceViewModelReduceText, new Integer(fieldId)}, this, changeQuickRedirect37, false, "97c40391381c6d204d16de44120d8561", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{PayReduceViewModelReduceText, new Integer(fieldId)}, this, changeQuickRedirect37, false, "97c40391381c6d204d16de44120d8561", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect37, false, "33935c6a336add616f12a2726e0d02c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect37, false, "33935c6a336add616f12a2726e0d02c0", new Class[0], Void.TYPE);
            return;
        }
        // Copying and clearing under the lock means a change arriving during this pass sets a
        // fresh bit and schedules another pass instead of being wiped out. Bits OR-ed into the
        // local copy below never reach the field.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Locals start at null, false or 0, so any null link in a chain such as
        // payViewModel.payChain.value falls through to those defaults.
        ComboPayReduceViewModel payReduceViewModel = this.payReduceViewModel;
        java.lang.String payReduceViewModelReduceTextGet = null;
        java.lang.Boolean payReduceViewModelReduceEnabledGet = null;
        ComboPayViewModel payViewModel = this.payViewModel;
        Drawable payReduceViewModelReduceEnabledImageRes = null;
        boolean payViewModelPayStateConfirmText = false;
        int pOfEGTROFORDERDETAIL = 0;
        boolean pAYNOTFINISH = false;
        long payViewModelPayChainValueReceivedAmount = 0;
        long payViewModelPayChainValueTotalAmount = 0;
        boolean payReduceViewModelReduceEnabledInt0 = false;
        android.arch.lifecycle.MutableLiveData<PayViewModel> payViewModelPayMethod = null;
        java.lang.String payViewModelPayMethodValueTotalAmountString = null;
        android.arch.lifecycle.MutableLiveData<PayFragmentViewModel> payViewModelPayChain = null;
        java.lang.String oneString = null;
        android.arch.lifecycle.MutableLiveData<Boolean> payReduceViewModelReduceEnabled = null;
        android.arch.lifecycle.MutableLiveData<String> payReduceViewModelReduceText = null;
        int payViewModelPayMethodValuePayStateConfirmVIS = 0;
        PayViewModel payViewModelPayMethodValue = null;
        boolean payViewModelPayChainValueAmountDifferent = false;
        PayFragmentViewModel payViewModelPayChainValue = null;

        // Reduce side: entered when the reduce view model, its reduceEnabled or its reduceText
        // changed, or on a full invalidate.
        if ((dirtyFlags & 0x462l) != 0) {


            if ((dirtyFlags & 0x442l) != 0) {

                    if (payReduceViewModel != null) {
                        // read payReduceViewModel.reduceEnabled
                        payReduceViewModelReduceEnabled = payReduceViewModel.reduceEnabled;
                    }
                    // Re-registering slot 1 on each pass moves the observer when reduceEnabled is
                    // a different LiveData than before, and passing null removes it.
                    updateLiveDataRegistration(1, payReduceViewModelReduceEnabled);


                    if (payReduceViewModelReduceEnabled != null) {
                        // read payReduceViewModel.reduceEnabled.getValue()
                        payReduceViewModelReduceEnabledGet = payReduceViewModelReduceEnabled.getValue();
                    }


                    // read safeUnbox(payReduceViewModel.reduceEnabled.getValue())
                    payReduceViewModelReduceEnabledInt0 = ViewDataBinding.safeUnbox(payReduceViewModelReduceEnabledGet);
                // safeUnbox maps a null value to false, so a missing model, LiveData or value
                // shows the down arrow; the 0x1000 and 0x800 bits record the chosen branch on the
                // local copy.
                if((dirtyFlags & 0x442l) != 0) {
                    if(payReduceViewModelReduceEnabledInt0) {
                            dirtyFlags |= 0x1000l;
                    }
                    else {
                            dirtyFlags |= 0x800l;
                    }
                }


                    // read safeUnbox(payReduceViewModel.reduceEnabled.getValue()) ? business_order_price_detail_up : business_order_price_detail_down
                    payReduceViewModelReduceEnabledImageRes = payReduceViewModelReduceEnabledInt0 ? getDrawableFromResource(this.imageView, R.drawable.business_order_price_detail_up) : getDrawableFromResource(this.imageView, R.drawable.business_order_price_detail_down);
            }
            if ((dirtyFlags & 0x460l) != 0) {


                    if (payReduceViewModel != null) {
                        // read payReduceViewModel.reduceText
                        payReduceViewModelReduceText = payReduceViewModel.reduceText;
                    }
                    // Slot 5 is re-registered the same way; a null reduceText or value leaves the
                    // text null, and that null is what setText applies.
                    updateLiveDataRegistration(5, payReduceViewModelReduceText);


                    if (payReduceViewModelReduceText != null) {
                        // read payReduceViewModel.reduceText.getValue()
                        payReduceViewModelReduceTextGet = payReduceViewModelReduceText.getValue();
                    }
            }
        }
        // Pay side: mask 0x79d holds the bits for payViewModel, payMethod, payChain, their values,
        // confirmEnabled, totalAmount and the full-invalidate bit.
        if ((dirtyFlags & 0x79dl) != 0) {


                if (payViewModel != null) {
                    // read payViewModel.payMethod
                    payViewModelPayMethod = payViewModel.payMethod;
                    // read payViewModel.payChain
                    payViewModelPayChain = payViewModel.payChain;
                }
                // Both LiveData are re-registered before their values are read, so the slot 2 and
                // slot 3 observers track the current payViewModel.
                updateLiveDataRegistration(2, payViewModelPayMethod);
                updateLiveDataRegistration(3, payViewModelPayChain);


                if (payViewModelPayMethod != null) {
                    // read payViewModel.payMethod.value
                    payViewModelPayMethodValue = payViewModelPayMethod.getValue();
                }
                // The values are observables registered in slots 0 and 4, so property changes
                // inside them, such as confirmEnabled or totalAmount, reach onFieldChange without
                // a new LiveData value.
                updateRegistration(0, payViewModelPayMethodValue);
                if (payViewModelPayChain != null) {
                    // read payViewModel.payChain.value
                    payViewModelPayChainValue = payViewModelPayChain.getValue();
                }
                updateRegistration(4, payViewModelPayChainValue);


                // With no payMethod value, confirmEnabled stays false and is treated as not
                // finished.
                if (payViewModelPayMethodValue != null) {
                    // read payViewModel.payMethod.value.confirmEnabled
                    payViewModelPayStateConfirmText = payViewModelPayMethodValue.getConfirmEnabled();
                }
            // 0x80000 marks confirmEnabled false, which later gates formatting the total; 0x100000
            // marks it true.
            if((dirtyFlags & 0x79dl) != 0) {
                if(payViewModelPayStateConfirmText) {
                        dirtyFlags |= 0x100000l;
                }
                else {
                        dirtyFlags |= 0x80000l;
                }
            }
                // A missing payChain value leaves both amounts at 0, so they count as equal.
                if (payViewModelPayChainValue != null) {
                    // read payViewModel.payChain.value.receivedAmount
                    payViewModelPayChainValueReceivedAmount = payViewModelPayChainValue.receivedAmount;
                    // read payViewModel.payChain.value.totalAmount
                    payViewModelPayChainValueTotalAmount = payViewModelPayChainValue.getTotalAmount();
                }
            // Mask 0x585 lacks the payChain bits 0x8, 0x10 and 0x200, so a payChain-only change
            // skips this block and leaves the reduce text visibility as it is; that visibility is
            // GONE when confirmEnabled is true, VISIBLE otherwise.
            if((dirtyFlags & 0x585l) != 0) {
                    // read !payViewModel.payMethod.value.confirmEnabled
                    pAYNOTFINISH = !payViewModelPayStateConfirmText;
                    // read payViewModel.payMethod.value.confirmEnabled ? View.GONE : View.VISIBLE
                    payViewModelPayMethodValuePayStateConfirmVIS = payViewModelPayStateConfirmText ? View.GONE : View.VISIBLE;
                if(pAYNOTFINISH) {
                        dirtyFlags |= 0x10000l;
                }
                else {
                        dirtyFlags |= 0x8000l;
                }
            }
                // read (payViewModel.payChain.value.totalAmount != payViewModel.payChain.value.receivedAmount)
                payViewModelPayChainValueAmountDifferent = (payViewModelPayChainValueTotalAmount != payViewModelPayChainValueReceivedAmount);
            // 0x40000 records that totalAmount differs from receivedAmount; it gates recomputing
            // pAYNOTFINISH just below.
            if((dirtyFlags & 0x79dl) != 0) {
                if(payViewModelPayChainValueAmountDifferent) {
                        dirtyFlags |= 0x40000l;
                }
                else {
                        dirtyFlags |= 0x20000l;
                }
            }
        }
            // The bit is set in the pay-side block above; here pAYNOTFINISH is restored to
            // !confirmEnabled even when mask 0x585 did not match and skipped the first
            // computation.
            if((dirtyFlags & 0x40000l) != 0) {
                    // read !payViewModel.payMethod.value.confirmEnabled
                    pAYNOTFINISH = !payViewModelPayStateConfirmText;
                if((dirtyFlags & 0x585l) != 0) {
                    if(pAYNOTFINISH) {
                            dirtyFlags |= 0x10000l;
                    }
                    else {
                            dirtyFlags |= 0x8000l;
                    }
                }
            }
            // The total is formatted only when confirmEnabled is false, the one case where that
            // string is shown; otherwise firstText gets formatMoney(0L, false).
            if((dirtyFlags & 0x80000l) != 0) {
                    // read MoneyUtils.formatMoney(payViewModel.payChain.value.totalAmount, false)
                    payViewModelPayMethodValueTotalAmountString = MoneyUtils.formatMoney(payViewModelPayChainValueTotalAmount, false);
            }
            // pAYNOTFINISH ends true only when the amounts differ and confirmEnabled is false, and
            // only then is the arrow VISIBLE. Example: totalAmount 1500, receivedAmount 1000 and
            // confirmEnabled false give a visible arrow and firstText formatMoney(1500, false);
            // the same amounts with confirmEnabled true give GONE and formatMoney(0L, false);
            // equal amounts give GONE either way.
            if((dirtyFlags & 0x79dl) != 0) {
                    // read (totalAmount != receivedAmount) ? !confirmEnabled : false
                    pAYNOTFINISH = (payViewModelPayChainValueAmountDifferent) ? pAYNOTFINISH : false;
                    // read payViewModel.payMethod.value.confirmEnabled ? MoneyUtils.formatMoney(0L, false) : MoneyUtils.formatMoney(payViewModel.payChain.value.totalAmount, false)
                    oneString = (payViewModelPayStateConfirmText) ? MoneyUtils.formatMoney(0L, false) : payViewModelPayMethodValueTotalAmountString;
                // 0x4000 and 0x2000 record the combined result on the local copy.
                if((dirtyFlags & 0x79dl) != 0) {
                    if(pAYNOTFINISH) {
                            dirtyFlags |= 0x4000l;
                    }
                    else {
                            dirtyFlags |= 0x2000l;
                    }
                }
                    // read ((totalAmount != receivedAmount) && !confirmEnabled) ? View.VISIBLE : View.GONE
                    pOfEGTROFORDERDETAIL = (pAYNOTFINISH) ? View.VISIBLE : View.GONE;
            }

        // Views are written only when their mask matched, so a pass carrying only reduceText bits
        // leaves the arrow and the amount text untouched. The arrow gets its drawable from the
        // reduce side here and its visibility from the pay side below.
        if ((dirtyFlags & 0x442l) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageView, payReduceViewModelReduceEnabledImageRes);
        }
        if ((dirtyFlags & 0x79dl) != 0) {
            this.imageView.setVisibility(pOfEGTROFORDERDETAIL);
            TextViewBindingAdapter.setText(this.firstText, oneString);
        }
        // The reduce text's content comes from reduceText, while its visibility below comes from
        // confirmEnabled, so the two view models each control one half of this view.
        if ((dirtyFlags & 0x460l) != 0) {
            TextViewBindingAdapter.setText(this.discountTextView, payReduceViewModelReduceTextGet);
        }
        if ((dirtyFlags & 0x585l) != 0) {
            this.discountTextView.setVisibility(payViewModelPayMethodValuePayStateConfirmVIS);
        }
    }
    /* flag mapping
        flag 0 (0x1l): payViewModel.payMethod.value
        flag 1 (0x2l): payReduceViewModel.reduceEnabled
        flag 2 (0x4l): payViewModel.payMethod
        flag 3 (0x8l): payViewModel.payChain
        flag 4 (0x10l): payViewModel.payChain.value
        flag 5 (0x20l): payReduceViewModel.reduceText
        flag 6 (0x40l): payReduceViewModel
        flag 7 (0x80l): payViewModel
        flag 8 (0x100l): payViewModel.payMethod.value.confirmEnabled
        flag 9 (0x200l): payViewModel.payChain.value.totalAmount
        flag 10 (0x400l): null
        flag 11 (0x800l): safeUnbox(payReduceViewModel.reduceEnabled.getValue()) false
        flag 12 (0x1000l): safeUnbox(payReduceViewModel.reduceEnabled.getValue()) true
        flag 13 (0x2000l): amounts differ && !confirmEnabled false
        flag 14 (0x4000l): amounts differ && !confirmEnabled true
        flag 15 (0x8000l): !payViewModel.payMethod.value.confirmEnabled false
        flag 16 (0x10000l): !payViewModel.payMethod.value.confirmEnabled true
        flag 17 (0x20000l): (payViewModel.payChain.value.totalAmount != payViewModel.payChain.value.receivedAmount) false
        flag 18 (0x40000l): (payViewModel.payChain.value.totalAmount != payViewModel.payChain.value.receivedAmount) true
        flag 19 (0x80000l): payViewModel.payMethod.value.confirmEnabled false
        flag 20 (0x100000l): payViewModel.payMethod.value.confirmEnabled true
    flag mapping end
    */
}
