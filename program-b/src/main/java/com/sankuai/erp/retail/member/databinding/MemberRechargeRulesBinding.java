/*
 * Holds the views of the member_recharge_rules layout (a MemberErpRecyclerView and two TextViews)
 * as public fields, and offers static ways to obtain a binding for that layout. The three-argument
 * inflate and bind(view) fill in DataBindingUtil.getDefaultComponent() and forward to their
 * component-taking overloads; inflate(inflater) forwards to inflate(inflater, component) in the
 * same way. Those overloads call DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.member_recharge_rules and cast the result to this type. The constructor and each static
 * method first offer the call to PatchProxy and use its outcome instead when a redirect handles
 * it.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView;

public abstract class MemberRechargeRulesBinding extends ViewDataBinding {
    /**
     * Shared by the PatchProxy checks of the constructor and all six static methods; the static
     * ones pass null where the constructor passes this.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled in the constructor from the views the subclass mapped; callers read these directly
     * after inflate or bind.
     */
    @NonNull
    public MemberErpRecyclerView memberRechargeRuleList;
    @NonNull
    public TextView memberRightTitle;
    @NonNull
    public TextView memberTextview9;

    /**
     * localFieldCount goes straight to ViewDataBinding; the subclass shown alongside passes 0.
     */
    public MemberRechargeRulesBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
        , MemberErpRecyclerView memberRechargeRuleList
        , TextView memberRightTitle
        , TextView memberTextview9
        ) {
        super(bindingComponent, root, localFieldCount);
        // super(...) has already run, so a redirect here decides only whether the three view
        // fields get assigned; when it handles the call, they keep their default null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, localFieldCount, memberRechargeRuleList, memberRightTitle, memberTextview9}, this, changeQuickRedirect, false, "d9ce3d89551623f7739b3b530af929de", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, MemberErpRecyclerView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, localFieldCount, memberRechargeRuleList, memberRightTitle, memberTextview9}, this, changeQuickRedirect, false, "d9ce3d89551623f7739b3b530af929de", new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, MemberErpRecyclerView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.memberRechargeRuleList = memberRechargeRuleList;
        this.memberRightTitle = memberRightTitle;
        this.memberTextview9 = memberTextview9;
    }

    @NonNull
    public static MemberRechargeRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean is packed into the argument array as a Byte, 1 for true and 0 for false,
        // while boolean.class is declared as its type.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c4c89fc72312b115bbabb2c80c1b5e77", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberRechargeRulesBinding.class)) {
            return (MemberRechargeRulesBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c4c89fc72312b115bbabb2c80c1b5e77", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberRechargeRulesBinding.class);
        }
        // Fills in the default component so a caller without one takes the same path as the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The overload the three-argument form funnels into; component may be null.
     */
    @NonNull
    public static MemberRechargeRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "481fe8131cb19d3afed1082b6e11db5b", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, android.databinding.DataBindingComponent.class}, MemberRechargeRulesBinding.class)) {
            return (MemberRechargeRulesBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "481fe8131cb19d3afed1082b6e11db5b", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, android.databinding.DataBindingComponent.class}, MemberRechargeRulesBinding.class);
        }
        // With a non-null root and attachToRoot true, the inflated layout is added to root; with
        // false, root only supplies layout parameters. The cast throws ClassCastException if
        // DataBindingUtil returns a binding of another class.
        return (MemberRechargeRulesBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_recharge_rules, root, attachToRoot, component);
    }
    @NonNull
    public static MemberRechargeRulesBinding inflate(@NonNull LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "66af78320a4814345f6a31bb4286b742", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberRechargeRulesBinding.class)) {
            return (MemberRechargeRulesBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "66af78320a4814345f6a31bb4286b742", new Class[]{LayoutInflater.class}, MemberRechargeRulesBinding.class);
        }
        // Goes through the two-argument overload, which inflates with no parent and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Equivalent to the four-argument inflate with root null and attachToRoot false.
     */
    @NonNull
    public static MemberRechargeRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, component}, null, changeQuickRedirect, true, "f0705d924ddce457394bebb9762cf33f", 4611686018427387904L, new Class[]{LayoutInflater.class, android.databinding.DataBindingComponent.class}, MemberRechargeRulesBinding.class)) {
            return (MemberRechargeRulesBinding) PatchProxy.accessDispatch(new Object[]{inflater, component}, null, changeQuickRedirect, true, "f0705d924ddce457394bebb9762cf33f", new Class[]{LayoutInflater.class, android.databinding.DataBindingComponent.class}, MemberRechargeRulesBinding.class);
        }
        // With no parent, the returned root view is detached and carries no layout parameters from
        // a container until the caller adds it to one.
        return (MemberRechargeRulesBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_recharge_rules, null, false, component);
    }
    @NonNull
    public static MemberRechargeRulesBinding bind(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "50c59b58a8ab86bef7f441d0fa5ecb3f", 4611686018427387904L, new Class[]{View.class}, MemberRechargeRulesBinding.class)) {
            return (MemberRechargeRulesBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "50c59b58a8ab86bef7f441d0fa5ecb3f", new Class[]{View.class}, MemberRechargeRulesBinding.class);
        }
        // Uses the same default component as inflate; bind(view, component) does the work.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MemberRechargeRulesBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{view, component}, null, changeQuickRedirect, true, "31b8a5f99dd14f67cf7712ae7f65550f", 4611686018427387904L, new Class[]{View.class, android.databinding.DataBindingComponent.class}, MemberRechargeRulesBinding.class)) {
            return (MemberRechargeRulesBinding) PatchProxy.accessDispatch(new Object[]{view, component}, null, changeQuickRedirect, true, "31b8a5f99dd14f67cf7712ae7f65550f", new Class[]{View.class, android.databinding.DataBindingComponent.class}, MemberRechargeRulesBinding.class);
        }
        // ViewDataBinding's static bind works on a view that is already inflated; the layout id
        // tells it which binding class to create.
        return (MemberRechargeRulesBinding)bind(component, view, R.layout.member_recharge_rules);
    }
}
