/*
 * A subclass passes every view to the constructor, which stores them in final fields for the
 * binding's lifetime. The two bindable variables are protected: they are written through the
 * subclass's setFragment and setViewModel implementations and read back through the getters here,
 * which return null until the matching setter has run. This class holds references only and sets
 * nothing on the views itself.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.erp.retail.business.promotion.fragment.PromotionDetailFragment;
import com.sankuai.erp.retail.business.promotion.viewmodel.PromotionViewModel2;

/**
 * Abstract holder for the promotion detail layout (business_promotion_detail_layout): the views
 * that carry an expression or an id, and the two variables, the detail fragment (click targets)
 * and its PromotionViewModel2 (texts and visibilities). FragmentPromotionDetailBinding fills it.
 */
public abstract class BasePromotionDetailBinding extends ViewDataBinding {
    @Bindable
    protected PromotionDetailFragment fragment;
    @Bindable
    protected PromotionViewModel2 viewModel;
    /**
     * Final view references, assigned once in the constructor and never replaced.
     */
    public final LinearLayout typeTwoLayout;
    public final LinearLayout typeFourteenLayout;
    public final LinearLayout typeTwelveLayout;
    public final LinearLayout typeThreeLayout;
    public final TextView createButton;
    public final TextView statusButton;
    public final TextView buyCountView;
    public final TextView quantityView;
    public final TextView giftCountView;
    public final TextView statusLabelView;
    public final TextView buyView;
    public final TextView ruleView;
    public final TextView rule_typetwelve;
    public final TextView sub_title;
    public final TextView tvPromotionDetailParticipant;
    public final TextView tvPromotionDetailFansYear;
    public final TextView tvPromotionDetailId;
    public final TextView tvPromotionDetailTime;
    public final TextView tvSpecialPrice;
    public final TextView typeEightDiscountView;
    public final TextView typeThirteenFullView;

    /**
     * Parameters follow the field order; the compiler catches a layout swapped with a text view
     * but not two text views swapped, such as ruleView and rule_typetwelve, which would silently
     * bind the wrong view. localFieldCount goes to ViewDataBinding as the number of observable
     * slots.
     */
    protected BasePromotionDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout typeTwoLayout, LinearLayout typeFourteenLayout, LinearLayout typeTwelveLayout, LinearLayout typeThreeLayout,
            TextView createButton, TextView statusButton, TextView buyCountView, TextView quantityView, TextView giftCountView,
            TextView statusLabelView, TextView buyView, TextView ruleView, TextView rule_typetwelve, TextView sub_title,
            TextView tvPromotionDetailParticipant, TextView tvPromotionDetailFansYear, TextView tvPromotionDetailId,
            TextView tvPromotionDetailTime, TextView tvSpecialPrice, TextView typeEightDiscountView, TextView typeThirteenFullView) {
        super(bindingComponent, root, localFieldCount);
        this.typeTwoLayout = typeTwoLayout;
        this.typeFourteenLayout = typeFourteenLayout;
        this.typeTwelveLayout = typeTwelveLayout;
        this.typeThreeLayout = typeThreeLayout;
        this.createButton = createButton;
        this.statusButton = statusButton;
        this.buyCountView = buyCountView;
        this.quantityView = quantityView;
        this.giftCountView = giftCountView;
        this.statusLabelView = statusLabelView;
        this.buyView = buyView;
        this.ruleView = ruleView;
        this.rule_typetwelve = rule_typetwelve;
        this.sub_title = sub_title;
        this.tvPromotionDetailParticipant = tvPromotionDetailParticipant;
        this.tvPromotionDetailFansYear = tvPromotionDetailFansYear;
        this.tvPromotionDetailId = tvPromotionDetailId;
        this.tvPromotionDetailTime = tvPromotionDetailTime;
        this.tvSpecialPrice = tvSpecialPrice;
        this.typeEightDiscountView = typeEightDiscountView;
        this.typeThirteenFullView = typeThirteenFullView;
    }

    /**
     * Implemented by the subclass; this class only reads the field back.
     */
    public abstract void setFragment(PromotionDetailFragment fragment);

    /**
     * Null until setFragment has stored a value.
     */
    public PromotionDetailFragment getFragment() {
        return fragment;
    }

    /**
     * Like setFragment, left to the subclass.
     */
    public abstract void setViewModel(PromotionViewModel2 viewModel);

    /**
     * Null until setViewModel has stored a value.
     */
    public PromotionViewModel2 getViewModel() {
        return viewModel;
    }
}
