/*
 * Base binding type for the member_recharge_rule_item layout. It holds the two TextViews from that
 * layout and the MemberRechargeRule they display, and it offers static factories that inflate or
 * bind the layout. A concrete subclass supplies setRule, and getRule returns mRule as it was last
 * stored. Overloads without a DataBindingComponent forward to their counterparts with
 * DataBindingUtil.getDefaultComponent(); those call DataBindingUtil or ViewDataBinding.bind with
 * R.layout.member_recharge_rule_item and return the result typed as this class. The constructor
 * and each factory first check PatchProxy.isSupport and, when a redirect exists, use
 * PatchProxy.accessDispatch instead.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule;
import com.sankuai.erp.retail.member.R;

public abstract class MemberRechargeRuleItemBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Bindable
    protected MemberRechargeRule mRule;
    /**
     * Views handed in by the subclass constructor; they stay null when the constructor call is
     * redirected.
     */
    public TextView memberTextview2;
    public TextView memberTextview3;

    public MemberRechargeRuleItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , android.widget.TextView memberTextview2
        , android.widget.TextView memberTextview3
    ) {
        // super must run first, so the base binding is set up even when the redirect check then
        // skips the field assignments.
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, localFieldCount, memberTextview2, memberTextview3}, this,
                changeQuickRedirect, false,
                "0f863efba250ab6980b7f39aedcf4e11", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, TextView.class, TextView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, localFieldCount, memberTextview2, memberTextview3}, this,
                    changeQuickRedirect, false,
                    "0f863efba250ab6980b7f39aedcf4e11",
                    new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, TextView.class, TextView.class}, void.class);
        } else {

            this.memberTextview2 = memberTextview2;
            this.memberTextview3 = memberTextview3;
        }
    }
    /**
     * The shown class never writes mRule itself, so whatever getRule returns depends on this
     * method's implementation.
     */
    public abstract void setRule(MemberRechargeRule Rule);
    public MemberRechargeRule getRule() {
        return mRule;
    }

    public static MemberRechargeRuleItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The boolean reaches PatchProxy boxed as a Byte, so attachToRoot true becomes (byte) 1
        // and false becomes (byte) 0.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true,
                "6ea35a78d4349778112da0cf21fc29b7", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberRechargeRuleItemBinding.class)) {
            return (MemberRechargeRuleItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true,
                    "6ea35a78d4349778112da0cf21fc29b7",
                    new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberRechargeRuleItemBinding.class);
        } else {


            // DataBindingUtil.getDefaultComponent() returns the component set app-wide through
            // DataBindingUtil, or null if none was set.
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
    }
    public static MemberRechargeRuleItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null,
                changeQuickRedirect, true,
                "33aa966f6a5bbea4fdb4b7d1f5bb6e06", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, MemberRechargeRuleItemBinding.class)) {
            return (MemberRechargeRuleItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null,
                    changeQuickRedirect, true,
                    "33aa966f6a5bbea4fdb4b7d1f5bb6e06",
                    new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, MemberRechargeRuleItemBinding.class);
        } else {


            // The typed result relies on member_recharge_rule_item inflating to this binding type.
            return DataBindingUtil.<MemberRechargeRuleItemBinding>inflate(inflater, R.layout.member_recharge_rule_item, root, attachToRoot, bindingComponent);
        }
    }
    public static MemberRechargeRuleItemBinding inflate(android.view.LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null,
                changeQuickRedirect, true,
                "0da021bc87d2681f3a86971f90d95160", 4611686018427387904L,
                new Class[]{LayoutInflater.class}, MemberRechargeRuleItemBinding.class)) {
            return (MemberRechargeRuleItemBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null,
                    changeQuickRedirect, true,
                    "0da021bc87d2681f3a86971f90d95160",
                    new Class[]{LayoutInflater.class}, MemberRechargeRuleItemBinding.class);
        } else {

            // Same default component as the other short overload, then the two-argument inflate
            // with no parent.
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
    }
    public static MemberRechargeRuleItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null,
                changeQuickRedirect, true,
                "a6a06a9bce3dc12b4f6e593a682b5bfa", 4611686018427387904L,
                new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberRechargeRuleItemBinding.class)) {
            return (MemberRechargeRuleItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null,
                    changeQuickRedirect, true,
                    "a6a06a9bce3dc12b4f6e593a682b5bfa",
                    new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberRechargeRuleItemBinding.class);
        } else {

            // Inflates with no parent and attachToRoot false, so the root view comes back detached
            // and no parent's layout params are applied; the caller must add it to a hierarchy.
            return DataBindingUtil.<MemberRechargeRuleItemBinding>inflate(inflater, R.layout.member_recharge_rule_item,
                    null, false, bindingComponent);
        }
    }
    public static MemberRechargeRuleItemBinding bind(android.view.View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null,
                changeQuickRedirect, true,
                "a05e4c0ae46af64c928cd6ded31061ee", 4611686018427387904L,
                new Class[]{View.class}, MemberRechargeRuleItemBinding.class)) {
            return (MemberRechargeRuleItemBinding) PatchProxy.accessDispatch(new Object[]{view}, null,
                    changeQuickRedirect, true,
                    "a05e4c0ae46af64c928cd6ded31061ee",
                    new Class[]{View.class}, MemberRechargeRuleItemBinding.class);
        } else {


            // For a view already inflated from this layout, binds with the default component.
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
    }
    public static MemberRechargeRuleItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null,
                changeQuickRedirect, true,
                "a0d0a08141940a554814b5088c25509c", 4611686018427387904L,
                new Class[]{View.class, DataBindingComponent.class}, MemberRechargeRuleItemBinding.class)) {
            return (MemberRechargeRuleItemBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null,
                    changeQuickRedirect, true,
                    "a0d0a08141940a554814b5088c25509c",
                    new Class[]{View.class, DataBindingComponent.class}, MemberRechargeRuleItemBinding.class);
        } else {

            // The base bind returns a ViewDataBinding, and the cast assumes the view was inflated
            // from member_recharge_rule_item; another binding type would fail with
            // ClassCastException.
            return (MemberRechargeRuleItemBinding)bind(bindingComponent, view, R.layout.member_recharge_rule_item);
        }
    }
}
