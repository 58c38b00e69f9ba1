/*
 * Abstract binding contract for a confirm dialog layout. It holds a ConfirmDialog2 handler and
 * three observable strings for title, subtitle and content as bindable fields, and exposes the
 * container and title views. The four setters are left abstract, so a concrete binding decides how
 * setting a value marks views for rebinding. Subclasses write the protected fields from those
 * setters and read them back when bindings run.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.goods.dialog.ConfirmDialog2;

public abstract class GoodsDialogBinding2 extends ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;
    @Bindable
    protected ConfirmDialog2 goodsDialog;
    @Bindable
    protected ObservableField<String> contentText;
    @Bindable
    protected ObservableField<String> subtitleText;
    @Bindable
    protected ObservableField<String> titleText;
    public LinearLayout container;
    public TextView titleView;

    public GoodsDialogBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout container, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        // super has already run here. A true PatchProxy.isSupport hands the call to accessDispatch
        // and skips storing container and titleView.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, localFieldCount, container, titleView},
                this, patchRedirect, false, "b655afb1f6f93829e3221f6530a988d2", 6917529027641081856L,
                new Class[]{DataBindingComponent.class, View.class, int.class, LinearLayout.class, TextView.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, localFieldCount, container, titleView},
                    this, patchRedirect, false, "b655afb1f6f93829e3221f6530a988d2", new Class[]{DataBindingComponent.class, View.class, int.class, LinearLayout.class, TextView.class}, void.class);
            return;
        }
        this.container = container;
        this.titleView = titleView;
    }

    /**
     * These setters replace the whole ObservableField reference. Changes to the string inside a
     * field that is already set reach the binding through its observable registration instead.
     */
    public abstract void setContentText(ObservableField<String> contentText);
    public abstract void setSubtitleText(ObservableField<String> subtitleText);
    public abstract void setTitleText(ObservableField<String> titleText);
    public abstract void setDialogHandler(ConfirmDialog2 dialogHandler);

}
