/*
 * Declares the bindable state of a category item view: a GoodsCategoryItem, an ObservableField
 * wrapping one, and a ChooseGoodsCardFragment, all marked @Bindable and protected, plus one public
 * TextView. The constructor passes the component, root and observable count to ViewDataBinding and
 * then stores the title view, while the three bindable fields start out null.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class GoodsCategoryItemBinding2 extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @android.databinding.Bindable
    protected com.sankuai.erp.retail.business.data.bean.goods.GoodsCategoryItem categoryItem;
    @android.databinding.Bindable
    protected com.sankuai.erp.retail.business.fragment.ChooseGoodsCardFragment chooseFragment;
    @android.databinding.Bindable
    protected android.databinding.ObservableField<com.sankuai.erp.retail.business.data.bean.goods.GoodsCategoryItem> categoryItemField;
    @NonNull
    public android.widget.TextView titleView;

    public GoodsCategoryItemBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        // When PatchProxy.isSupport reports a redirect, the arguments are forwarded and the
        // constructor returns before titleView is stored, leaving it null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), titleView}, this, changeQuickRedirect, false, "e35e8d2fbf2248cfa2c578bd5481a987", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, android.widget.TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), titleView}, this, changeQuickRedirect, false, "e35e8d2fbf2248cfa2c578bd5481a987", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, android.widget.TextView.class}, Void.TYPE);
            return;
        }
        this.titleView = titleView;
    }
}
