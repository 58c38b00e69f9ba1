/*
 * Binds a goods-edit screen to a CartGoodsEditViewModel. The screen shows the selected goods'
 * name, barcode and unit, its price, stock, count and weight fields, and the scale connection
 * state in a footer. Each of fifteen LiveData fields on the view model is observed through a slot
 * from 0 to 14. A change in a slot sets bit 1 << slot in mDirtyFlags, setViewModel sets 0x8000 and
 * invalidateAll sets 0x10000. executeBindings takes and clears those flags under the lock,
 * recomputes only the expressions whose masks intersect them, and writes the results to the views.
 * Click holders forward taps to view-model methods, and two inverse listeners push edited text
 * back into priceText and dialogTitle.
 */
package com.sankuai.erp.retail.business.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.content.res.Resources;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.RegExpEditText;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.retail.business.ui.widget.ErpDisableEditText;
import com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

/**
 * Concrete binding over CartGoodsEditBinding, which owns the view fields handed to super in the
 * three-argument constructor and the mViewModel field read throughout. All state shared between
 * the observer callbacks and the rebind pass is guarded by synchronized(this).
 */
public class CartGoodsEditBindingImpl extends CartGoodsEditBinding {

    /**
     * Consulted by every PatchProxy.isSupport call in this class. When a check reports support,
     * the method's work goes to PatchProxy.accessDispatch and the body below it is skipped.
     */
    public static ChangeQuickRedirect redirect;

        /**
         * Stays null: this layout binds no included layouts, so mapBindings gets nothing to
         * expand.
         */
        private static ViewDataBinding.IncludedLayouts sIncludes;

        /**
         * Maps view ids that carry no binding expression to their slots in the bindings array, so
         * mapBindings can still place them. Bound views are located by tag instead.
         */
        private static SparseIntArray sViewsWithIds;

