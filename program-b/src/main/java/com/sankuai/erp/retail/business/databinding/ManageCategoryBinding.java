/*
 * Declares the base binding for the category management layout. An expandable list and a text view
 * are held in public fields, and a GoodsHomeViewModel and a ManageCategoryFragment are declared as
 * bindable variables. A concrete subclass fills these through the two abstract setters and reads
 * them when it rebinds.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ManageCategoryBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    public android.widget.ExpandableListView expandableListView;
    public android.widget.TextView textView;
    // variables
    @Bindable
    protected com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel viewModel;
    @Bindable
    protected com.sankuai.erp.retail.business.goods.fragment.ManageCategoryFragment fragment;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * subclass may register. When PatchProxy reports support for this constructor, the dispatch
     * takes the place of the two field assignments.
     */
    public ManageCategoryBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , android.widget.ExpandableListView expandableListView
        , android.widget.TextView textView
        ) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), expandableListView, textView}, this, changeQuickRedirect, false, "5f09577ff24a15723dbbe066e4e647fb", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ExpandableListView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), expandableListView, textView}, this, changeQuickRedirect, false, "5f09577ff24a15723dbbe066e4e647fb", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ExpandableListView.class, TextView.class}, Void.TYPE);
        } else {
            this.expandableListView = expandableListView;
            this.textView = textView;
        }
    }

    public abstract void setViewModel(com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel viewModel);

    public abstract void setFragment(com.sankuai.erp.retail.business.goods.fragment.ManageCategoryFragment fragment);

}
