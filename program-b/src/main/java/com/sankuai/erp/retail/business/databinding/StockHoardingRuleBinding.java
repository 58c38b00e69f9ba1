/*
 * Declares a binding for a layout that shows one StockHoardingRule, keeping the rule in a
 * @Bindable field and leaving setStockHoardingRule to a concrete subclass. The constructor passes
 * the root and the local field count to ViewDataBinding. It holds no views, so a subclass keeps
 * its own references.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.stock.data.StockHoardingRule;

public abstract class StockHoardingRuleBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected StockHoardingRule stockHoardingRule;

    public abstract void setStockHoardingRule(StockHoardingRule stockHoardingRule);

    public StockHoardingRuleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
       ) {
        super(_bindingComponent, _root, _localFieldCount);
        // When PatchProxy accepts this call, accessDispatch runs in its place and the constructor
        // returns.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount)}, this, changeQuickRedirect, false, "e7da3a185c3d72d68078b1623cd00177", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount)}, this, changeQuickRedirect, false, "e7da3a185c3d72d68078b1623cd00177", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
    }

}
