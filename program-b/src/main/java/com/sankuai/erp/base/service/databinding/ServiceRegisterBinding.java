/*
 * Declares the binding for the service_register layout: public references to a text view, an image
 * view and a card view, filled in by the constructor, plus inflate overloads that hand the layout
 * to DataBindingUtil. The short overload picks DataBindingUtil's default component and delegates
 * to the long one, so both paths end in the same inflate call. Each method first checks PatchProxy
 * for a redirect, and when the constructor takes one the view fields stay unset.
 */
package com.sankuai.erp.base.service.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;

/**
 * Abstract so that a concrete binding, such as RegisterFragmentBinding in this package, supplies
 * the mapping and the rebind logic.
 */
public abstract class ServiceRegisterBinding extends ViewDataBinding {
    /**
     * Static redirect slot checked by the constructor and by both inflate methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once by the constructor from the views that the subclass passes in.
     */
    public TextView textView;

    public ImageView imageView;

    public CardView cardView;

    public ServiceRegisterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageView
        , android.support.v7.widget.CardView cardView
        , android.widget.TextView textView
        ) {
        // super has to run before any field is set; localFieldCount is handed on unchanged to size
        // the observer slots.
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), imageView, cardView, textView}, this, changeQuickRedirect, false, "37dc743d1b5c8b78008f87c604dfa3e5", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, android.widget.ImageView.class, android.support.v7.widget.CardView.class, android.widget.TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), imageView, cardView, textView}, this, changeQuickRedirect, false, "37dc743d1b5c8b78008f87c604dfa3e5", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, android.widget.ImageView.class, android.support.v7.widget.CardView.class, android.widget.TextView.class}, Void.TYPE);
            return;
        }
        // Assigned only after the redirect check falls through, so a redirected construction
        // leaves all three views null.
        this.imageView = imageView;
        this.cardView = cardView;
        this.textView = textView;
    }

    public static ServiceRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2c2e1b1954b5ea0d9c0a21950f81ee3f", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ServiceRegisterBinding.class)) {
            return (ServiceRegisterBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2c2e1b1954b5ea0d9c0a21950f81ee3f", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ServiceRegisterBinding.class);
        }
        // Uses DataBindingUtil's default component and then follows the same path as the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ServiceRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "9450d4bfb58bb14a94546e93cffc7401", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, ServiceRegisterBinding.class)) {
            return (ServiceRegisterBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "9450d4bfb58bb14a94546e93cffc7401", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, ServiceRegisterBinding.class);
        }
        // DataBindingUtil inflates service_register and creates the binding for it. The typed result holds
        // only while that layout yields a ServiceRegisterBinding subtype.
        return DataBindingUtil.<ServiceRegisterBinding>inflate(inflater, R.layout.service_register, root, attachToRoot, bindingComponent);
    }
}
