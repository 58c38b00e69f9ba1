/*
 * Declares the abstract binding for the add-conversion dialog layout. It holds typed references to
 * nine views and two bindable variables: the dialog and a stock conversion goods view model. A
 * concrete subclass passes the views in through the constructor and implements the two setters for
 * those variables. The constructor first offers the call to the PatchProxy hook. When a patch
 * handles it, no view field is assigned.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.stock.ui.AddConversionDialog;
import com.sankuai.erp.retail.business.stock.viewmodel.StockConversionGoodsViewModel;

public abstract class AddConversionDialogBinding extends ViewDataBinding {
    /**
     * Patch redirect handed to PatchProxy.isSupport so that a loaded patch can take over this
     * class's constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected AddConversionDialog addConversionDialog;
    @Bindable
    protected StockConversionGoodsViewModel viewModel;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView iconImage;
    public TextView unitText;
    public TextView priceText;
    public TextView labelText;
    public EditText inputEdit;
    public TextView confirmText;
    public TextView cancelText;

    /**
     * localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
     * binding tracks. Each view argument is stored in the public field of the same name.
     */
    public AddConversionDialogBinding(DataBindingComponent dataBindingComponent, View root, int localFieldCount, TextView titleText, TextView subtitleText, ImageView iconImage, TextView unitText, TextView priceText, TextView labelText, EditText inputEdit, TextView confirmText, TextView cancelText) {
        super(dataBindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, root, new Integer(localFieldCount), titleText, subtitleText, iconImage, unitText, priceText, labelText, inputEdit, confirmText, cancelText}, this, changeQuickRedirect, false, "0ad69c7458cb22a62960802ffe9b8936", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, ImageView.class, TextView.class, TextView.class, TextView.class, EditText.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, root, new Integer(localFieldCount), titleText, subtitleText, iconImage, unitText, priceText, labelText, inputEdit, confirmText, cancelText}, this, changeQuickRedirect, false, "0ad69c7458cb22a62960802ffe9b8936", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, ImageView.class, TextView.class, TextView.class, TextView.class, EditText.class, TextView.class, TextView.class}, Void.TYPE);
            // Returning here leaves every view field null, so after a patched construction nothing
            // may rely on these views.
            return;
        }
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.unitText = unitText;
        this.priceText = priceText;
        this.labelText = labelText;
        this.inputEdit = inputEdit;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public abstract void setDialog(AddConversionDialog dialog);

    public abstract void setViewModel(StockConversionGoodsViewModel viewModel);

}