        static {
            // Under the static PatchProxy check the target is null, and when it succeeds neither
            // sIncludes nor sViewsWithIds is assigned.
            if (PatchProxy.isSupport(new Object[0], null, redirect, true, "07c192d23ee12d52f9bb6c287f7b11be", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], null, redirect, true, "07c192d23ee12d52f9bb6c287f7b11be", new Class[0], void.class);
            } else {
                sIncludes = null;

                sViewsWithIds = new SparseIntArray();
                // Slots 25 to 29 are the top of the 30-slot array sized in the first constructor.
                // Slots 0 to 24 are filled from tagged views.
                sViewsWithIds.put(R.id.layout_count, 25);
                sViewsWithIds.put(R.id.textView27, 26);
                sViewsWithIds.put(R.id.tv_current_price_tag, 27);
                sViewsWithIds.put(R.id.textView28, 28);
                sViewsWithIds.put(R.id.textView29, 29);
            }        }

    // listeners
    private OnNoteClickListenerImpl mOnNoteClickListener;
    /**
     * Each click holder is created lazily in executeBindings the first time a view model is bound
     * and then reused on later passes. Only the view model it points at is swapped, so the same
     * listener object stays on its view.
     */
    private OnTareClickListenerImpl mOnTareClickListener;
    private OnAddToCartClickListenerImpl mOnAddToCartClickListener;
    private OnReweighClickListenerImpl mOnReweighClickListener;
    private OnEditClickListenerImpl mOnEditClickListener;
    private OnManualModeClickListenerImpl mOnManualModeClickListener;
    private OnWeigherSettingsClickListenerImpl mOnWeigherSettingsClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mEditTextInverseListener;
    /**
     * Created once in the constructor and attached to the two editable text views in the one-time
     * setup pass guarded by 0x10000 in executeBindings.
     */
    private InverseBindingListener mTextInverseListener;
    // dirty flags
    private long mDirtyFlags;
    /**
     * Bits 0 to 14 of mDirtyFlags mirror LiveData slots 0 to 14; slot 9, selectedGoods, is 0x200.
     * 0x8000 marks a newly set view model and 0x10000 a full invalidation, and executeBindings
     * masks such as 0x18001 always include those two so either forces a recompute. mDirtyFlagsExt
     * is a second word that hasPendingBindings also checks.
     */
    private long mDirtyFlagsExt;
    /**
     * The root ConstraintLayout from slot 0 and the plain View from slot 22 are held here because
     * the base class has no fields for them. View 22 gets the note click listener.
     */
    private ConstraintLayout mboundView0;
    private View mboundView22;

        /**
         * mapBindings walks root and fills a 30-element array, placing tagged views by index and
         * the five untagged ones through sViewsWithIds. The array then goes to the three-argument
         * constructor.
         */
        public CartGoodsEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
        // This PatchProxy check runs only after the delegated constructor has fully built the
        // binding, so a dispatch here cannot skip that work.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, redirect, false, "6fd226f96ac0949a0ecb63907e1e1660", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, android.view.View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, redirect, false, "6fd226f96ac0949a0ecb63907e1e1660", new Class[]{android.databinding.DataBindingComponent.class, android.view.View.class}, void.class);
            return;
        }
            }
    public CartGoodsEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 15 passed to super is the number of observed local fields, matching the slots 0 to
        // 14 that onFieldChange routes. The order of the casts decides which bindings index each
        // base-class view field receives; slot 17 becomes etRegExpInput and slot 11 becomes
        // etRegExpSecond.
        super(bindingComponent, root, 15
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[25]
            , (android.support.constraint.ConstraintLayout) bindings[16]
            , (android.support.constraint.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[24]
            , (com.sankuai.erp.retail.business.ui.widget.ErpDisableEditText) bindings[18]
            , (com.sankuai.erp.base.service.ui.widget.RegExpEditText) bindings[17]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (com.sankuai.erp.base.service.ui.widget.RegExpEditText) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, redirect, false, "b29c1252b7b2579e982fc62027bacb77", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, android.view.View.class, Object[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, redirect, false, "b29c1252b7b2579e982fc62027bacb77", new Class[]{android.databinding.DataBindingComponent.class, android.view.View.class, Object[].class}, void.class);
            return;
        }
            // The inverse listeners need the binding reference. They must exist before the first
            // executeBindings pass attaches them.
            this.mEditTextInverseListener = new EditTextInverseListener(this);
        this.mTextInverseListener = new TextInverseListener(this);
            // Both flag words start fully set. invalidateAll at the end of this constructor then
            // replaces mDirtyFlags with 0x10000 and mDirtyFlagsExt with 0.
            this.mDirtyFlags = -1L;
        this.mDirtyFlagsExt = -1L;
                // Clears the tags that mapBindings used to find each bound view, so the views
                // carry no binding tags once the layout is mapped.
                this.ivFirstIcon.setTag(null);
        this.ivSecondIcon.setTag(null);
        this.ivThirdIcon.setTag(null);
        this.layoutSecondRow.setTag(null);
        this.layoutThirdRow.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView22 = (android.view.View) bindings[22];
        this.mboundView22.setTag(null);
        this.tvFirstLabel.setTag(null);
        this.tvFifthLabel.setTag(null);
        this.tvSixthLabel.setTag(null);
        this.etDisabledInput.setTag(null);
        this.etRegExpInput.setTag(null);
        this.tvEighthLabel.setTag(null);
        this.tvNinthLabel.setTag(null);
        this.etRegExpSecond.setTag(null);
        this.tvTenthLabel.setTag(null);
        this.tvEleventhLabel.setTag(null);
        this.tvTwelfthLabel.setTag(null);
        this.tvThirteenthLabel.setTag(null);
        this.viewDivider.setTag(null);
        this.tvFourteenthLabel.setTag(null);
        this.ivLogo.setTag(null);
        this.tvFifteenthLabel.setTag(null);
        this.layoutFooter.setTag(null);
        this.tvSixteenthLabel.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view.
        setRootTag(root);
        // Schedules the first full pass. Without it no view would receive a value until some
        // LiveData changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any bits pending beforehand are replaced. That loses
        // nothing, because 0x10000 is part of every mask executeBindings tests, such as 0x18001,
        // 0x19230 and 0x1c000. Setting it therefore recomputes every expression and also runs the
        // setup that is guarded by 0x10000 alone.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "ae05e4c69333f7d83adf0be63230f4c2", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "ae05e4c69333f7d83adf0be63230f4c2", new Class[0], void.class);
            return;
        }
        // Takes the same lock as the field-change handlers and executeBindings, so a concurrent
        // change cannot be cleared by the next snapshot before it is seen.
        synchronized(this) {
                mDirtyFlags = 0x10000L;
                mDirtyFlagsExt = 0x0L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if either flag word is non-zero. Right after invalidateAll this is
        // true because mDirtyFlags holds 0x10000.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "07612e2b67bb07ad45c081f074c7477c", 4611686018427387904L, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "07612e2b67bb07ad45c081f074c7477c", new Class[0], boolean.class);
        }
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlagsExt != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts only the BR2.viewModel id, casting the argument to CartGoodsEditViewModel. Any
        // other id returns false and leaves the binding untouched, so a caller can tell the
        // variable does not belong to this layout.
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, redirect, false, "f0dbc98874188a67e7c87cab3f38ebf1", 4611686018427387904L, new Class[]{int.class, java.lang.Object.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, redirect, false, "f0dbc98874188a67e7c87cab3f38ebf1", new Class[]{int.class, java.lang.Object.class}, boolean.class);
        }
        boolean variableSet = true;
        if (BR2.viewModel == variableId) {
            setViewModel((com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel ViewModel) {
        // The PatchProxy check also guards the assignment, so a dispatched call neither stores the
        // model nor marks it dirty.
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, redirect, false, "9aade8427f47527b17ee68544b1c9ebe", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, redirect, false, "9aade8427f47527b17ee68544b1c9ebe", new Class[]{com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel.class}, void.class);
            return;
        }
            // Stored before the lock is taken. executeBindings reads mViewModel once into a local,
            // so a pass already running keeps the model it started with.
            this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8000 is in every section mask of executeBindings. A new model therefore
            // re-reads every LiveData field and re-registers slots 0 to 14 against the new objects
            // through updateLiveDataRegistration.
            mDirtyFlags |= 0x8000L;
        }
        // Lets observers of this binding's own viewModel property see the swap before the rebind
        // is scheduled.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The PatchProxy branch passes the raw ints for the dispatch arguments, while the
        // isSupport call above wraps them in Integer objects.
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, redirect, false, "f189f7c95e084c4260a1e2f7290585ff", 4611686018427387904L, new Class[]{int.class, java.lang.Object.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, redirect, false, "f189f7c95e084c4260a1e2f7290585ff", new Class[]{int.class, java.lang.Object.class, int.class}, boolean.class);
        }
            // The slot numbers must match the first argument of each updateLiveDataRegistration
            // call in executeBindings; slot 12, for example, receives viewModel.deviceConnected.
            // An unknown slot falls through to false and causes no rebind.
            switch (localFieldId) {
                case 0 :
                    return onChangeViewModelLoading((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                case 1 :
                    return onChangeViewModelStableWeighed((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                case 2 :
                    return onChangeViewModelWeightStable((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                case 3 :
                    return onChangeViewModelStockText((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
                case 4 :
                    return onChangeViewModelWeighDone((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                case 5 :
                    return onChangeViewModelManualMode((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                case 6 :
                    return onChangeViewModelDialogTitle((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
                case 7 :
                    return onChangeViewModelStockPullEnabled((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                case 8 :
                    return onChangeViewModelEnabledFlag((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                case 9 :
                    return onChangeViewModelSelectedGoods((android.arch.lifecycle.MutableLiveData<com.sankuai.erp.retail.business.data.bean.goods.AccountGoods>) object, fieldId);
                case 10 :
                    return onChangeViewModelWeighing((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                case 11 :
                    return onChangeViewModelTotalPrice((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
                case 12 :
                    return onChangeViewModelWeighConnect((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                case 13 :
                    return onChangeViewModelWeightText((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
                case 14 :
                    return onChangeViewModelPriceText((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            }
        return false;
    }
    /**
     * Each handler accepts only BR2._all, the whole-object change id. It ORs its slot's bit into
     * mDirtyFlags under the lock and returns true so the base class schedules a rebind, while any
     * other fieldId returns false. Slot 0's bit 0x1, under mask 0x18001, decides whether
     * layoutThirdRow is visible.
     */
    private boolean onChangeViewModelLoading(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "7cb9b99d6c29ff4913322596e83b896a", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "7cb9b99d6c29ff4913322596e83b896a", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
            if (fieldId == BR2._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }
    /**
     * Slot 1's bit 0x2, under mask 0x18002, hides the tare label tvNinthLabel (GONE) while
     * stableWeighed is true.
     */
    private boolean onChangeViewModelStableWeighed(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "f4f221e21126eb75270d4dc82fc1f32b", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "f4f221e21126eb75270d4dc82fc1f32b", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
            if (fieldId == BR2._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            return false;
        }
    /**
     * Slot 2's bit 0x4 sits in masks 0x18404 and 0x18434. The stable state therefore changes both
     * the weigh-status text and the price and count text colours.
     */
    private boolean onChangeViewModelWeightStable(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "1f0b7e7043b49d0bb0b8a21c9665e53c", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "1f0b7e7043b49d0bb0b8a21c9665e53c", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
            if (fieldId == BR2._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            return false;
        }
    /**
     * Slot 3's bit 0x8, under mask 0x18008, reformats the stock line shown in tvTwelfthLabel.
     */
    private boolean onChangeViewModelStockText(android.arch.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "9b9d9a93d2a2929656c2028c825ddc3f", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "9b9d9a93d2a2929656c2028c825ddc3f", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
            if (fieldId == BR2._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            return false;
        }
    /**
     * Slot 4 observes viewModel.totalEnabled, which executeBindings reads as weighDone. Its bit
     * 0x10 is part of masks 0x18434 and 0x19230, so it affects text colours and weigh-status
     * visibility.
     */
    private boolean onChangeViewModelWeighDone(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "ac60cc4cbd0e6332b9791f34d712e7a5", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "ac60cc4cbd0e6332b9791f34d712e7a5", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
            if (fieldId == BR2._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            return false;
        }
    /**
     * Slot 5's bit 0x20 appears in masks 0x18020, 0x18434, 0x19220, 0x19230 and 0x19620. Manual
     * mode feeds the toggle label, count focusability, auto-weigh and the text colours.
     */
    private boolean onChangeViewModelManualMode(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "c386777a158dfc03e7f37f8c072b33d7", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "c386777a158dfc03e7f37f8c072b33d7", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
            if (fieldId == BR2._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            return false;
        }
    /**
     * Slot 6's bit 0x40, under mask 0x18040, rewrites tvEighthLabel. TextInverseListener writes
     * that label's edits back into the same LiveData.
     */
    private boolean onChangeViewModelDialogTitle(android.arch.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "91bf3f96d37df9fe6aa5fbd7d41bafaa", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "91bf3f96d37df9fe6aa5fbd7d41bafaa", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
            if (fieldId == BR2._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            return false;
        }
    /**
     * Slot 7's bit 0x80, under mask 0x18080, switches tvTwelfthLabel between VISIBLE and
     * INVISIBLE.
     */
    private boolean onChangeViewModelStockPullEnabled(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "15f6dd97c48ac6efebfc7a007b0e86ac", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "15f6dd97c48ac6efebfc7a007b0e86ac", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
            if (fieldId == BR2._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            return false;
        }
    /**
     * Slot 8's bit 0x100, under mask 0x18100, switches layoutSecondRow between VISIBLE and GONE.
     */
    private boolean onChangeViewModelEnabledFlag(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "1d4a58095bfaa1c3295de60c6b765723", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "1d4a58095bfaa1c3295de60c6b765723", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
            if (fieldId == BR2._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            return false;
        }
    /**
     * Slot 9's bit 0x200 refreshes name, barcode, unit and count label under 0x18200. Through
     * canWeigh it also feeds 0x19200, 0x19220 and 0x19230, which govern the mode label, count
     * focus and weigh status.
     */
    private boolean onChangeViewModelSelectedGoods(android.arch.lifecycle.MutableLiveData<com.sankuai.erp.retail.business.data.bean.goods.AccountGoods> LiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "9350ccb233d3e2498a208f19edc8e1ee", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "9350ccb233d3e2498a208f19edc8e1ee", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
            if (fieldId == BR2._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            return false;
        }
    /**
     * Slot 10's bit 0x400 drives weigh-status text and colour under 0x18400 and 0x18404. It also
     * drives the connected text under 0x19400 and the colour logic under 0x18434.
     */
    private boolean onChangeViewModelWeighing(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "1f8df081fa8f0ad3036869dbdd3038d9", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "1f8df081fa8f0ad3036869dbdd3038d9", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
            if (fieldId == BR2._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
            return false;
        }
    /**
     * Slot 11's bit 0x800, under mask 0x18800, reformats the total price shown in etDisabledInput.
     */
    private boolean onChangeViewModelTotalPrice(android.arch.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "6c8ee50a8379c2d2ef429f0538ba84f4", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "6c8ee50a8379c2d2ef429f0538ba84f4", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
            if (fieldId == BR2._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
            return false;
        }
    /**
     * Slot 12 observes viewModel.deviceConnected. Its bit 0x1000 sits in every 0x19xxx mask:
     * footer drawables, settings label, connection text, weigh availability and count focus.
     */
    private boolean onChangeViewModelWeighConnect(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "167cd9057a35635ef717c53936de098f", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "167cd9057a35635ef717c53936de098f", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
            if (fieldId == BR2._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            return false;
        }
    /**
     * Slot 13's bit 0x2000, under mask 0x1a000, rewrites etRegExpSecond with the weight text.
     */
    private boolean onChangeViewModelWeightText(android.arch.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "741ce266556b6a4cabbfdcf236274d5e", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "741ce266556b6a4cabbfdcf236274d5e", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
            if (fieldId == BR2._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
            return false;
        }
    /**
     * Slot 14's bit 0x4000, under mask 0x1c000, rewrites etRegExpInput. EditTextInverseListener
     * writes edits of that field into priceText, so a user edit comes back here as a change on
     * this slot.
     */
    private boolean onChangeViewModelPriceText(android.arch.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "9bc1754f929fc6f896cebd974fecff6c", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{LiveData, new Integer(fieldId)}, this, redirect, false, "9bc1754f929fc6f896cebd974fecff6c", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
            if (fieldId == BR2._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
            return false;
        }

    @Override
    public void executeBindings() {
        // executeBindings works in three phases. It computes values from dirty LiveData fields,
        // then derives combined states from those values and from marker bits it ORs into its
        // local dirtyFlags, and finally writes each view only when that view's own mask intersects
        // the flags.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "8d5c83acc8adb62e28bd0a4bbbac8a05", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "8d5c83acc8adb62e28bd0a4bbbac8a05", new Class[0], void.class);
            return;
        }
        long dirtyFlags = 0;
        long dirtyFlagsExt = 0;
        // Copies and clears both words in one locked step. A change that arrives during the pass
        // sets fresh bits and triggers another pass instead of being erased at the end.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlagsExt = mDirtyFlagsExt;
            mDirtyFlagsExt = 0;
        }
        // Read once so the whole pass sees one model even if setViewModel runs concurrently.
        com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel viewModel = mViewModel;
        OnEditClickListenerImpl editClickListener;
        java.lang.String goodsBarcode;
        java.lang.String countLabel;
        java.lang.String unitName;
        OnNoteClickListenerImpl noteClickListener;
        OnAddToCartClickListenerImpl addToCartClickListener;
        java.lang.String goodsName;
        java.lang.String priceLabel;
        OnManualModeClickListenerImpl manualModeClickListener;
        OnReweighClickListenerImpl reweighClickListener;
        OnWeigherSettingsClickListenerImpl weigherSettingsClickListener;
        java.lang.String priceText;
        java.lang.String dialogTitle;
        java.lang.String weightText;
        java.lang.String stockCountText;
        java.lang.String weightModeText;
        Drawable weighStatusIcon;
        Drawable weighStatusBackground;
        boolean weighConnect;
        int canWeighVisibility;
        boolean weighing;
        boolean notWeighConnect;
        boolean weightStable;
        boolean canWeigh;
        int loadingVisibility;
        int enabledFlagVisibility;
        int stableWeighedVisibility;
        int stockPullEnabledVisibility;
        int weighStatusTextColor;
        int weigherSettingsVisibility;
        java.lang.String pricePattern;
        OnTareClickListenerImpl tareClickListener;
        java.lang.Boolean manualModeValue;
        java.lang.Boolean weighConnectValue;
        java.lang.Boolean weighingValue;
        boolean manualMode;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> manualModeLiveData;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> weighConnectLiveData;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> weighingLiveData;

        // 0x1ffff covers all seventeen source bits: slots 0 to 14, the view-model bit 0x8000 and
        // the invalidate bit 0x10000. If none is set, the else branch near the end gives every
        // value its null or zero default.
        if ((dirtyFlags & 0x1ffffL) != 0) {
            // Listeners are rebuilt only on a full invalidation or a new view model. With a null
            // model every listener stays null, and the 0x18000 block below then clears the views'
            // click handlers.
            if ((dirtyFlags & 0x18000L) != 0 && viewModel != null) {
                OnNoteClickListenerImpl noteListener;
                // Holder reuse: setViewModel on a holder stores the model and returns the holder
                // itself, or null for a null model.
                if (mOnNoteClickListener == null) {
                    noteListener = new OnNoteClickListenerImpl();
                    mOnNoteClickListener = noteListener;
                } else {
                    noteListener = mOnNoteClickListener;
                }
                noteClickListener = noteListener.setViewModel(viewModel);
                OnTareClickListenerImpl tareListener;
                if (mOnTareClickListener == null) {
                    tareListener = new OnTareClickListenerImpl();
                    mOnTareClickListener = tareListener;
                } else {
                    tareListener = mOnTareClickListener;
                }
                tareClickListener = tareListener.setViewModel(viewModel);
                // read viewModel::pricePattern
                pricePattern = viewModel.weightPattern;
                OnAddToCartClickListenerImpl addToCartListener;
                if (mOnAddToCartClickListener == null) {
                    addToCartListener = new OnAddToCartClickListenerImpl();
                    mOnAddToCartClickListener = addToCartListener;
                } else {
                    addToCartListener = mOnAddToCartClickListener;
                }
                addToCartClickListener = addToCartListener.setViewModel(viewModel);
                OnReweighClickListenerImpl reweighListener;
                if (mOnReweighClickListener == null) {
                    reweighListener = new OnReweighClickListenerImpl();
                    mOnReweighClickListener = reweighListener;
                } else {
                    reweighListener = mOnReweighClickListener;
                }
                reweighClickListener = reweighListener.setViewModel(viewModel);
                OnEditClickListenerImpl editListener;
                if (mOnEditClickListener == null) {
                    editListener = new OnEditClickListenerImpl();
                    mOnEditClickListener = editListener;
                } else {
                    editListener = mOnEditClickListener;
                }
                editClickListener = editListener.setViewModel(viewModel);
                OnManualModeClickListenerImpl manualModeListener;
                if (mOnManualModeClickListener == null) {
                    manualModeListener = new OnManualModeClickListenerImpl();
                    mOnManualModeClickListener = manualModeListener;
                } else {
                    manualModeListener = mOnManualModeClickListener;
                }
                manualModeClickListener = manualModeListener.setViewModel(viewModel);
                OnWeigherSettingsClickListenerImpl weigherSettingsListener;
                if (mOnWeigherSettingsClickListener == null) {
                    weigherSettingsListener = new OnWeigherSettingsClickListenerImpl();
                    mOnWeigherSettingsClickListener = weigherSettingsListener;
                } else {
                    weigherSettingsListener = mOnWeigherSettingsClickListener;
                }
                weigherSettingsClickListener = weigherSettingsListener.setViewModel(viewModel);
            } else {
                weigherSettingsClickListener = null;
                noteClickListener = null;
                editClickListener = null;
                manualModeClickListener = null;
                tareClickListener = null;
                pricePattern = null;
                addToCartClickListener = null;
                reweighClickListener = null;
            }
            // Each section reads its LiveData, re-registers the slot so an observer follows a
            // replaced LiveData object, and unboxes with safeUnbox, which maps null to false.
            // Loading false, or no model, gives GONE (8) for layoutThirdRow, and true gives
            // VISIBLE (0).
            long loadingFlags = dirtyFlags & 0x18001L;
            if (loadingFlags != 0L) {
                android.arch.lifecycle.MutableLiveData<java.lang.Boolean> loadingLiveData;
                if (viewModel != null) {
                    // read viewModel::loading
                    loadingLiveData = viewModel.loading;
                } else {
                    loadingLiveData = null;
                }
                updateLiveDataRegistration(0, loadingLiveData);
                boolean loading = ViewDataBinding.safeUnbox(loadingLiveData != null ? loadingLiveData.getValue() : null);
                if (loadingFlags != 0L) {
                    // Bits above 0x10000 are branch markers set only in the local dirtyFlags and
                    // dirtyFlagsExt, never stored back. Later sections test some of them to decide
                    // whether to read another value. For example 0x200000000000000, set when the
                    // scale is connected, is read when countEditable is computed.
                    dirtyFlags = loading ? dirtyFlags | 0x400000000000L : dirtyFlags | 0x200000000000L;
                }
                if (!loading) {
                    loadingVisibility = 8;
                } else {
                    loadingVisibility = 0;
                }
            } else {
                loadingVisibility = 0;
            }
            // Inverted sense: stableWeighed true gives GONE for the tare label, and false or null
            // gives VISIBLE.
            long stableWeighedFlags = dirtyFlags & 0x18002L;
            if (stableWeighedFlags != 0L) {
                android.arch.lifecycle.MutableLiveData<java.lang.Boolean> stableWeighedLiveData;
                if (viewModel != null) {
                    // read viewModel::stableWeighed
                    stableWeighedLiveData = viewModel.stableWeighed;
                } else {
                    stableWeighedLiveData = null;
                }
                updateLiveDataRegistration(1, stableWeighedLiveData);
                boolean stableWeighed = ViewDataBinding.safeUnbox(stableWeighedLiveData != null ? stableWeighedLiveData.getValue() : null);
                if (stableWeighedFlags != 0L) {
                    dirtyFlags = stableWeighed ? dirtyFlags | 0x100000L : dirtyFlags | 0x80000L;
                }
                if (stableWeighed) {
                    stableWeighedVisibility = 8;
                } else {
                    stableWeighedVisibility = 0;
                }
            } else {
                stableWeighedVisibility = 0;
            }
            // The mask 0x18434 also covers weighing, manualMode and weighDone, because
            // weightStable is one input of stableOrManual and of the colour logic. All of them
            // must be recomputed together.
            if ((dirtyFlags & 0x18434L) != 0L) {
                android.arch.lifecycle.MutableLiveData<java.lang.Boolean> weightStableLiveData;
                if (viewModel != null) {
                    // read viewModel::weightStable
                    weightStableLiveData = viewModel.weightStable;
                } else {
                    weightStableLiveData = null;
                }
                updateLiveDataRegistration(2, weightStableLiveData);
                weightStable = ViewDataBinding.safeUnbox(weightStableLiveData != null ? weightStableLiveData.getValue() : null);
                if ((dirtyFlags & 0x10000000L) != 0L) {
                    dirtyFlags = weightStable ? dirtyFlags | 0x40000000000000L : dirtyFlags | 0x20000000000000L;
                }
                if ((dirtyFlags & 0x18434L) != 0L) {
                    // A false weightStable sets 0x800000000000000, which later forces a manualMode
                    // read so stableOrManual can be decided even when the manualMode section below
                    // was skipped.
                    dirtyFlags = weightStable ? dirtyFlags | 0x1000000000000000L : dirtyFlags | 0x800000000000000L;
                }
            } else {
                weightStable = false;
            }
            if ((dirtyFlags & 0x18008L) != 0L) {
                android.arch.lifecycle.MutableLiveData<java.lang.String> stockTextLiveData;
                if (viewModel != null) {
                    // read viewModel::stockText
                    stockTextLiveData = viewModel.stockText;
                } else {
                    stockTextLiveData = null;
                }
                updateLiveDataRegistration(3, stockTextLiveData);
                java.lang.String stockText = stockTextLiveData != null ? stockTextLiveData.getValue() : null;
                // The stock text is formatted into the business_goods_current_stock_count string
                // through tvTwelfthLabel's resources. A missing model leaves stockText null before
                // formatting.
                stockCountText = this.tvTwelfthLabel.getResources().getString(R.string.business_goods_current_stock_count, stockText);
            } else {
                stockCountText = null;
            }
            // manualMode true selects business_goods_weight_mode_to_weigh for tvThirteenthLabel,
            // and false or null selects business_goods_weight_mode_to_manual.
            long manualModeFlags = dirtyFlags & 0x18020L;
            if (manualModeFlags != 0L) {
                if (viewModel != null) {
                    // read viewModel::manualMode
                    manualModeLiveData = viewModel.manualMode;
                } else {
                    manualModeLiveData = null;
                }
                updateLiveDataRegistration(5, manualModeLiveData);
                if (manualModeLiveData != null) {
                    manualModeValue = manualModeLiveData.getValue();
                } else {
                    manualModeValue = null;
                }
                manualMode = ViewDataBinding.safeUnbox(manualModeValue);
                if (manualModeFlags != 0L) {
                    dirtyFlags = manualMode ? dirtyFlags | 0x100000000000000L : dirtyFlags | 0x80000000000000L;
                }
                Resources resources;
                int weightModeRes;
                if (manualMode) {
                    resources = tvThirteenthLabel.getResources();
                    weightModeRes = R.string.business_goods_weight_mode_to_weigh;
                } else {
                    resources = tvThirteenthLabel.getResources();
                    weightModeRes = R.string.business_goods_weight_mode_to_manual;
                }
                weightModeText = resources.getString(weightModeRes);
            } else {
                manualModeValue = null;
                manualModeLiveData = null;
                weightModeText = null;
                manualMode = false;
            }
            // No conversion is needed: the title string goes straight to tvEighthLabel, and null
            // when no model is bound.
            if ((dirtyFlags & 0x18040L) != 0L) {
                android.arch.lifecycle.MutableLiveData<java.lang.String> dialogTitleLiveData;
                if (viewModel != null) {
                    // read viewModel::dialogTitle
                    dialogTitleLiveData = viewModel.dialogTitle;
                } else {
                    dialogTitleLiveData = null;
                }
                updateLiveDataRegistration(6, dialogTitleLiveData);
                if (dialogTitleLiveData != null) {
                    dialogTitle = dialogTitleLiveData.getValue();
                } else {
                    dialogTitle = null;
                }
            } else {
                dialogTitle = null;
            }
            // stockPullEnabled false gives INVISIBLE (4), so the stock label keeps its space. True
            // gives VISIBLE.
            long stockPullEnabledFlags = dirtyFlags & 0x18080L;
            if (stockPullEnabledFlags != 0L) {
                android.arch.lifecycle.MutableLiveData<java.lang.Boolean> stockPullEnabledLiveData;
                if (viewModel != null) {
                    // read viewModel::stockPullEnabled
                    stockPullEnabledLiveData = viewModel.stockPullEnabled;
                } else {
                    stockPullEnabledLiveData = null;
                }
                updateLiveDataRegistration(7, stockPullEnabledLiveData);
                boolean stockPullEnabled = ViewDataBinding.safeUnbox(stockPullEnabledLiveData != null ? stockPullEnabledLiveData.getValue() : null);
                if (stockPullEnabledFlags != 0L) {
                    dirtyFlags = stockPullEnabled ? dirtyFlags | 0x100000000000L : dirtyFlags | 0x80000000000L;
                }
                if (!stockPullEnabled) {
                    stockPullEnabledVisibility = 4;
                } else {
                    stockPullEnabledVisibility = 0;
                }
            } else {
                stockPullEnabledVisibility = 0;
            }
            // Markers for this flag go into dirtyFlagsExt. enabledFlag false hides layoutSecondRow
            // with GONE (8).
            long enabledFlagFlags = dirtyFlags & 0x18100L;
            if (enabledFlagFlags != 0L) {
                android.arch.lifecycle.MutableLiveData<java.lang.Boolean> enabledFlagLiveData;
                if (viewModel != null) {
                    // read viewModel::enabledFlag
                    enabledFlagLiveData = viewModel.enabledFlag;
                } else {
                    enabledFlagLiveData = null;
                }
                updateLiveDataRegistration(8, enabledFlagLiveData);
                boolean enabledFlag = ViewDataBinding.safeUnbox(enabledFlagLiveData != null ? enabledFlagLiveData.getValue() : null);
                if (enabledFlagFlags != 0L) {
                    dirtyFlagsExt = enabledFlag ? dirtyFlagsExt | 0x400L : dirtyFlagsExt | 0x200L;
                }
                if (!enabledFlag) {
                    enabledFlagVisibility = 8;
                } else {
                    enabledFlagVisibility = 0;
                }
            } else {
                enabledFlagVisibility = 0;
            }
            // selectedGoods is read under the wider mask 0x19230 because canWeigh also feeds
            // weighAvailable, countEditable and autoWeigh. A null goods object makes canWeigh
            // false.
            if ((dirtyFlags & 0x19230L) != 0L) {
                android.arch.lifecycle.MutableLiveData<AccountGoods> selectedGoodsLiveData;
                if (viewModel != null) {
                    // read viewModel::selectedGoods
                    selectedGoodsLiveData = viewModel.selectedGoods;
                } else {
                    selectedGoodsLiveData = null;
                }
                updateLiveDataRegistration(9, selectedGoodsLiveData);
                AccountGoods selectedGoods;
                if (selectedGoodsLiveData != null) {
                    selectedGoods = selectedGoodsLiveData.getValue();
                } else {
                    selectedGoods = null;
                }
                if (selectedGoods != null) {
                    canWeigh = selectedGoods.getCanWeigh();
                } else {
                    canWeigh = false;
                }
                // Markers chosen here decide which count pattern is read later. With canWeigh
                // true, 0x10000000000 leads to decimalPattern; with canWeigh false, 0x8000000000
                // leads to intPattern.
                if ((dirtyFlags & 0x18200L) != 0L) {
                    if (canWeigh) {
                        dirtyFlags = dirtyFlags | 0x1000000L | 0x10000000000L | 0x4000000000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x800000L | 0x8000000000L | 0x2000000000000000L;
                    }
                }
                if ((dirtyFlags & 0x19230L) != 0L) {
                    // 0x10000000000000 marks weighable goods, and later causes deviceConnected's
                    // value to be read again for weighAvailable.
                    dirtyFlags = canWeigh ? dirtyFlags | 0x10000000000000L : dirtyFlags | 0x8000000000000L;
                }
                // With weighable goods the count label is business_goods_count_weigh and
                // canWeighVisibility is VISIBLE (0). Otherwise the label is business_goods_count
                // and ivFirstIcon, tvEleventhLabel and layoutFooter become GONE (8).
                long goodsInfoFlags = dirtyFlags & 0x18200L;
                if (goodsInfoFlags != 0L) {
                    Resources resources;
                    int countLabelRes;
                    if (canWeigh) {
                        resources = tvFirstLabel.getResources();
                        countLabelRes = R.string.business_goods_count_weigh;
                    } else {
                        resources = tvFirstLabel.getResources();
                        countLabelRes = R.string.business_goods_count;
                    }
                    countLabel = resources.getString(countLabelRes);
                    canWeighVisibility = canWeigh ? 0 : 8;
                } else {
                    countLabel = null;
                    canWeighVisibility = 0;
                }
                // A null goods object or null unit leaves name, barcode and unit name null, and
                // those nulls are written to the labels.
                if (goodsInfoFlags != 0L) {
                    Unit unit;
                    if (selectedGoods != null) {
                        goodsName = selectedGoods.getName();
                        goodsBarcode = selectedGoods.getBarcode();
                        unit = selectedGoods.getUnit();
                    } else {
                        goodsName = null;
                        unit = null;
                        goodsBarcode = null;
                    }
                    if (unit != null) {
                        unitName = unit.getName();
                    } else {
                        unitName = null;
                    }
                } else {
                    goodsName = null;
                    unitName = null;
                    goodsBarcode = null;
                }
            } else {
                countLabel = null;
                goodsName = null;
                unitName = null;
                goodsBarcode = null;
                canWeigh = false;
                canWeighVisibility = 0;
            }
            // weighing is read when its own bit or weightStable's bit is dirty, because the status
            // text depends on both.
            if ((dirtyFlags & 0x18404L) != 0L) {
                if (viewModel != null) {
                    // read viewModel::weighing
                    weighingLiveData = viewModel.weighing;
                } else {
                    weighingLiveData = null;
                }
                updateLiveDataRegistration(10, weighingLiveData);
                if (weighingLiveData != null) {
                    weighingValue = weighingLiveData.getValue();
                } else {
                    weighingValue = null;
                }
                weighing = ViewDataBinding.safeUnbox(weighingValue);
                if ((dirtyFlags & 0x18400L) != 0L) {
                    if (weighing) {
                        // These marker bits are never tested in the shown code. 0x10000000 on the
                        // next branch is the one read later, to choose between the two weighing
                        // status texts.
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x18404L) != 0L) {
                    if (weighing) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x4000000000000L) != 0L) {
                    if (weighing) {
                        dirtyFlagsExt |= 0x1L;
                    } else {
                        dirtyFlags |= 0x8000000000000000L;
                    }
                }
                if ((dirtyFlags & 0x18400L) != 0L) {
                    TextView statusView;
                    int statusColorRes;
                    // While weighing, the status label tvFourteenthLabel uses
                    // widgetInputHintColor; otherwise it uses widgetLinkColor.
                    if (weighing) {
                        statusView = this.tvFourteenthLabel;
                        statusColorRes = R.color.widgetInputHintColor;
                    } else {
                        statusView = this.tvFourteenthLabel;
                        statusColorRes = R.color.widgetLinkColor;
                    }
                    weighStatusTextColor = getColorFromResource(statusView, statusColorRes);
                } else {
                    weighStatusTextColor = 0;
                }
            } else {
                weighingLiveData = null;
                weighingValue = null;
                weighStatusTextColor = 0;
                weighing = false;
            }
            if ((dirtyFlags & 0x18800L) != 0L) {
                android.arch.lifecycle.MutableLiveData<java.lang.String> totalPriceLiveData;
                if (viewModel != null) {
                    // read viewModel::totalPrice
                    totalPriceLiveData = viewModel.totalPrice;
                } else {
                    totalPriceLiveData = null;
                }
                updateLiveDataRegistration(11, totalPriceLiveData);
                java.lang.String totalPrice = totalPriceLiveData != null ? totalPriceLiveData.getValue() : null;
                // The total price is formatted into business_cart_goods_item_price and shown in
                // etDisabledInput.
                priceLabel = this.etDisabledInput.getResources().getString(R.string.business_cart_goods_item_price, totalPrice);
            } else {
                priceLabel = null;
            }
            // The mask 0x19620 covers weighing, selectedGoods and manualMode as well as the
            // connection bit, since the derived values below combine the connection state with
            // those fields. The LiveData read here is viewModel.deviceConnected.
            if ((dirtyFlags & 0x19620L) != 0L) {
                if (viewModel != null) {
                    // read viewModel::weighConnect
                    weighConnectLiveData = viewModel.deviceConnected;
                } else {
                    weighConnectLiveData = null;
                }
                updateLiveDataRegistration(12, weighConnectLiveData);
                if (weighConnectLiveData != null) {
                    weighConnectValue = weighConnectLiveData.getValue();
                } else {
                    weighConnectValue = null;
                }
                weighConnect = ViewDataBinding.safeUnbox(weighConnectValue);
                if ((dirtyFlags & 0x19000L) != 0L) {
                    if (weighConnect) {
                        dirtyFlags = dirtyFlags | 0x400000L | 0x40000000L;
                        dirtyFlagsExt |= 0x40L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200000L | 0x20000000L;
                        dirtyFlagsExt |= 0x20L;
                    }
                }
                // Connected sets 0x4000000000000, which later picks one of the two connected texts
                // depending on weighing.
                if ((dirtyFlags & 0x19400L) != 0L) {
                    if (weighConnect) {
                        dirtyFlags |= 0x4000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
                // Connected picks the connected background for layoutFooter and the connected icon
                // for ivLogo, and makes tvSixteenthLabel INVISIBLE (4). Disconnected picks the
                // not-connected drawables and shows the settings label.
                if ((dirtyFlags & 0x19000L) != 0L) {
                    ConstraintLayout layout;
                    int backgroundRes;
                    if (weighConnect) {
                        layout = layoutFooter;
                        backgroundRes = R.drawable.business_bg_weight_status_connected;
                    } else {
                        layout = layoutFooter;
                        backgroundRes = R.drawable.business_bg_weight_status_not_connected;
                    }
                    weighStatusBackground = getDrawableFromResource(layout, backgroundRes);
                    if (weighConnect) {
                        weighStatusIcon = getDrawableFromResource(this.ivLogo, R.drawable.business_connected);
                    } else {
                        weighStatusIcon = getDrawableFromResource(this.ivLogo, R.drawable.business_not_connected);
                    }
                    if (weighConnect) {
                        weigherSettingsVisibility = 4;
                    } else {
                        weigherSettingsVisibility = 0;
                    }
                } else {
                    weighStatusIcon = null;
                    weighStatusBackground = null;
                    weigherSettingsVisibility = 0;
                }
                // notWeighConnect feeds countEditable. When connected, marker 0x200000000000000
                // lets the non-weighable-goods case also make the count editable.
                long notConnectedFlags = dirtyFlags & 0x19220L;
                if (notConnectedFlags != 0L) {
                    notWeighConnect = !weighConnect;
                    if (notConnectedFlags != 0L) {
                        dirtyFlags = notWeighConnect ? dirtyFlags | 0x400000000000000L : dirtyFlags | 0x200000000000000L;
                    }
                } else {
                    notWeighConnect = false;
                }
            } else {
                weighConnectLiveData = null;
                weighConnectValue = null;
                weighStatusIcon = null;
                weighStatusBackground = null;
                weighConnect = false;
                notWeighConnect = false;
                weigherSettingsVisibility = 0;
            }
            // The weight text goes unchanged into etRegExpSecond when its bit, a new model or an
            // invalidation is pending.
            if ((dirtyFlags & 0x1a000L) != 0L) {
                android.arch.lifecycle.MutableLiveData<java.lang.String> weightTextLiveData;
                if (viewModel != null) {
                    // read viewModel::weightText
                    weightTextLiveData = viewModel.weightText;
                } else {
                    weightTextLiveData = null;
                }
                updateLiveDataRegistration(13, weightTextLiveData);
                if (weightTextLiveData != null) {
                    weightText = weightTextLiveData.getValue();
                } else {
                    weightText = null;
                }
            } else {
                weightText = null;
            }
            // The price text goes unchanged into etRegExpInput. This is the forward half of the
            // two-way price binding.
            if ((dirtyFlags & 0x1c000L) != 0L) {
                android.arch.lifecycle.MutableLiveData<java.lang.String> priceTextLiveData;
                if (viewModel != null) {
                    // read viewModel::priceText
                    priceTextLiveData = viewModel.priceText;
                } else {
                    priceTextLiveData = null;
                }
                updateLiveDataRegistration(14, priceTextLiveData);
                if (priceTextLiveData != null) {
                    priceText = priceTextLiveData.getValue();
                } else {
                    priceText = null;
                }
            } else {
                priceText = null;
            }
        }
        else {
            // Nothing in the source bits changed, so every value gets a default. Each view write
            // below is guarded by a mask that cannot match in this case, so none of these defaults
            // reach a view.
            editClickListener = null;
            goodsBarcode = null;
            countLabel = null;
            unitName = null;
            pricePattern = null;
            noteClickListener = null;
            tareClickListener = null;
            addToCartClickListener = null;
            goodsName = null;
            manualModeValue = null;
            weighingLiveData = null;
            weighingValue = null;
            manualModeLiveData = null;
            weighConnectLiveData = null;
            weighConnectValue = null;
            priceLabel = null;
            manualModeClickListener = null;
            reweighClickListener = null;
            weigherSettingsClickListener = null;
            priceText = null;
            dialogTitle = null;
            weightText = null;
            stockCountText = null;
            weightModeText = null;
            weighStatusIcon = null;
            weighStatusBackground = null;
            weighConnect = false;
            canWeighVisibility = 0;
            weighing = false;
            notWeighConnect = false;
            weightStable = false;
            canWeigh = false;
            manualMode = false;
            loadingVisibility = 0;
            enabledFlagVisibility = 0;
            stableWeighedVisibility = 0;
            stockPullEnabledVisibility = 0;
            weighStatusTextColor = 0;
            weigherSettingsVisibility = 0;
        }
        int countEditable;
        // countEditable ends up as 1 when the scale is disconnected or the goods cannot be
        // weighed. For example, connected with canWeigh false gives 1 here, and disconnected gives
        // 1 from the notWeighConnect check below.
        if ((dirtyFlags & 0x200000000000000L) != 0L && !canWeigh) {
            countEditable = 1;
        } else {
            countEditable = 0;
        }
        // Needed when only weighing changed, bit 0x400. The manualMode section above uses mask
        // 0x18020 and is skipped, but stableOrManual still needs the current manual value if the
        // weight is not stable.
        if ((dirtyFlags & 0x800000000000000L) != 0L) {
            if (viewModel != null) {
                // read viewModel::manualMode
                manualModeLiveData = viewModel.manualMode;
            }
            updateLiveDataRegistration(5, manualModeLiveData);
            // Keeps the value read earlier in this pass when the LiveData object is null.
            manualModeValue = manualModeLiveData != null ? manualModeLiveData.getValue() : manualModeValue;
            manualMode = ViewDataBinding.safeUnbox(manualModeValue);
            if ((dirtyFlags & 0x18020L) != 0L) {
                dirtyFlags = manualMode ? dirtyFlags | 0x100000000000000L : dirtyFlags | 0x80000000000000L;
            }
        }
        java.lang.String decimalPattern;
        // Only one of the two patterns is read, chosen by the canWeigh markers, so the other stays
        // null.
        if ((dirtyFlags & 0x10000000000L) != 0L && viewModel != null) {
            // read viewModel::decimalPattern
            decimalPattern = viewModel.decimalPattern;
        } else {
            decimalPattern = null;
        }
        java.lang.String intPattern;
        if ((dirtyFlags & 0x8000000000L) != 0L && viewModel != null) {
            // read viewModel::intPattern
            intPattern = viewModel.intPattern;
        } else {
            intPattern = null;
        }
        java.lang.String weighConnectText;
        // While connected, tvFifteenthLabel shows business_goods_weight_connected_waiting during
        // weighing and business_goods_weight_connected otherwise.
        if ((dirtyFlags & 0x4000000000000L) != 0L) {
            if (viewModel != null) {
                // read viewModel::weighing
                weighingLiveData = viewModel.weighing;
            }
            updateLiveDataRegistration(10, weighingLiveData);
            weighingValue = weighingLiveData != null ? weighingLiveData.getValue() : weighingValue;
            weighing = ViewDataBinding.safeUnbox(weighingValue);
            if ((dirtyFlags & 0x18400L) != 0L) {
                if (weighing) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x18404L) != 0L) {
                if (weighing) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x4000000000000L) != 0L) {
                if (weighing) {
                    dirtyFlagsExt |= 0x1L;
                } else {
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
            Resources resources;
            int connectedTextRes;
            if (weighing) {
                resources = tvFifteenthLabel.getResources();
                connectedTextRes = R.string.business_goods_weight_connected_waiting;
            } else {
                resources = tvFifteenthLabel.getResources();
                connectedTextRes = R.string.business_goods_weight_connected;
            }
            weighConnectText = resources.getString(connectedTextRes);
        } else {
            weighConnectText = null;
        }
        // Covers a pass where the connection section was skipped, such as one where only weighDone
        // (0x10) changed. Mask 0x19230 still recomputed canWeigh, so the stored deviceConnected
        // value is fetched here for weighAvailable.
        if ((dirtyFlags & 0x10000000000000L) != 0L) {
            if (viewModel != null) {
                // read viewModel::weighConnect
                weighConnectLiveData = viewModel.deviceConnected;
            }
            updateLiveDataRegistration(12, weighConnectLiveData);
            if (weighConnectLiveData != null) {
                weighConnectValue = weighConnectLiveData.getValue();
            }
        }
        // Non-weighable goods restrict the count field to intPattern, while weighable goods allow
        // decimalPattern. The pattern is null when the goods section did not run.
        java.lang.String countPattern = (dirtyFlags & 0x18200L) != 0L ? !canWeigh ? intPattern : decimalPattern : null;
        // Disconnected overrides both connected texts with business_goods_weight_not_connected. A
        // pass whose mask misses 0x19400 leaves the text null, and it is then not written.
        if ((dirtyFlags & 0x19400L) != 0L) {
            if (!weighConnect) {
                weighConnectText = tvFifteenthLabel.getResources().getString(R.string.business_goods_weight_not_connected);
            }
        } else {
            weighConnectText = null;
        }
        long weighAvailableFlags = dirtyFlags & 0x19230L;
        boolean weighAvailable;
        int weightModeVisibility;
        if (weighAvailableFlags != 0L) {
            // weighAvailable holds only when the goods can be weighed and deviceConnected holds
            // true; a null connection value unboxes to false. For example canWeigh true with a
            // connected scale gives true, and canWeigh false gives false whatever the scale says.
            weighAvailable = ViewDataBinding.safeUnbox(canWeigh ? weighConnectValue : Boolean.FALSE);
            if (weighAvailableFlags != 0L) {
                dirtyFlags = weighAvailable ? dirtyFlags | 0x100000000L : dirtyFlags | 0x80000000L;
            }
            long weightModeFlags = dirtyFlags & 0x19200L;
            if (weightModeFlags != 0L) {
                dirtyFlagsExt = weighAvailable ? dirtyFlagsExt | 0x4L : dirtyFlagsExt | 0x2L;
            }
            // The mode toggle tvThirteenthLabel becomes INVISIBLE (4) when weighing is
            // unavailable, and VISIBLE otherwise.
            weightModeVisibility = weightModeFlags != 0L && !weighAvailable ? 4 : 0;
        } else {
            weighAvailable = false;
            weightModeVisibility = 0;
        }
        long countEditableFlags = dirtyFlags & 0x19220L;
        if (countEditableFlags != 0L) {
            if (notWeighConnect) {
                countEditable = 1;
            }
            if (countEditableFlags != 0L) {
                // Count not editable sets 0x2000000000, and weighAvailable set 0x100000000. Either
                // one makes the next step read manualMode again.
                dirtyFlags = countEditable != 0 ? dirtyFlags | 0x4000000000L : dirtyFlags | 0x2000000000L;
            }
        } else {
            countEditable = 0;
        }
        long stableOrManualFlags = dirtyFlags & 0x18434L;
        boolean stableOrManual;
        // stableOrManual is true when the weight is stable or manual mode is on. False sets
        // dirtyFlagsExt 0x8, which triggers the weighing read for weighIdle.
        if (stableOrManualFlags != 0L) {
            if (weightStable) {
                stableOrManual = true;
            } else {
                stableOrManual = manualMode;
            }
            if (stableOrManualFlags != 0L) {
                dirtyFlagsExt = stableOrManual ? dirtyFlagsExt | 0x10L : dirtyFlagsExt | 0x8L;
            }
        } else {
            stableOrManual = false;
        }
        boolean autoWeigh;
        // autoWeigh is first taken as the negation of manualMode, but only when weighAvailable is
        // true; otherwise it stays false.
        if ((dirtyFlags & 0x2100000000L) != 0L) {
            if (viewModel != null) {
                // read viewModel::manualMode
                manualModeLiveData = viewModel.manualMode;
            }
            updateLiveDataRegistration(5, manualModeLiveData);
            manualMode = ViewDataBinding.safeUnbox(manualModeLiveData != null ? manualModeLiveData.getValue() : manualModeValue);
            if ((dirtyFlags & 0x18020L) != 0L) {
                dirtyFlags = manualMode ? dirtyFlags | 0x100000000000000L : dirtyFlags | 0x80000000000000L;
            }
            if ((dirtyFlags & 0x100000000L) != 0L) {
                autoWeigh = !manualMode;
            } else {
                autoWeigh = false;
            }
        } else {
            autoWeigh = false;
        }
        boolean weighIdle;
        // Reached only when the weight is unstable and manual mode is off. weighIdle is then true
        // exactly when no weighing is in progress.
        if ((dirtyFlagsExt & 0x8L) != 0L) {
            if (viewModel != null) {
                // read viewModel::weighing
                weighingLiveData = viewModel.weighing;
            }
            updateLiveDataRegistration(10, weighingLiveData);
            weighing = ViewDataBinding.safeUnbox(weighingLiveData != null ? weighingLiveData.getValue() : weighingValue);
            if ((dirtyFlags & 0x18400L) != 0L) {
                if (weighing) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x18404L) != 0L) {
                if (weighing) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x4000000000000L) != 0L) {
                if (weighing) {
                    dirtyFlagsExt |= 0x1L;
                } else {
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
            weighIdle = !weighing;
        } else {
            weighIdle = false;
        }
        long autoWeighFlags = dirtyFlags & 0x19230L;
        // Final rule: autoWeigh is weighAvailable and not manualMode. With a connected scale,
        // weighable goods and manual off it is true, and its marker 0x1000000000000 requests the
        // weighDone read.
        if (autoWeighFlags != 0L) {
            if (!weighAvailable) {
                autoWeigh = false;
            }
            if (autoWeighFlags != 0L) {
                dirtyFlags = autoWeigh ? dirtyFlags | 0x1000000000000L : dirtyFlags | 0x800000000000L;
            }
        } else {
            autoWeigh = false;
        }
        long countFocusFlags = dirtyFlags & 0x19220L;
        boolean countFocusable;
        if (countFocusFlags != 0L) {
            // The count field is focusable when countEditable is set or manual mode is on. For
            // example weighable goods, connected scale and manual off give false, so the weight
            // comes only from the scale.
            if (countEditable != 0) {
                manualMode = true;
            }
            if (countFocusFlags != 0L) {
                dirtyFlags = manualMode ? dirtyFlags | 0x400000000L : dirtyFlags | 0x200000000L;
            }
            if (manualMode) {
                countFocusable = true;
            } else {
                countFocusable = false;
            }
        } else {
            countFocusable = false;
        }
        long weighIdleFlags = dirtyFlags & 0x18434L;
        if (weighIdleFlags != 0L) {
            // weighIdle combines to weightStable, manualMode or not weighing. False sets
            // dirtyFlagsExt 0x80, so weighDone is read to decide the colours.
            if (stableOrManual) {
                weighIdle = true;
            }
            if (weighIdleFlags != 0L) {
                dirtyFlagsExt = weighIdle ? dirtyFlagsExt | 0x100L : dirtyFlagsExt | 0x80L;
            }
        } else {
            weighIdle = false;
        }
        long weighDoneFlags = dirtyFlags & 0x1000000000000L;
        boolean notWeighDone;
        boolean weighDone;
        // weighDone, from viewModel.totalEnabled, is read only when auto weighing is active or
        // weighIdle is false; in every other case it stays false.
        if (weighDoneFlags == 0L && (dirtyFlagsExt & 0x80L) == 0L) {
            weighDone = false;
            notWeighDone = false;
        } else {
            android.arch.lifecycle.MutableLiveData<java.lang.Boolean> weighDoneLiveData;
            if (viewModel != null) {
                // read viewModel::weighDone
                weighDoneLiveData = viewModel.totalEnabled;
            } else {
                weighDoneLiveData = null;
            }
            updateLiveDataRegistration(4, weighDoneLiveData);
            weighDone = ViewDataBinding.safeUnbox(weighDoneLiveData != null ? weighDoneLiveData.getValue() : null);
            if (weighDoneFlags != 0L) {
                notWeighDone = !weighDone;
            } else {
                notWeighDone = false;
            }
        }
        java.lang.String weighStatusText;
        // While weighing, the status text says stable or not stable according to weightStable.
        // When weighing is false the reweigh string below replaces it.
        if ((dirtyFlags & 0x10000000L) != 0L) {
            if (weightStable) {
                weighStatusText = this.tvFourteenthLabel.getResources().getString(R.string.business_goods_weight_status_weighing_stable);
            } else {
                weighStatusText = this.tvFourteenthLabel.getResources().getString(R.string.business_goods_weight_status_weighing);
            }
        } else {
            weighStatusText = null;
        }
        if ((dirtyFlags & 0x18404L) != 0L) {
            if (!weighing) {
                weighStatusText = this.tvFourteenthLabel.getResources().getString(R.string.business_goods_weight_reweigh);
            }
        } else {
            weighStatusText = null;
        }
        long weighStatusFlags = dirtyFlags & 0x19230L;
        int weighStatusVisibility;
        if (weighStatusFlags != 0L) {
            // The divider and status label show (VISIBLE) only during auto weighing that has not
            // finished, and are INVISIBLE otherwise. For example, manual mode on forces autoWeigh
            // false and hides them.
            if (!autoWeigh) {
                notWeighDone = false;
            }
            if (weighStatusFlags != 0L) {
                dirtyFlags = notWeighDone ? dirtyFlags | 0x1000000000L : dirtyFlags | 0x800000000L;
            }
            weighStatusVisibility = notWeighDone ? 0 : 4;
        } else {
            weighStatusVisibility = 0;
        }
        long textColorFlags = dirtyFlags & 0x18434L;
        int priceTextColor;
        int countTextColor;
        if (textColorFlags != 0L) {
            // weighDone here becomes weighIdle or the read weighDone. True gives
            // widgetAssistTextColor for the price and widgetTitleColor for the count, and false
            // gives widgetBrandColor for both.
            if (weighIdle) {
                weighDone = true;
            }
            if (textColorFlags != 0L) {
                dirtyFlags = weighDone ? dirtyFlags | 0x4000000L | 0x40000000000L : dirtyFlags | 0x2000000L | 0x20000000000L;
            }
            ErpDisableEditText priceView;
            int priceColorRes;
            if (weighDone) {
                priceView = this.etDisabledInput;
                priceColorRes = R.color.widgetAssistTextColor;
            } else {
                priceView = this.etDisabledInput;
                priceColorRes = R.color.widgetBrandColor;
            }
            priceTextColor = getColorFromResource(priceView, priceColorRes);
            if (weighDone) {
                countTextColor = getColorFromResource(this.etRegExpSecond, R.color.widgetTitleColor);
            } else {
                countTextColor = getColorFromResource(this.etRegExpSecond, R.color.widgetBrandColor);
            }
        } else {
            priceTextColor = 0;
            countTextColor = 0;
        }
        // Each write block uses the same mask as the section that produced its value, so defaults
        // from skipped sections never reach a view.
        if ((dirtyFlags & 0x18200L) != 0L) {
            ivFirstIcon.setVisibility(canWeighVisibility);
            TextViewBindingAdapter.setText(tvFirstLabel, countLabel);
            TextViewBindingAdapter.setText(tvFifthLabel, goodsBarcode);
            this.etRegExpSecond.setRegExp(countPattern);
            TextViewBindingAdapter.setText(tvTenthLabel, goodsName);
            TextViewBindingAdapter.setText(this.tvEleventhLabel, unitName);
            this.tvEleventhLabel.setVisibility(canWeighVisibility);
            layoutFooter.setVisibility(canWeighVisibility);
        }
        // Click handlers are attached on a full invalidation or a model swap. ivSecondIcon and
        // view 22 share the note listener, and null listeners detach the handlers when no model is
        // bound.
        if ((dirtyFlags & 0x18000L) != 0L) {
            ivSecondIcon.setOnClickListener(noteClickListener);
            ivThirdIcon.setOnClickListener(editClickListener);
            mboundView22.setOnClickListener(noteClickListener);
            tvSixthLabel.setOnClickListener(addToCartClickListener);
            this.etRegExpInput.setRegExp(pricePattern);
            this.tvNinthLabel.setOnClickListener(tareClickListener);
            tvThirteenthLabel.setOnClickListener(manualModeClickListener);
            this.tvFourteenthLabel.setOnClickListener(reweighClickListener);
            tvSixteenthLabel.setOnClickListener(weigherSettingsClickListener);
        }
        if ((dirtyFlags & 0x18100L) != 0L) {
            layoutSecondRow.setVisibility(enabledFlagVisibility);
        }
        if ((dirtyFlags & 0x18001L) != 0L) {
            layoutThirdRow.setVisibility(loadingVisibility);
        }
        // Runs only when invalidateAll set 0x10000. This is where the press alpha and the two text
        // watchers that carry the inverse listeners are attached, so they are installed once per
        // invalidation.
        if ((dirtyFlags & 0x10000L) != 0L) {
            ViewBindingAdapters.setPressAlpha(tvSixthLabel, 0.5F);
            RegExpEditText priceInput = this.etRegExpInput;
            TextViewBindingAdapter.BeforeTextChanged beforeTextChanged = (TextViewBindingAdapter.BeforeTextChanged) null;
            TextViewBindingAdapter.OnTextChanged onTextChanged = (TextViewBindingAdapter.OnTextChanged) null;
            TextViewBindingAdapter.AfterTextChanged afterTextChanged = (TextViewBindingAdapter.AfterTextChanged) null;
            TextViewBindingAdapter.setTextWatcher(priceInput, beforeTextChanged, onTextChanged, afterTextChanged, mEditTextInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.tvEighthLabel, beforeTextChanged, onTextChanged, afterTextChanged, mTextInverseListener);
            ViewBindingAdapters.setPressAlpha(this.tvNinthLabel, 0.5F);
        }
        if ((dirtyFlags & 0x18800L) != 0L) {
            TextViewBindingAdapter.setText(this.etDisabledInput, priceLabel);
        }
        if ((dirtyFlags & 0x18434L) != 0L) {
            this.etDisabledInput.setTextColor(priceTextColor);
            this.etRegExpSecond.setTextColor(countTextColor);
        }
        if ((dirtyFlags & 0x1c000L) != 0L) {
            TextViewBindingAdapter.setText(this.etRegExpInput, priceText);
        }
        if ((dirtyFlags & 0x18040L) != 0L) {
            TextViewBindingAdapter.setText(this.tvEighthLabel, dialogTitle);
        }
        if ((dirtyFlags & 0x18002L) != 0L) {
            this.tvNinthLabel.setVisibility(stableWeighedVisibility);
        }
        // Both focus properties are written together, so the count field cannot be focused by
        // touch when countFocusable is false.
        if ((dirtyFlags & 0x19220L) != 0L) {
            this.etRegExpSecond.setFocusable(countFocusable);
            this.etRegExpSecond.setFocusableInTouchMode(countFocusable);
        }
        if ((dirtyFlags & 0x1a000L) != 0L) {
            TextViewBindingAdapter.setText(this.etRegExpSecond, weightText);
        }
        if ((dirtyFlags & 0x18008L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTwelfthLabel, stockCountText);
        }
        if ((dirtyFlags & 0x18080L) != 0L) {
            this.tvTwelfthLabel.setVisibility(stockPullEnabledVisibility);
        }
        if ((dirtyFlags & 0x18020L) != 0L) {
            TextViewBindingAdapter.setText(tvThirteenthLabel, weightModeText);
        }
        // The visibility mask 0x19200 leaves out manualMode, since weightModeVisibility depends
        // only on goods and connection.
        if ((dirtyFlags & 0x19200L) != 0L) {
            tvThirteenthLabel.setVisibility(weightModeVisibility);
        }
        if ((dirtyFlags & 0x19230L) != 0L) {
            this.viewDivider.setVisibility(weighStatusVisibility);
            this.tvFourteenthLabel.setVisibility(weighStatusVisibility);
        }
        if ((dirtyFlags & 0x18404L) != 0L) {
            TextViewBindingAdapter.setText(this.tvFourteenthLabel, weighStatusText);
        }
        if ((dirtyFlags & 0x18400L) != 0L) {
            this.tvFourteenthLabel.setTextColor(weighStatusTextColor);
        }
        // Icon, background and settings-label visibility change together on each connection
        // change, keeping the footer consistent.
        if ((dirtyFlags & 0x19000L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.ivLogo, weighStatusIcon);
            ViewBindingAdapter.setBackground(layoutFooter, weighStatusBackground);
            tvSixteenthLabel.setVisibility(weigherSettingsVisibility);
        }
        if ((dirtyFlags & 0x19400L) != 0L) {
            TextViewBindingAdapter.setText(tvFifteenthLabel, weighConnectText);
        }
    }

    // Two-way binding: writes the edited price text back into the view model.
    private static class EditTextInverseListener implements InverseBindingListener {
        public static ChangeQuickRedirect redirect;
        private final CartGoodsEditBindingImpl binding;
        EditTextInverseListener(CartGoodsEditBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public void onChange() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "2ac3ab7607a1d4eaa439cee278f10285", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "2ac3ab7607a1d4eaa439cee278f10285", new Class[0], void.class);
                return;
            }
            // Reads the field's current text. With no bound model, or a null priceText LiveData,
            // the edit is not stored.
            java.lang.String textString = TextViewBindingAdapter.getTextString(binding.etRegExpInput);
            CartGoodsEditViewModel viewModel = binding.mViewModel;
            if (viewModel != null) {
                android.arch.lifecycle.MutableLiveData<java.lang.String> priceText = viewModel.priceText;
                if (priceText != null) {
                    // Setting the value fires slot 14, so the next pass writes the same text back
                    // into etRegExpInput.
                    priceText.setValue(textString);
                }
            }
        }
    }

    // Two-way binding: writes the edited dialog title text back into the view model.
    private static class TextInverseListener implements InverseBindingListener {
        public static ChangeQuickRedirect redirect;
        private final CartGoodsEditBindingImpl binding;
        TextInverseListener(CartGoodsEditBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public void onChange() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "049215147c61ec3b0f512f5ee757588e", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "049215147c61ec3b0f512f5ee757588e", new Class[0], void.class);
                return;
            }
            // Same flow for tvEighthLabel: its text goes into dialogTitle, which fires slot 6 and
            // is written back on the next pass.
            java.lang.String textString = TextViewBindingAdapter.getTextString(binding.tvEighthLabel);
            CartGoodsEditViewModel viewModel = binding.mViewModel;
            if (viewModel != null) {
                android.arch.lifecycle.MutableLiveData<java.lang.String> dialogTitle = viewModel.dialogTitle;
                if (dialogTitle != null) {
                    dialogTitle.setValue(textString);
                }
            }
        }
    }

    /**
     * Holder for tvSixteenthLabel's taps. setViewModel returns null for a null model, and
     * executeBindings attaches a holder only after binding a non-null model, so onClick always has
     * a model to call.
     */
    public static class OnWeigherSettingsClickListenerImpl implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect redirect;
        private com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel value;
        public OnWeigherSettingsClickListenerImpl() {
            // Apart from the PatchProxy check this constructor does nothing; the model arrives
            // later through setViewModel.
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "038da66bba36a9796990dc1c0602fcf4", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "038da66bba36a9796990dc1c0602fcf4", new Class[0], void.class);
            }
        }
        public OnWeigherSettingsClickListenerImpl setViewModel(com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, redirect, false, "a253426730aaeefc0aecbdf5f80bb537", 4611686018427387906L, new Class[]{android.view.View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, redirect, false, "a253426730aaeefc0aecbdf5f80bb537", new Class[]{android.view.View.class}, void.class);
                return;
            }
            value.onWeigherSettingsClick(arg0);
        }
    }
    /**
     * Holder attached to tvThirteenthLabel. It forwards each tap to onManualModeClick on the model
     * last passed to setViewModel.
     */
    public static class OnManualModeClickListenerImpl implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect redirect;
        private com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel value;
        public OnManualModeClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "610cd518b87305ebdfc8cf13e90524e1", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "610cd518b87305ebdfc8cf13e90524e1", new Class[0], void.class);
            }
        }
        public OnManualModeClickListenerImpl setViewModel(com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, redirect, false, "398b28ab533df8547805140116d2da8e", 4611686018427387906L, new Class[]{android.view.View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, redirect, false, "398b28ab533df8547805140116d2da8e", new Class[]{android.view.View.class}, void.class);
                return;
            }
            value.onManualModeClick(arg0);
        }
    }
    /**
     * Holder attached to ivThirdIcon. It forwards taps to onEditClick.
     */
    public static class OnEditClickListenerImpl implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect redirect;
        private com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel value;
        public OnEditClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "10abc7f25dbc8712e56707d91c85b723", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "10abc7f25dbc8712e56707d91c85b723", new Class[0], void.class);
            }
        }
        public OnEditClickListenerImpl setViewModel(com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, redirect, false, "b90cc8b3b0041d9b67a06add8e2c7153", 4611686018427387906L, new Class[]{android.view.View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, redirect, false, "b90cc8b3b0041d9b67a06add8e2c7153", new Class[]{android.view.View.class}, void.class);
                return;
            }
            value.onEditClick(arg0);
        }
    }
    /**
     * Holder attached to tvFourteenthLabel, the weigh-status label, whose text turns to the
     * reweigh string when weighing stops. It forwards taps to onReweighClick.
     */
    public static class OnReweighClickListenerImpl implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect redirect;
        private com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel value;
        public OnReweighClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "cf6deffad8fab6cafefa4170e00fbc47", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "cf6deffad8fab6cafefa4170e00fbc47", new Class[0], void.class);
            }
        }
        public OnReweighClickListenerImpl setViewModel(com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, redirect, false, "b4186896037a59b23fb4b03551b1431f", 4611686018427387906L, new Class[]{android.view.View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, redirect, false, "b4186896037a59b23fb4b03551b1431f", new Class[]{android.view.View.class}, void.class);
                return;
            }
            value.onReweighClick(arg0);
        }
    }
    /**
     * Holder attached to tvSixthLabel, which also gets a press alpha in the one-time setup pass.
     * It forwards taps to onAddToCartClick.
     */
    public static class OnAddToCartClickListenerImpl implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect redirect;
        private com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel value;
        public OnAddToCartClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "81e20c8f62a3ebf5f9a9811bafd3a97d", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "81e20c8f62a3ebf5f9a9811bafd3a97d", new Class[0], void.class);
            }
        }
        public OnAddToCartClickListenerImpl setViewModel(com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, redirect, false, "6e9d7392ec246b5e08d643925123d064", 4611686018427387906L, new Class[]{android.view.View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, redirect, false, "6e9d7392ec246b5e08d643925123d064", new Class[]{android.view.View.class}, void.class);
                return;
            }
            value.onAddToCartClick(arg0);
        }
    }
    /**
     * Holder attached to tvNinthLabel, the label hidden while stableWeighed is true. It forwards
     * taps to onTareClick.
     */
    public static class OnTareClickListenerImpl implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect redirect;
        private com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel value;
        public OnTareClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "cc12eb53499b8d7a0c6c8e158bb57cea", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "cc12eb53499b8d7a0c6c8e158bb57cea", new Class[0], void.class);
            }
        }
        public OnTareClickListenerImpl setViewModel(com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, redirect, false, "7e9afdeac44cc56faf255d03c5597efb", 4611686018427387906L, new Class[]{android.view.View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, redirect, false, "7e9afdeac44cc56faf255d03c5597efb", new Class[]{android.view.View.class}, void.class);
                return;
            }
            value.onTareClick(arg0);
        }
    }
    /**
     * One instance serves both ivSecondIcon and view 22, so a tap on either calls onNoteClick with
     * that view.
     */
    public static class OnNoteClickListenerImpl implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect redirect;
        private com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel value;
        public OnNoteClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "9d86d7b2fc4bbaf8bd98d820321efb87", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "9d86d7b2fc4bbaf8bd98d820321efb87", new Class[0], void.class);
            }
        }
        public OnNoteClickListenerImpl setViewModel(com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, redirect, false, "7477be58a92bbe886698491cda7f8802", 4611686018427387906L, new Class[]{android.view.View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, redirect, false, "7477be58a92bbe886698491cda7f8802", new Class[]{android.view.View.class}, void.class);
                return;
            }
            value.onNoteClick(arg0);
        }
    }
}
