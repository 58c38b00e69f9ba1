/*
 * Holds typed references to the views of one layout so callers can reach them without lookups: a
 * title and subtitle text view, five AboutSettingView rows, four plain divider views, and a login
 * and a logout AboutSettingView row. The class is abstract and adds no binding logic of its own. A
 * subclass passes views it has already located into the constructor, which stores each one in a
 * public field. The fields are assigned only in the constructor, so they keep the supplied views
 * for the life of the binding.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.widget.AboutSettingView;

public abstract class AboutFragmentBinding extends ViewDataBinding {
    /**
     * Static redirect hook passed to the PatchProxy check in the constructor; being static, it is
     * shared by every instance of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public AppCompatTextView SubTitle;
    public AppCompatTextView Title;
    public AboutSettingView about1Setting;
    public AboutSettingView about2Setting;
    public AboutSettingView about3Setting;
    public AboutSettingView about4Setting;
    public AboutSettingView about5Setting;
    public View divider1;
    public View divider2;
    public View divider3;
    public View divider4;
    public AboutSettingView logInSetting;
    public AboutSettingView logoutSetting;

    public AboutFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppCompatTextView SubTitle, AppCompatTextView Title, AboutSettingView about1Setting, AboutSettingView about2Setting, AboutSettingView about3Setting, AboutSettingView about4Setting, AboutSettingView about5Setting, View divider1, View divider2, View divider3, View divider4, AboutSettingView logInSetting, AboutSettingView logoutSetting) {
        super(bindingComponent, root, localFieldCount);
        // If PatchProxy.isSupport accepts the call, accessDispatch receives the same arguments and
        // the constructor returns early. None of the view fields below are then assigned, so all
        // stay null. The superclass constructor has still run, because Java requires it first.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), SubTitle, Title, about1Setting, about2Setting, about3Setting, about4Setting, about5Setting, divider1, divider2, divider3, divider4, logInSetting, logoutSetting}, this, changeQuickRedirect, false, "f84ce8dba3baa3e4dc3bc03e266b9823", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, AppCompatTextView.class, AppCompatTextView.class, AboutSettingView.class, AboutSettingView.class, AboutSettingView.class, AboutSettingView.class, AboutSettingView.class, View.class, View.class, View.class, View.class, AboutSettingView.class, AboutSettingView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), SubTitle, Title, about1Setting, about2Setting, about3Setting, about4Setting, about5Setting, divider1, divider2, divider3, divider4, logInSetting, logoutSetting}, this, changeQuickRedirect, false, "f84ce8dba3baa3e4dc3bc03e266b9823", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, AppCompatTextView.class, AppCompatTextView.class, AboutSettingView.class, AboutSettingView.class, AboutSettingView.class, AboutSettingView.class, AboutSettingView.class, View.class, View.class, View.class, View.class, AboutSettingView.class, AboutSettingView.class}, Void.TYPE);
            return;
        }
        // Each parameter is stored exactly as given with no null check, so a null argument becomes
        // a null public field.
        this.SubTitle = SubTitle;
        this.Title = Title;
        this.about1Setting = about1Setting;
        this.about2Setting = about2Setting;
        this.about3Setting = about3Setting;
        this.about4Setting = about4Setting;
        this.about5Setting = about5Setting;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.logInSetting = logInSetting;
        this.logoutSetting = logoutSetting;
    }
}
