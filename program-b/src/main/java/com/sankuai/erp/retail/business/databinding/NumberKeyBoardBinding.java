/*
 * Holds the view references and the bindable DialogViewModel for a numeric keypad layout, which a
 * concrete subclass fills and keeps up to date. That subclass finds the views in the inflated
 * layout and passes them to the constructor, which stores them in public fields so callers can
 * reach them directly. setViewModel is abstract, so the subclass decides how a new model reaches
 * the views.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.DialogViewModel;
import com.sankuai.erp.retail.business.ui.widget.NumberKeyBoard;

/**
 * Databinding流程中的model,数字键盘
 */
public abstract class NumberKeyBoardBinding extends ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;
    @NonNull
    public TextView amountView;
    @NonNull
    public ImageView closeIcon;
    @Nullable
    public LinearLayout quickLayout;
    @NonNull
    public View topLine;
    @Bindable
    protected DialogViewModel viewModel;

    /**
     * Java requires ViewDataBinding's constructor to run first, so the component, root and
     * observed-slot count go there before the eight view arguments are copied into fields.
     * quickLayout is the only view marked as possibly null.
     */
    public NumberKeyBoardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tipView
            , ImageView closeIcon
            , NumberKeyBoard keyBoard
            , TextView amountView
            , LinearLayout quickLayout
            , TextView nameView
            , TextView priceView
            , View topLine) {
        super(bindingComponent, root, localFieldCount);
        // When PatchProxy reports a redirect on patchRedirect for this constructor, the arguments
        // go to accessDispatch and the field assignments below are skipped.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), tipView, closeIcon, keyBoard, amountView, quickLayout, nameView, priceView, topLine}, this, patchRedirect, false, "fff0fdf76c74b0ee2e5d2b4611c77ba8", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, ImageView.class, NumberKeyBoard.class, TextView.class, LinearLayout.class, TextView.class, TextView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), tipView, closeIcon, keyBoard, amountView, quickLayout, nameView, priceView, topLine}, this, patchRedirect, false, "fff0fdf76c74b0ee2e5d2b4611c77ba8", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, ImageView.class, NumberKeyBoard.class, TextView.class, LinearLayout.class, TextView.class, TextView.class, View.class}, Void.TYPE);
            return;
        }
        this.tipView = tipView;
        this.closeIcon = closeIcon;
        this.keyBoard = keyBoard;
        this.amountView = amountView;
        this.quickLayout = quickLayout;
        this.nameView = nameView;
        this.priceView = priceView;
        this.topLine = topLine;
    }

    @NonNull
    public TextView tipView;
    @NonNull
    public NumberKeyBoard keyBoard;
    @NonNull
    public TextView nameView;
    @NonNull
    public TextView priceView;

    public abstract void setViewModel(@Nullable DialogViewModel viewModel);
}
