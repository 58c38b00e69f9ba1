/*
 * Abstract data-binding base for a goods list row with a LinearLayout root, icon, title, price and
 * stock views. It declares three @Bindable variables: a checked flag, the goods item and an item
 * click listener. A subclass passes in the inflated views, and the constructor keeps them as
 * public fields.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsItem;
import com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter;

public abstract class GoodsItemBinding3 extends ViewDataBinding {
    /**
     * Static redirect handle passed into the constructor's PatchProxy check; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view fields are public so code holding the binding can reach each row view directly.
     */
    public LinearLayout rootLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView priceView;
    public TextView stockView;
    @Bindable
    protected ObservableBoolean checkedFlag;

    @Bindable
    protected GoodsItem goodsItem;
    @Bindable
    protected BindingRecyclerViewAdapter.OnItemClickListener itemClickListener;

    /**
     * Hands the binding component, root view and local field count to ViewDataBinding, then stores
     * the five views in order.
     */
    public GoodsItemBinding3(
            DataBindingComponent bindingComponent,
            View root,
            int localFieldCount,
            LinearLayout rootLayout,
            ImageView iconView,
            TextView titleView,
            TextView priceView,
            TextView stockView) {
        super(bindingComponent, root, localFieldCount);
        // When PatchProxy reports support, the dispatched call replaces the body and the
        // constructor returns early, so all five view fields remain null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, localFieldCount, rootLayout, iconView, titleView, priceView, stockView}, this, changeQuickRedirect, false, "ba9e67b7e75126695da20723e8283546", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, ImageView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, localFieldCount, rootLayout, iconView, titleView, priceView, stockView}, this, changeQuickRedirect, false, "ba9e67b7e75126695da20723e8283546", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, ImageView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.titleView = titleView;
        this.priceView = priceView;
        this.stockView = stockView;
    }
}
