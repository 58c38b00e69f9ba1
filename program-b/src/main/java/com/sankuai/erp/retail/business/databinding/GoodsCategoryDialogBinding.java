/*
 * Abstract binding for a goods-category dialog layout. It keeps references to the name input, the
 * row container, the title text and a divider, and declares two bindable variables, the category
 * and the dialog, whose setters a concrete subclass supplies. The constructor hands the shared
 * binding arguments to ViewDataBinding and then stores the four views.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.goods.dialog.GoodsCategoryDialog;

public abstract class GoodsCategoryDialogBinding extends ViewDataBinding {
    /**
     * Each PatchProxy call in the constructor checks this hook; when PatchProxy reports support,
     * the call is dispatched and the constructor's own field assignments are skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    @Bindable
    protected GoodsCategory category;
    @Bindable
    protected GoodsCategoryDialog categoryDialog;
    public View divider;
    public EditText nameEdit;
    public RelativeLayout rowLayout;
    public TextView titleText;

    /**
     * The views arrive already found within root, so this class looks nothing up itself;
     * localFieldCount goes straight to the superclass.
     */
    public GoodsCategoryDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            EditText nameEdit, RelativeLayout rowLayout, TextView titleText, View divider) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), nameEdit, rowLayout, titleText, divider}, this, patchRedirect, false, "b87eb907ba7f3d7cbe266f20600e94bf", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, RelativeLayout.class, TextView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), nameEdit, rowLayout, titleText, divider}, this, patchRedirect, false, "b87eb907ba7f3d7cbe266f20600e94bf", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, RelativeLayout.class, TextView.class, View.class}, Void.TYPE);
            return;
        }
        this.nameEdit = nameEdit;
        this.rowLayout = rowLayout;
        this.titleText = titleText;
        this.divider = divider;
    }

    public abstract void setCategoryDialog(GoodsCategoryDialog goodsCategoryDialog);

    public abstract void setCategory(GoodsCategory goodsCategory);
}
