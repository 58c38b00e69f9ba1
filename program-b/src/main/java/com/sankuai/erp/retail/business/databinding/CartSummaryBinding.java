/*
 * Declares the binding shape for a Cart: the bound Cart, a Boolean selected flag, and three
 * TextViews that the constructor stores after handing the root view to ViewDataBinding. Concrete
 * subclasses implement setCart and setSelected to store those values and refresh the views.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.Cart;

/**
 * Base binding class for a Cart shown in three text views
 */
public abstract class CartSummaryBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is a boxed Boolean, so it can be null as well as true or false; it is null until
     * setSelected assigns it.
     */
    @Bindable
    protected Boolean selected;

    @Bindable
    protected Cart cart;

    public CartSummaryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
          , TextView firstText, TextView secondText, TextView thirdText
          ) {
        super(bindingComponent, root, localFieldCount);
        // If PatchProxy reports a redirect through changeQuickRedirect, accessDispatch runs in
        // place of the body. The return then leaves firstText, secondText and thirdText unassigned
        // here.
        if (PatchProxy.isSupport(new Object[] {bindingComponent, root, new Integer(localFieldCount) , firstText, secondText, thirdText
          }, this, changeQuickRedirect, false, "eed1aa0d20c5467df045744e8d7eec20", 6917529027641081856L, new Class[] {DataBindingComponent.class, View.class, Integer.TYPE , TextView.class, TextView.class, TextView.class
          }, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[] {bindingComponent, root, new Integer(localFieldCount) , firstText, secondText, thirdText
        }, this, changeQuickRedirect, false, "eed1aa0d20c5467df045744e8d7eec20", new Class[] {DataBindingComponent.class, View.class, Integer.TYPE , TextView.class, TextView.class, TextView.class
          }, Void.TYPE);
            return;
        }
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
    /**
     * Neither setter is implemented in this class, so a concrete subclass must provide both before
     * the binding can hold a cart or a selection.
     */
    public abstract void setCart(Cart cart);
    public abstract void setSelected(Boolean selected);

    // firstText 控件的声明
  public TextView firstText;
    // secondText 控件的声明
  public TextView secondText;
    // thirdText 控件的声明
  public TextView thirdText;

}
