/*
 * Declares the abstract data binding for a campaign row: it holds the bound CampaignBean and the
 * two text views that a concrete binding fills from it.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.waimai.CampaignBean;

public abstract class AbstractCampaignBinding extends ViewDataBinding {

    /**
     * Redirect checked by PatchProxy; while it reports a patch for this constructor, the patched
     * code runs in place of the body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Written by the concrete subclass's setter and read there each time bindings execute.
     */
    @Bindable
    protected CampaignBean campaign;
    public TextView campaignInfoView;
    public TextView reduceAmountView;

    public AbstractCampaignBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView campaignInfoView
        , TextView reduceAmountView
    ) {
        super(bindingComponent, root, localFieldCount);
        // When a patch is active, the body returns right after super, so both view fields stay
        // null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), campaignInfoView, reduceAmountView}, this, patchRedirect, false, "d43958250407384c876600bc57d4368d", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), campaignInfoView, reduceAmountView}, this, patchRedirect, false, "d43958250407384c876600bc57d4368d", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // The views arrive already looked up by the subclass, which chooses which inflated view
        // goes into each field.
        this.campaignInfoView = campaignInfoView;
        this.reduceAmountView = reduceAmountView;
    }
}
