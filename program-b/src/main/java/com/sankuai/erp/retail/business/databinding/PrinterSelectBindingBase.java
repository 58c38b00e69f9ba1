/*
 * Holds public references to the views of the printer-selection layout so callers can reach them
 * without lookups. The constructor receives each view already located and cast by the subclass and
 * stores it in the matching field. The class adds no variables or binding logic.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.ErpRecyclerView;

public abstract class PrinterSelectBindingBase extends ViewDataBinding {
    public static ChangeQuickRedirect redirect;
    // views
    public View divider;
    public TextView viewMask;
    public TextView tvTitleOther;
    public FrameLayout layoutPrinterList;
    public LinearLayout viewPrinterList;
    public ErpRecyclerView list;
    public TextView tvSelStatus;
    public TextView tvSelName;
    public TextView tvTitle;
    public View view;
    public Button btnPrintTest;
    public ImageView btnClose;

    /**
     * Subclasses must pass the twelve views in exactly this parameter order, since every parameter
     * of the same type is interchangeable to the compiler.
     */
    public PrinterSelectBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView btnClose
            , Button btnPrintTest
            , View divider
            , FrameLayout layoutPrinterList
            , ErpRecyclerView list
            , TextView tvSelName
            , TextView tvSelStatus
            , TextView tvTitle
            , TextView tvTitleOther
            , View view
            , TextView viewMask
            , LinearLayout viewPrinterList
    ) {
        super(bindingComponent, root, localFieldCount);
        // When a patch handles construction, the method returns before the assignments below, so
        // the view fields keep their default null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), btnClose, btnPrintTest, divider, layoutPrinterList, list, tvSelName, tvSelStatus, tvTitle, tvTitleOther, view, viewMask, viewPrinterList}, this, redirect, false, "0aa4b8e58eeaa4e1d92ec0f162f3d740", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, Button.class, View.class, FrameLayout.class, ErpRecyclerView.class, TextView.class, TextView.class, TextView.class, TextView.class, View.class, TextView.class, LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), btnClose, btnPrintTest, divider, layoutPrinterList, list, tvSelName, tvSelStatus, tvTitle, tvTitleOther, view, viewMask, viewPrinterList}, this, redirect, false, "0aa4b8e58eeaa4e1d92ec0f162f3d740", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, Button.class, View.class, FrameLayout.class, ErpRecyclerView.class, TextView.class, TextView.class, TextView.class, TextView.class, View.class, TextView.class, LinearLayout.class}, Void.TYPE);
            return;
        }
        // Each argument is stored in the field of the same name, which is how callers reach the
        // located views later.
        this.btnClose = btnClose;
        this.btnPrintTest = btnPrintTest;
        this.divider = divider;
        this.layoutPrinterList = layoutPrinterList;
        this.list = list;
        this.tvSelName = tvSelName;
        this.tvSelStatus = tvSelStatus;
        this.tvTitle = tvTitle;
        this.tvTitleOther = tvTitleOther;
        this.view = view;
        this.viewMask = viewMask;
        this.viewPrinterList = viewPrinterList;
    }
}
