/*
 * Abstract view-binding base for the online promotion list screen, exposing five views from its
 * layout as final public fields. A concrete subclass finds the views and passes them in through
 * the protected constructor, so each field is set once and never changes afterwards.
 */
package com.ixsalia.promotion.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityPromotionOnlineListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView assetsQrImage;

    @NonNull
    public final View assetsView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final LinearLayout llAssets;

    @NonNull
    public final RecyclerView rcvPromotionList;

    /**
     * The argument order differs from the field declaration order, so subclasses must pass the
     * views in exactly this order.
     */
    protected ActivityPromotionOnlineListBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintLayout, ImageView assetsQrImage, View assetsView, LinearLayout llAssets, RecyclerView rcvPromotionList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.assetsQrImage = assetsQrImage;
        this.assetsView = assetsView;
        this.llAssets = llAssets;
        this.rcvPromotionList = rcvPromotionList;
    }
}
