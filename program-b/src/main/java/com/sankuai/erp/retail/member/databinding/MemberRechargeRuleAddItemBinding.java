/*
 * Holds typed references to the two child views of the member_recharge_rule_add_item layout, an
 * ImageView and a TextView, and offers static factories that either inflate that layout or wrap
 * views that already exist. Each shorter inflate or bind overload supplies
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that takes a
 * DataBindingComponent, and only those overloads call into the data binding library. Every
 * constructor and factory first asks PatchProxy.isSupport whether a redirect is registered on
 * changeQuickRedirect. If one is, PatchProxy.accessDispatch handles the call and the normal body
 * is skipped. The subclass below supplies the two views through the constructor.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;

/**
 * Left abstract because the rebind methods of ViewDataBinding have no body here; this type
 * declares no bindable variable, only the two view fields.
 */
public abstract class MemberRechargeRuleAddItemBinding extends ViewDataBinding {
    /**
     * Shared by every instance and by all six static factories as the object each
     * PatchProxy.isSupport check is asked about; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor from the view the subclass finds at binding slot 1; it stays
     * null when the constructor call is dispatched through PatchProxy.
     */
    public ImageView memberImageview;
    public TextView memberTextview5;

    /**
     * localFieldCount is passed to ViewDataBinding unchanged, and the subclass passes 0. Java
     * requires super to come first, so the base binding is built before the redirect check, even
     * when the rest of the body is then dispatched.
     */
    public MemberRechargeRuleAddItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView memberImageview
            , TextView memberTextview5) {
        super(bindingComponent, root, localFieldCount);
        // The arguments are boxed into an Object array, the int as an Integer, next to a Class
        // array of the declared parameter types, int rather than Integer. On a match the field
        // assignments below never run.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer
                (localFieldCount), memberImageview, memberTextview5}, this, changeQuickRedirect, false
                , "3110f196c511aedd00b3e2f1e455e551", 6917529027641081856L, new Class[]
                {DataBindingComponent.class, View.class, int.class, ImageView.class, TextView
                        .class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer
                    (localFieldCount), memberImageview, memberTextview5}, this, changeQuickRedirect
                    , false, "3110f196c511aedd00b3e2f1e455e551", new Class[]{DataBindingComponent
                    .class, View.class, int.class, ImageView.class, TextView.class}, Void.TYPE);
            return;
        }
        // Plain assignment with no null check; whatever view the caller passed, including null, is
        // stored as is.
        this.memberImageview = memberImageview;
        this.memberTextview5 = memberTextview5;
    }

    /**
     * Inflates into root with the default component; attachToRoot decides whether the new view is
     * added to root or root only supplies layout parameters.
     */
    public static com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // A boolean cannot go into the Object array directly, so it is passed as a Byte: true
        // becomes 1 and false becomes 0.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9e9e971979669f2e514b15c341024853", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding.class)) {
            return (com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9e9e971979669f2e514b15c341024853", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding.class);
        } else {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
    }

    public static com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "8e70d5906340316d622c96729709fc75", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding.class)) {
            return (com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "8e70d5906340316d622c96729709fc75", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding.class);
        } else {
            // DataBindingUtil returns the binding for this layout id as a ViewDataBinding; the
            // cast throws ClassCastException if that id resolves to a binding of another class.
            return (MemberRechargeRuleAddItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_recharge_rule_add_item, root, attachToRoot, bindingComponent);
        }
    }

    /**
     * Inflates with no parent, so the root view comes back detached and without layout parameters
     * from a container.
     */
    public static com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "2a64072d0bca45bed13cd158993acbf3", 4611686018427387904L, new Class[]{LayoutInflater.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding.class)) {
            return (com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "2a64072d0bca45bed13cd158993acbf3", new Class[]{LayoutInflater.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding.class);
        } else {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
    }

    public static com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "43caeff6eb9c1b2c69650593a61650a1", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding.class)) {
            return (com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "43caeff6eb9c1b2c69650593a61650a1", new Class[]{LayoutInflater.class, DataBindingComponent.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding.class);
        } else {
            // Same as the four-argument form with a null parent and attachToRoot false.
            return (MemberRechargeRuleAddItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_recharge_rule_add_item, null, false, bindingComponent);
        }
    }

    /**
     * Wraps a view already inflated from member_recharge_rule_add_item, using the default
     * component.
     */
    public static com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "8cb15f92bbc3179f46ae296c96851b41", 4611686018427387904L, new Class[]{View.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding.class)) {
            return (com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "8cb15f92bbc3179f46ae296c96851b41", new Class[]{View.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding.class);
        } else {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
    }

    public static com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "304d2fb406e28114cce282b01c6b8aaa", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding.class)) {
            return (com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "304d2fb406e28114cce282b01c6b8aaa", new Class[]{View.class, DataBindingComponent.class}, com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding.class);
        } else {
            // Delegates to the static ViewDataBinding.bind with this layout id and casts the
            // result. Like the inflate path, it fails with ClassCastException if the id maps to
            // another binding class.
            return (MemberRechargeRuleAddItemBinding)bind(bindingComponent, view, R.layout.member_recharge_rule_add_item);
        }
    }
}
