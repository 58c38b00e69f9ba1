/*
 * Abstract binding for the member_config_sms_detail layout: it holds the switch, save button and
 * delay text views plus the SmsRuleConfigViewModel they display, and offers static inflate and
 * bind factories. Each factory first asks PatchProxy.isSupport whether a replacement is registered
 * on changeQuickRedirect; if so, the call goes to PatchProxy.accessDispatch and that result is
 * returned, otherwise it falls through to the next overload or to DataBindingUtil. Overloads
 * without a DataBindingComponent fill in DataBindingUtil.getDefaultComponent(). Subclasses supply
 * setConfig, which must store the model in mConfig for getConfig to return it.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel;

public abstract class MemberConfigSmsDetailBinding extends ViewDataBinding {
    /**
     * Static hook read by the PatchProxy checks in the constructor and the factories; while
     * PatchProxy.isSupport reports no replacement for a call, the plain Java body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Switch view handed in by the subclass constructor, one of the three views this class exposes
     * directly.
     */
    public SwitchButton memberSwitch;

    public Button save;

    /**
     * Text view that the subclass fills with the send time and shows or hides depending on the
     * selected rule.
     */
    public TextView spinnerDelay;

    @Bindable
    protected SmsRuleConfigViewModel mConfig;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register;
     * the three views are found in the layout by the subclass before this constructor runs.
     */
    public MemberConfigSmsDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , SwitchButton memberSwitch, Button save, TextView spinnerDelay) {
        super(_bindingComponent, _root, _localFieldCount);
        // When a replacement is registered the call is delegated and the field assignments below
        // are skipped; the super call above has already run either way.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, Integer.valueOf(_localFieldCount), memberSwitch, save, spinnerDelay}, this, changeQuickRedirect, false, "815de9ef3a7cb78ef835a94c05d218a5", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, SwitchButton.class, Button.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, Integer.valueOf(_localFieldCount), memberSwitch, save, spinnerDelay}, this, changeQuickRedirect, false, "815de9ef3a7cb78ef835a94c05d218a5", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, SwitchButton.class, Button.class, TextView.class}, Void.TYPE);
            return;
        }
        this.memberSwitch = memberSwitch;
        this.save = save;
        this.spinnerDelay = spinnerDelay;
    }
    /**
     * The subclass implements this by storing the model in mConfig, marking its bindings dirty and
     * scheduling a rebind.
     */
    public abstract void setConfig(SmsRuleConfigViewModel config);
    /**
     * Returns mConfig as last stored, which is null until a model is set.
     */
    public SmsRuleConfigViewModel getConfig() {
        return mConfig;
    }
    /**
     * Inflates member_config_sms_detail under root with the default component; attachToRoot
     * becomes a Byte of 1 or 0 only inside the PatchProxy argument array.
     */
    public static MemberConfigSmsDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "260fb566b51d7ad8c5295658d8326899", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberConfigSmsDetailBinding.class) ? (MemberConfigSmsDetailBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "260fb566b51d7ad8c5295658d8326899", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberConfigSmsDetailBinding.class) : inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with an explicit component; as with LayoutInflater, when attachToRoot is false root
     * only supplies layout parameters.
     */
    public static MemberConfigSmsDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "0bd04dd506fb28fb046e745683cbf712", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberConfigSmsDetailBinding.class) ? (MemberConfigSmsDetailBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "0bd04dd506fb28fb046e745683cbf712", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberConfigSmsDetailBinding.class) : DataBindingUtil.<MemberConfigSmsDetailBinding>inflate(inflater, R.layout.member_config_sms_detail, root, attachToRoot, bindingComponent);
    }
    /**
     * Parentless inflate that routes to the two-argument overload with the default component.
     */
    public static MemberConfigSmsDetailBinding inflate(LayoutInflater inflater) {
        return PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "3e6f64fafc18920a1bd75c8745b170c5", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberConfigSmsDetailBinding.class) ? (MemberConfigSmsDetailBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "3e6f64fafc18920a1bd75c8745b170c5", new Class[]{LayoutInflater.class}, MemberConfigSmsDetailBinding.class) : inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned
     * binding's root view to a hierarchy itself.
     */
    public static MemberConfigSmsDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "fb9de26114a6da7a722d949d5ab1ccd5", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberConfigSmsDetailBinding.class) ? (MemberConfigSmsDetailBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "fb9de26114a6da7a722d949d5ab1ccd5", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberConfigSmsDetailBinding.class) : DataBindingUtil.<MemberConfigSmsDetailBinding>inflate(inflater, R.layout.member_config_sms_detail, null, false, bindingComponent);
    }
    /**
     * Binds an already inflated view of this layout using the default component.
     */
    public static MemberConfigSmsDetailBinding bind(View view) {
        return PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "3b76f1eaff3dbe51cc40df338f8e5157", 4611686018427387904L, new Class[]{View.class}, MemberConfigSmsDetailBinding.class) ? (MemberConfigSmsDetailBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "3b76f1eaff3dbe51cc40df338f8e5157", new Class[]{View.class}, MemberConfigSmsDetailBinding.class) : bind(view, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Binds view through ViewDataBinding.bind with this layout's id and casts the result to this
     * type.
     */
    public static MemberConfigSmsDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        return PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "4e2f9a997a2b3ffcbcc960a648239251", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberConfigSmsDetailBinding.class) ? (MemberConfigSmsDetailBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "4e2f9a997a2b3ffcbcc960a648239251", new Class[]{View.class, DataBindingComponent.class}, MemberConfigSmsDetailBinding.class) : (MemberConfigSmsDetailBinding)bind(bindingComponent, view, R.layout.member_config_sms_detail);
    }
}
