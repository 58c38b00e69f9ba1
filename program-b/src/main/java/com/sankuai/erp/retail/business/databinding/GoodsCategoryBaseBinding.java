/*
 * Abstract data-binding base for a goods category layout. It holds the single title TextView that
 * a generated subclass passes in, and it declares three bindable slots that subclasses fill and
 * bind: a GoodsCategoryItem, a StockChooseGoodsCardFragment and an ObservableField wrapping a
 * GoodsCategoryItem. No setters for these slots are declared here.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategoryItem;
import com.sankuai.erp.retail.business.fragment.StockChooseGoodsCardFragment;

public abstract class GoodsCategoryBaseBinding extends ViewDataBinding {
    /**
     * Redirect slot that PatchProxy consults at the start of the constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView titleText;

    @Bindable
    protected GoodsCategoryItem goodsCategory;

    @Bindable
    protected StockChooseGoodsCardFragment fragment;

    @Bindable
    protected ObservableField<GoodsCategoryItem> goodsCategoryField;

    public GoodsCategoryBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                    TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        // If PatchProxy reports a redirect for this constructor, the call goes to accessDispatch
        // and returns before titleText is assigned, so the field stays null.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), titleText}, this, changeQuickRedirect, false, "a2ceced9decc7deb4d9001ec680c1e8c", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), titleText}, this, changeQuickRedirect, false, "a2ceced9decc7deb4d9001ec680c1e8c", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE);
            return;
        }
        this.titleText = titleText;
    }

}
