/*
 * Abstract data-binding base that holds references to two images, a divider, a title and a price
 * text, plus a bindable PayItemViewModel that ProductPriceBinding assigns in setViewModel. The
 * constructor forwards bindingComponent, root and localFieldCount to ViewDataBinding. Then, unless
 * PatchProxy.isSupport redirects the call to PatchProxy.accessDispatch, it stores the five views
 * it is given.
 */
package com.sankuai.erp.retail.business.databinding;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

public abstract class ViewBindingBase extends android.databinding.ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Protected so subclasses can write it directly; ProductPriceBinding.executeBindings reads it
     * as the source of every bound value.
     */
    @android.databinding.Bindable
    protected PayItemViewModel viewModel;
    public android.widget.ImageView primaryImage;
    public android.widget.ImageView secondaryImage;
    public android.view.View divider;
    public android.widget.TextView titleView;
    public android.widget.TextView priceView;

    /**
     * Argument order matters: ProductPriceBinding passes bindings slots 3, 1, 5, 2 and 4 in this
     * order, so reordering the parameters means changing that call in the same way.
     */
    public ViewBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, android.widget.ImageView PrimaryImage, android.widget.ImageView SecondaryImage, android.view.View Divider, android.widget.TextView TitleView, android.widget.TextView PriceView) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, localFieldCount, PrimaryImage, SecondaryImage, Divider, TitleView, PriceView}, this, patchRedirect, false, "e599a4ba226f6a72a182c7d97b3f16e4", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, android.widget.ImageView.class, android.widget.ImageView.class, android.view.View.class, android.widget.TextView.class, android.widget.TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, localFieldCount, PrimaryImage, SecondaryImage, Divider, TitleView, PriceView}, this, patchRedirect, false, "e599a4ba226f6a72a182c7d97b3f16e4",
                    new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, android.widget.ImageView.class, android.widget.ImageView.class, android.view.View.class, android.widget.TextView.class, android.widget.TextView.class}, Void.TYPE);
        } else {
            this.primaryImage = PrimaryImage;
            this.secondaryImage = SecondaryImage;
            this.divider = Divider;
            this.titleView = TitleView;
            this.priceView = PriceView;
        }
    }
}
