/*
 * Abstract data-binding base for the stock cart screen. It holds public references to six views
 * and to a StockCartViewModel. A subclass such as StockCartBindingImpl finds the views in its
 * layout, passes them up through the constructor and implements setViewModel. The constructor
 * first asks PatchProxy whether a Robust patch replaces it; when one does, the call is dispatched
 * to the patch and the normal body is skipped.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.stock.viewmodel.StockCartViewModel;

public abstract class StockCartBinding3 extends ViewDataBinding {

    // views
    public android.widget.FrameLayout rightGoodsContainer;
    public android.widget.TextView searchCancelText;
    public com.sankuai.erp.scangun.widget.ScanGunEditText searchEditText;
    public android.widget.LinearLayout contentContainer;
    public android.widget.FrameLayout leftContainer;
    public com.sankuai.erp.retail.business.ui.widget.LinkStateView linkStateView;
    /**
     * Read by the patch check in this constructor. The subclasses shown keep their own separate
     * static fields for their methods' checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected StockCartViewModel mStockCartViewModel;

    public StockCartBinding3(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.FrameLayout rightGoodsContainer
            , android.widget.TextView searchCancelText
            , com.sankuai.erp.scangun.widget.ScanGunEditText searchEditText
            , android.widget.LinearLayout contentContainer
            , android.widget.FrameLayout leftContainer
            , com.sankuai.erp.retail.business.ui.widget.LinkStateView linkStateView
    ) {
        super(bindingComponent, root, localFieldCount);
        // super must run first, as Java requires, so the patch check can only decide whether the
        // field assignments below run, not whether the base ViewDataBinding is set up.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), rightGoodsContainer, searchCancelText, searchEditText, contentContainer, leftContainer, linkStateView}, this, changeQuickRedirect, false, "cf60805b70c90fd3f4daaa8e55fc5c95", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, android.widget.FrameLayout.class, android.widget.TextView.class, com.sankuai.erp.scangun.widget.ScanGunEditText.class, android.widget.LinearLayout.class, android.widget.FrameLayout.class, com.sankuai.erp.retail.business.ui.widget.LinkStateView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), rightGoodsContainer, searchCancelText, searchEditText, contentContainer, leftContainer, linkStateView}, this, changeQuickRedirect, false, "cf60805b70c90fd3f4daaa8e55fc5c95", new Class[]{DataBindingComponent.class, View.class, int.class, android.widget.FrameLayout.class, android.widget.TextView.class, com.sankuai.erp.scangun.widget.ScanGunEditText.class, android.widget.LinearLayout.class, android.widget.FrameLayout.class, com.sankuai.erp.retail.business.ui.widget.LinkStateView.class}, Void.TYPE);
            return;
        }
        // Views are stored exactly as passed, with no null check. A view the subclass could not
        // find stays null here.
        this.rightGoodsContainer = rightGoodsContainer;
        this.searchCancelText = searchCancelText;
        this.searchEditText = searchEditText;
        this.contentContainer = contentContainer;
        this.leftContainer = leftContainer;
        this.linkStateView = linkStateView;
    }

    /**
     * StockCartBindingImpl implements this by storing the model, setting its model-replaced bit
     * and requesting a rebind.
     */
    public abstract void setViewModel(StockCartViewModel stockCartViewModel);

}
