/*
 * Declares a binding that carries a StockHoardingAlarm and a SingleClickListener, with abstract
 * setters for a concrete subclass to implement. It holds no view references of its own. The
 * constructor only passes the root and the local field count to ViewDataBinding, unless PatchProxy
 * dispatches the call elsewhere.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.retail.business.stock.data.StockHoardingAlarm;

public abstract class StockHoardingAlarmBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected StockHoardingAlarm stockHoardingAlarm;
    @Bindable
    protected SingleClickListener commonWidget;

    public abstract void setStockHoardingAlarm(StockHoardingAlarm stockHoardingAlarm);
    public abstract void setCommonWidget(SingleClickListener commonWidget);

    public StockHoardingAlarmBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
       ) {
        super(_bindingComponent, _root, _localFieldCount);
        // If PatchProxy.isSupport accepts the call, accessDispatch runs and the constructor
        // returns early. With no fields to assign, nothing else is skipped.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount)}, this, changeQuickRedirect, false, "90a065a7df88e194807a3ce8a57a7dbf", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount)}, this, changeQuickRedirect, false, "90a065a7df88e194807a3ce8a57a7dbf", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
    }

}
