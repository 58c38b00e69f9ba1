/*
 * Base for goods row bindings. It holds the category title view and four bindable variables:
 * goods, view holder, fragment and view model. GoodsCheckItemBinding assigns these in its setters
 * and reads them when binding views and handling clicks.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.goods.fragment.ManageGoodsFragment;
import com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel;
import com.sankuai.erp.widget.recyclerviewadapter.BindingViewHolder;

public abstract class GoodsItemBaseBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once by the constructor; GoodsCheckItemBinding passes its category title view here and
     * sets its text from the view model's category names.
     */
    public TextView titleText;

    @Bindable
    protected Goods goods;
    @Bindable
    protected BindingViewHolder viewHolder;
    @Bindable
    protected ManageGoodsFragment fragment;
    @Bindable
    protected GoodsHomeViewModel viewModel;

    /**
     * localFieldCount is forwarded to ViewDataBinding as the number of observable slots the
     * subclass registers. The patch check runs after the super call because Java requires that
     * call first.
     */
    public GoodsItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), titleText}, this, changeQuickRedirect, false, "61e19d09bf21567078d5c41bf14c528d", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), titleText}, this, changeQuickRedirect, false, "61e19d09bf21567078d5c41bf14c528d", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE);
            return;
        }
        this.titleText = titleText;
    }

}
