/*
 * Holds direct references to the views of one layout (an input EditText, an ImageView, two
 * ConstraintLayout containers and seven TextViews) together with a bindable
 * AddEditOverStockViewModel, on top of ViewDataBinding. The constructor passes the binding
 * component, root and local field count to ViewDataBinding and then stores each view it is handed.
 * It does no view lookup of its own, so callers must pass the views in parameter order. A concrete
 * subclass supplies setViewModel, the one declared way for the view model to reach this binding.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.stock.viewmodel.AddEditOverStockViewModel;

public abstract class AddEditOverStockBinding extends ViewDataBinding {
    /**
     * Shared static hook handed to the PatchProxy check in the constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public EditText inputEdit;

    public ImageView imageView;
    public ConstraintLayout firstContainer;
    public ConstraintLayout secondContainer;
    public TextView titleText;
    public TextView maxStockText;

    public TextView minStockText;

    public TextView unitText;


    public TextView hintText;

    public TextView tipText;

    public TextView errorText;


    /**
     * This class never assigns the field, so it holds null until code outside this class sets it.
     */
    @Bindable
    protected AddEditOverStockViewModel viewModel;

    public AddEditOverStockBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                      EditText inputEdit, ImageView imageView,
                                      ConstraintLayout firstContainer, ConstraintLayout secondContainer,
                                      TextView titleText, TextView maxStockText, TextView minStockText, TextView unitText, TextView hintText,
                                      TextView tipText, TextView errorText) {
        super(bindingComponent, root, localFieldCount);
        // When PatchProxy.isSupport reports a replacement for this constructor, the same arguments
        // go to accessDispatch and it returns right after super, so all eleven view fields stay
        // null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), inputEdit, imageView, firstContainer, secondContainer, titleText, maxStockText, minStockText, unitText, hintText, tipText, errorText}, this, changeQuickRedirect, false, "b7945a7ebdc5d15ea5e6a67c6ea5d801", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, ImageView.class, ConstraintLayout.class, ConstraintLayout.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), inputEdit, imageView, firstContainer, secondContainer, titleText, maxStockText, minStockText, unitText, hintText, tipText, errorText}, this, changeQuickRedirect, false, "b7945a7ebdc5d15ea5e6a67c6ea5d801", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, ImageView.class, ConstraintLayout.class, ConstraintLayout.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // Views are stored exactly as passed, with no null checks, so a null argument leaves that
        // field null.
        this.inputEdit = inputEdit;
        this.imageView = imageView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.titleText = titleText;

        this.maxStockText = maxStockText;

        this.minStockText = minStockText;

        this.unitText = unitText;

        this.hintText = hintText;

        this.tipText = tipText;

        this.errorText = errorText;

    }

    public abstract void setViewModel(AddEditOverStockViewModel vm);

}
