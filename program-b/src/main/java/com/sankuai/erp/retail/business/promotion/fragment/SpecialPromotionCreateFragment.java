/*
 * Builds the screen that creates or edits a goods promotion, either as a percentage discount (type
 * 3) or as a special price (type 5). initView binds the views and then calls getCategories. If
 * getExcludedGoodsIds() returns an existing promotion, getCategories locks the screen to that
 * promotion's mode and refills its goods and value; otherwise the screen starts in discount mode.
 * Goods chosen on a separate screen return through onActivityResult to the presenter.
 * savePromotion then validates the form, builds an ItemSpecialRule and passes the promotion to the
 * presenter.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.promotion.ItemSpecialRule;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.promotion.contract.PromotionGoodsContract;
import com.sankuai.erp.retail.business.promotion.presenter.PromotionPresenter;
import com.sankuai.erp.retail.business.ui.widget.NumberEditText;
import com.sankuai.erp.retail.business.utils.AsteriskTextStyler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商品特价/折扣促销创建页面
 */

public class SpecialPromotionCreateFragment extends BasePromotionCreateFragment<PromotionGoodsContract.PromotionGoodsView,
        PromotionGoodsContract.PromotionGoodsPresenter> implements View.OnClickListener {

    private TextView goodsContentText;
    private ImageView discountIcon;
    private TextView discountTag;
    private ImageView specialPriceIcon;
    private TextView specialTag;
    private TextView priceFormTag;
    private TextView unitText;
    private NumberEditText discountInput;
    private TextView confirmButton;

    /**
     * True selects percentage-discount mode and false selects special-price mode; only
     * showCustomTime changes it, together with the icons, labels and input filters, and the checks
     * in validateInput and savePromotion read it.
     */
    private boolean discountMode = true;

    @Override
    public MvpPresenter createPresenter() {
        return createDefaultPresenter();
    }

    public PromotionGoodsContract.PromotionGoodsPresenter createDefaultPresenter() {
        return new PromotionPresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.business_special_promotion_create_layout, container, false);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        goodsContentText = (TextView) rootView.findViewById(R.id.tv_activity_special_goods_content);
        discountIcon = (ImageView) rootView.findViewById(R.id.iv_discount);
        discountTag = (TextView) rootView.findViewById(R.id.tv_cb_discount_tag);
        specialPriceIcon = (ImageView) rootView.findViewById(R.id.iv_special_price);
        specialTag = (TextView) rootView.findViewById(R.id.tv_cb_special_tag);
        discountInput = (NumberEditText) rootView.findViewById(R.id.et_activity_discount_input);
        confirmButton = (TextView) rootView.findViewById(R.id.tv_activity_create_confirm);
        priceFormTag = (TextView) rootView.findViewById(R.id.tv_special_price_form_tag);
        unitText = (TextView) rootView.findViewById(R.id.tv_special_unit);

        discountIcon.setOnClickListener(this);
        specialPriceIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        goodsContentText.setOnClickListener(this);

        AsteriskTextStyler.setStarredColoredText((TextView) rootView.findViewById(R.id.tv_activity_special_goods), R.string.business_special_goods);
        AsteriskTextStyler.setStarredColoredText((TextView) rootView.findViewById(R.id.tv_activity_special_price), R.string.business_special_price_form);

        // This must run after the findViewById calls above, because getCategories and
        // showCustomTime write to these views; the button text then depends on whether an existing
        // promotion is being edited.
        getCategories();
        if (getExcludedGoodsIds() != null) {
            confirmButton.setText(AppUtils.getString2(R.string.business_sure_and_save));
        } else {
            confirmButton.setText(AppUtils.getString2(R.string.business_sure_and_create));
        }
    }

    @Override
    public void getCategories() {
        super.getCategories();
        if (getExcludedGoodsIds() != null) {
            // An existing promotion of type 3 reopens in discount mode and any other type reopens
            // in special-price mode; showCustomTime also sets discountMode, which the branches
            // below read.
            showCustomTime(getExcludedGoodsIds().getType() == 3);
            // When editing, only the icon and tag of the promotion's own mode stay visible, so the
            // user cannot switch between discount and special price.
            if (isDiscountMode()) {
                specialPriceIcon.setVisibility(View.GONE);
                specialTag.setVisibility(View.GONE);
                discountIcon.setVisibility(View.VISIBLE);
                discountTag.setVisibility(View.VISIBLE);
            } else {
                specialPriceIcon.setVisibility(View.VISIBLE);
                specialTag.setVisibility(View.VISIBLE);
                discountIcon.setVisibility(View.GONE);
                discountTag.setVisibility(View.GONE);
            }

            getActivityPresenter().showExcludedIds(getExcludedGoodsIds().getItemSpecialRule().skuIds);
            // This refill must come after showCustomTime, which clears the input; a discount is
            // shown as the plain stored integer, and a special price is formatted back through
            // MoneyUtils.formatCents.
            if (isDiscountMode()) {
                discountInput.setText(String.valueOf(getExcludedGoodsIds().getItemSpecialRule().value));
            } else {
                discountInput.setText(MoneyUtils.formatCents(getExcludedGoodsIds().getItemSpecialRule().value, true));
            }
            setPromotionType(getExcludedGoodsIds().getType());
        } else {
            // A new promotion starts in discount mode, with the discount icon selected and the
            // discount filters on the input.
            showCustomTime(true);
            setPromotionType(5);
        }
    }

    @Override
    public void showMessage(String msg) {
        // validateInput treats an empty text here as no goods chosen.
        goodsContentText.setText(msg);
    }

    /**
     * Switches the form between discount (true) and special price (false). It swaps the selected
     * icon, label, hint and unit, clears the input and replaces its filters: an integer filter
     * with range 1.0 to 99.0 for a discount, or a two-decimal filter with range 0.01 to 9999999.99
     * for a special price.
     */
    private void showCustomTime(boolean isUsed) {
        if (isUsed) {
            discountMode = true;
            discountIcon.setImageResource(R.drawable.business_special_type_select);
            specialPriceIcon.setImageResource(R.drawable.business_special_type_unselected);
            priceFormTag.setText(AppUtils.getString2(R.string.business_discount));
            discountInput.setText("");
            discountInput.setHint(AppUtils.getString2(R.string.business_discount_hint));
            // Clearing first keeps the previous mode's filters from staying on the input.
            discountInput.clearFilters();
            discountInput.setIntergerFilter(1);
            discountInput.setRangeFilter(1.0, 99.0, 0);
            unitText.setText("%");
        } else {
            discountMode = false;
            discountIcon.setImageResource(R.drawable.business_special_type_unselected);
            specialPriceIcon.setImageResource(R.drawable.business_special_type_select);
            priceFormTag.setText(AppUtils.getString2(R.string.business_special_price));
            discountInput.setHint(AppUtils.getString2(R.string.business_special_price_hint));
            discountInput.setText("");
            discountInput.clearFilters();
            discountInput.setDecimalFilter(2);
            discountInput.setRangeFilter(0.01, 9999999.99, 2);
            unitText.setText(AppUtils.getString2(R.string.business_rmb_unit));
        }
    }

    private PromotionGoodsContract.PromotionGoodsPresenter getActivityPresenter() {
        return (PromotionGoodsContract.PromotionGoodsPresenter) getPresenter();
    }

    @Override
    public void onClick(View v) {
        // Every click goes to handleTimeClick first, whatever its id; the id checks below then
        // route this fragment's own views.
        handleTimeClick(v);
        if (v.getId() == R.id.tv_activity_special_goods_content) {
            openGoodsChooser();
        } else if (v.getId() == R.id.tv_activity_create_confirm) {
            savePromotion();
        } else if (v.getId() == R.id.iv_discount) {
            showCustomTime(true);
        } else if (v.getId() == R.id.iv_special_price) {
            showCustomTime(false);
        }

    }

    @Override
    public void showLoading4() {
        super.showLoading4();
        // After the base loading behavior runs, a click event keyed by this page's info is
        // reported through StatisticsReporter.
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_n2pbmdvq",
                null, "c_33etdt3o");
    }

    private void openGoodsChooser() {
        // Opens the goods home screen in choose mode with at most 100 goods; onActivityResult
        // waits for request code 200.
        RouterFacade.buildRouter("/retail/goods/GoodsHomeActivity", this)
                .with("EXTRA_GOODS_HOME_IS_CHOOSE_GOODS", Boolean.valueOf(true))
                .with("EXTRA_GOODS_HOME_MAX_CHOOSE_COUNT", Integer.valueOf(100))
                .with("EXTRA_GOODS_HOME_GOODS_TYPE", Integer.valueOf(7))
                .requestCode(200)
                .go(this);
    }

    private boolean validateInput() {
        // No check returns early, so each empty required field has its hint tinted with the brand
        // color in one pass; because of &&, isTimeValid is skipped when validateName fails.
        boolean valid = validateName() && isTimeValid();
        if (TextUtils.isEmpty(goodsContentText.getText())) {
            goodsContentText.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
            valid = false;
        }
        if (TextUtils.isEmpty(discountInput.getText())) {
            discountInput.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
            valid = false;
        } else {
            List<Goods> checkedGoods = getActivityPresenter().getGoods();
            // 特价须低于所选商品中的最低售价
            if (!isDiscountMode() && ListUtils.size(checkedGoods) > 0) {
                // Sorting ascending puts the cheapest chosen goods first and reorders the list
                // that getGoods returned. For example, prices 500 and 300 give a minPrice of 300,
                // so an entry that parses to 300 or more fails and one that parses to 299 passes.
                Collections.sort(checkedGoods, SpecialPromotionCreateFragment::compareSellingPrice);
                long minPrice = checkedGoods.get(0).getSellingPrice();
                if (minPrice <= MoneyUtils.parseCents(discountInput.getText().toString())) {
                    valid = false;
                    shortToast(AppUtils.getString2(R.string.business_promotion_special_price_hint));
                }
            }


        }
        return valid;
    }

    @Override
    public int createMvpView() {
        return R.string.business_special_title_hint;
    }

    private void savePromotion() {
        // The save stops here when any check fails; the failing fields are already marked by
        // validateInput.
        if (!validateInput()) {
            return;
        }
        List<Long> goods = getActivityPresenter().getSelectedGoodsIds();
        ItemSpecialRule rule = new ItemSpecialRule();
        rule.skuIds = goods;
        // In special-price mode, the value from MoneyUtils.parseCents is narrowed to int. In
        // discount mode, the integer percentage is stored as typed, so "85" stores 85.
        if (!isDiscountMode())
            rule.value = (int) MoneyUtils.parseCents(discountInput.getText().toString());
        else
            rule.value = Integer.parseInt(discountInput.getText().toString());
        // Editing changes the promotion returned by getExcludedGoodsIds and sends it to
        // updatePromotion, while a new promotion goes to showPromotion. Both set type 3 for a
        // discount or 5 for a special price, the same codes that
        // PromotionLabels.getPromotionTypeText labels, and both set target 2.
        if (getExcludedGoodsIds() != null) {
            Promotion promotion = getExcludedGoodsIds();
            promotion.setType(isDiscountMode() ? 3 : 5);
            promotion.setTarget(2);
            promotion.setTitle(getIncludedGoodsIds());
            promotion.setTimeLimit(getGoods());
            promotion.setItemSpecialRule(rule);
            getActivityPresenter().updatePromotion(promotion);
        } else {
            Promotion promotion = new Promotion();
            promotion.setType(isDiscountMode() ? 3 : 5);
            promotion.setTarget(2);
            promotion.setTitle(getIncludedGoodsIds());
            promotion.setTimeLimit(getGoods());
            promotion.setItemSpecialRule(rule);
            getActivityPresenter().showPromotion(promotion);
        }
    }

    private boolean isDiscountMode() {
        return discountMode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 200 matches openGoodsChooser; resultCode is not checked. Any exception
        // while reading the extra, including one from a null intent, is printed, and the
        // presenter's goods are left unchanged.
        if (requestCode == 200) {
            try {
                ArrayList<Goods> goods = (ArrayList<Goods>) intent.getSerializableExtra("EXTRA_GOODS_SELECTED_VALUE");
                getActivityPresenter().showGoods(goods);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Long.compare orders the goods by selling price without subtracting the two longs, so large
     * prices cannot overflow the int result.
     */
    public static final int compareSellingPrice(Goods lhs, Goods rhs) {
        return Long.compare(lhs.getSellingPrice(), rhs.getSellingPrice());
    }
}
