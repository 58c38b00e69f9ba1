/*
 * Abstract binding base for an order detail layout that keeps public references to eleven views,
 * among them a recycler list, a drop-down list, an OrderDetailView, a MoveInLayout and price and
 * amount text views. A subclass resolves those views from the inflated layout and passes them to
 * the constructor, which stores each in a field of matching type. Screen code can then reach each
 * view directly instead of looking it up by id.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.CommonDropDownListView;
import com.sankuai.erp.base.service.ui.widget.ErpRecyclerView;
import com.sankuai.erp.retail.business.ui.widget.MoveInLayout;
import com.sankuai.erp.retail.business.ui.widget.OrderDetailView;

public abstract class OrderDetailBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView arrowIcon;
    public ErpRecyclerView recyclerView;
    public TextView titleText;
    public MoveInLayout orderWrapLayout;
    public FrameLayout frameLayout;
    public OrderDetailView orderDetailView;
    public View separatorView;
    public CommonDropDownListView dropDownList;
    public TextView priceText;
    public TextView amountText;
    public LinearLayout linearLayout;

    /**
     * Each parameter is stored in its field only when PatchProxy does not redirect the call; in
     * that case all eleven fields stay null. The int is the observed-field count forwarded to
     * ViewDataBinding.
     */
    public OrderDetailBinding(DataBindingComponent dataBindingComponent, View view, int i, ImageView imageView, ErpRecyclerView erpRecyclerView, TextView textView, MoveInLayout moveInLayout, FrameLayout frameLayout, OrderDetailView orderDetailView, View view2, CommonDropDownListView commonDropDownListView, TextView textView2, TextView textView3, LinearLayout linearLayout) {
        super(dataBindingComponent, view, i);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(i), imageView, erpRecyclerView, textView, moveInLayout, frameLayout, orderDetailView, view2, commonDropDownListView, textView2, textView3, linearLayout}, this, changeQuickRedirect, false, "fa6bfff44d879dc5d809e7142d1fba55", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, ErpRecyclerView.class, TextView.class, MoveInLayout.class, FrameLayout.class, OrderDetailView.class, View.class, CommonDropDownListView.class, TextView.class, TextView.class, LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(i), imageView, erpRecyclerView, textView, moveInLayout, frameLayout, orderDetailView, view2, commonDropDownListView, textView2, textView3, linearLayout}, this, changeQuickRedirect, false, "fa6bfff44d879dc5d809e7142d1fba55", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, ErpRecyclerView.class, TextView.class, MoveInLayout.class, FrameLayout.class, OrderDetailView.class, View.class, CommonDropDownListView.class, TextView.class, TextView.class, LinearLayout.class}, Void.TYPE);
            return;
        }
        this.arrowIcon = imageView;
        this.recyclerView = erpRecyclerView;
        this.titleText = textView;
        this.orderWrapLayout = moveInLayout;
        this.frameLayout = frameLayout;
        this.orderDetailView = orderDetailView;
        // view2 is the plain View stored as separatorView, and textView2 and textView3 become
        // priceText and amountText. Swapping those two arguments at a call site would silently
        // swap the two labels.
        this.separatorView = view2;
        this.dropDownList = commonDropDownListView;
        this.priceText = textView2;
        this.amountText = textView3;
        this.linearLayout = linearLayout;
    }
}
