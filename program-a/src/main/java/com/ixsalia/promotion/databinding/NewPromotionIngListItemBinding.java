/*
 * Abstract binding for one promotion list row, exposing four views and a bindable PromotionEntity
 * variable. A concrete subclass supplies the views through the constructor and implements
 * setPromotionEntity to store the entity and schedule a rebind.
 */
package com.ixsalia.promotion.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.db.promotion.entity.PromotionEntity;

public abstract class NewPromotionIngListItemBinding extends ViewDataBinding {

    /**
     * Bindable, so data binding can notify observers when setPromotionEntity replaces it; it may
     * be null.
     */
    @Bindable
    protected PromotionEntity mPromotionEntity;

    @NonNull
    public final RelativeLayout bg;

    @NonNull
    public final TextView tvPromotionName;

    @NonNull
    public final TextView tvPromotionType;

    @NonNull
    public final TextView tvPromotionTime;

    protected NewPromotionIngListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout bg, TextView tvPromotionName, TextView tvPromotionType, TextView tvPromotionTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bg = bg;
        this.tvPromotionName = tvPromotionName;
        this.tvPromotionType = tvPromotionType;
        this.tvPromotionTime = tvPromotionTime;
    }

    /**
     * Nullable; with null the row shows no name or type text.
     */
    public abstract void setPromotionEntity(@Nullable PromotionEntity promotionEntity);
}
