/*
 * Declares the binding for a selectable category row: a CheckBox and a TextView, plus a
 * GoodsCategory and a Boolean selection state that subclasses turn into view updates. Callers get
 * an instance through inflate, which inflates R.layout.business_goods_category_select_item via
 * DataBindingUtil and casts the result to this type. Subclasses must implement both setters so
 * that they store the value and schedule a rebind.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;

public abstract class GoodsCategorySelectItemBinding extends ViewDataBinding {

    /**
     * Each static inflate and the constructor first offer the call to PatchProxy with this
     * redirect, and return its result when it handles the call.
     */
    public static ChangeQuickRedirect redirect;
    public CheckBox checkBox;
    public TextView textView;
    /**
     * Read by the implementing class's executeBindings; a null category leaves the row's text and
     * tag null.
     */
    @Bindable
    protected GoodsCategory mGoodsCategory;
    /**
     * A null value is treated as unchecked when it is unboxed for the CheckBox.
     */
    @Bindable
    protected Boolean mSelected;
    
    public static GoodsCategorySelectItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The boolean argument travels to PatchProxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, redirect, true, "a9e1b1e4a07ffb522f9c110c2f151515", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, GoodsCategorySelectItemBinding.class)) {
            return (GoodsCategorySelectItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, redirect, true, "a9e1b1e4a07ffb522f9c110c2f151515", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, GoodsCategorySelectItemBinding.class);
        }
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    
    public static GoodsCategorySelectItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, redirect, true, "a31aa509bb1dd3f4401d674831d8bcfa", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, GoodsCategorySelectItemBinding.class)) {
            return (GoodsCategorySelectItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, redirect, true, "a31aa509bb1dd3f4401d674831d8bcfa", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, GoodsCategorySelectItemBinding.class);
        }
        // attachToRoot decides whether the inflated view is added to root; the binding
        // DataBindingUtil creates for this layout is returned cast to this type.
        return (GoodsCategorySelectItemBinding) DataBindingUtil.inflate(inflater, R.layout.business_goods_category_select_item, root, attachToRoot, bindingComponent);
    }

    public abstract void setGoodsCategory(GoodsCategory goodsCategory);
    public abstract void setSelected(Boolean selected);
    /**
     * Called by subclasses with the CheckBox and TextView they mapped from the inflated layout.
     */
    public GoodsCategorySelectItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // When PatchProxy handles the call, checkBox and textView are never assigned and stay
        // null.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), checkBox, textView}, this, redirect, false, "27ac270b7b173605995056b267989e7b", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, CheckBox.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), checkBox, textView}, this, redirect, false, "27ac270b7b173605995056b267989e7b", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, CheckBox.class, TextView.class}, Void.TYPE);
            return;
        }
        this.checkBox = checkBox;
        this.textView = textView;
    }
}
