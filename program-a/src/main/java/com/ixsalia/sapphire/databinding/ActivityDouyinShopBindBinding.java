/*
 * Declares the views of the shop-binding screen: a code image, bind and unbind sections, a loading
 * view, a website view and two shop texts. It also offers static inflate methods that build the
 * binding from the activity_douyin_shop_bind layout.
 */
package com.ixsalia.sapphire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.sapphire.R;

public abstract class ActivityDouyinShopBindBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivDouYinBindQr;

    @NonNull
    public final LinearLayout layoutDouYinBind;

    @NonNull
    public final LinearLayout layoutDouYinUnbind;

    /**
     * loading and posMobileWebsite are typed as plain View, so callers must cast before using any
     * narrower API.
     */
    @NonNull
    public final View loading;

    @NonNull
    public final View posMobileWebsite;

    @NonNull
    public final TextView tvDouyinBindDefaultShopId;

    @NonNull
    public final TextView tvDouyinBindDefaultShopName;

    /**
     * Assigns each view once; the fields are final, so a binding never points at other views
     * later.
     */
    protected ActivityDouyinShopBindBinding(Object _bindingComponent, View _root,
         int _localFieldCount, ImageView ivDouYinBindQr, LinearLayout layoutDouYinBind,
         LinearLayout layoutDouYinUnbind, View loading, View posMobileWebsite,
         TextView tvDouyinBindDefaultShopId, TextView tvDouyinBindDefaultShopName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDouYinBindQr = ivDouYinBindQr;
        this.layoutDouYinBind = layoutDouYinBind;
        this.layoutDouYinUnbind = layoutDouYinUnbind;
        this.loading = loading;
        this.posMobileWebsite = posMobileWebsite;
        this.tvDouyinBindDefaultShopId = tvDouyinBindDefaultShopId;
        this.tvDouyinBindDefaultShopName = tvDouyinBindDefaultShopName;
    }

    /**
     * Inflates the layout with the default binding component.
     */
    @NonNull
    public static ActivityDouyinShopBindBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes whatever DataBindingUtil holds as its default component, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout without a parent, using the given binding component.
     */
    @Deprecated
    @NonNull
    public static ActivityDouyinShopBindBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object bindingComponent) {
        // With a null parent and attachToParent false, the inflated root stays detached, so the
        // caller adds it to the window, for example through setContentView. The cast holds only if
        // the layout resolves to this binding type.
        return (ActivityDouyinShopBindBinding)
        ViewDataBinding.inflateInternal(inflater, R.layout.activity_douyin_shop_bind, null,
             false, bindingComponent);
    }
}
