/*
 * Abstract data-binding base for a three-text layout: it keeps the left, center and right TextView
 * handles a subclass passes in, plus a bindable campaign bean that a subclass setter fills.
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

public abstract class CampaignBaseBinding extends ViewDataBinding {
    /**
     * Hot-patch hook shared by all instances; a member body first asks PatchProxy whether a patch
     * covers it and, if so, forwards the call and skips its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected CampaignBean campaign;
    public TextView tvCenter;
    public TextView tvLeft;
    public TextView tvRight;

    public CampaignBaseBinding(DataBindingComponent dataBindingComponent, View view, int localFieldCount, TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super(dataBindingComponent, view, localFieldCount);
        // When a patch takes the call, the early return skips the assignments below and all three
        // view fields stay null.
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(localFieldCount), tvCenter, tvLeft, tvRight}, this, changeQuickRedirect, false, "63f2778e5c832c5e458613ae62bad74e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(localFieldCount), tvCenter, tvLeft, tvRight}, this, changeQuickRedirect, false, "63f2778e5c832c5e458613ae62bad74e", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.tvCenter = tvCenter;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }
}
