/*
 * Declares the binding contract for the service_register_category_list layout. It exposes public
 * references to a constraint layout, an image view and a text view, plus two bindable inputs, an
 * observable category id and a Category, whose abstract setters a concrete binding must implement.
 * The constructor stores the three views only when PatchProxy reports no redirect. Both inflate
 * overloads end in DataBindingUtil.inflate; the short one fills in DataBindingUtil's default
 * component.
 */
package com.sankuai.erp.base.service.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.passport.bean.Category;

/**
 * Abstract so that the concrete binding supplies the setters and the binding logic; callers hold
 * this type.
 */
public abstract class RegisterCategoryListBinding extends ViewDataBinding {
    /**
     * Static redirect slot checked by PatchProxy at the start of the constructor and both inflate
     * methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The three view fields are assigned once in the constructor and stay null if its redirect
     * path is taken.
     */
    public TextView textView;

    public ConstraintLayout constraintLayout;

    public ImageView imageView;

    @Bindable
    protected ObservableField<Integer> categoryId;
    @Bindable
    protected Category category;

    public RegisterCategoryListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.constraint.ConstraintLayout constraintLayout
        , android.widget.ImageView imageView
        , android.widget.TextView textView
        ) {
        // super must run first; localFieldCount sizes the observer slots that the concrete binding
        // can register.
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), constraintLayout, imageView, textView}, this, changeQuickRedirect, false, "aa4af1deb373fe86e2208129307f58b1", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, android.support.constraint.ConstraintLayout.class, android.widget.ImageView.class, android.widget.TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), constraintLayout, imageView, textView}, this, changeQuickRedirect, false, "aa4af1deb373fe86e2208129307f58b1", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, android.support.constraint.ConstraintLayout.class, android.widget.ImageView.class, android.widget.TextView.class}, Void.TYPE);
            return;
        }
        this.constraintLayout = constraintLayout;
        this.imageView = imageView;
        this.textView = textView;
    }
    /**
     * Only declared here; what storing a value triggers depends on the concrete binding.
     */
    public abstract void setCategoryId(ObservableField<Integer> categoryId);
    public abstract void setCategory(Category category);

    public static RegisterCategoryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "13f4531ed3f06afc499103dae2528414", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, RegisterCategoryListBinding.class)) {
            return (RegisterCategoryListBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "13f4531ed3f06afc499103dae2528414", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, RegisterCategoryListBinding.class);
        }
        // Delegates to the four-argument overload with DataBindingUtil's default component, so
        // both entry points share one inflate path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RegisterCategoryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "9f70c50863ede2135c046f897ac168bf", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, RegisterCategoryListBinding.class)) {
            return (RegisterCategoryListBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "9f70c50863ede2135c046f897ac168bf", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, RegisterCategoryListBinding.class);
        }
        // DataBindingUtil inflates service_register_category_list. The typed result holds only while that
        // layout produces a RegisterCategoryListBinding subtype.
        return DataBindingUtil.<RegisterCategoryListBinding>inflate(inflater, R.layout.service_register_category_list, root, attachToRoot, bindingComponent);
    }
}
