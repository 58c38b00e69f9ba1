/*
 * Abstract data-binding base for a category-choosing dialog layout. It holds one TextView and
 * three bindable slots (a goods category, the dialog and an observable long), which concrete
 * subclasses fill and bind. The constructor hands the root view and the local field count to
 * ViewDataBinding before doing anything else.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableLong;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog;

public abstract class CategoryDialogBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeRedirect;

    public TextView label;
    @Bindable
    protected GoodsCategory category;
    @Bindable
    protected ChooseCategoryDialog categoryDialog;
    @Bindable
    protected ObservableLong longValue;

    public CategoryDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView label) {
        super(bindingComponent, root, localFieldCount);
        // When PatchProxy.isSupport reports a redirect for this constructor, the call is forwarded
        // to accessDispatch and the constructor returns early, so label stays null in that case;
        // otherwise label is stored.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), label}, this, changeRedirect, false, "81fee74235ecb2d3bcb40490392b82a3", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), label}, this, changeRedirect, false, "81fee74235ecb2d3bcb40490392b82a3",
        new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, TextView.class}, Void.TYPE);

            return;
        }    this.label = label;
    }

}
