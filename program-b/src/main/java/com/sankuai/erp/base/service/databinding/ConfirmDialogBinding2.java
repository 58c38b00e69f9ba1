/*
 * Typed view handle for the confirm-dialog layout: it holds the layout's input field and three
 * text views in public fields, plus the view model that a concrete subclass binds through
 * setViewModel. Instances come from the inflate factories, which inflate
 * R.layout.service_confirm_dialog through DataBindingUtil; the three-argument form fills in the
 * default binding component. Each constructor and factory first asks PatchProxy.isSupport whether
 * the call should be redirected. When it should, the result of PatchProxy.accessDispatch is used
 * instead of the method's own body.
 */
package com.sankuai.erp.base.service.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.ui.dialog.viewmodel.ConfirmDialogViewModel;

public abstract class ConfirmDialogBinding2 extends ViewDataBinding {
    /**
     * Static redirect hook passed to every PatchProxy check in this class; the subclass checks its
     * own separate hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditText editText;
    public TextView hintText;

    @Bindable
    protected ConfirmDialogViewModel mViewModel;
    public TextView confirmText;
    public TextView cancelText;

    /**
     * i goes to ViewDataBinding as the count of observed local fields; the shown subclass passes
     * 4, matching the LiveData slots 0–3 it registers. The superclass setup runs before the patch
     * check, so a redirected call leaves only the view fields unassigned.
     */
    public ConfirmDialogBinding2(DataBindingComponent dataBindingComponent, View view, int i, EditText editText, TextView textView, TextView textView2, TextView textView3) {
        super(dataBindingComponent, view, i);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(i), editText, textView, textView2, textView3}, this, changeQuickRedirect, false, "7e04d8b533d16a1d8e09336d71068f6a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(i), editText, textView, textView2, textView3}, this, changeQuickRedirect, false, "7e04d8b533d16a1d8e09336d71068f6a", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // The parameter order maps textView to hintText, textView2 to confirmText and textView3 to
        // cancelText, so callers must pass the views in that order.
        this.editText = editText;
        this.hintText = textView;
        this.confirmText = textView2;
        this.cancelText = textView3;
    }

    public abstract void setViewModel(ConfirmDialogViewModel confirmDialogViewModel);

    /**
     * z is attachToParent; it is boxed as a Byte of 1 or 0 only for the PatchProxy argument array.
     */
    public static ConfirmDialogBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "dd1092d7fa4038c8c5fa177e94eb7c9e", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ConfirmDialogBinding2.class) ? (ConfirmDialogBinding2) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "dd1092d7fa4038c8c5fa177e94eb7c9e", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ConfirmDialogBinding2.class) : inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes DataBindingUtil returns a binding of this type for
     * R.layout.service_confirm_dialog.
     */
    public static ConfirmDialogBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent dataBindingComponent) {
        return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0), dataBindingComponent}, null, changeQuickRedirect, true, "fd8ba9523e14d1a2a8cc7d29702969b2", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, ConfirmDialogBinding2.class) ? (ConfirmDialogBinding2) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0), dataBindingComponent}, null, changeQuickRedirect, true, "fd8ba9523e14d1a2a8cc7d29702969b2", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, ConfirmDialogBinding2.class) : (ConfirmDialogBinding2) DataBindingUtil.inflate(layoutInflater, R.layout.service_confirm_dialog, viewGroup, z, dataBindingComponent);
    }
}
