/*
 * Base binding type for one SMS send-rule row of the member_config_sms_rule_item layout. It holds
 * two bindable variables, an SmsSendRule as obj and a SingleLayoutAdapter as handler, exposes
 * their getters and leaves the setters to a concrete subclass. The static inflate and bind methods
 * pass the layout id to DataBindingUtil, which builds or wraps the view tree and returns the
 * matching binding; overloads without a DataBindingComponent fill in
 * DataBindingUtil.getDefaultComponent(). The constructor and each static method first offer the
 * call to PatchProxy and, when it reports support, use the dispatched result instead.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.SmsSendRule;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter;

/**
 * 会员短信规则条目的绑定类
 */
public abstract class MemberConfigSmsRuleItemBinding extends ViewDataBinding {
    /**
     * Static redirect handed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    // variables
    @Bindable
    protected SingleLayoutAdapter mHandler;
    /**
     * The row's rule; the subclass setter decides when a change reaches the views.
     */
    @Bindable
    protected SmsSendRule mObj;

    // getters
    public SmsSendRule getObj() {
        // Returns whatever the last setObj stored, or null before any call.
        return mObj;
    }
    public SingleLayoutAdapter getHandler() {
        return mHandler;
    }

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; if a
     * patch takes over, the return comes after super has already run.
     */
    public MemberConfigSmsRuleItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount)}, this, changeQuickRedirect, false, "5b8a4489d78f229a459ba0ee5e3a703f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount)}, this, changeQuickRedirect, false, "5b8a4489d78f229a459ba0ee5e3a703f", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
    }

    /**
     * Implemented by the concrete binding; it decides whether setting the handler schedules a
     * rebind.
     */
    public abstract void setHandler(SingleLayoutAdapter Handler);

    /**
     * Implemented by the concrete binding, which stores the rule and, where it chooses to,
     * requests a rebind.
     */
    public abstract void setObj(SmsSendRule Obj);

    // static Bind Inflate methods

    public static MemberConfigSmsRuleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot is packed into a Byte of 1 or 0 for the dispatch arguments.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot  ?  (byte)1 : 0)}, null, changeQuickRedirect, true, "9801a3a247258be495e123493a8eb78c", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberConfigSmsRuleItemBinding.class)) {
            return (MemberConfigSmsRuleItemBinding)PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot  ?  (byte)1 : 0)}, null, changeQuickRedirect, true, "9801a3a247258be495e123493a8eb78c", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberConfigSmsRuleItemBinding.class);
        }
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MemberConfigSmsRuleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot  ?  (byte)1 : 0), bindingComponent}, null, changeQuickRedirect, true, "2f09ce7c6ad441c0a4373e3d1174e107", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberConfigSmsRuleItemBinding.class)) {
            return (MemberConfigSmsRuleItemBinding)PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot  ?  (byte)1 : 0), bindingComponent}, null, changeQuickRedirect, true, "2f09ce7c6ad441c0a4373e3d1174e107", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberConfigSmsRuleItemBinding.class);
        }
        // The generic type argument casts the binding that DataBindingUtil creates for this layout
        // id; with attachToRoot true the inflated view is also added to root.
        return DataBindingUtil.<MemberConfigSmsRuleItemBinding>inflate(inflater, R.layout.member_config_sms_rule_item, root, attachToRoot, bindingComponent);
    }
    public static MemberConfigSmsRuleItemBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "a2855452b15e36fa5fa1e0e459b0df5d", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberConfigSmsRuleItemBinding.class)) {
            return (MemberConfigSmsRuleItemBinding)PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "a2855452b15e36fa5fa1e0e459b0df5d", new Class[]{LayoutInflater.class}, MemberConfigSmsRuleItemBinding.class);
        }
        // Delegates with the default component to the overload that inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MemberConfigSmsRuleItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "936058760631bb412e3e2f1d7fb49fc2", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberConfigSmsRuleItemBinding.class)) {
            return (MemberConfigSmsRuleItemBinding)PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "936058760631bb412e3e2f1d7fb49fc2", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberConfigSmsRuleItemBinding.class);
        }
        // With a null parent and attachToRoot false, the row is inflated without any parent's
        // layout parameters and left detached.
        return DataBindingUtil.<MemberConfigSmsRuleItemBinding>inflate(inflater, R.layout.member_config_sms_rule_item, null, false, bindingComponent);
    }
    /**
     * Wraps an already inflated view of this layout, using the default component.
     */
    public static MemberConfigSmsRuleItemBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "dadae0db20ca741b84224886a1adfab8", 4611686018427387904L, new Class[]{View.class}, MemberConfigSmsRuleItemBinding.class)) {
            return (MemberConfigSmsRuleItemBinding)PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "dadae0db20ca741b84224886a1adfab8", new Class[]{View.class}, MemberConfigSmsRuleItemBinding.class);
        }
        // Delegates to the two-argument bind overload.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MemberConfigSmsRuleItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "dd7501478cea0dbcbc8b3ebdaa782c33", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberConfigSmsRuleItemBinding.class)) {
            return (MemberConfigSmsRuleItemBinding)PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "dd7501478cea0dbcbc8b3ebdaa782c33", new Class[]{View.class, DataBindingComponent.class}, MemberConfigSmsRuleItemBinding.class);
        }
        // ViewDataBinding.bind is given the layout id so the binding created for the view matches
        // member_config_sms_rule_item; the result is cast to this type.
        return (MemberConfigSmsRuleItemBinding)bind(bindingComponent, view, R.layout.member_config_sms_rule_item);
    }
}
