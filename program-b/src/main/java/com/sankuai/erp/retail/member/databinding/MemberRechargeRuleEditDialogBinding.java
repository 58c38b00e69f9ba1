/*
 * Declares the binding type for the member_recharge_rule_edit_dialog layout: six typed view
 * fields, two of them MemberRedLineText, plus one bindable variable that holds a
 * MemberRechargeRuleEditViewModel. Callers get an instance from the inflate overloads, which
 * create the views, or from the bind overloads, which wrap views that already exist. The shorter
 * overloads add DataBindingUtil.getDefaultComponent() and forward to those that take a
 * DataBindingComponent. A caller then passes the view model to setVm, whose body is left to a
 * subclass, and getVm returns whatever mVm holds. Each constructor and factory first lets
 * PatchProxy take the call when a redirect is registered on changeQuickRedirect.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.MemberRedLineText;
import com.sankuai.erp.retail.member.viewmodel.MemberRechargeRuleEditViewModel;

/**
 * Abstract because setVm and the rebind methods of ViewDataBinding have no body here.
 */
public abstract class MemberRechargeRuleEditDialogBinding extends ViewDataBinding {
    /**
     * Shared static redirect checked by the constructor and by all six factories; nothing in this
     * class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
/**
 * Public and non-final: the constructor sets each of these six views once, and callers read them
 * directly.
 */
public MemberRedLineText grantAmount;
public ImageView memberClose;
public LinearLayout memberEditLayout;
public TextView memberRecharegeRuleSubmit;
public TextView memberRechargeAddTitle;
public MemberRedLineText rechargeAmount;
@Bindable
protected MemberRechargeRuleEditViewModel mVm;


/**
 * The six views arrive in alphabetical order of field name. Callers must keep that order exactly,
 * because the two MemberRedLineText and the two TextView arguments share types, so swapping a pair
 * would still compile.
 */
public MemberRechargeRuleEditDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
,MemberRedLineText grantAmount
,ImageView memberClose
,LinearLayout memberEditLayout
,TextView memberRecharegeRuleSubmit
,TextView memberRechargeAddTitle
,MemberRedLineText rechargeAmount
) {
// super must come first, so the base binding is built before the redirect check; a dispatched call
// leaves all six view fields null.
super(bindingComponent, root, localFieldCount);
// The Class array lists nine declared parameter types, with int for localFieldCount even though
// the value itself is boxed as an Integer.
if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount),grantAmount,memberClose,memberEditLayout,memberRecharegeRuleSubmit,memberRechargeAddTitle,rechargeAmount}, this, changeQuickRedirect, false, "fdd360c21c9fe0cef03dcc88ca65eb45", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class,MemberRedLineText.class,ImageView.class,LinearLayout.class,TextView.class,TextView.class,MemberRedLineText.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount),grantAmount,memberClose,memberEditLayout,memberRecharegeRuleSubmit,memberRechargeAddTitle,rechargeAmount}, this, changeQuickRedirect, false, "fdd360c21c9fe0cef03dcc88ca65eb45", new Class[]{DataBindingComponent.class, View.class, int.class, MemberRedLineText.class, ImageView.class, LinearLayout.class, TextView.class, TextView.class, MemberRedLineText.class}, Void.TYPE);
                                                                                                                                            return;
        }
        // Stored without checks, so a null argument leaves that field null.
        this.grantAmount = grantAmount;
        this.memberClose = memberClose;
        this.memberEditLayout = memberEditLayout;
        this.memberRecharegeRuleSubmit = memberRecharegeRuleSubmit;
        this.memberRechargeAddTitle = memberRechargeAddTitle;
        this.rechargeAmount = rechargeAmount;
    }
    /**
     * No body here; how vm is stored and applied to the views is left to the concrete subclass.
     */
    public abstract void setVm(MemberRechargeRuleEditViewModel vm);

    /**
     * Returns mVm as is, with no PatchProxy check, so the result may be null.
     */
    public MemberRechargeRuleEditViewModel getVm() {
        return mVm;
    }

    public static com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot travels as a Byte in the argument array: false becomes 0 and true becomes
        // 1.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c415448fce87592014da5c0020c85bad", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding.class)) {
            return (com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c415448fce87592014da5c0020c85bad", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding.class);
        } else {
            // Fills in the default component so that only the four-argument overload reaches
            // DataBindingUtil.
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
    }

    public static com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "30df40570c9f0579c19699649ef95ece", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding.class)) {
            return (com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "30df40570c9f0579c19699649ef95ece", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding.class);
        } else {
            // The cast throws ClassCastException if the layout id resolves to a binding class of
            // another type.
            return (MemberRechargeRuleEditDialogBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_recharge_rule_edit_dialog, root, attachToRoot, bindingComponent);
        }
    }

    /**
     * Inflates with no parent, so the dialog content comes back detached and the caller must add
     * it to a window or container.
     */
    public static com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "106f7e32227eee40bd1917c19fc8e709", 4611686018427387904L, new Class[]{LayoutInflater.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding.class)) {
            return (com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "106f7e32227eee40bd1917c19fc8e709", new Class[]{LayoutInflater.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding.class);
        } else {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
    }

    public static com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "ba7fdbb5e2cdaf645320d3900e0c596e", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding.class)) {
            return (com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "ba7fdbb5e2cdaf645320d3900e0c596e", new Class[]{LayoutInflater.class, DataBindingComponent.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding.class);
        } else {
            // Equivalent to the four-argument form with parent null and attachToRoot false.
            return (MemberRechargeRuleEditDialogBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_recharge_rule_edit_dialog, null, false, bindingComponent);
        }
    }

    /**
     * For a view already inflated from member_recharge_rule_edit_dialog; uses the default
     * component.
     */
    public static com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "ab66be7f58bce8e40c0495a4048f488c", 4611686018427387904L, new Class[]{View.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding.class)) {
            return (com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "ab66be7f58bce8e40c0495a4048f488c", new Class[]{View.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding.class);
        } else {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
    }

    /**
     * The only bind overload that reaches the library; the one-argument form ends up here.
     */
    public static com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "5b00fb9001b22735473b3a48c13c516c", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding.class)) {
            return (com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "5b00fb9001b22735473b3a48c13c516c", new Class[]{View.class, DataBindingComponent.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding.class);
        } else {
            // Calls the static ViewDataBinding.bind with the fixed layout id, which picks the
            // binding class for that layout; the result is cast to this type.
            return (MemberRechargeRuleEditDialogBinding)bind(bindingComponent, view, R.layout.member_recharge_rule_edit_dialog);
        }
    }
}
