package com.ixsalia.sapphire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.ixsalia.sapphire.R;

/**
 * Views of the tag template list screen: the shop/company tabs, the sync button and the fragment
 * container.
 */
public abstract class ActivityTemplateListBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final LinearLayout llSync;

    @NonNull
    public final TabLayout tabLayout;

    protected ActivityTemplateListBinding(Object _bindingComponent, View _root,
         int _localFieldCount, FrameLayout fragmentContainer, LinearLayout llSync,
         TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.llSync = llSync;
        this.tabLayout = tabLayout;
    }

    /**
     * Inflates the layout with the default binding component.
     */
    @NonNull
    public static ActivityTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent, using the given binding component.
     */
    @Deprecated
    @NonNull
    public static ActivityTemplateListBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object bindingComponent) {
        return (ActivityTemplateListBinding)
        ViewDataBinding.inflateInternal(inflater, R.layout.activity_template_list, null,
             false, bindingComponent);
    }
}
