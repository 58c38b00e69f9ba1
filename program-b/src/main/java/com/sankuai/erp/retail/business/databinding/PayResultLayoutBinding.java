/*
 * Declares the views of the payment-result layout and two bindable inputs, a PayResultViewModel
 * and a PayResultDialog2. A concrete subclass implements the two setters and turns these inputs
 * into view state. The constructor passes the binding component, root view and observable slot
 * count to ViewDataBinding. It then stores each view it receives, so callers reach the views
 * through these public fields.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PayResultLayoutBinding extends android.databinding.ViewDataBinding {
    /**
     * Passed to each PatchProxy check in this class. When a check reports a redirect, the call
     * goes through PatchProxy.accessDispatch instead of the local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Protected so the subclass setter can store the view model and its rebind pass can read it.
     */
    @Bindable
    protected com.sankuai.erp.retail.business.viewmodel.PayResultViewModel mViewModel;
    @Bindable
    protected com.sankuai.erp.retail.business.ui.dialog.PayResultDialog2 mDialog;
    public Button btnLeft;
    public Button btnRight;
    public View dlgDivider;
    public ImageView imgStatus;
    public ImageView ivClose;
    public ConstraintLayout layoutOperate;
    public ConstraintLayout layoutPayResult;
    public RecyclerView rvDetail;
    public TextView tvTitle;
    public TextView tvMessage;

    /**
     * localFieldCount is the number of observable slots the subclass will register through
     * updateRegistration. The view arguments are views that have already been found, and they are
     * stored exactly as given.
     */
    public PayResultLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnLeft
            , Button btnRight
            , View dlgDivider
            , ImageView imgStatus
            , ImageView ivClose
            , ConstraintLayout layoutOperate
            , ConstraintLayout layoutPayResult
            , RecyclerView rvDetail
            , TextView tvTitle
            , TextView tvMessage
    ) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), btnLeft, btnRight, dlgDivider, imgStatus, ivClose, layoutOperate, layoutPayResult, rvDetail, tvTitle, tvMessage}, this, changeQuickRedirect, false, "5447ce3c385708c595108922c9bf2a55", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, Button.class, Button.class, View.class, ImageView.class, ImageView.class, ConstraintLayout.class, ConstraintLayout.class, RecyclerView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), btnLeft, btnRight, dlgDivider, imgStatus, ivClose, layoutOperate, layoutPayResult, rvDetail, tvTitle, tvMessage}, this, changeQuickRedirect, false, "5447ce3c385708c595108922c9bf2a55", new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, Button.class, Button.class, View.class, ImageView.class, ImageView.class, ConstraintLayout.class, ConstraintLayout.class, RecyclerView.class, TextView.class, TextView.class}, Void.TYPE);
            // Returning here skips every assignment below, so all view fields stay null.
            return;
        }
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.dlgDivider = dlgDivider;
        this.imgStatus = imgStatus;
        this.ivClose = ivClose;
        this.layoutOperate = layoutOperate;
        this.layoutPayResult = layoutPayResult;
        this.rvDetail = rvDetail;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
    }

    /**
     * The implementing subclass stores the dialog and asks for a rebind.
     */
    public abstract void setDialog(com.sankuai.erp.retail.business.ui.dialog.PayResultDialog2 dialog);

    public abstract void setViewModel(com.sankuai.erp.retail.business.viewmodel.PayResultViewModel viewModel);
}
