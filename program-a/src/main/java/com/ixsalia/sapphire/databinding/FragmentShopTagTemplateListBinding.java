package com.ixsalia.sapphire.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.sapphire.R;

/**
 * Views of the shop tag template list: the template grid.
 */
public abstract class FragmentShopTagTemplateListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvTempList;

    protected FragmentShopTagTemplateListBinding(Object _bindingComponent, View _root,
         int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvTempList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvTempList = rvTempList;
    }

    /**
     * Binds a view inflated from this layout, with the default binding component.
     */
    @NonNull
    public static FragmentShopTagTemplateListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view inflated from this layout, using the given binding component.
     */
    @Deprecated
    public static FragmentShopTagTemplateListBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentShopTagTemplateListBinding) ViewDataBinding.bind(component, view, R.layout.fragment_shop_tag_template_list);
    }
}
