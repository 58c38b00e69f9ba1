/*
 * Binds a member recharge dialog layout to a MemberRechargeViewModel. It caches the dialog's
 * views, watches four LiveData fields of the view model (amount, totalAmount, mLayoutPadding and
 * curGiveRule), and copies their values into text, visibility and click listeners. Changes are
 * recorded as bits in mDirtyFlags: setVm, invalidateAll and the onChangeVm* callbacks set bits and
 * request a rebind, and executeBindings later takes and clears those bits and refreshes only the
 * views they cover. The amount field also flows back: edits typed into memberRechargeAmount are
 * written into vm.amount by an InverseBindingListener. Most methods first ask PatchProxy whether
 * the call should be redirected; if so they dispatch it there and skip their own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberRechargeViewModel;

/**
 * The views that have ids reach the base class through the second constructor; the views without
 * ids are held here as mboundView fields.
 */
public class MemberRechargeDialogBindingImpl extends MemberRechargeDialogBinding  {

    /**
     * A shared hook handed to every PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null means the layout has no included sub-layouts to map.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps R.id.sms_pay_list to slot 9, so mapBindings puts that view at bindings[9], which the
     * second constructor passes to the base class.
     */
    private static SparseIntArray sViewsWithIds;
    static {
        // When PatchProxy reports support, the static setup is dispatched there instead; otherwise
        // the else branch builds the id table below.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d2907dca6bdccb1c8a73632323b2fd33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d2907dca6bdccb1c8a73632323b2fd33", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.sms_pay_list, 9);
        }
    }

    /**
     * Listener objects are created on the first bind with a non-null view model and then reused:
     * each later rebind only swaps the view model they point at.
     */
    private OnClickListenerImpl1 mVmCancelAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmChangeGiveRuleAndroidViewViewOnClickListener;
    private OnClickListenerImpl mVmRechargeAndroidViewViewOnClickListener;

    /**
     * Reads the current text of memberRechargeAmount and stores it in vm.amount; it is attached to
     * that field as a text watcher in executeBindings.
     */
    private InverseBindingListener memberRechargeAmountandroidTextAttrChanged;

    /**
     * One bit per source of change: 0x1 amount, 0x2 totalAmount, 0x4 mLayoutPadding, 0x8
     * curGiveRule, 0x10 the vm variable itself, 0x20 a full invalidate. Guarded by
     * synchronized(this) wherever it is read or written.
     */
    private long mDirtyFlags;

    /**
     * Views without ids, each taken from the bindings array by its slot (0, 3, 4, 5, 6, 7).
     */
    private RelativeLayout mboundView0;
    private FrameLayout mboundView3;
    private LinearLayout mboundView4;
    private TextView mboundView5;
    private TextView mboundView6;
    private LinearLayout mboundView7;

    public MemberRechargeDialogBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        // Maps the 10 views under root into an array, with slots 0 to 9, and hands it to the
        // second constructor, which does the real setup.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
        // This check runs only after the delegated constructor has finished, so the views are
        // already bound whatever PatchProxy decides.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "335314f6ab3dab4d868746bb54060623", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "335314f6ab3dab4d868746bb54060623", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public MemberRechargeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields; it matches the registration ids 0 to 3
        // used by updateLiveDataRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageButton) bindings[1]
            , (com.sankuai.erp.scangun.widget.ScanGunEditText) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (com.sankuai.erp.retail.member.ui.widget.Member2LinesRecycleView) bindings[9]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "b2152c5c5c5647a1295a89c876cb9340", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "b2152c5c5c5647a1295a89c876cb9340", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Two-way path for the amount: user edit, then this listener, then vm.amount.setValue,
        // then onChangeVmAmount sets bit 0x1, then executeBindings writes the value back into the
        // same field.
        this.memberRechargeAmountandroidTextAttrChanged = new InverseBindingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f9f1a137caa23b40980ff2f28dde680", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f9f1a137caa23b40980ff2f28dde680", new Class[0], Void.TYPE);
                    return;
                }
                // push the edited text back into vm.amount
                String amountJavaLangObjectNull = TextViewBindingAdapter.getTextString(memberRechargeAmount);
                // Reads the field once, so a concurrent setVm cannot change the view model between
                // the null check and the use. A null view model or a null amount LiveData drops
                // the edit.
                MemberRechargeViewModel mVm1 = mVm;
                if (mVm1 != null) {
                    android.arch.lifecycle.MutableLiveData<String> amount = mVm1.amount;
                    if (amount != null) {
                        amount.setValue(amountJavaLangObjectNull);
                    }
                }
            }
        };
        // Every bit is set while fields are being wired; invalidateAll below replaces this with
        // the single 0x20 bit.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // mapBindings has already found this view, so its tag is cleared to leave the view's tag
        // free.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.memberClose.setTag(null);
        this.memberRechargeAmount.setTag(null);
        this.memberRechargeConfirm.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Schedules the first full bind; without it no view would show view model data until the
        // first change arrived.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a192ad0d93a13f31da69b3897875ccdb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a192ad0d93a13f31da69b3897875ccdb", new Class[0], Void.TYPE);
            return;
        }
        // Plain assignment, not OR: 0x20 alone is enough, because every mask tested in
        // executeBindings (0x30, 0x31, 0x32, 0x34, 0x38 and 0x20) contains it, so all branches
        // run.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Asks the base class to run executeBindings later rather than updating the views now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da797bf3b9b379561ce9ecf9653a47f6", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da797bf3b9b379561ce9ecf9653a47f6", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Any bit still set, from a setter, a LiveData change or invalidateAll, means
            // executeBindings has not yet consumed it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(variableId), variable}, this, changeQuickRedirect, false, "b88083f72615a12f58446e5e7aea7296", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(variableId), variable}, this, changeQuickRedirect, false, "b88083f72615a12f58446e5e7aea7296", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only the vm variable belongs to this layout; any other id is left untouched and reported
        // back as false.
        if (BR.vm == variableId) {
            setVm((com.sankuai.erp.retail.member.viewmodel.MemberRechargeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null: the next executeBindings then registers null for all four LiveData ids, which
     * stops observing the old view model, and clears the click listeners because setValue(null)
     * returns null.
     */
    public void setVm(com.sankuai.erp.retail.member.viewmodel.MemberRechargeViewModel Vm) {
        if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false, "5e35f4556d0134014a42114fc58c9e30", 4611686018427387904L, new Class[]{MemberRechargeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Vm}, this, changeQuickRedirect, false, "5e35f4556d0134014a42114fc58c9e30", new Class[]{MemberRechargeViewModel.class}, Void.TYPE);
        } else {
            this.mVm = Vm;
            synchronized(this) {
                // Bit 0x10 is part of every mask except the 0x20-only one, so a new view model
                // refreshes every view but skips the one-time setup such as the touch-area
                // expansion and the decimal limit.
                mDirtyFlags |= 0x10L;
            }
            // Notifies observers of this binding that vm changed before the rebind is queued.
            notifyPropertyChanged(BR.vm);
            super.requestRebind();
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)}, this, changeQuickRedirect, false, "109c68f7b550c743c73d4e102ebc9992", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)}, this, changeQuickRedirect, false, "109c68f7b550c743c73d4e102ebc9992", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings: 0 amount,
        // 1 totalAmount, 2 mLayoutPadding, 3 curGiveRule. Any other id returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0 :
                // Returning true tells the base class the change matters, and it then requests a
                // rebind.
                return onChangeVmAmount((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmTotalAmount((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmMLayoutPadding((android.arch.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmCurGiveRule((android.arch.lifecycle.MutableLiveData<com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 so that the next pass rereads vm.amount and resets the amount text.
     */
    private boolean onChangeVmAmount(android.arch.lifecycle.MutableLiveData<java.lang.String> VmAmount, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmAmount, Integer.valueOf(fieldId)}, this, changeQuickRedirect, false, "480871058d8d3c5a3a8dae9ba12896d7", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmAmount, Integer.valueOf(fieldId)}, this, changeQuickRedirect, false, "480871058d8d3c5a3a8dae9ba12896d7", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // A LiveData change always arrives as BR._all; any other field id is ignored. The same
        // test guards the three handlers below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2 so that only the total-amount text is rebuilt.
     */
    private boolean onChangeVmTotalAmount(android.arch.lifecycle.LiveData<java.lang.String> VmTotalAmount, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmTotalAmount, Integer.valueOf(fieldId)}, this, changeQuickRedirect, false, "c86dcd19ef68d3d5ba54b7ed3d7818c2", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmTotalAmount, Integer.valueOf(fieldId)}, this, changeQuickRedirect, false, "c86dcd19ef68d3d5ba54b7ed3d7818c2", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x4 so that only the visibility of mboundView7 is recomputed.
     */
    private boolean onChangeVmMLayoutPadding(android.arch.lifecycle.LiveData<java.lang.Boolean> VmMLayoutPadding, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmMLayoutPadding, Integer.valueOf(fieldId)}, this, changeQuickRedirect, false, "d024ca9a52dc7ee14f4592982c2903f4", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmMLayoutPadding, Integer.valueOf(fieldId)}, this, changeQuickRedirect, false, "d024ca9a52dc7ee14f4592982c2903f4", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x8 so that the visibility of mboundView3 and the rule text in mboundView5 are
     * recomputed.
     */
    private boolean onChangeVmCurGiveRule(android.arch.lifecycle.MutableLiveData<com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule> VmCurGiveRule, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmCurGiveRule, Integer.valueOf(fieldId)}, this, changeQuickRedirect, false, "b648f17803550debb76c953bfa74324a", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmCurGiveRule, Integer.valueOf(fieldId)}, this, changeQuickRedirect, false, "b648f17803550debb76c953bfa74324a", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4a1c371693aeb4c338f2651f8ec8c6c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4a1c371693aeb4c338f2651f8ec8c6c", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Takes the bits and clears them in one locked step, so a change that lands during this
        // pass sets fresh bits and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mVmAmountGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> mVmAmount = null;
        java.lang.String mVmTotalAmountGetValue = null;
        boolean mVmMLayoutPaddingGetValue = false;
        android.arch.lifecycle.LiveData<java.lang.Boolean> mVmMLayoutPadding = null;
        android.arch.lifecycle.LiveData<java.lang.String> mVmTotalAmount = null;
        android.arch.lifecycle.MutableLiveData<com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule> mVmCurGiveRule = null;
        MemberRechargeRule mVmCurGiveRuleGetValue = null;
        int mVmMLayoutPaddingViewVISIBLEViewGONE = 0;
        java.lang.String mVmCurGiveRuleDescName = null;
        boolean mVmCurGiveRuleJavaLangObjectNull = false;
        int mboundView3Vector = 0;
        com.sankuai.erp.retail.member.viewmodel.MemberRechargeViewModel mVm = this.mVm;
        OnClickListenerImpl1 vmCancelAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 vmChangeGiveRuleAndroidViewViewOnClickListener = null;
        java.lang.String mboundView6AndroidStringMemberRechargeTotalMVmTotalAmountGetValue = null;
        OnClickListenerImpl vmRechargeAndroidViewViewOnClickListener = null;

        // 0x3f covers all six change bits; with none set there is nothing to compute, and the
        // apply phase below writes only defaults for bits already known to be clear.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Listeners depend only on the view model itself, so they are rebuilt only for bit
            // 0x10 or 0x20, not for LiveData value changes.
            if ((dirtyFlags & 0x30L) != 0) {

                if (mVm != null) {
                    // read Vm::recharge
                    if (mVmRechargeAndroidViewViewOnClickListener == null) {
                        mVmRechargeAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns null for a null view model, so the views below would get a
                    // null listener rather than one that calls into a missing model.
                    vmRechargeAndroidViewViewOnClickListener = mVmRechargeAndroidViewViewOnClickListener.setValue(mVm);

                    // read Vm::cancel
                    if (mVmCancelAndroidViewViewOnClickListener == null) {
                        mVmCancelAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    vmCancelAndroidViewViewOnClickListener = mVmCancelAndroidViewViewOnClickListener.setValue(mVm);

                    // read Vm::changeGiveRule
                    if (mVmChangeGiveRuleAndroidViewViewOnClickListener == null) {
                        mVmChangeGiveRuleAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    vmChangeGiveRuleAndroidViewViewOnClickListener = mVmChangeGiveRuleAndroidViewViewOnClickListener.setValue(mVm);
                }
            }
            // 0x31 is amount (0x1), vm (0x10) or invalidate (0x20); any of them rereads the
            // amount.
            if ((dirtyFlags & 0x31L) != 0) {

                        if (mVm != null) {
                            // read Vm::amount
                            mVmAmount = mVm.amount;
                        }
                        // Observes the current amount LiveData under id 0 and drops any LiveData
                        // observed before under that id; passing null just stops observing.
                        updateLiveDataRegistration(0, mVmAmount);


                        if (mVmAmount != null) {
                            // read Vm.amount.getValue()
                            mVmAmountGetValue = mVmAmount.getValue();
                        }
            }
            // The total amount string is reread only for 0x2, 0x10 or 0x20.
            if ((dirtyFlags & 0x32L) != 0) {

                        if (mVm != null) {
                            // read Vm::totalAmount
                            mVmTotalAmount = mVm.totalAmount;
                        }
                        updateLiveDataRegistration(1, mVmTotalAmount);


                        if (mVmTotalAmount != null) {
                            // read Vm.totalAmount.getValue()
                            mVmTotalAmountGetValue = mVmTotalAmount.getValue();
                        }


                        // read @string/member_recharge_total
                        mboundView6AndroidStringMemberRechargeTotalMVmTotalAmountGetValue = mboundView6.getResources().getString(R.string.member_recharge_total, mVmTotalAmountGetValue);
            }
            // 0x34 is mLayoutPadding (0x4), vm or invalidate.
            if ((dirtyFlags & 0x34L) != 0) {

                        if (mVm != null) {
                            // read Vm::mLayoutPadding
                            mVmMLayoutPadding = mVm.mLayoutPadding;
                        }
                        updateLiveDataRegistration(2, mVmMLayoutPadding);


                        // read Vm.mLayoutPadding.getValue()
                        mVmMLayoutPaddingGetValue = ViewDataBinding.safeUnbox(mVmMLayoutPadding != null ? mVmMLayoutPadding.getValue() : null);

                if((dirtyFlags & 0x34L) != 0) {
                    if(mVmMLayoutPaddingGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                        // true gives VISIBLE and false gives GONE, so a hidden mboundView7 takes
                        // up no space.
                        mVmMLayoutPaddingViewVISIBLEViewGONE = ((mVmMLayoutPaddingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x38 is curGiveRule (0x8), vm or invalidate.
            if ((dirtyFlags & 0x38L) != 0) {

                        if (mVm != null) {
                            // read Vm::curGiveRule
                            mVmCurGiveRule = mVm.curGiveRule;
                        }
                        updateLiveDataRegistration(3, mVmCurGiveRule);


                        if (mVmCurGiveRule != null) {
                            // read Vm.curGiveRule.getValue()
                            mVmCurGiveRuleGetValue = mVmCurGiveRule.getValue();
                        }
                        // All later choices here depend on whether a rule is selected.
                        mVmCurGiveRuleJavaLangObjectNull = (mVmCurGiveRuleGetValue) == (null);

                if((dirtyFlags & 0x38L) != 0) {
                    if(mVmCurGiveRuleJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                        // With no rule, 4 (View.INVISIBLE) hides mboundView3 but keeps its space;
                        // with a rule, 0 (View.VISIBLE) shows it.
                        mboundView3Vector = ((mVmCurGiveRuleJavaLangObjectNull) ? (4) : (0));


                        // getDescName is called only on a non-null rule; with no rule the text
                        // stays null and mboundView5 is emptied.
                        if (!mVmCurGiveRuleJavaLangObjectNull) {
                            // read Vm.curGiveRule.getValue().getDescName()
                            mVmCurGiveRuleDescName = mVmCurGiveRuleGetValue.getDescName();
                        }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {

            // Applies the visibility and rule text computed in the 0x38 branch above.
            this.mboundView3.setVisibility(mboundView3Vector);
            TextViewBindingAdapter.setText(this.mboundView5, mVmCurGiveRuleDescName);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Clicking mboundView4 calls changeGiveRule and clicking memberClose calls cancel on
            // the current view model.
            this.mboundView4.setOnClickListener(vmChangeGiveRuleAndroidViewViewOnClickListener);
            this.memberClose.setOnClickListener(vmCancelAndroidViewViewOnClickListener);
            // The confirm button's recharge listener goes through
            // MemberBindingAdapter.onNoDoubleClick rather than a plain setOnClickListener.
            com.sankuai.erp.retail.member.adapter.MemberBindingAdapter.onNoDoubleClick(this.memberRechargeConfirm, vmRechargeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Sets the formatted total amount on mboundView6.
            TextViewBindingAdapter.setText(this.mboundView6, mboundView6AndroidStringMemberRechargeTotalMVmTotalAmountGetValue);
        }
        // Shows or hides mboundView7 from the mLayoutPadding flag.
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView7.setVisibility(mVmMLayoutPaddingViewVISIBLEViewGONE);
        }
        // Runs only on a full invalidate (0x20), that is after construction or an explicit
        // invalidateAll, not on view model or LiveData changes.
        if ((dirtyFlags & 0x20L) != 0) {

            // Passes the dp_15 dimension, read in pixels from resources, to
            // MemberBindingAdapter.expandTouchArea for the close button.
            com.sankuai.erp.retail.member.adapter.MemberBindingAdapter.expandTouchArea(this.memberClose, memberClose.getResources().getDimension(R.dimen.dp_15));
            // Hands MemberBindingAdapter.limitDecimalPointDigits the amount field with the value
            // 2, the bound 9999999.99 and the member_recharge_limit_toast message.
            com.sankuai.erp.retail.member.adapter.MemberBindingAdapter.limitDecimalPointDigits(this.memberRechargeAmount, 2, 9999999.99, memberRechargeAmount.getResources().getString(R.string.member_recharge_limit_toast));
            // Only the inverse listener is attached; the three before, on and after callbacks are
            // null. From here on, each edit triggers the write into vm.amount.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.memberRechargeAmount, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, memberRechargeAmountandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Writes vm.amount into the field, both after a model change and on a full bind; null
            // is passed through when there is no view model or no value.
            TextViewBindingAdapter.setText(this.memberRechargeAmount, mVmAmountGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Hook checked by PatchProxy in this listener's constructor and onClick.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public OnClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ee96f6ec1c473270d74f3390991b562", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ee96f6ec1c473270d74f3390991b562", new Class[0], Void.TYPE);
                return;
            }
        }
        /**
         * The view model the click is forwarded to; it is replaced on each rebind through
         * setValue.
         */
        private com.sankuai.erp.retail.member.viewmodel.MemberRechargeViewModel value;
        /**
         * Returns this listener only when a view model is set, so a null model leaves the confirm
         * button with no listener at all.
         */
        public OnClickListenerImpl setValue(com.sankuai.erp.retail.member.viewmodel.MemberRechargeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the click and its view to recharge on the stored view model.
         */
        @Override
        public void onClick(android.view.View arg0)  {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "934a392b2e6d2119c81ec3d081e10330", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "934a392b2e6d2119c81ec3d081e10330", new Class[]{View.class}, Void.TYPE);
                return;
            }
            this.value.recharge(arg0);
        }
    }
    /**
     * Same holder pattern as OnClickListenerImpl, but the click is forwarded to cancel; it is
     * attached to memberClose.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;

        public OnClickListenerImpl1() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9b5acdcf3afc234345f943d381aabea", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9b5acdcf3afc234345f943d381aabea", new Class[0], Void.TYPE);
                return;
            }
        }
        private com.sankuai.erp.retail.member.viewmodel.MemberRechargeViewModel value;
        /**
         * Returns null for a null view model, so executeBindings puts a null listener on
         * memberClose.
         */
        public OnClickListenerImpl1 setValue(com.sankuai.erp.retail.member.viewmodel.MemberRechargeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the click and its view to cancel on the stored view model.
         */
        @Override
        public void onClick(android.view.View arg0)  {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "9de801d1fbcaa34b35bbf82a556a2a0c", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "9de801d1fbcaa34b35bbf82a556a2a0c", new Class[]{View.class}, Void.TYPE);
                return;
            }
            this.value.cancel(arg0);
        }
    }
    /**
     * Same holder pattern, forwarding to changeGiveRule; it is attached to mboundView4.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;

        public OnClickListenerImpl2() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3bb3e349596bb4a442e63887dacbb63b", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3bb3e349596bb4a442e63887dacbb63b", new Class[0], Void.TYPE);
                return;
            }
        }
        private com.sankuai.erp.retail.member.viewmodel.MemberRechargeViewModel value;
        /**
         * Returns null for a null view model, so mboundView4 gets no listener.
         */
        public OnClickListenerImpl2 setValue(com.sankuai.erp.retail.member.viewmodel.MemberRechargeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the click and its view to changeGiveRule on the stored view model.
         */
        @Override
        public void onClick(android.view.View arg0)  {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "9d9a200f329ac76d1e93fd9c6cf5f6f2", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "9d9a200f329ac76d1e93fd9c6cf5f6f2", new Class[]{View.class}, Void.TYPE);
                return;
            }
            this.value.changeGiveRule(arg0);
        }
    }
}
