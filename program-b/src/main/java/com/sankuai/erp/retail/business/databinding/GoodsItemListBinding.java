/*
 * Abstract base for a goods list row binding. It holds the row's container and the name, price and
 * stock text views handed in by a subclass. It also declares three bindable variables for the
 * subclass's setters to fill and its binding pass to read: the goods item, an item click listener
 * from BindingRecyclerViewAdapter and an ObservableBoolean selection flag.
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

/**
 * Goods List Item layout binding.
 */
public abstract class GoodsItemListBinding extends ViewDataBinding {

    public static ChangeQuickRedirect patchRedirect;
    // views
    public LinearLayout container;
    public TextView nameView;
    public TextView priceView;
    public TextView stockView;
    // variables
    @Bindable
    protected GoodsItem goodsItem;
    @Bindable
    protected BindingRecyclerViewAdapter.OnItemClickListener itemClickListener;
    @Bindable
    protected ObservableBoolean selected;

    /**
     * The views arrive already located, so the base only stores them; localeFieldCount goes to
     * ViewDataBinding as the number of observed local fields.
     */
    public GoodsItemListBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localeFieldCount, LinearLayout container, TextView nameView, TextView priceView, TextView stockView) {
        super(bindingComponent, root, localeFieldCount);
        // When a hot patch is registered in patchRedirect, PatchProxy runs it and the view
        // assignments below are skipped.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localeFieldCount), container, nameView, priceView, stockView}, this, patchRedirect, false, "7bff3dd247efc190b72b36560c8d5766", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localeFieldCount), container, nameView, priceView, stockView}, this, patchRedirect, false, "7bff3dd247efc190b72b36560c8d5766", new Class[]{android.databinding.DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.container = container;
        this.nameView = nameView;
        this.priceView = priceView;
        this.stockView = stockView;
    }

}
