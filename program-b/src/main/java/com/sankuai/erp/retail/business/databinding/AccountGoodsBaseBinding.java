/*
 * Holds what account-goods bindings share: the bound AccountGoods and the name and price
 * TextViews. The constructor hands the root view to ViewDataBinding and then stores the two views.
 * Subclasses implement setAccountGoods to store the goods and refresh those views.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

/**
 * Base binding class for AccountGoods
 */
public abstract class AccountGoodsBaseBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Subclass bindings read this when they write the text views. It stays null until
     * setAccountGoods is called.
     */
    @Bindable
    protected AccountGoods accountGoods;

    public AccountGoodsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView nameText, TextView priceText
    ) {
        super(bindingComponent, root, localFieldCount);
        // When PatchProxy reports a redirect through changeQuickRedirect, accessDispatch runs
        // instead of the body. The return then skips the two view assignments below.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), nameText, priceText
        }, this, changeQuickRedirect, false, "607b9584cbf7288a221df4604d49326f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), nameText, priceText
            }, this, changeQuickRedirect, false, "607b9584cbf7288a221df4604d49326f", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class
            }, Void.TYPE);
            return;
        }
        this.nameText = nameText;
        this.priceText = priceText;
    }
    /**
     * Each concrete binding must supply this setter; the base class never assigns accountGoods
     * itself.
     */
    public abstract void setAccountGoods(AccountGoods accountGoods);

    // nameText 控件的声明
    public TextView nameText;
    // priceText 控件的声明
    public TextView priceText;

}
