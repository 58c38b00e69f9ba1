/*
 * Binds the recharge-rule edit dialog to a MemberRechargeRuleEditViewModel. It shows the rule held
 * in the view model's mCurEditRule LiveData, writes amounts typed into the two MemberRedLineText
 * fields back into that rule, and sends two clicks to saveRule and delete. setVm and LiveData
 * callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later takes those
 * bits and pushes values to the views. Bit 0x1 marks a new LiveData value, 0x2 a new view model,
 * and 0x4 a full refresh that also installs hints, titles, listeners and press alpha. Most methods
 * first ask PatchProxy.isSupport for a redirect and, if one exists, hand the call to
 * PatchProxy.accessDispatch instead of running their own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.generated.callback.OnClickListener;
import com.sankuai.erp.retail.member.ui.widget.MemberRedLineText;
import com.sankuai.erp.retail.member.viewmodel.MemberRechargeRuleEditViewModel;

/**
 * Implements OnClickListener.Listener so both click stubs made in the constructor report back
 * through _internalCallbackOnClick with their source id.
 */
public class MemberRechargeRuleEditDialogBindingImpl extends MemberRechargeRuleEditDialogBinding implements OnClickListener.Listener {
    /**
     * Static redirect hook read by this class's own PatchProxy.isSupport checks; when no redirect
     * applies, the normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No included layouts, so mapBindings receives null for includes.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no bound expressions to their slots in the bindings array, so
     * mapBindings can still place them; filled in the static block.
     */
    private static SparseIntArray sViewsWithIds;
    // Inverse binding listeners writing edited amounts back into the current rule
    private InverseBindingListener grantAmounttextAttrChanged;
    /**
     * Installed on rechargeAmount during the 0x4 pass of executeBindings; it writes into deposit
     * the same way the grant listener writes into grant.
     */
    private InverseBindingListener rechargeAmounttextAttrChanged;
    // views
    private FrameLayout mboundView0;
    /**
     * Gets the delete click stub, and its visibility follows deposit.
     */
    private TextView mboundView5;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "241a6320b60e80eeba092e2caec52947", 4611686018427387904L,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "241a6320b60e80eeba092e2caec52947", new Class[0], void.class);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // member_close goes to slot 6 and member_edit_layout to slot 7, matching bindings[6]
            // and bindings[7] in the constructor; slots 0 to 5 hold the views that have bound
            // values.
            sViewsWithIds.put(R.id.member_close, 6);
            sViewsWithIds.put(R.id.member_edit_layout, 7);
        }
    }
    // variables
    private long mDirtyFlags;

    /**
     * Receives the views mapBindings located, indexed 0 to 7. The super call passes 1 as the local
     * field count because only slot 0, the mCurEditRule LiveData, is observed, followed by the
     * views in the base constructor's order.
     */
    public MemberRechargeRuleEditDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.sankuai.erp.retail.member.ui.widget.MemberRedLineText) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (com.sankuai.erp.retail.member.ui.widget.MemberRedLineText) bindings[2]
                );

        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false,
                "8faf094280691fb248b50a399aa610e6", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}
                    , this, changeQuickRedirect, false,
                    "8faf094280691fb248b50a399aa610e6", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, void.class);
        } else {
            // Runs when grantAmount reports a text change, since it is registered with
            // setDisplayAttrChanged in executeBindings. It parses the text to a long and stores it
            // in grant of the current rule. If the view model, its LiveData or the LiveData value
            // is null, the edit is discarded. The field is written in place rather than through
            // setValue, so the LiveData dispatches nothing and typing causes no rebind.
            grantAmounttextAttrChanged = new InverseBindingListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onChange() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "d65af30199bdd97189089b4ba99c519e", 4611686018427387904L, new Class[0],
                            void.class)) {
                        PatchProxy.accessDispatch(new Object[0],
                                this, changeQuickRedirect, false,
                                "d65af30199bdd97189089b4ba99c519e", new Class[0], void.class);
                        return;
                    }
                    // Inverse of vm.mCurEditRule.grant
                    long callbackArg_0 = MemberRedLineText.getLongFromBinding(grantAmount);
                    // vm.mCurEditRule.getValue()
                    MemberRechargeRule vmCurEditRule = null;
                    // vm != null
                    boolean vmJavaLangObjectNull = false;
                    // vm
                    MemberRechargeRuleEditViewModel vm = mVm;
                    // vm.mCurEditRule != null
                    boolean vmCurEditRuleJavaLangObjectNull = false;
                    // vm.mCurEditRule
                    MutableLiveData<MemberRechargeRule> vmCurEditRule1 = null;


                    vmJavaLangObjectNull = (vm) != (null);
                    if (vmJavaLangObjectNull) {


                        vmCurEditRule1 = vm.mCurEditRule;

                        vmCurEditRuleJavaLangObjectNull = (vmCurEditRule1) != (null);
                        if (vmCurEditRuleJavaLangObjectNull) {


                            vmCurEditRule = vmCurEditRule1.getValue();
                            if (vmCurEditRule != null) {
                                vmCurEditRule.grant = callbackArg_0;
                            }
                        }
                    }
                }
            };
            // Same path as the grant listener, but it reads rechargeAmount and stores the value in
            // deposit. Because no LiveData dispatch happens, the title and the delete view follow
            // a typed deposit only when something else triggers executeBindings.
            rechargeAmounttextAttrChanged = new InverseBindingListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onChange() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "4f807c2acc5211c1246e1db84b6659fb", 4611686018427387904L, new Class[0],
                            void.class)) {
                        PatchProxy.accessDispatch(new Object[0],
                                this, changeQuickRedirect, false,
                                "4f807c2acc5211c1246e1db84b6659fb", new Class[0], void.class);
                        return;
                    }
                    // Inverse of vm.mCurEditRule.deposit
                    long callbackArg_0 = MemberRedLineText.getLongFromBinding(rechargeAmount);
                    // vm.mCurEditRule.getValue()
                    MemberRechargeRule vmCurEditRule = null;
                    // vm != null
                    boolean vmJavaLangObjectNull = false;
                    // vm
                    MemberRechargeRuleEditViewModel vm = mVm;
                    // vm.mCurEditRule != null
                    boolean vmCurEditRuleJavaLangObjectNull = false;
                    // vm.mCurEditRule
                    MutableLiveData<MemberRechargeRule> vmCurEditRule1 = null;


                    vmJavaLangObjectNull = (vm) != (null);
                    if (vmJavaLangObjectNull) {


                        vmCurEditRule1 = vm.mCurEditRule;

                        vmCurEditRuleJavaLangObjectNull = (vmCurEditRule1) != (null);
                        if (vmCurEditRuleJavaLangObjectNull) {


                            vmCurEditRule = vmCurEditRule1.getValue();
                            if (vmCurEditRule != null) {
                                vmCurEditRule.deposit = callbackArg_0;
                            }
                        }
                    }
                }
            };
            // Marks every bit dirty while the views are wired; invalidateAll at the end narrows
            // this to 0x4, which still meets the full 0x7 mask.
            mDirtyFlags = -1L;
            // Clears the tag each bound view carried from the layout, so the tag no longer holds
            // that value.
            this.grantAmount.setTag(null);
            this.mboundView0 = (FrameLayout) bindings[0];
            this.mboundView0.setTag(null);
            this.mboundView5 = (TextView) bindings[5];
            this.mboundView5.setTag(null);
            this.memberRecharegeRuleSubmit.setTag(null);
            this.memberRechargeAddTitle.setTag(null);
            this.rechargeAmount.setTag(null);
            // Links the root view to this binding so a later lookup on the same root finds it.
            setRootTag(root);
            // listeners
            mCallback15 = new OnClickListener(this, 1);
            mCallback16 = new OnClickListener(this, 2);
            // Sets 0x4 and requests a rebind, so the first executeBindings installs the listeners
            // and renders the rule.
            invalidateAll();
        }
    }

    public MemberRechargeRuleEditDialogBindingImpl(DataBindingComponent component, View root) {
        // this(...) must come first, so the views are mapped into 8 slots and fully wired before
        // this constructor's own redirect check. That check therefore runs after construction has
        // already finished.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{component, root}, this, changeQuickRedirect, false,
                "5565c38bfb63cd206322a6dbaf7a4279", 6917529027641081856L,
                new Class[]{DataBindingComponent.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{component, root}, this, changeQuickRedirect, false,
                    "5565c38bfb63cd206322a6dbaf7a4279", new Class[]{DataBindingComponent.class, View.class}, void.class);
        }
    }
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "4117dc7e097e31e170892c716666d4af", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "4117dc7e097e31e170892c716666d4af", new Class[0], void.class);
            return;
        }
        synchronized (this) {
                // Assigns rather than ORs. 0x4 alone already satisfies the 0x7 checks in
                // executeBindings, so any pending 0x1 or 0x2 work is still done along with the
                // one-time setup.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "242aef648894e407e01772dde04a6d7c", 4611686018427387904L, new Class[0],
                boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "242aef648894e407e01772dde04a6d7c", new Class[0], boolean.class);
        }
        synchronized (this) {
            // No child bindings are included, so only this binding's flags decide; any nonzero
            // bit, including 0x4 after invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, changeQuickRedirect, false,
                "eeaea162974f9b22d812650bfb317f2b", 4611686018427387904L,
                new Class[]{int.class, Object.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, changeQuickRedirect, false,
                    "eeaea162974f9b22d812650bfb317f2b", new Class[]{int.class, Object.class}, boolean.class);
        }
        // Only BR.vm is accepted; any other id returns false, so the caller knows the variable
        // does not belong to this layout. A value that is not a MemberRechargeRuleEditViewModel
        // fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((MemberRechargeRuleEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(MemberRechargeRuleEditViewModel Vm) {
        if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false,
                "9ee8e2ea2c2064fc644a54c2f0107569", 4611686018427387904L,
                new Class[]{MemberRechargeRuleEditViewModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{Vm}, this, changeQuickRedirect, false,
                    "9ee8e2ea2c2064fc644a54c2f0107569", new Class[]{MemberRechargeRuleEditViewModel.class}, void.class);
            return;
        }
            // mVm is assigned outside the lock; only the flag update is synchronized. A null view
            // model is allowed: the next executeBindings passes null for slot 0 and shows zero
            // amounts, the add title and a hidden delete view.
            this.mVm = Vm;
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        // Tells observers the vm property changed, then asks for an executeBindings pass that
        // handles bit 0x2.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false,
                "b39a41da86a2ef1e183905a1914d2e83", 4611686018427387904L,
                new Class[]{int.class, Object.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false,
                    "b39a41da86a2ef1e183905a1914d2e83", new Class[]{int.class, Object.class, int.class}, boolean.class);
        }
        // Local field 0 is the mCurEditRule LiveData registered by updateLiveDataRegistration(0,
        // ...) in executeBindings. No other slot exists, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMCurEditRule((MutableLiveData<MemberRechargeRule>) object
                    , fieldId);
        }
        return false;
    }
    private boolean onChangeVmMCurEditRule(MutableLiveData<MemberRechargeRule> VmMCurEditRule
            , int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmMCurEditRule, fieldId}, this, changeQuickRedirect, false,
                "4557f830e896604fbef7cbd408e668f2", 4611686018427387904L,
                new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmMCurEditRule, fieldId}, this, changeQuickRedirect, false,
                    "4557f830e896604fbef7cbd408e668f2", new Class[]{MutableLiveData.class, int.class}, boolean.class);
        }
        // Only whole-object changes (BR._all) mark bit 0x1; returning true tells the base class a
        // rebind is needed.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "fb6fa193331f50583c90eb0b7783c4cd", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "fb6fa193331f50583c90eb0b7783c4cd", new Class[0], void.class);
            return;
        }
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock keeps any bits set during this pass for the
        // next pass, so they are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        MemberRechargeRuleEditViewModel vm = mVm;
        // deposit == 0 ? View.GONE : View.VISIBLE
        int vmCurEditRuleFreeViewGONEViewVISIBLE = 0;
        // deposit == 0 ? R.string.member_recharge_rule_add_title : R.string.member_recharge_rule_edit_title
        java.lang.String vmCurEditRuleFreeMemberRechargeRuleAddTitleMemberRechargeRuleEditTitle = null;
        // vm.mCurEditRule.getValue()
        MemberRechargeRule vmCurEditRule = null;
        // vm.mCurEditRule.getValue() != null
        boolean vmCurEditRuleJavaLangObjectNull = false;
        // vm.mCurEditRule.getValue().grant
        long vmCurEditRuleGrant = 0;
        // vm.mCurEditRule.getValue().deposit
        long vmCurEditRuleDeposit = 0;
        // deposit == 0
        boolean vmCurEditRuleFree = false;
        // vm.mCurEditRule
        MutableLiveData<MemberRechargeRule> vmCurEditRule1 = null;

        // Any of the three bits re-reads the rule, because a new vm, a new LiveData value or a
        // full refresh can each change what is shown.
        if ((dirtyFlags & 0x7L) != 0) {



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vmCurEditRule1 = vm.mCurEditRule;
                }
            // Re-registers slot 0 on the current LiveData, which moves observation when the vm or
            // its mCurEditRule instance changes; with a null vm the slot is given null.
            updateLiveDataRegistration(0, vmCurEditRule1);


            if (vmCurEditRule1 != null) {
                vmCurEditRule = vmCurEditRule1.getValue();
            }


            // With a null rule, grant and deposit keep their defaults of 0, so a missing rule
            // renders the same as an empty one.
            vmCurEditRuleJavaLangObjectNull = (vmCurEditRule) != (null);
            if (vmCurEditRuleJavaLangObjectNull) {


                vmCurEditRuleGrant = vmCurEditRule.grant;
                vmCurEditRuleDeposit = vmCurEditRule.deposit;
            }


            // Deposit alone picks the mode. Deposit 0 with grant 100 still counts as free and
            // shows the add title, while deposit 500 shows the edit title and makes mboundView5
            // visible.
            vmCurEditRuleFree = (vmCurEditRuleDeposit) == (0);
            if((dirtyFlags & 0x7L) != 0) {
                if(vmCurEditRuleFree) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


            // The title string is looked up from memberRechargeAddTitle's resources on every
            // rule-related pass.
            vmCurEditRuleFreeMemberRechargeRuleAddTitleMemberRechargeRuleEditTitle = ((vmCurEditRuleFree) ? (this.memberRechargeAddTitle.getResources().getString(R.string.member_recharge_rule_add_title)) : (this.memberRechargeAddTitle.getResources().getString(R.string.member_recharge_rule_edit_title)));

            // the delete button is hidden for a rule without deposit
            vmCurEditRuleFreeViewGONEViewVISIBLE = ((vmCurEditRuleFree) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Bit 0x4 runs the one-time setup: hint, titles, inverse listeners, click stubs and the
        // 0.5 press alpha on the submit view. Only grantAmount gets the input hint.
        if ((dirtyFlags & 0x4L) != 0) {

            com.sankuai.erp.retail.member.ui.widget.MemberRedLineText.hint(this.grantAmount, this.grantAmount.getResources().getString(R.string.member_recharge_input_hint));
            // Because the inverse listener is registered here, typed grant values are written back
            // only after the first full pass has run.
            com.sankuai.erp.retail.member.ui.widget.MemberRedLineText.setDisplayAttrChanged(this.grantAmount, grantAmounttextAttrChanged);
            com.sankuai.erp.retail.member.ui.widget.MemberRedLineText.title(this.grantAmount, this.grantAmount.getResources().getString(R.string.member_recharge_add_grant));
                this.mboundView5.setOnClickListener(mCallback16);
                this.memberRecharegeRuleSubmit.setOnClickListener(mCallback15);
            com.sankuai.erp.retail.member.ui.BindingAdapters.setPressAlpha(this.memberRecharegeRuleSubmit, 0.5f);
            com.sankuai.erp.retail.member.ui.widget.MemberRedLineText.setDisplayAttrChanged(this.rechargeAmount, rechargeAmounttextAttrChanged);
            com.sankuai.erp.retail.member.ui.widget.MemberRedLineText.title(this.rechargeAmount, this.rechargeAmount.getResources().getString(R.string.member_recharge_add_amount));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Values are pushed after the listeners are installed in the same pass; with a null
            // rule both fields show 0.
            com.sankuai.erp.retail.member.ui.widget.MemberRedLineText.bindLongText(this.grantAmount, vmCurEditRuleGrant);
            this.mboundView5.setVisibility(vmCurEditRuleFreeViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberRechargeAddTitle, vmCurEditRuleFreeMemberRechargeRuleAddTitleMemberRechargeRuleEditTitle);
            com.sankuai.erp.retail.member.ui.widget.MemberRedLineText.bindLongText(this.rechargeAmount, vmCurEditRuleDeposit);
        }
    }
    // Listener Stub Implementations
    private android.view.View.OnClickListener mCallback15;
    /**
     * Click stubs are created once in the constructor and attached in the 0x4 pass. mCallback15
     * (id 1) sits on the submit view and mCallback16 (id 2) on mboundView5.
     */
    private android.view.View.OnClickListener mCallback16;
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // vm
        MemberRechargeRuleEditViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // The view model is read at click time, so a click with no vm set does nothing. Id 1 saves
        // the rule and id 2 deletes it; any other id passes through the switch with no action.
        switch(sourceId) {
            case 1: {

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {






                        vm.saveRule();
                }
                break;
            }
            case 2: {

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {






                        vm.delete();
                }
                break;
            }
        }
    }
}
