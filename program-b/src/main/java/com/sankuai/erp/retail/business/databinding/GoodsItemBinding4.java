/*
 * Abstract data-binding base for one goods item row. It holds references to a container, an image
 * and four text views, plus three bindable variables: the goods item, an item click listener and
 * an observable selected state. The constructor hands the binding component, root view and local
 * field count to ViewDataBinding, then stores the six views unless a PatchProxy patch takes over.
 * The protected @Bindable fields are not assigned here and are left for an implementing class to
 * set.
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

public abstract class GoodsItemBinding4 extends ViewDataBinding {
    /**
     * Static hook that is passed to the PatchProxy.isSupport check in the constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Bindable
    protected GoodsItem goodsItem;
    @Bindable
    protected BindingRecyclerViewAdapter.OnItemClickListener itemClickListener;
    @Bindable
    protected ObservableBoolean selectedState;
    public LinearLayout container;
    public ImageView image;
    public TextView nameText;
    public TextView priceText;
    public TextView stockText;
    public TextView unitText;

    public GoodsItemBinding4(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                LinearLayout container, ImageView image, TextView nameText, TextView priceText,
                                TextView stockText, TextView unitText) {
        // Java requires the super call first, so the ViewDataBinding base is already set up before
        // the patch check runs.
        super(bindingComponent, root, localFieldCount);
        // When PatchProxy reports support, accessDispatch runs instead and the early return skips
        // the assignments below, so all six view fields stay null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), container, image, nameText, priceText, stockText, unitText}, this, changeQuickRedirect, false, "bf56e1c2f2636e9d5dd726bb9dc14e4a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, ImageView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), container, image, nameText, priceText, stockText, unitText}, this, changeQuickRedirect, false, "bf56e1c2f2636e9d5dd726bb9dc14e4a", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, ImageView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.container = container;
        this.image = image;
        this.nameText = nameText;
        this.priceText = priceText;
        this.stockText = stockText;
        this.unitText = unitText;
    }
}
