/*
 * Keeps a layout of edit fields, switches and a submit view in step with a
 * MemberPointRuleViewModel in both directions. In the forward direction, the rule's ten LiveData
 * fields are observed through local slots 0 to 9. A change sets one bit in mDirtyFlags by way of
 * onFieldChange, and executeBindings later copies and clears the bits and pushes only the affected
 * values into the views. In the backward direction, nine InverseBindingListeners are attached on a
 * full bind; they read widget text or checked state and write it into the matching LiveData.
 * setRule marks bit 0x400, which reruns every model-driven block, and invalidateAll marks 0x800,
 * which also attaches the listeners. Most methods first ask PatchProxy whether the call is
 * redirected; if it is, they dispatch it there and skip their own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;

/**
 * Binding for one inflated layout root. Views at binding slots 0 to 13 take part in expressions
 * and have their tags cleared in the constructor, while slots 14 to 41 are only handed to the
 * superclass as fields. State kept between passes lives in mDirtyFlags and mRule.
 */
public class MemberPointRuleSettingBindingImpl extends MemberPointRuleSettingBinding  {

    /**
     * Static hook read by every PatchProxy check in this class, including the checks inside the
     * anonymous inverse listeners, which resolve this name to the outer field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a layout view id to its slot in the array that mapBindings fills; only views without
     * binding expressions are listed here, at slots 14 to 41.
     */
    private static android.util.SparseIntArray sViewsWithIds;
    static {
        // When the redirect applies, the else branch below is skipped and both tables keep their
        // default null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e4ada78dde7ce63e3ede0329b0a4c4d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e4ada78dde7ce63e3ede0329b0a4c4d4", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();
            // Numbering starts at 14 because slots 0 to 13 are taken by the bound views, whose
            // tags the three-argument constructor clears; each slot here must match the cast at
            // the same index in that constructor.
            sViewsWithIds.put(R.id.point_scrollview, 14);
            sViewsWithIds.put(R.id.textView, 15);
            sViewsWithIds.put(R.id.tv_point_title, 16);
            sViewsWithIds.put(R.id.divider_title, 17);
            sViewsWithIds.put(R.id.textView2, 18);
            sViewsWithIds.put(R.id.textView_add_title, 19);
            sViewsWithIds.put(R.id.textView_add_tv_3, 20);
            sViewsWithIds.put(R.id.textView_add_tv_2, 21);
            sViewsWithIds.put(R.id.divider_member_rule_1, 22);
            sViewsWithIds.put(R.id.textView_consume_title, 23);
            sViewsWithIds.put(R.id.textView_consume_tv_3, 24);
            sViewsWithIds.put(R.id.textView_consume_tv_2, 25);
            sViewsWithIds.put(R.id.textView_consume_tv_1, 26);
            sViewsWithIds.put(R.id.divider_member_rule_2, 27);
            sViewsWithIds.put(R.id.textView_storage_title, 28);
            sViewsWithIds.put(R.id.textView_storage_tv_3, 29);
            sViewsWithIds.put(R.id.textView_storage_tv_2, 30);
            sViewsWithIds.put(R.id.textView_storage_tv_1, 31);
            sViewsWithIds.put(R.id.divider_member_rule_3, 32);
            sViewsWithIds.put(R.id.member_point_pay_rule_title, 33);
            sViewsWithIds.put(R.id.member_point_pay_rule_title_open, 34);
            sViewsWithIds.put(R.id.divider_member_rule_4, 35);
            sViewsWithIds.put(R.id.textView_point_pay_title, 36);
            sViewsWithIds.put(R.id.textView_point_pay_tv_3, 37);
            sViewsWithIds.put(R.id.textView_point_pay_tv_2, 38);
            sViewsWithIds.put(R.id.divider_member_rule_5, 39);
            sViewsWithIds.put(R.id.textView_point_pay_limit_title, 40);
            sViewsWithIds.put(R.id.textView_point_pay_limit_tv_1, 41);
        }
    }
    // views
    private android.widget.FrameLayout mboundView0;
    /**
     * Container at slot 2 with no superclass field; executeBindings shows or hides it from
     * rule.openPointPay.
     */
    private android.support.constraint.ConstraintLayout mboundView2;
    // listeners
    private OnClickListenerImpl mRuleSubmitAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener memberConsumeEdittext1androidTextAttrChanged;
    /**
     * Inverse listeners, one per two-way widget, created once in the three-argument constructor
     * and attached to their views only in the 0x800 block of executeBindings.
     */
    private InverseBindingListener memberConsumeEdittext2androidTextAttrChanged;
    private InverseBindingListener memberPointPayEdittext2androidTextAttrChanged;
    private InverseBindingListener memberPointPayLimitEdittext1androidTextAttrChanged;
    private InverseBindingListener memberStorageEdittext1androidTextAttrChanged;
    private InverseBindingListener memberStorageEdittext2androidTextAttrChanged;
    private InverseBindingListener memberSwitchOpenandroidCheckedAttrChanged;
    private InverseBindingListener memberSwitchPointPayandroidCheckedAttrChanged;
    private InverseBindingListener textViewAddEdittextandroidTextAttrChanged;

    /**
     * Entry point for inflation. mapBindings walks root and fills a 42-slot array: 14 bound views
     * plus the 28 listed in sViewsWithIds. The three-argument constructor then casts that array
     * into fields.
     */
    public MemberPointRuleSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
        // Java runs this(...) first, so the whole three-argument constructor has already finished
        // by the time this check is made; a redirect here only adds the dispatched call on top.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "78c8d4457e49c6457a93a56e682d6987", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "78c8d4457e49c6457a93a56e682d6987", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    /**
     * Casts each array slot into the superclass view fields, builds the inverse listeners, clears
     * view tags and schedules the first full bind.
     */
    public MemberPointRuleSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the count of observed local slots, which matches ids 0 to 9 in onFieldChange and
        // in the updateLiveDataRegistration calls of executeBindings. Every bindings[...] index
        // must agree with sViewsWithIds and the layout's bound-view order, or the cast fails with
        // ClassCastException.
        super(bindingComponent, root, 10
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[17]
            , (com.sankuai.erp.retail.member.ui.widget.RegExpEditText) bindings[5]
            , (com.sankuai.erp.retail.member.ui.widget.RegExpEditText) bindings[4]
            , (com.sankuai.erp.retail.member.ui.widget.RegExpEditText) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[9]
            , (com.sankuai.erp.retail.member.ui.widget.RegExpEditText) bindings[11]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (com.sankuai.erp.retail.member.ui.widget.RegExpEditText) bindings[7]
            , (com.sankuai.erp.retail.member.ui.widget.RegExpEditText) bindings[6]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[1]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ScrollView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (com.sankuai.erp.retail.member.ui.widget.RegExpEditText) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[16]
            );
        // This check runs after super(...), so the view fields are already assigned when the call
        // is redirected; the listeners, tag clearing and first bind below are then left to the
        // redirected code.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "57406cc2d152fd71793b4e69eb78f6e4", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "57406cc2d152fd71793b4e69eb78f6e4", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // View-to-model path for memberConsumeEdittext1: its current text is written into
        // rule.payBaseMoney. The text watcher set in the 0x800 block of executeBindings triggers
        // it, so it fires on each edit.
        this.memberConsumeEdittext1androidTextAttrChanged = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // The anonymous listener passes itself as the target here, while
                // changeQuickRedirect is the outer class's static field.
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb0dae556d5c55a8c50e5e423d51cd1b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb0dae556d5c55a8c50e5e423d51cd1b", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of rule.payBaseMoney.getValue()
                //         is rule.payBaseMoney.setValue((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(memberConsumeEdittext1);
                // localize variables for thread safety
                // rule.payBaseMoney
                android.arch.lifecycle.MutableLiveData<java.lang.String> rulePayBaseMoney = null;
                // rule
                com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel rule = mRule;

                // mRule is read when the listener fires, not when it was built, so after setRule
                // edits go to the new rule; with no rule set, or with a null field, the typed text
                // is dropped without error.
                if ((rule) != null) {
                    // rule.payBaseMoney
                    rulePayBaseMoney = rule.payBaseMoney;


                    if ((rulePayBaseMoney) != null) {
                        // rule.payBaseMoney.setValue((java.lang.String) callbackArg_0)
                        rulePayBaseMoney.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Same shape for memberConsumeEdittext2, writing into rule.rewardPayPoint, which is
        // observed in slot 0 and marks bit 0x1 on the way back.
        this.memberConsumeEdittext2androidTextAttrChanged = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e1eedfad744cf81797697dae693c716", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e1eedfad744cf81797697dae693c716", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of rule.rewardPayPoint.getValue()
                //         is rule.rewardPayPoint.setValue((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(memberConsumeEdittext2);
                // localize variables for thread safety
                // rule
                com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel rule = mRule;
                // rule.rewardPayPoint
                android.arch.lifecycle.MutableLiveData<java.lang.String> ruleRewardPayPoint = null;

                // A null rule or a null rewardPayPoint drops the edit; nothing else is updated.
                if ((rule) != null) {
                    // rule.rewardPayPoint
                    ruleRewardPayPoint = rule.rewardPayPoint;


                    if ((ruleRewardPayPoint) != null) {
                        // rule.rewardPayPoint.setValue((java.lang.String) callbackArg_0)
                        ruleRewardPayPoint.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Same shape for memberPointPayEdittext2, writing into rule.cashRate, which is observed in
        // slot 5 with bit 0x20.
        this.memberPointPayEdittext2androidTextAttrChanged = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51b4075c02f12024f456082f9f5f5815", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51b4075c02f12024f456082f9f5f5815", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of rule.cashRate.getValue()
                //         is rule.cashRate.setValue((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(memberPointPayEdittext2);
                // localize variables for thread safety
                // rule.cashRate
                android.arch.lifecycle.MutableLiveData<java.lang.String> ruleCashRate = null;
                // rule
                com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel rule = mRule;

                // A null rule or a null cashRate drops the edit.
                if ((rule) != null) {
                    // rule.cashRate
                    ruleCashRate = rule.cashRate;


                    if ((ruleCashRate) != null) {
                        // rule.cashRate.setValue((java.lang.String) callbackArg_0)
                        ruleCashRate.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Same shape for memberPointPayLimitEdittext1, writing into rule.useRate, which is
        // observed in slot 2 with bit 0x4.
        this.memberPointPayLimitEdittext1androidTextAttrChanged = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "254fab235a3efbf01dd14d8670741cc1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "254fab235a3efbf01dd14d8670741cc1", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of rule.useRate.getValue()
                //         is rule.useRate.setValue((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(memberPointPayLimitEdittext1);
                // localize variables for thread safety
                // rule
                com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel rule = mRule;
                // rule.useRate
                android.arch.lifecycle.MutableLiveData<java.lang.String> ruleUseRate = null;

                // A null rule or a null useRate drops the edit.
                if ((rule) != null) {
                    // rule.useRate
                    ruleUseRate = rule.useRate;


                    if ((ruleUseRate) != null) {
                        // rule.useRate.setValue((java.lang.String) callbackArg_0)
                        ruleUseRate.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Same shape for memberStorageEdittext1, writing into rule.chargeBaseMoney, which is
        // observed in slot 9 with bit 0x200.
        this.memberStorageEdittext1androidTextAttrChanged = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9404285b99da206404cecc91c9bab61", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9404285b99da206404cecc91c9bab61", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of rule.chargeBaseMoney.getValue()
                //         is rule.chargeBaseMoney.setValue((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(memberStorageEdittext1);
                // localize variables for thread safety
                // rule.chargeBaseMoney
                android.arch.lifecycle.MutableLiveData<java.lang.String> ruleChargeBaseMoney = null;
                // rule
                com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel rule = mRule;

                // A null rule or a null chargeBaseMoney drops the edit.
                if ((rule) != null) {
                    // rule.chargeBaseMoney
                    ruleChargeBaseMoney = rule.chargeBaseMoney;


                    if ((ruleChargeBaseMoney) != null) {
                        // rule.chargeBaseMoney.setValue((java.lang.String) callbackArg_0)
                        ruleChargeBaseMoney.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Same shape for memberStorageEdittext2, writing into rule.rewardChargePoint, which is
        // observed in slot 6 with bit 0x40.
        this.memberStorageEdittext2androidTextAttrChanged = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0b8534f466c5d291edfd5d72596b7ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0b8534f466c5d291edfd5d72596b7ab", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of rule.rewardChargePoint.getValue()
                //         is rule.rewardChargePoint.setValue((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(memberStorageEdittext2);
                // localize variables for thread safety
                // rule
                com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel rule = mRule;
                // rule.rewardChargePoint
                android.arch.lifecycle.MutableLiveData<java.lang.String> ruleRewardChargePoint = null;

                // A null rule or a null rewardChargePoint drops the edit.
                if ((rule) != null) {
                    // rule.rewardChargePoint
                    ruleRewardChargePoint = rule.rewardChargePoint;


                    if ((ruleRewardChargePoint) != null) {
                        // rule.rewardChargePoint.setValue((java.lang.String) callbackArg_0)
                        ruleRewardChargePoint.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Switch-to-model path: the checked state of memberSwitchOpen is boxed into
        // rule.openPointPay (slot 8, bit 0x100). The rebind that follows sets mboundView2 to
        // VISIBLE or GONE to match the switch.
        this.memberSwitchOpenandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb7dd884a3664e3f805986bedeff373b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb7dd884a3664e3f805986bedeff373b", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of rule.openPointPay.getValue()
                //         is rule.openPointPay.setValue((java.lang.Boolean) callbackArg_0)
                boolean callbackArg_0 = memberSwitchOpen.isChecked();
                // localize variables for thread safety
                // rule.openPointPay
                android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ruleOpenPointPay = null;
                // rule
                com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel rule = mRule;

                if ((rule) != null) {
                    // rule.openPointPay
                    ruleOpenPointPay = rule.openPointPay;


                    if ((ruleOpenPointPay) != null) {
                        // rule.openPointPay.setValue((java.lang.Boolean) callbackArg_0)
                        ruleOpenPointPay.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Same shape for memberSwitchPointPay, writing into rule.usePointPay (slot 3, bit 0x8). On
        // the next pass that value shows or hides memberPointPayLayout.
        this.memberSwitchPointPayandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53098794f6b4f2f0534b8edb86adf3a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53098794f6b4f2f0534b8edb86adf3a0", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of rule.usePointPay.getValue()
                //         is rule.usePointPay.setValue((java.lang.Boolean) callbackArg_0)
                boolean callbackArg_0 = memberSwitchPointPay.isChecked();
                // localize variables for thread safety
                // rule.usePointPay
                android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ruleUsePointPay = null;
                // rule
                com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel rule = mRule;

                if ((rule) != null) {
                    // rule.usePointPay
                    ruleUsePointPay = rule.usePointPay;


                    if ((ruleUsePointPay) != null) {
                        // rule.usePointPay.setValue((java.lang.Boolean) callbackArg_0)
                        ruleUsePointPay.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Same shape for textViewAddEdittext, writing into rule.openCardPoint, which is observed
        // in slot 7 with bit 0x80.
        this.textViewAddEdittextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a500d9ad62a9f93b3ff232a74e5573a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a500d9ad62a9f93b3ff232a74e5573a6", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of rule.openCardPoint.getValue()
                //         is rule.openCardPoint.setValue((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(textViewAddEdittext);
                // localize variables for thread safety
                // rule.openCardPoint
                android.arch.lifecycle.MutableLiveData<java.lang.String> ruleOpenCardPoint = null;
                // rule
                com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel rule = mRule;

                // A null rule or a null openCardPoint drops the edit.
                if ((rule) != null) {
                    // rule.openCardPoint
                    ruleOpenCardPoint = rule.openCardPoint;


                    if ((ruleOpenCardPoint) != null) {
                        // rule.openCardPoint.setValue((java.lang.String) callbackArg_0)
                        ruleOpenCardPoint.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Setting every bit makes the binding report pending from here on. invalidateAll just
        // below replaces this with 0x800, which every block in executeBindings tests, so the first
        // pass still refreshes everything.
        mDirtyFlags = -1L;
        // Slot 0 is the root FrameLayout and slot 2 the container tied to openPointPay; neither
        // has a superclass field, so both are kept here.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // mapBindings located bound views through their tags; those tags are cleared now that each
        // view sits in a field.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.support.constraint.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.memberConsumeEdittext1.setTag(null);
        this.memberConsumeEdittext2.setTag(null);
        this.memberPointPayEdittext2.setTag(null);
        this.memberPointPayLayout.setTag(null);
        this.memberPointPayLimitEdittext1.setTag(null);
        this.memberStorageEdittext1.setTag(null);
        this.memberStorageEdittext2.setTag(null);
        this.memberSwitchOpen.setTag(null);
        this.memberSwitchPointPay.setTag(null);
        this.memberTextview18.setTag(null);
        this.memberTextview19.setTag(null);
        this.textViewAddEdittext.setTag(null);
        // setRootTag records this binding on the root view, which is how the binding of an
        // inflated view is looked up later.
        setRootTag(root);
        // Schedules the first executeBindings through requestRebind instead of running it inside
        // the constructor.
        invalidateAll();
    }

    /**
     * Assigns 0x800 rather than OR-ing it in. Every mask in executeBindings contains 0x800 (0xc01,
     * 0xd00, 0xe00, 0xc00, 0x800 and the rest), so no pending work is lost; the next pass
     * refreshes all views and reattaches the watchers and checked listeners.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e110c2b5b13ba0c3939492f49b8c888d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e110c2b5b13ba0c3939492f49b8c888d", new Class[0], Void.TYPE);
            return;
        }
        // The monitor on this guards mDirtyFlags; every method that reads or writes the flags uses
        // the same lock, since observers and callers may reach them from different places.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * True while any bit is waiting for executeBindings to clear it, including the lone 0x800 that
     * invalidateAll sets.
     */
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4dcb191f995119f2bf27aefb9ad01a2f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4dcb191f995119f2bf27aefb9ad01a2f", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Any nonzero value counts, so even the unread higher bits would keep this true until
            // the next pass zeroes the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic variable setter used by data binding code that only knows BR ids. Only BR.rule
     * belongs to this layout, and any other id returns false. Passing an object of the wrong type
     * for BR.rule fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "a86a72a93df7f63638c98cc4364cc4bc", 4611686018427387904L, new Class[]{int.class, Object.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "a86a72a93df7f63638c98cc4364cc4bc", new Class[]{int.class, Object.class}, boolean.class);
        }
        boolean variableSet = true;
        if (com.sankuai.erp.retail.member.BR.rule == variableId) {
            setRule((com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model and marks 0x400, which appears in every model-driven mask, so the next
     * pass rereads the ten LiveData fields and the three regex fields and moves the observers
     * over. A null rule is accepted: the next pass empties the texts, unchecks both switches,
     * hides both sections, disables the submit view and removes its click listener.
     */
    @Override
    public void setRule(com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel Rule) {
        if (PatchProxy.isSupport(new Object[]{Rule}, this, changeQuickRedirect, false, "cdd9f3d18f9c5721cb7440787ee21852", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Rule}, this, changeQuickRedirect, false, "cdd9f3d18f9c5721cb7440787ee21852", new Class[]{com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel.class}, Void.TYPE);
            return;
        }
        // The field write happens outside the lock; only the flag update below is synchronized.
        this.mRule = Rule;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Tells property listeners on this binding that BR.rule changed before the rebind is
        // requested.
        notifyPropertyChanged(com.sankuai.erp.retail.member.BR.rule);
        // Only schedules the pass; views change when executeBindings runs, not on return from this
        // call.
        super.requestRebind();
    }

    /**
     * Called when the LiveData registered in slot localFieldId changes. The switch routes each
     * slot to the method that sets that field's bit, so these slot numbers must match the first
     * argument of updateLiveDataRegistration in executeBindings. Returning true lets the base
     * class request a rebind, while an unknown slot returns false and nothing is scheduled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "060fb4fb45ca03bcfd7348c7017a9559", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "060fb4fb45ca03bcfd7348c7017a9559", new Class[]{int.class, Object.class, int.class}, boolean.class);
        }
        switch (localFieldId) {
            // Example: a new rewardPayPoint value arrives in slot 0 and sets 0x1. The next pass
            // then runs only the blocks whose mask contains 0x1, namely 0xc01, so only
            // memberConsumeEdittext2 gets new text.
            case 0 :
                return onChangeRuleRewardPayPoint((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeRulePayBaseMoney((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeRuleUseRate((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeRuleUsePointPay((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeRuleContentChanged((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeRuleCashRate((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeRuleRewardChargePoint((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeRuleOpenCardPoint((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeRuleOpenPointPay((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeRuleChargeBaseMoney((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Every onChangeRule method below has this shape. Only a whole-value change reported as
     * BR._all, which is how a LiveData change is reported, sets the field's bit and returns true.
     * Any other fieldId leaves the flags alone and returns false.
     */
    private boolean onChangeRuleRewardPayPoint(android.arch.lifecycle.MutableLiveData<java.lang.String> RuleRewardPayPoint, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{RuleRewardPayPoint, fieldId}, this, changeQuickRedirect, false, "b8c9d7762f5b8a4012a844b026a68e10", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{RuleRewardPayPoint, fieldId}, this, changeQuickRedirect, false, "b8c9d7762f5b8a4012a844b026a68e10", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == com.sankuai.erp.retail.member.BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which mask 0xc02 turns into new text for memberConsumeEdittext1.
     */
    private boolean onChangeRulePayBaseMoney(android.arch.lifecycle.MutableLiveData<java.lang.String> RulePayBaseMoney, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{RulePayBaseMoney, fieldId}, this, changeQuickRedirect, false, "7f4d47494aac01cc52398b04da3978a0", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{RulePayBaseMoney, fieldId}, this, changeQuickRedirect, false, "7f4d47494aac01cc52398b04da3978a0", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == com.sankuai.erp.retail.member.BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which mask 0xc04 turns into new text for memberPointPayLimitEdittext1.
     */
    private boolean onChangeRuleUseRate(android.arch.lifecycle.MutableLiveData<java.lang.String> RuleUseRate, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{RuleUseRate, fieldId}, this, changeQuickRedirect, false, "d140e322ba2ce731a17664155142b637", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{RuleUseRate, fieldId}, this, changeQuickRedirect, false, "d140e322ba2ce731a17664155142b637", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == com.sankuai.erp.retail.member.BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, which mask 0xc08 turns into the checked state of memberSwitchPointPay and the
     * visibility of memberPointPayLayout.
     */
    private boolean onChangeRuleUsePointPay(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> RuleUsePointPay, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{RuleUsePointPay, fieldId}, this, changeQuickRedirect, false, "d82e78c468f5ee98bc44340a4cf59781", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{RuleUsePointPay, fieldId}, this, changeQuickRedirect, false, "d82e78c468f5ee98bc44340a4cf59781", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == com.sankuai.erp.retail.member.BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10, which mask 0xc10 turns into the enabled state of memberTextview18.
     */
    private boolean onChangeRuleContentChanged(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> RuleContentChanged, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{RuleContentChanged, fieldId}, this, changeQuickRedirect, false, "e2fe35664f37cdda54c92107ac915f3f", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{RuleContentChanged, fieldId}, this, changeQuickRedirect, false, "e2fe35664f37cdda54c92107ac915f3f", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == com.sankuai.erp.retail.member.BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }
    /**
     * Sets bit 0x20, which mask 0xc20 turns into new text for memberPointPayEdittext2.
     */
    private boolean onChangeRuleCashRate(android.arch.lifecycle.MutableLiveData<java.lang.String> RuleCashRate, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{RuleCashRate, fieldId}, this, changeQuickRedirect, false, "7c9217f78a2200b8e2b0ed65ecf4a6df", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{RuleCashRate, fieldId}, this, changeQuickRedirect, false, "7c9217f78a2200b8e2b0ed65ecf4a6df", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == com.sankuai.erp.retail.member.BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }
    /**
     * Sets bit 0x40, which mask 0xc40 turns into new text for memberStorageEdittext2.
     */
    private boolean onChangeRuleRewardChargePoint(android.arch.lifecycle.MutableLiveData<java.lang.String> RuleRewardChargePoint, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{RuleRewardChargePoint, fieldId}, this, changeQuickRedirect, false, "278f68f3ea563449bd23a87ebb4b00a7", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{RuleRewardChargePoint, fieldId}, this, changeQuickRedirect, false, "278f68f3ea563449bd23a87ebb4b00a7", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == com.sankuai.erp.retail.member.BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }
    /**
     * Sets bit 0x80, which mask 0xc80 turns into new text for textViewAddEdittext.
     */
    private boolean onChangeRuleOpenCardPoint(android.arch.lifecycle.MutableLiveData<java.lang.String> RuleOpenCardPoint, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{RuleOpenCardPoint, fieldId}, this, changeQuickRedirect, false, "72419dff50a639ae5dd4fa403f76ff80", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{RuleOpenCardPoint, fieldId}, this, changeQuickRedirect, false, "72419dff50a639ae5dd4fa403f76ff80", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == com.sankuai.erp.retail.member.BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }
    /**
     * Sets bit 0x100, which mask 0xd00 turns into mboundView2 visibility and the checked state of
     * memberSwitchOpen.
     */
    private boolean onChangeRuleOpenPointPay(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> RuleOpenPointPay, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{RuleOpenPointPay, fieldId}, this, changeQuickRedirect, false, "be7d5a34ac5af9667f23d19a929d8adb", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{RuleOpenPointPay, fieldId}, this, changeQuickRedirect, false, "be7d5a34ac5af9667f23d19a929d8adb", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == com.sankuai.erp.retail.member.BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
        }
        return false;
    }
    /**
     * Sets bit 0x200, which mask 0xe00 turns into new text for memberStorageEdittext1.
     */
    private boolean onChangeRuleChargeBaseMoney(android.arch.lifecycle.MutableLiveData<java.lang.String> RuleChargeBaseMoney, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{RuleChargeBaseMoney, fieldId}, this, changeQuickRedirect, false, "3ae59c07a083aa4287e06620fa0e0b92", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{RuleChargeBaseMoney, fieldId}, this, changeQuickRedirect, false, "3ae59c07a083aa4287e06620fa0e0b92", new Class[]{android.arch.lifecycle.MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == com.sankuai.erp.retail.member.BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
        }
        return false;
    }

    /**
     * Applies pending changes in two phases. The first phase, for each field whose mask overlaps
     * the copied flags, re-registers the observer and reads the current value. The second phase
     * writes those values to the views under the same masks. Blocks whose bits are clear leave
     * their views exactly as they were.
     */
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bd50b0f95530bf6f04ca032fe64e59a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bd50b0f95530bf6f04ca032fe64e59a", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Copying and clearing inside one lock means a change that arrives while this pass runs
        // sets a fresh bit and earns another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mRule is read once, so every value in this pass comes from the same view model even if
        // setRule runs meanwhile.
        com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel Rule = mRule;
        java.lang.String ruleRewardPayPointGetValue = null;
        java.lang.String rulePayBaseMoneyGetValue = null;
        boolean ruleContentChangedGetValue = false;
        int usePointPayViewVISIBLEUsePointPayViewGONE = 0;
        java.lang.String ruleUseRateGetValue = null;
        java.lang.String ruleCashRateGetValue = null;
        java.lang.String ruleChargeBaseMoneyGetValue = null;
        java.lang.String rulePercentCheckReg = null;
        java.lang.String ruleRewardPointCheckReg = null;
        OnClickListenerImpl ruleSubmitAndroidViewViewOnClickListener = null;
        boolean ruleOpenPointPayGetValue = false;
        boolean ruleUsePointPayGetValue = false;
        int openPointPayViewVISIBLEOpenPointPayViewGONE = 0;
        java.lang.String ruleRewardChargePointGetValue = null;
        java.lang.String ruleOpenCardPointGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ruleRewardPayPoint = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ruleUsePointPay = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ruleContentChanged = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ruleCashRate = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> rulePayBaseMoney = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ruleUseRate = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ruleChargeBaseMoney = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ruleRewardChargePoint = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ruleOpenCardPoint = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ruleOpenPointPay = null;
        java.lang.String ruleRatePointCheckReg = null;

        // 0xc01 = 0x800 (full invalidate) | 0x400 (rule replaced) | 0x1 (rewardPayPoint changed).
        // Each later block follows this pattern with its own field bit.
        if ((dirtyFlags & 0xc01L) != 0) {


                if (Rule != null) {
                    // read rule.rewardPayPoint
                    ruleRewardPayPoint = Rule.rewardPayPoint;
                }
                // Registering slot 0 again replaces its previous observer, so after setRule the
                // old rule's LiveData no longer drives this binding; a null argument just drops
                // the registration.
                updateLiveDataRegistration(0, ruleRewardPayPoint);


                // The value stays null with no rule or no LiveData, and setText with null then
                // empties the field.
                if (ruleRewardPayPoint != null) {
                    // read rule.rewardPayPoint.getValue()
                    ruleRewardPayPointGetValue = ruleRewardPayPoint.getValue();
                }
        }
        // 0xc02 covers payBaseMoney (bit 0x2) plus the rule and full-invalidate bits.
        if ((dirtyFlags & 0xc02L) != 0) {


                if (Rule != null) {
                    // read rule.payBaseMoney
                    rulePayBaseMoney = Rule.payBaseMoney;
                }
                updateLiveDataRegistration(1, rulePayBaseMoney);


                if (rulePayBaseMoney != null) {
                    // read rule.payBaseMoney.getValue()
                    rulePayBaseMoneyGetValue = rulePayBaseMoney.getValue();
                }
        }
        // contentChanged only drives the enabled state of memberTextview18, the view that carries
        // the submit click.
        if ((dirtyFlags & 0xc10L) != 0) {


                if (Rule != null) {
                    // read rule.contentChanged
                    ruleContentChanged = Rule.contentChanged;
                }
                updateLiveDataRegistration(4, ruleContentChanged);


                // read rule.contentChanged.getValue(), null counts as false
                ruleContentChangedGetValue = ViewDataBinding.safeUnbox(ruleContentChanged != null ? ruleContentChanged.getValue() : null);
        }
        // useRate (bit 0x4) supplies the text of memberPointPayLimitEdittext1.
        if ((dirtyFlags & 0xc04L) != 0) {


                if (Rule != null) {
                    // read rule.useRate
                    ruleUseRate = Rule.useRate;
                }
                updateLiveDataRegistration(2, ruleUseRate);


                if (ruleUseRate != null) {
                    // read rule.useRate.getValue()
                    ruleUseRateGetValue = ruleUseRate.getValue();
                }
        }
        // usePointPay (bit 0x8) feeds both the checked state of memberSwitchPointPay and the
        // visibility of memberPointPayLayout; a null or false value gives GONE.
        if ((dirtyFlags & 0xc08L) != 0) {


                if (Rule != null) {
                    // read rule.usePointPay
                    ruleUsePointPay = Rule.usePointPay;
                }
                updateLiveDataRegistration(3, ruleUsePointPay);


                // read rule.usePointPay.getValue(), null counts as false
                ruleUsePointPayGetValue = ViewDataBinding.safeUnbox(ruleUsePointPay != null ? ruleUsePointPay.getValue() : null);


                if((dirtyFlags & 0xc08L) != 0) {
                    if(ruleUsePointPayGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read rule.usePointPay.getValue() ? View.VISIBLE : View.GONE
                usePointPayViewVISIBLEUsePointPayViewGONE = ruleUsePointPayGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // cashRate (bit 0x20) supplies the text of memberPointPayEdittext2.
        if ((dirtyFlags & 0xc20L) != 0) {


                if (Rule != null) {
                    // read rule.cashRate
                    ruleCashRate = Rule.cashRate;
                }
                updateLiveDataRegistration(5, ruleCashRate);


                if (ruleCashRate != null) {
                    // read rule.cashRate.getValue()
                    ruleCashRateGetValue = ruleCashRate.getValue();
                }
        }
        // rewardChargePoint (bit 0x40) supplies the text of memberStorageEdittext2.
        if ((dirtyFlags & 0xc40L) != 0) {


                if (Rule != null) {
                    // read rule.rewardChargePoint
                    ruleRewardChargePoint = Rule.rewardChargePoint;
                }
                updateLiveDataRegistration(6, ruleRewardChargePoint);


                if (ruleRewardChargePoint != null) {
                    // read rule.rewardChargePoint.getValue()
                    ruleRewardChargePointGetValue = ruleRewardChargePoint.getValue();
                }
        }
        // openCardPoint (bit 0x80) supplies the text of textViewAddEdittext.
        if ((dirtyFlags & 0xc80L) != 0) {


                if (Rule != null) {
                    // read rule.openCardPoint
                    ruleOpenCardPoint = Rule.openCardPoint;
                }
                updateLiveDataRegistration(7, ruleOpenCardPoint);


                if (ruleOpenCardPoint != null) {
                    // read rule.openCardPoint.getValue()
                    ruleOpenCardPointGetValue = ruleOpenCardPoint.getValue();
                }
        }
        // 0xd00 = 0x800 | 0x400 | 0x100, the openPointPay bit; the value feeds both mboundView2
        // visibility and memberSwitchOpen.
        if ((dirtyFlags & 0xd00L) != 0) {


                if (Rule != null) {
                    // read rule.openPointPay
                    ruleOpenPointPay = Rule.openPointPay;
                }
                updateLiveDataRegistration(8, ruleOpenPointPay);


                // read rule.openPointPay.getValue(), null counts as false
                ruleOpenPointPayGetValue = ViewDataBinding.safeUnbox(ruleOpenPointPay != null ? ruleOpenPointPay.getValue() : null);


                if((dirtyFlags & 0xd00L) != 0) {
                    if(ruleOpenPointPayGetValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                // read rule.openPointPay.getValue() ? View.VISIBLE : View.GONE
                openPointPayViewVISIBLEOpenPointPayViewGONE = ruleOpenPointPayGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0xe00 = 0x800 | 0x400 | 0x200, the chargeBaseMoney bit, for memberStorageEdittext1.
        if ((dirtyFlags & 0xe00L) != 0) {


                if (Rule != null) {
                    // read rule.chargeBaseMoney
                    ruleChargeBaseMoney = Rule.chargeBaseMoney;
                }
                updateLiveDataRegistration(9, ruleChargeBaseMoney);


                if (ruleChargeBaseMoney != null) {
                    // read rule.chargeBaseMoney.getValue()
                    ruleChargeBaseMoneyGetValue = ruleChargeBaseMoney.getValue();
                }
        }
        // Mask 0xc00 has no field bit. The three regex strings and the submit target are plain
        // fields of the view model, not LiveData, so they are read only when the rule is replaced
        // or everything is invalidated; changing them later on the same rule does not reach the
        // edit texts by itself.
        if ((dirtyFlags & 0xc00L) != 0) {


                if (Rule != null) {
                    // read rule.ratePointCheckReg
                    ruleRatePointCheckReg = Rule.ratePointCheckReg;
                    // read rule.percentCheckReg
                    rulePercentCheckReg = Rule.percentCheckReg;
                    // read rule.rewardPointCheckReg
                    ruleRewardPointCheckReg = Rule.rewardPointCheckReg;
                    // read rule::submit, reusing the cached listener
                    if (mRuleSubmitAndroidViewViewOnClickListener == null) {
                        // One listener object is created per binding and then reused across
                        // passes.
                        mRuleSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // This line runs only for a non-null Rule, so setValue returns the cached
                    // listener now pointed at Rule. When Rule is null the local stays null, and
                    // the write phase removes the click handler.
                    ruleSubmitAndroidViewViewOnClickListener = mRuleSubmitAndroidViewViewOnClickListener.setValue(Rule);
                }
        }
        // Write phase: each block repeats the mask of the read block that produced its value, so a
        // view is written only when its source or the rule changed.
        if ((dirtyFlags & 0xd00L) != 0) {

            // Example: openPointPay null or false hides this container with GONE and unchecks
            // memberSwitchOpen; true makes it VISIBLE and checks the switch.
            this.mboundView2.setVisibility(openPointPayViewVISIBLEOpenPointPayViewGONE);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.memberSwitchOpen, ruleOpenPointPayGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // With a null payBaseMoney value this clears the field. An equal text is not set
            // again, which keeps the user's cursor in place while typing.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberConsumeEdittext1, rulePayBaseMoneyGetValue);
        }
        // rewardPointCheckReg is shared by five point and money fields, ratePointCheckReg goes to
        // the cash-rate field and percentCheckReg to the limit field. All of them refresh only on
        // a rule change or a full invalidate.
        if ((dirtyFlags & 0xc00L) != 0) {

            this.memberConsumeEdittext1.setRegExp(ruleRewardPointCheckReg);
            this.memberConsumeEdittext2.setRegExp(ruleRewardPointCheckReg);
            this.memberPointPayEdittext2.setRegExp(ruleRatePointCheckReg);
            this.memberPointPayLimitEdittext1.setRegExp(rulePercentCheckReg);
            this.memberStorageEdittext1.setRegExp(ruleRewardPointCheckReg);
            this.memberStorageEdittext2.setRegExp(ruleRewardPointCheckReg);
            // Null when no rule is set, which removes the click handler from memberTextview18.
            this.memberTextview18.setOnClickListener(ruleSubmitAndroidViewViewOnClickListener);
            this.textViewAddEdittext.setRegExp(ruleRewardPointCheckReg);
        }
        // Only bit 0x800 reaches this block, so watchers and checked listeners are attached on the
        // first pass and after invalidateAll, not on each setRule. They read mRule when they fire,
        // so they still follow a replaced rule.
        if ((dirtyFlags & 0x800L) != 0) {

            // Only the inverse listener is supplied; the three null callbacks mean no before, on
            // or after text hooks are attached.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.memberConsumeEdittext1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, memberConsumeEdittext1androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.memberConsumeEdittext2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, memberConsumeEdittext2androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.memberPointPayEdittext2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, memberPointPayEdittext2androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.memberPointPayLimitEdittext1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, memberPointPayLimitEdittext1androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.memberStorageEdittext1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, memberStorageEdittext1androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.memberStorageEdittext2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, memberStorageEdittext2androidTextAttrChanged);
            // The null OnCheckedChangeListener means a toggle runs only the inverse listener that
            // copies the state into rule.openPointPay.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.memberSwitchOpen, (android.widget.CompoundButton.OnCheckedChangeListener)null, memberSwitchOpenandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.memberSwitchPointPay, (android.widget.CompoundButton.OnCheckedChangeListener)null, memberSwitchPointPayandroidCheckedAttrChanged);
            // Press alpha of 0.5 is applied through the app's own BindingAdapters to the two
            // clickable text views, once per full bind.
            com.sankuai.erp.retail.member.ui.BindingAdapters.setPressAlpha(this.memberTextview18, 0.5f);
            com.sankuai.erp.retail.member.ui.BindingAdapters.setPressAlpha(this.memberTextview19, 0.5f);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textViewAddEdittext, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textViewAddEdittextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // New text for memberConsumeEdittext2 from rewardPayPoint; null empties the field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberConsumeEdittext2, ruleRewardPayPointGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // New text for memberPointPayEdittext2 from cashRate; null empties the field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberPointPayEdittext2, ruleCashRateGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // Shows memberPointPayLayout only while usePointPay is true, and keeps the switch in
            // step with the same value.
            this.memberPointPayLayout.setVisibility(usePointPayViewVISIBLEUsePointPayViewGONE);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.memberSwitchPointPay, ruleUsePointPayGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // New text for memberPointPayLimitEdittext1 from useRate; null empties the field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberPointPayLimitEdittext1, ruleUseRateGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // New text for memberStorageEdittext1 from chargeBaseMoney; null empties the field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberStorageEdittext1, ruleChargeBaseMoneyGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // New text for memberStorageEdittext2 from rewardChargePoint; null empties the field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberStorageEdittext2, ruleRewardChargePointGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // Enabled only while contentChanged holds true. Null counts as false, so the submit
            // view stays disabled until the view model reports a change.
            this.memberTextview18.setEnabled(ruleContentChangedGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // New text for textViewAddEdittext from openCardPoint; null empties the field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAddEdittext, ruleOpenCardPointGetValue);
        }
    }
    // Listener Stub Implementations

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Forwards a click to the view model's submit(View). executeBindings keeps one instance
         * per binding and repoints it with setValue instead of allocating a new listener on each
         * pass.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Target of the click, set through setValue before the listener is handed to a view.
         */
        private com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel value;
        public OnClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "422c4caa68bad85a6d850c3a9db4d517", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "422c4caa68bad85a6d850c3a9db4d517", new Class[0], Void.TYPE);
            }
        }
        /**
         * Returns null for a null model, so the caller installs no listener at all rather than one
         * that has nothing to call.
         */
        public OnClickListenerImpl setValue(com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "8940082e4c7723be6de5ac737275721f", 4611686018427387906L, new Class[]{android.view.View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "8940082e4c7723be6de5ac737275721f", new Class[]{android.view.View.class}, Void.TYPE);
                return;
            }
            // The clicked view is passed unchanged to submit; value is non-null whenever this
            // listener was obtained from setValue.
            this.value.submit(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags ;
    /* flag mapping
        flag 0 (0x1L): rule.rewardPayPoint
        flag 1 (0x2L): rule.payBaseMoney
        flag 2 (0x4L): rule.useRate
        flag 3 (0x8L): rule.usePointPay
        flag 4 (0x10L): rule.contentChanged
        flag 5 (0x20L): rule.cashRate
        flag 6 (0x40L): rule.rewardChargePoint
        flag 7 (0x80L): rule.openCardPoint
        flag 8 (0x100L): rule.openPointPay
        flag 9 (0x200L): rule.chargeBaseMoney
        flag 10 (0x400L): rule
        flag 11 (0x800L): null
        flag 12 (0x1000L): usePointPayViewVISIBLEUsePointPayViewGONE
        flag 13 (0x2000L): usePointPayViewVISIBLEUsePointPayViewGONE
        flag 14 (0x4000L): openPointPayViewVISIBLEOpenPointPayViewGONE
        flag 15 (0x8000L): openPointPayViewVISIBLEOpenPointPayViewGONE
    flag mapping end*/
}
