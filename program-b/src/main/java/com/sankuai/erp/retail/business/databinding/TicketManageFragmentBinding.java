/*
 * Declares the abstract binding base for a screen made of a search field, four image and layout
 * controls, two relative-layout panels, three ErpRecyclerView lists, a SwipeRefreshLayout and four
 * text views, each held in a public field. A concrete subclass passes the views it has already
 * found to the constructor, which stores them unchanged. The subclass must implement
 * setTicketViewModel to supply the OrderListViewModel that it binds into those views.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.ErpRecyclerView;
import com.sankuai.erp.retail.business.viewmodel.OrderListViewModel;

public abstract class TicketManageFragmentBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;


    @Bindable
    protected OrderListViewModel ticketViewModel;
    public EditText searchInput;
    public ImageView clearButton;
    public ImageView addButton;
    public ImageView scanButton;
    public RelativeLayout topPanel;
    public RelativeLayout bottomPanel;
    public ErpRecyclerView goodsList;
    public ErpRecyclerView selectedList;
    public SwipeRefreshLayout refreshLayout;
    public ErpRecyclerView resultList;
    public TextView titleText;
    public TextView subtitleText;
    public TextView footerText;
    public TextView emptyText;

    /**
     * _localFieldCount is passed straight to ViewDataBinding and tells it how many observable
     * fields the subclass will register; the view arguments are stored in the fields of the same
     * names.
     */
    public TicketManageFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                          EditText searchInput, ImageView clearButton, ImageView addButton,
                                          ImageView scanButton, RelativeLayout topPanel, RelativeLayout bottomPanel,
                                          ErpRecyclerView goodsList, ErpRecyclerView selectedList,
                                          SwipeRefreshLayout refreshLayout, ErpRecyclerView resultList,
                                          TextView titleText, TextView subtitleText, TextView footerText,
                                          TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        // When PatchProxy.isSupport reports a redirect, the arguments go to
        // PatchProxy.accessDispatch and the return skips the field assignments, leaving every view
        // field null.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), searchInput, clearButton, addButton, scanButton, topPanel, bottomPanel, goodsList, selectedList, refreshLayout, resultList, titleText, subtitleText, footerText, emptyText}, this, changeQuickRedirect, false, "7949901b5991bb6969c156680fa5f5eb", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, ImageView.class, ImageView.class, ImageView.class, RelativeLayout.class, RelativeLayout.class, ErpRecyclerView.class, ErpRecyclerView.class, SwipeRefreshLayout.class, ErpRecyclerView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), searchInput, clearButton, addButton, scanButton, topPanel, bottomPanel, goodsList, selectedList, refreshLayout, resultList, titleText, subtitleText, footerText, emptyText}, this, changeQuickRedirect, false, "7949901b5991bb6969c156680fa5f5eb", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, ImageView.class, ImageView.class, ImageView.class, RelativeLayout.class, RelativeLayout.class, ErpRecyclerView.class, ErpRecyclerView.class, SwipeRefreshLayout.class, ErpRecyclerView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.addButton = addButton;
        this.scanButton = scanButton;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.goodsList = goodsList;
        this.selectedList = selectedList;
        this.refreshLayout = refreshLayout;
        this.resultList = resultList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.emptyText = emptyText;
    }

    /**
     * The subclass stores the view model and schedules a rebind; this class declares the contract
     * only.
     */
    public abstract void setTicketViewModel(OrderListViewModel ticketViewModel);

}
