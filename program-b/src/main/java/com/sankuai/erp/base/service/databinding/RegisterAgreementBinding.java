/*
 * Base binding type for the service_register_agreement layout. It holds an image view, a
 * SafeWebView and a text view, plus a bindable LiveData of text that a concrete subclass supplies
 * through setTextLiveData. The two static inflate methods create the binding from a
 * LayoutInflater. The shorter one uses the default DataBindingComponent, and the longer one
 * inflates the layout through DataBindingUtil.
 */
package com.sankuai.erp.base.service.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.SafeWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class RegisterAgreementBinding extends ViewDataBinding {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Marked bindable so a subclass can announce changes to it. It is protected, so only
     * subclasses and same-package code set it directly.
     */
    @android.databinding.Bindable
    protected android.arch.lifecycle.MutableLiveData<java.lang.String> mTextLiveData;
    public ImageView imageView;
    public SafeWebView webView;
    public TextView textView;
    /**
     * Stores the three views after the superclass setup. When PatchProxy takes over, the three
     * public view fields are left null.
     */
    public RegisterAgreementBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
            , ImageView imageView
            , SafeWebView webView
            , TextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, localFieldCount, imageView, webView, textView}, this, quickRedirect, false,
                "3f34cbc820fcc4e461cf09fbb874c1af", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, android.view.View.class, int.class, ImageView.class, SafeWebView.class, TextView.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, localFieldCount, imageView, webView, textView}, this, quickRedirect, false,
                    "3f34cbc820fcc4e461cf09fbb874c1af",
                    new Class[]{android.databinding.DataBindingComponent.class, android.view.View.class, int.class, ImageView.class, SafeWebView.class, TextView.class},
                    void.class);
            return;

        }
        this.imageView = imageView;
        this.webView = webView;
        this.textView = textView;
    }
    /**
     * Each concrete subclass decides how the new LiveData is observed and shown.
     */
    public abstract void setTextLiveData(android.arch.lifecycle.MutableLiveData<java.lang.String> textLiveData);

    /**
     * Delegates to the four-argument overload with the default DataBindingComponent. The boolean
     * is boxed as a Byte of 1 or 0 only for the PatchProxy argument array.
     */
    public static RegisterAgreementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null,
                quickRedirect, true, "6be70e46c4bb9a5d093e412ea82d1334", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, RegisterAgreementBinding.class)) {
            return (RegisterAgreementBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null,
                    quickRedirect, true, "6be70e46c4bb9a5d093e412ea82d1334",
                    new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, RegisterAgreementBinding.class);
        }
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot set to true, the inflated view is added to root. The component is passed
     * to DataBindingUtil for the bindings it creates.
     */
    public static RegisterAgreementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null,
                quickRedirect, true, "67f94590cea76c25951dadfad15cb40e", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, android.databinding.DataBindingComponent.class}, RegisterAgreementBinding.class)) {
            return (RegisterAgreementBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null,
                    quickRedirect, true, "67f94590cea76c25951dadfad15cb40e",
                    new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, android.databinding.DataBindingComponent.class}, RegisterAgreementBinding.class);
        }
        // The typed result works because DataBindingUtil builds the binding registered for this layout id.
        return android.databinding.DataBindingUtil.<RegisterAgreementBinding>inflate(inflater, com.sankuai.erp.base.service.R.layout.service_register_agreement, root, attachToRoot, component);
    }
}
