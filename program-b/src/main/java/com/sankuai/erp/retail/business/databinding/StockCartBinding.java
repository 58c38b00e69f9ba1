/*
 * Abstract data-binding base for the stock cart screen. It holds references to that screen's
 * views: header, footer and bottom layouts, the left and right constraint panels, the fragment
 * container, the tab layout, the goods list and the title, count and total texts. It also declares
 * a bindable StockCartViewModel whose setter an implementing class must supply. The constructor
 * calls ViewDataBinding first, then runs a PatchProxy check, and stores the fourteen views only
 * when no patch takes over.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.stock.viewmodel.StockCartViewModel;
import com.sankuai.erp.retail.business.ui.widget.KeyEventListView;

public abstract class StockCartBinding extends ViewDataBinding {
    /**
     * Static hook that is passed to the PatchProxy.isSupport check in the constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LinearLayout bottomLayout;
    public LinearLayout footerLayout;
    public FrameLayout fragmentContainer;
    public LinearLayout headerLayout;
    @Bindable
    protected StockCartViewModel viewModel;
    public View divider;
    public TextView countText;
    public ImageView iconImage;
    public RelativeLayout contentLayout;
    /**
     * Typed as the project's KeyEventListView rather than a plain list, so callers can use that
     * subclass's members directly.
     */
    public KeyEventListView goodsListView;
    public ConstraintLayout leftPanel;
    public ConstraintLayout rightPanel;
    public TextView titleText;
    public TextView totalText;
    public TabLayout tabLayout;

    /**
     * The views are passed by position in this parameter order, which differs from the field
     * declaration order. Several parameters share a type (TextView, LinearLayout,
     * ConstraintLayout), so a swapped argument still compiles but wires the wrong view.
     */
    public StockCartBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                               LinearLayout headerLayout, TextView countText, ImageView iconImage, TextView titleText,
                               KeyEventListView goodsListView, LinearLayout bottomLayout, ConstraintLayout leftPanel,
                               ConstraintLayout rightPanel, View divider, FrameLayout fragmentContainer,
                               TextView totalText, TabLayout tabLayout, RelativeLayout contentLayout,
                               LinearLayout footerLayout) {
        // Java requires the super call first, so the ViewDataBinding base is set up with the
        // component, root and local field count before any patch check.
        super(bindingComponent, root, localFieldCount);
        // When PatchProxy reports support, accessDispatch runs and the early return leaves every
        // view field null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), headerLayout, countText, iconImage, titleText, goodsListView, bottomLayout, leftPanel, rightPanel, divider, fragmentContainer, totalText, tabLayout, contentLayout, footerLayout}, this, changeQuickRedirect, false, "c2595ec8adaada85f906e99ebbbc8a6e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, TextView.class, ImageView.class, TextView.class, KeyEventListView.class, LinearLayout.class, ConstraintLayout.class, ConstraintLayout.class, View.class, FrameLayout.class, TextView.class, TabLayout.class, RelativeLayout.class, LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), headerLayout, countText, iconImage, titleText, goodsListView, bottomLayout, leftPanel, rightPanel, divider, fragmentContainer, totalText, tabLayout, contentLayout, footerLayout}, this, changeQuickRedirect, false, "c2595ec8adaada85f906e99ebbbc8a6e", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, TextView.class, ImageView.class, TextView.class, KeyEventListView.class, LinearLayout.class, ConstraintLayout.class, ConstraintLayout.class, View.class, FrameLayout.class, TextView.class, TabLayout.class, RelativeLayout.class, LinearLayout.class}, Void.TYPE);
            return;
        }
        this.headerLayout = headerLayout;
        this.countText = countText;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.goodsListView = goodsListView;
        this.bottomLayout = bottomLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.divider = divider;
        this.fragmentContainer = fragmentContainer;
        this.totalText = totalText;
        this.tabLayout = tabLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
    }

    /**
     * Left abstract; an implementing class decides how the model is stored into the protected
     * viewModel field and how a rebind is triggered.
     */
    public abstract void setViewModel(StockCartViewModel viewModel);
}
