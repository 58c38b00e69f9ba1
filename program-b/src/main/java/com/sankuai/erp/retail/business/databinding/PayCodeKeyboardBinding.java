/*
 * Abstract binding for the pay-code keyboard layout. It exposes the value and title texts, the
 * close button, a top divider and a PayCodeNumberKeyBoard, all located during inflation, plus a
 * bindable ObservableFormModel. PayCodeKeyboardBindingImpl supplies the views through the
 * constructor and implements setViewModel, where the model's text is bound to valueText.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.widget.PayCodeNumberKeyBoard;
import com.sankuai.erp.retail.business.viewmodel.ObservableFormModel;

public abstract class PayCodeKeyboardBinding extends ViewDataBinding {

    @NonNull
    public TextView valueText;

    @NonNull
    public ImageView closeButton;

    @NonNull
    public PayCodeNumberKeyBoard numberKeyBoard;

    @NonNull
    public TextView titleText;

    @NonNull
    public View topLine;

    /**
     * Bindable and protected so that the implementation can store it and notify listeners; read
     * back in the implementation's executeBindings.
     */
    @Bindable
    protected ObservableFormModel viewModel;

    /**
     * Static PatchProxy hook that the constructor checks before assigning any view.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PayCodeKeyboardBinding(DataBindingComponent dataBindingComponent, View root, int localFieldCount,
                                  TextView valueText, ImageView closeButton, PayCodeNumberKeyBoard numberKeyBoard, TextView titleText, View topLine) {
        super(dataBindingComponent, root, localFieldCount);
        // When a replacement is registered it receives all arguments, and none of the five view
        // fields are assigned.
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, root, new Integer(localFieldCount), valueText, closeButton, numberKeyBoard, titleText, topLine}, this, changeQuickRedirect, false, "49cdd9791f69f7e1ab482ea006680a9b", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, TextView.class, ImageView.class, PayCodeNumberKeyBoard.class, TextView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, root, new Integer(localFieldCount), valueText, closeButton, numberKeyBoard, titleText, topLine}, this, changeQuickRedirect, false, "49cdd9791f69f7e1ab482ea006680a9b", new Class[]{DataBindingComponent.class, View.class, int.class, TextView.class, ImageView.class, PayCodeNumberKeyBoard.class, TextView.class, View.class}, Void.TYPE);
            return;
        }
        // Stores references to views inside the inflated tree; the implementation relies on
        // valueText being set here before it clears that view's tag.
        this.valueText = valueText;
        this.closeButton = closeButton;
        this.numberKeyBoard = numberKeyBoard;
        this.titleText = titleText;
        this.topLine = topLine;
    }

    /**
     * Implemented by PayCodeKeyboardBindingImpl, which registers the model as observable slot 0
     * and triggers a rebind.
     */
    public abstract void setViewModel(@Nullable ObservableFormModel viewModel);

}
