/*
 * Gives typed data-binding access to the SMS rule configuration screen, whose layout is
 * R.layout.member_config_sms_fragment. Every static inflate and bind overload ends in a
 * DataBindingUtil call with that layout id. The concrete subclass that results receives the
 * layout's FrameLayout and MemberErpRecyclerView through the constructor. Callers inflate or bind
 * first, then pass a SmsRuleConfigViewModel to setConfig, which the subclass stores in mConfig
 * before scheduling a rebind. Each method first asks PatchProxy whether a replacement is
 * registered; if one is, it returns what accessDispatch produces and skips its own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView;
import com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel;

/**
 * Abstract so that the layout-specific wiring lives in a subclass: which variables exist and how
 * dirty state is tracked. This type only exposes the two views and the config variable to callers.
 */
public abstract class MemberConfigSmsFragmentBinding extends ViewDataBinding {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class, always with the
     * same argument list, so a replacement sees the original parameters.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout innerFragmentContent;
    @Bindable
    protected SmsRuleConfigViewModel mConfig;
    public MemberErpRecyclerView smsRulesList;

    /**
     * The subclass implements this by storing the model in mConfig and requesting a rebind;
     * getConfig only returns whatever was stored there.
     */
    public abstract void setConfig(SmsRuleConfigViewModel smsRuleConfigViewModel);

    public SmsRuleConfigViewModel getConfig() {
        return this.mConfig;
    }

    /**
     * The int goes unchanged to ViewDataBinding as the number of observable fields the subclass
     * tracks. The two views come from slots of the subclass's mapped view array.
     */
    public MemberConfigSmsFragmentBinding(DataBindingComponent dataBindingComponent, View view, int i, FrameLayout frameLayout, MemberErpRecyclerView memberErpRecyclerView) {
        super(dataBindingComponent, view, i);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(i), frameLayout, memberErpRecyclerView}, this, changeQuickRedirect, false, "4655a61529a8a812ae11a4fa215dc3c8", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, FrameLayout.class, MemberErpRecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(i), frameLayout, memberErpRecyclerView}, this, changeQuickRedirect, false, "4655a61529a8a812ae11a4fa215dc3c8", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, FrameLayout.class, MemberErpRecyclerView.class}, Void.TYPE);
            return;
        }
        // These assignments run only when no patch intercepted construction.
        this.innerFragmentContent = frameLayout;
        this.smsRulesList = memberErpRecyclerView;
    }

    /**
     * Uses the process-wide default component. The flag is boxed as a Byte of 1 or 0 only so it
     * fits PatchProxy's Object[] argument list.
     */
    public static MemberConfigSmsFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "377dac6cb4ba7fef684e8271e9493df1", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberConfigSmsFragmentBinding.class)) {
            return (MemberConfigSmsFragmentBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "377dac6cb4ba7fef684e8271e9493df1", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberConfigSmsFragmentBinding.class);
        }
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The only overload that honours both a parent and the attach flag. The parent supplies layout
     * params, and with z true the inflated root is also added to it.
     */
    public static MemberConfigSmsFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0), dataBindingComponent}, null, changeQuickRedirect, true, "01785e2ca72585feebb35026e3ce7949", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberConfigSmsFragmentBinding.class)) {
            return (MemberConfigSmsFragmentBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0), dataBindingComponent}, null, changeQuickRedirect, true, "01785e2ca72585feebb35026e3ce7949", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberConfigSmsFragmentBinding.class);
        }
        return (MemberConfigSmsFragmentBinding) DataBindingUtil.inflate(layoutInflater, R.layout.member_config_sms_fragment, viewGroup, z, dataBindingComponent);
    }

    /**
     * Delegates to the two-argument form, so the result has no parent and is never attached.
     */
    public static MemberConfigSmsFragmentBinding inflate(LayoutInflater layoutInflater) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater}, null, changeQuickRedirect, true, "e1bca53aa4679af59d0bcd502439e211", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberConfigSmsFragmentBinding.class)) {
            return (MemberConfigSmsFragmentBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater}, null, changeQuickRedirect, true, "e1bca53aa4679af59d0bcd502439e211", new Class[]{LayoutInflater.class}, MemberConfigSmsFragmentBinding.class);
        }
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberConfigSmsFragmentBinding inflate(LayoutInflater layoutInflater, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, dataBindingComponent}, null, changeQuickRedirect, true, "f6dc977d189509ca5dd59acdfd8d6d2c", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberConfigSmsFragmentBinding.class)) {
            return (MemberConfigSmsFragmentBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, dataBindingComponent}, null, changeQuickRedirect, true, "f6dc977d189509ca5dd59acdfd8d6d2c", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberConfigSmsFragmentBinding.class);
        }
        // With a null parent, the root's layout params from the XML are not applied until the
        // caller adds the view to a container.
        return (MemberConfigSmsFragmentBinding) DataBindingUtil.inflate(layoutInflater, R.layout.member_config_sms_fragment, null, false, dataBindingComponent);
    }

    /**
     * Binds a view that was already inflated from member_config_sms_fragment, using the default
     * component in the same way as the inflate overloads.
     */
    public static MemberConfigSmsFragmentBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "8e953fd4ed268c2fa9aac8cdcbd11f74", 4611686018427387904L, new Class[]{View.class}, MemberConfigSmsFragmentBinding.class)) {
            return (MemberConfigSmsFragmentBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "8e953fd4ed268c2fa9aac8cdcbd11f74", new Class[]{View.class}, MemberConfigSmsFragmentBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberConfigSmsFragmentBinding bind(View view, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, dataBindingComponent}, null, changeQuickRedirect, true, "586c9f44e3243ab37ce8b91b1501dd8f", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberConfigSmsFragmentBinding.class)) {
            return (MemberConfigSmsFragmentBinding) PatchProxy.accessDispatch(new Object[]{view, dataBindingComponent}, null, changeQuickRedirect, true, "586c9f44e3243ab37ce8b91b1501dd8f", new Class[]{View.class, DataBindingComponent.class}, MemberConfigSmsFragmentBinding.class);
        }
        // Passing the layout id lets the data-binding mapper pick the implementation class that
        // matches this layout.
        return (MemberConfigSmsFragmentBinding) bind(dataBindingComponent, view, R.layout.member_config_sms_fragment);
    }
}
