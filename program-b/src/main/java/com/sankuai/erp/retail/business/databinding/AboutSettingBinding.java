/*
 * Holds the six AboutSettingView rows of a data-binding layout as public fields of an abstract
 * ViewDataBinding base. A subclass passes the views into the constructor, and callers then reach
 * each row through the binding.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.widget.AboutSettingView;

/**
 * Abstract, so only a subclass that supplies the inflated views can create an instance.
 */
public abstract class  AboutSettingBinding extends ViewDataBinding {
    /**
     * Static redirect handle passed into each PatchProxy check in this class; no code here assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The six row fields are public and non-final, so any holder of the binding can read them or
     * replace them.
     */
    public AboutSettingView settingView1;
    public AboutSettingView settingView2;
    public AboutSettingView settingView3;
    public AboutSettingView settingView4;
    public AboutSettingView settingView5;
    public AboutSettingView settingView6;

    /**
     * Hands the binding component, the root view and the observable field count to ViewDataBinding
     * first, then stores the six rows in order.
     */
    public AboutSettingBinding(
            DataBindingComponent bindingComponent,
            View root,
            int localFieldCount,
            AboutSettingView settingView1, AboutSettingView settingView2, AboutSettingView settingView3, AboutSettingView settingView4, AboutSettingView settingView5, AboutSettingView settingView6) {
        super(bindingComponent, root, localFieldCount);
        // When PatchProxy reports support, the dispatched call runs in place of the body and the
        // constructor returns early, so all six row fields stay null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, localFieldCount, settingView1, settingView2, settingView3, settingView4, settingView5, settingView6}, this, changeQuickRedirect, false, "cba1b256e58264a622f32318da2c6e26", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, AboutSettingView.class, AboutSettingView.class, AboutSettingView.class, AboutSettingView.class, AboutSettingView.class, AboutSettingView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, localFieldCount, settingView1, settingView2, settingView3, settingView4, settingView5, settingView6}, this, changeQuickRedirect, false, "cba1b256e58264a622f32318da2c6e26", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, AboutSettingView.class, AboutSettingView.class, AboutSettingView.class, AboutSettingView.class, AboutSettingView.class, AboutSettingView.class}, Void.TYPE);
            return;
        }
        this.settingView1 = settingView1;
        this.settingView2 = settingView2;
        this.settingView3 = settingView3;
        this.settingView4 = settingView4;
        this.settingView5 = settingView5;
        this.settingView6 = settingView6;
    }
}
