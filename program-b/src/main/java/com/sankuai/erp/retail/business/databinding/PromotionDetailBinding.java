/*
 * Declares the abstract binding for a promotion detail layout. It holds a LinearLayout container,
 * six TextViews and two bindable variables: a PromotionViewModel and a PromotionClickHandler. A
 * concrete subclass passes the views in through the constructor. No setter is declared here for
 * either variable. The constructor gives PatchProxy the first chance to handle the call and stores
 * the views only when no patch does.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.promotion.viewmodel.PromotionClickHandler;
import com.sankuai.erp.retail.business.promotion.viewmodel.PromotionViewModel;

public abstract class PromotionDetailBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected PromotionViewModel promotionViewModel;
    /**
     * Typed as PromotionClickHandler whatever its field name suggests, so layout expressions bound
     * to it see the click handler type.
     */
    @Bindable
    protected PromotionClickHandler promotionDetailViewModel;
    public LinearLayout container;
    public TextView titleView;
    public TextView subtitleView;
    public TextView actionView;
    public TextView descriptionView;
    public TextView statusView;
    public TextView hintView;

    /**
     * The seven view arguments are stored one to one in the public fields, and localFieldCount
     * goes to ViewDataBinding.
     */
    public PromotionDetailBinding(DataBindingComponent dataBindingComponent, View root, int localFieldCount, LinearLayout container, TextView titleView, TextView subtitleView, TextView actionView, TextView descriptionView, TextView statusView, TextView hintView) {
        super(dataBindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, root, new Integer(localFieldCount), container, titleView, subtitleView, actionView, descriptionView, statusView, hintView}, this, changeQuickRedirect, false, "4ae6944784990ff6b00c3b78c7287170", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, root, new Integer(localFieldCount), container, titleView, subtitleView, actionView, descriptionView, statusView, hintView}, this, changeQuickRedirect, false, "4ae6944784990ff6b00c3b78c7287170", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            // A patched call returns before any view field is set.
            return;
        }
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.descriptionView = descriptionView;
        this.statusView = statusView;
        this.hintView = hintView;
    }

}
