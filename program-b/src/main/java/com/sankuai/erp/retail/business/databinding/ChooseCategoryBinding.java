/*
 * Declares the abstract binding for a layout made of a root RelativeLayout, an
 * AutoFitRecyclerView, an empty-state TextView and a title TextView, plus three bindable
 * variables: a ChooseCategoryDialog and two observable strings. The constructor hands the binding
 * component, root view and observed-field count to ViewDataBinding and then keeps the four views
 * in public fields. Subclasses supply the setters that store the variables and refresh the views.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.AutoFitRecyclerView;
import com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog;

public abstract class ChooseCategoryBinding extends ViewDataBinding {
    /**
     * Hook read by PatchProxy.isSupport; when it reports a redirect, PatchProxy.accessDispatch
     * handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Bindable
    protected ChooseCategoryDialog chooseDialog;
    @Bindable
    protected ObservableField<String> categoryName;
    @Bindable
    protected ObservableField<String> categoryTitle;
    public RelativeLayout rootLayout;
    public AutoFitRecyclerView categoryRecyclerView;
    public TextView emptyView;
    public TextView titleView;

    public ChooseCategoryBinding(DataBindingComponent _bindingComponent, View _root,
            int localFieldCount, RelativeLayout rootLayout, AutoFitRecyclerView categoryRecyclerView,
            TextView emptyView, TextView titleView) {
        super(_bindingComponent, _root, localFieldCount);
        // If a redirect applies, the constructor returns right after the superclass call, so the
        // four view fields stay null.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(localFieldCount), rootLayout, categoryRecyclerView, emptyView, titleView}, this, patchRedirect, false, "88af0b34b36d9a403e7fe86888a6daa3", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, RelativeLayout.class, AutoFitRecyclerView.class, TextView.class, TextView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(localFieldCount), rootLayout, categoryRecyclerView, emptyView, titleView}, this, patchRedirect, false, "88af0b34b36d9a403e7fe86888a6daa3", new Class[]{DataBindingComponent.class, View.class, int.class, RelativeLayout.class, AutoFitRecyclerView.class, TextView.class, TextView.class}, void.class);
            return;
        }
        this.rootLayout = rootLayout;
        this.categoryRecyclerView = categoryRecyclerView;
        this.emptyView = emptyView;
        this.titleView = titleView;
    }

    public abstract void setChooseDialog(ChooseCategoryDialog chooseDialog);

    public abstract void setCategoryName(ObservableField<String> categoryName);

    public abstract void setCategoryTitle(ObservableField<String> categoryTitle);
}
