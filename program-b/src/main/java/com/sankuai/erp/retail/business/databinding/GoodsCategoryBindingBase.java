/*
 * Declares the abstract binding for a layout with one GoodsCategory variable. The constructor
 * passes the root view and observed-field count to ViewDataBinding, and concrete subclasses
 * implement setGoodsCategory to accept the category held in the bindable field.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;

public abstract class GoodsCategoryBindingBase extends ViewDataBinding {
    public static ChangeQuickRedirect redirect;
    // variables
    @Bindable
    protected GoodsCategory mgoodsCategory;

    public GoodsCategoryBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
        // If a runtime patch is registered for this constructor, PatchProxy runs it and the
        // constructor returns at once. The super call above has already run either way, because
        // Java requires it to come first.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount)}, this, redirect, false, "d958911b80b11760de3f1a5a2f2213d4", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount)}, this, redirect, false, "d958911b80b11760de3f1a5a2f2213d4", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
    }

    public abstract void setGoodsCategory(GoodsCategory goodsCategory);
}
