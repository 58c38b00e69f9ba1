/*
 * Declares a binding for a layout with a single TextView and no variables. The static inflate
 * overloads inflate R.layout.business_goods_category_up_window through DataBindingUtil and cast
 * the result to this type; the three-argument form uses the default component. Subclasses pass the
 * mapped TextView to the constructor, which stores it in the public field.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public abstract class GoodsCategoryUpWindowBinding extends ViewDataBinding {

    /**
     * Each inflate and the constructor check PatchProxy with this redirect first; when it handles
     * a call, its result is returned and the body is skipped.
     */
    public static ChangeQuickRedirect redirect;
    public TextView textView;

    public static GoodsCategoryUpWindowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The boolean travels to PatchProxy as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, redirect, true, "836b2f42ac3ba06658c30a80b64c0553", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, GoodsCategoryUpWindowBinding.class)) {
            return (GoodsCategoryUpWindowBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, redirect, true, "836b2f42ac3ba06658c30a80b64c0553", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, GoodsCategoryUpWindowBinding.class);
        }
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    
    public static GoodsCategoryUpWindowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, redirect, true, "0960f50fb1d13ec427a5fa49e6141494", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, GoodsCategoryUpWindowBinding.class)) {
            return (GoodsCategoryUpWindowBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, redirect, true, "0960f50fb1d13ec427a5fa49e6141494", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, GoodsCategoryUpWindowBinding.class);
        }
        // attachToRoot decides whether the inflated view is added to root.
        return (GoodsCategoryUpWindowBinding) DataBindingUtil.inflate(inflater, R.layout.business_goods_category_up_window, root, attachToRoot, bindingComponent);
    }

    public GoodsCategoryUpWindowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // A dispatched call leaves textView unassigned and null.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), textView}, this, redirect, false, "aebc3be729bce790395d1e50a348102d", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), textView}, this, redirect, false, "aebc3be729bce790395d1e50a348102d", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE);
            return;
        }
        this.textView = textView;
    }
}
