/*
 * Declares the binding for the business_user_protocol_dialog layout: public references to its web
 * view, title, close button, agree and disagree texts and button row, plus a bindable
 * UserProtocolViewModel that subclasses set through setViewModel. The static inflate methods
 * inflate that layout through DataBindingUtil and return the resulting binding.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.SafeWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.privacy.viewmodel.UserProtocolViewModel;

/**
 * Abstract: the concrete subclass supplies setViewModel and the binding logic behind it.
 */
public abstract class UserProtocolDialogBinding extends ViewDataBinding {
    /**
     * Passed to this class's PatchProxy checks, which can replace a method's body with
     * accessDispatch's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor from the views its caller passes in; they stay null if the
     * constructor's body is dispatched.
     */
    public SafeWebView protocolWebView;
    public TextView titleView;
    public ImageButton closeButton;
    public TextView agreeView;
    public TextView disagreeView;
    public LinearLayout buttonLayout;
    @Bindable
    protected UserProtocolViewModel viewModel;

    public UserProtocolDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, SafeWebView protocolWebView, TextView titleView, ImageButton closeButton, TextView agreeView, TextView disagreeView, LinearLayout buttonLayout) {
        // The local field count sizes the base class's table of observed fields for the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        // When this dispatches, the constructor returns before any view field is assigned.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), protocolWebView, titleView, closeButton, agreeView, disagreeView, buttonLayout}, this, changeQuickRedirect, false, "2f96c07026504e067b4f23b60d3f4310", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, SafeWebView.class, TextView.class, ImageButton.class, TextView.class, TextView.class, LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), protocolWebView, titleView, closeButton, agreeView, disagreeView, buttonLayout}, this, changeQuickRedirect, false, "2f96c07026504e067b4f23b60d3f4310", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, SafeWebView.class, TextView.class, ImageButton.class, TextView.class, TextView.class, LinearLayout.class}, Void.TYPE);
            return;
        }
        this.protocolWebView = protocolWebView;
        this.titleView = titleView;
        this.closeButton = closeButton;
        this.agreeView = agreeView;
        this.disagreeView = disagreeView;
        this.buttonLayout = buttonLayout;
    }

    public static UserProtocolDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3fe78a785afd0dc07ca902d2d2696f31", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, UserProtocolDialogBinding.class)) {
            return (UserProtocolDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3fe78a785afd0dc07ca902d2d2696f31", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, UserProtocolDialogBinding.class);
        }
        // Uses DataBindingUtil's default component, so callers without a custom
        // DataBindingComponent need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static UserProtocolDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "efd95602b7f4b5102d1bc2653821aa9e", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, UserProtocolDialogBinding.class)) {
            return (UserProtocolDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "efd95602b7f4b5102d1bc2653821aa9e", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, UserProtocolDialogBinding.class);
        }
        // DataBindingUtil.inflate inflates the layout with inflater and returns its binding.
        // attachToRoot decides, as with LayoutInflater, whether the new view is added to root.
        return DataBindingUtil.<UserProtocolDialogBinding>inflate(inflater, R.layout.business_user_protocol_dialog, root, attachToRoot, component);
    }

    /**
     * Implemented by the concrete subclass, which stores the model and schedules the view updates.
     */
    public abstract void setViewModel(UserProtocolViewModel viewModel);
}
