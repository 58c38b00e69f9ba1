/*
 * Stores the four views handed to the constructor in public fields and declares the view model and
 * fragment as bindable variables. Nothing in this class observes data, tracks dirty state or
 * schedules a rebind; all of that happens in whatever class implements the two abstract setters.
 * The divider view is exposed under the name viewShadow.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.ErpRecyclerView;

/**
 * Abstract binding for the goods management layout. It exposes the title, content layout, recycler
 * view and shadow divider, and declares the view model and fragment variables for a subclass to bind.
 */
public abstract class ManageGoodsBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    public android.widget.TextView titleView;
    public android.widget.LinearLayout contentLayout;
    public com.sankuai.erp.base.service.ui.widget.ErpRecyclerView recyclerView;
    /**
     * Holds the view that the constructor receives as divider.
     */
    public android.view.View viewShadow;
    // variables
    @Bindable
    protected com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel mViewModel;
    @Bindable
    protected com.sankuai.erp.retail.business.goods.fragment.ManageGoodsFragment mFragment;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable fields a
     * subclass may track. The four views arrive already located by the subclass.
     */
    public ManageGoodsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , android.widget.TextView titleView
        , android.widget.LinearLayout contentLayout
        , com.sankuai.erp.base.service.ui.widget.ErpRecyclerView recyclerView
        , android.view.View divider
        ) {
        super(bindingComponent, root, localFieldCount);
        // When PatchProxy reports support for this constructor, the dispatch takes the place of
        // all four field assignments in the else branch.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), titleView, contentLayout, recyclerView, divider}, this, changeQuickRedirect, false, "d41afb0a9e927ab92c3097c842cbf1fb", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, LinearLayout.class, ErpRecyclerView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), titleView, contentLayout, recyclerView, divider}, this, changeQuickRedirect, false, "d41afb0a9e927ab92c3097c842cbf1fb", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, LinearLayout.class, ErpRecyclerView.class, View.class}, Void.TYPE);
        } else {
            this.titleView = titleView;
            this.contentLayout = contentLayout;
            this.recyclerView = recyclerView;
            this.viewShadow = divider;
        }
    }

    /**
     * Only declared here; the GoodsHomeViewModel it receives is stored in mViewModel by the
     * implementing class.
     */
    public abstract void setViewModel(com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel viewModel);

    /**
     * Only declared here; the ManageGoodsFragment it receives is stored in mFragment by the
     * implementing class.
     */
    public abstract void setFragment(com.sankuai.erp.retail.business.goods.fragment.ManageGoodsFragment fragment);

}
