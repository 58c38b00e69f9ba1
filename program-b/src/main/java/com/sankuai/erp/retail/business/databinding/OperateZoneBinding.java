/*
 * Declares the abstract data-binding class for the operate-zone layout. It holds five buttons and
 * a constraint layout, plus two bindable variables. Its static inflate methods build an instance
 * from R.layout.business_waimai_operate_zone through DataBindingUtil. The shorter overload passes
 * the default binding component to the longer one, which does the inflation. Each constructor and
 * method first asks PatchProxy whether a replacement is registered; if so, the call is dispatched
 * there and the normal body is skipped. Concrete subclasses supply the two abstract setters.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

public abstract class OperateZoneBinding extends ViewDataBinding {
    /**
     * Static hook read by the PatchProxy check in each member of this class; when isSupport
     * reports a replacement for a call, accessDispatch runs it and the body below the check is
     * skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    // views

    public Button cancelButton;

    /**
     * The view fields are public and assigned only at the end of the constructor, so on the
     * dispatched path they stay null.
     */
    public Button printButton;

    public Button confirmButton;

    public Button refundButton;

    public Button statusButton;

    public ConstraintLayout rootLayout;

    /**
     * Bindable variables stored here for a subclass to fill through the abstract setters; the
     * annotation lets the data-binding library generate property ids for them.
     */
    @Bindable
    protected ObservableField orderDetailField;

    @Bindable
    protected OrderOperateViewModel viewModel;

    /**
     * Passes the binding component, root view and count of observed local fields to
     * ViewDataBinding, then stores the views the subclass found. Java requires the super call
     * first, so it runs even when PatchProxy takes over, and only the field stores are skipped.
     */
    public OperateZoneBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                 Button cancelButton, Button printButton, Button confirmButton,
                                 Button refundButton, Button statusButton, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        // The arguments and their Class objects are listed in the same order so the dispatcher can
        // match the signature; instance calls pass this and false, while the static inflate
        // methods pass null and true.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, _localFieldCount,
                        cancelButton, printButton, confirmButton, refundButton, statusButton, rootLayout},
                this, patchRedirect, false, "3c0d18206451f1026985312b8bd67e65", 6917529027641081856L,
                new Class[]{DataBindingComponent.class, View.class, int.class, Button.class, Button.class,
                        Button.class, Button.class, Button.class, ConstraintLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, _localFieldCount,
                            cancelButton, printButton, confirmButton, refundButton, statusButton, rootLayout},
                    this, patchRedirect, false, "3c0d18206451f1026985312b8bd67e65",
                    new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, Button.class, Button.class,
                            Button.class, Button.class, Button.class, android.support.constraint.ConstraintLayout.class}, Void.TYPE);
            return;
        }
        this.cancelButton = cancelButton;
        this.printButton = printButton;
        this.confirmButton = confirmButton;
        this.refundButton = refundButton;
        this.statusButton = statusButton;
        this.rootLayout = rootLayout;
    }

    /**
     * Convenience overload that uses DataBindingUtil's default component, so a caller without a
     * custom component gets the one set for the whole app.
     */
    public static OperateZoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot is boxed as a Byte for the Object array, for example true becomes (byte) 1
        // and false becomes (byte) 0.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect,
                true, "d28d19fdcb7e9614422b044daa1b02bd", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, OperateZoneBinding.class)) {
            return (OperateZoneBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)},
                    null, patchRedirect, true, "d28d19fdcb7e9614422b044daa1b02bd",
                    new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, OperateZoneBinding.class);
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OperateZoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect,
                true, "fcca1cdf6055bebe9443ca29ca642bcd", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, android.databinding.DataBindingComponent.class},
                OperateZoneBinding.class)) {
            return (OperateZoneBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent},
                    null, patchRedirect, true, "fcca1cdf6055bebe9443ca29ca642bcd",
                    new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, android.databinding.DataBindingComponent.class},
                    OperateZoneBinding.class);
        }
        // attachToRoot decides whether the inflated view is added to root; with false, root is
        // used only for layout parameters, as with LayoutInflater.
        return DataBindingUtil.<OperateZoneBinding>inflate(inflater, R.layout.business_waimai_operate_zone, root, attachToRoot, bindingComponent);
    }

    /**
     * Subclasses implement these setters; they are how callers hand the observable order detail
     * and the view model to the binding.
     */
    public abstract void setOrderdetailField(android.databinding.ObservableField orderdetailField);

    public abstract void setOrderdetail(OrderOperateViewModel orderdetail);
}
