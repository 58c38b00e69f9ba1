/*
 * Declares the binding for the SMS verification settings layout. It exposes the layout's switch
 * and save button as public fields and holds one SmsRuleConfigViewModel variable, whose setter a
 * concrete subclass supplies. Instances come from the static inflate and bind overloads, which all
 * end in DataBindingUtil.inflate or ViewDataBinding.bind with the member_config_sms_verify layout
 * id. The overloads without a DataBindingComponent fill in DataBindingUtil's default component.
 * Each method except getConfig and the abstract setConfig first checks PatchProxy and forwards to
 * a registered patch when one exists.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.kyleduo.switchbutton.SwitchButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel;

public abstract class MemberConfigSmsVerifyBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    @Bindable
    protected SmsRuleConfigViewModel mConfig;

    @NonNull
    public com.kyleduo.switchbutton.SwitchButton memberSwitch;
    @NonNull
    public android.widget.Button save;
    /**
     * Left to the concrete subclass, which decides how the new view model is stored and which
     * views it refreshes.
     */
    public abstract void setConfig(@Nullable SmsRuleConfigViewModel Config);

    @Nullable
    public SmsRuleConfigViewModel getConfig() {
        return mConfig;
    }


    /**
     * localFieldCount is forwarded to ViewDataBinding, which uses it to size observable-field
     * tracking. When a patch handles this constructor, it returns early and memberSwitch and save
     * stay null.
     */
    public MemberConfigSmsVerifyBinding(android.databinding.DataBindingComponent bindingComponent, View root,
            int localFieldCount,
            com.kyleduo.switchbutton.SwitchButton memberSwitch,
            android.widget.Button save) {

        super(bindingComponent, root, localFieldCount
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), memberSwitch, save}, this, changeQuickRedirect, false, "d332d60d0a3db5b88b5d42ad14b8cb83", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, SwitchButton.class, Button.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), memberSwitch, save}, this, changeQuickRedirect, false, "d332d60d0a3db5b88b5d42ad14b8cb83", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, SwitchButton.class, Button.class}, Void.TYPE);
            return;
        }
        this.memberSwitch = memberSwitch;
        this.save = save;
    }
    @NonNull
    public static MemberConfigSmsVerifyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "24282faa3a5761db5035bd3386e22d81", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberConfigSmsVerifyBinding.class)) {
            return (MemberConfigSmsVerifyBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "24282faa3a5761db5035bd3386e22d81", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberConfigSmsVerifyBinding.class);
        }
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MemberConfigSmsVerifyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "f09d7aca4786cb4c0f121454c54ab024", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberConfigSmsVerifyBinding.class)) {
            return (MemberConfigSmsVerifyBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "f09d7aca4786cb4c0f121454c54ab024", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberConfigSmsVerifyBinding.class);
        }
        return android.databinding.DataBindingUtil.<MemberConfigSmsVerifyBinding>inflate(inflater, R.layout.member_config_sms_verify, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MemberConfigSmsVerifyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "ebf46e6a1f12af4453518120bb01df56", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberConfigSmsVerifyBinding.class)) {
            return (MemberConfigSmsVerifyBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "ebf46e6a1f12af4453518120bb01df56", new Class[]{LayoutInflater.class}, MemberConfigSmsVerifyBinding.class);
        }
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MemberConfigSmsVerifyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "f656e095a6e73b461e6c01461669998a", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberConfigSmsVerifyBinding.class)) {
            return (MemberConfigSmsVerifyBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "f656e095a6e73b461e6c01461669998a", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberConfigSmsVerifyBinding.class);
        }
        return android.databinding.DataBindingUtil.<MemberConfigSmsVerifyBinding>inflate(inflater, R.layout.member_config_sms_verify, null, false, bindingComponent);
    }
    @NonNull
    public static MemberConfigSmsVerifyBinding bind(@NonNull android.view.View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "bb0f3ccb8741e05cb03ac05ff6e004dd", 4611686018427387904L, new Class[]{View.class}, MemberConfigSmsVerifyBinding.class)) {
            return (MemberConfigSmsVerifyBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "bb0f3ccb8741e05cb03ac05ff6e004dd", new Class[]{View.class}, MemberConfigSmsVerifyBinding.class);
        }
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MemberConfigSmsVerifyBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "a84be89a24d14b4c72d3d89ca4e55b9d", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberConfigSmsVerifyBinding.class)) {
            return (MemberConfigSmsVerifyBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "a84be89a24d14b4c72d3d89ca4e55b9d", new Class[]{View.class, DataBindingComponent.class}, MemberConfigSmsVerifyBinding.class);
        }
        return (MemberConfigSmsVerifyBinding)bind(bindingComponent, view, R.layout.member_config_sms_verify);
    }
}
