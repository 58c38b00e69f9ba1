/*
 * Abstract base for a goods row binding: it holds the name, price, stock and unit TextViews and
 * the container LinearLayout, and declares the bindable goods item, checked flag and item click
 * listener for subclasses to bind.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsItem;
import com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter;

public abstract class GoodsItemBinding2 extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView nameView;

    public LinearLayout container;

    public TextView priceView;

    public TextView stockView;

    public TextView unitView;

    @Bindable
    protected GoodsItem goodsItem;

    @Bindable
    protected ObservableBoolean checked;

    @Bindable
    protected BindingRecyclerViewAdapter.OnItemClickListener itemClickListener;

    public GoodsItemBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                TextView nameView, LinearLayout container,
                                TextView priceView, TextView stockView, TextView unitView) {
        // super runs before the patch check, so the base binding is set up even when a patch
        // replaces the rest of this constructor; in that case the five view fields stay null.
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), nameView, container, priceView, stockView, unitView}, this, changeQuickRedirect, false, "80a94b410441c25de8746b8c3007f495", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, TextView.class, LinearLayout.class, TextView.class, TextView.class, TextView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), nameView, container, priceView, stockView, unitView}, this, changeQuickRedirect, false, "80a94b410441c25de8746b8c3007f495", new Class[]{DataBindingComponent.class, View.class, int.class, TextView.class, LinearLayout.class, TextView.class, TextView.class, TextView.class}, void.class);
            return;
        }
        // The view references come from the caller's own view mapping and are only stored here.
        this.nameView = nameView;
        this.container = container;
        this.priceView = priceView;
        this.stockView = stockView;
        this.unitView = unitView;
    }
}
