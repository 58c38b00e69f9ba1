/*
 * Screen for creating or editing a "second item discount" promotion. initView sets up the views
 * and calls getCategories. If getExcludedGoodsIds() returns a Promotion, getCategories fills in
 * its goods and discount, and confirming updates that object instead of building a new one.
 * Picking goods goes through a router call with request code 200, and onActivityResult passes the
 * chosen list to the presenter. A tip popup, controlled by a CashierSettings flag, is shown on
 * start or when the fragment is un-hidden, and dismissed when it is hidden or its view is
 * destroyed.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.ui.widget.TipPopup;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.promotion.ItemSecondDiscountRule;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.promotion.contract.PromotionGoodsContract.PromotionGoodsPresenter;
import com.sankuai.erp.retail.business.promotion.contract.PromotionGoodsContract.PromotionGoodsView;
import com.sankuai.erp.retail.business.promotion.presenter.PromotionPresenter;
import com.sankuai.erp.retail.business.ui.widget.NumberEditText;
import com.sankuai.erp.retail.business.utils.AsteriskTextStyler;

import java.util.ArrayList;

/**
 * 第2件折扣
 */
public class SecondDiscountCreateFragment extends BasePromotionCreateFragment<PromotionGoodsView, PromotionGoodsPresenter> implements View.OnClickListener {
    /**
     * Filters are set in initView, and submitPromotion parses the text with Integer.parseInt.
     */
    private NumberEditText discountInput;
    /**
     * Null until showTipsIfNeeded first passes its checks, then replaced with a new popup each
     * time it does, so hideTips checks for null.
     */
    private TipPopup tipsPopup;
    private TextView goodsContentView;

    @Override
    public PromotionGoodsPresenter createPresenter() {
        return buildPresenter();
    }

    public PromotionGoodsPresenter buildPresenter() {
        return new PromotionPresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.business_second_discount_create_layout, container, false);
    }

    /**
     * discountInput must be assigned before getCategories runs below, because getCategories writes
     * into it when a promotion is being edited.
     */
    @Override
    public void initView(View view) {
        /**
         * 先初始化父类所有的控件，在初始化成员变量
         */
        super.initView(view);
        goodsContentView = view.findViewById(R.id.tv_activity_discount_goods_content);
        TextView createView = view.findViewById(R.id.tv_activity_create_confirm);
        createView.setOnClickListener(this);
        goodsContentView.setOnClickListener(this);

        discountInput = view.findViewById(R.id.et_activity_discount_input);
        // Clearing first means only the filters added here apply, with the range limited to 1.0
        // through 99.0.
        discountInput.clearFilters();
        discountInput.setIntergerFilter(1);
        discountInput.setRangeFilter(1.0, 99.0, 0);

        AsteriskTextStyler.setStarredColoredText(view.findViewById(R.id.tv_activity_discount_goods), R.string.business_activity_participant_goods);
        AsteriskTextStyler.setStarredColoredText(view.findViewById(R.id.tv_activity_special_price), R.string.business_special_price_form);

        getCategories();
        // The button label follows the same null check that submitPromotion uses to choose between
        // update and create.
        if (getExcludedGoodsIds() != null) {
            createView.setText(AppUtils.getString2(R.string.business_sure_and_save));
        } else {
            createView.setText(AppUtils.getString2(R.string.business_sure_and_create));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showTipsIfNeeded();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            hideTips();
        } else {
            showTipsIfNeeded();
        }
    }

    /**
     * The checks run in order: no view yet (or already destroyed), tips switched off, parent
     * fragment hidden, popup already showing. The first that matches stops the method.
     */
    private void showTipsIfNeeded() {
        if (getView() == null) {
            return;
        }

        // 不需要显示提示，直接返回
        if (!CashierSettings.getInstance().isShowPromotionTips()) {
            return;
        }
        // 如果用作子fragment且当前隐藏
        if (getParentFragment() != null && getParentFragment().isHidden()) {
            return;
        }
        // 不能重复显示
        if (tipsPopup != null && tipsPopup.isShowing()) {
            return;
        }

        final View tipsView = getView().findViewById(R.id.tv_second_discount);

        // The popup gets the parent only when the parent is a DialogFragment, otherwise null.
        DialogFragment dialogFragment =
                getParentFragment() instanceof DialogFragment ? (DialogFragment) getParentFragment() : null;

        tipsPopup = new TipPopup.Builder().
                setMessageIds(new int[]{R.string.business_promotion_second_discount_tips}).
                setMode(1).
                setOnClickListener(new SecondDiscountClickListener(this)).
                setDialog(dialogFragment).
                build();

        // Showing is deferred by posting to the anchor view's queue, so it runs after the current
        // lifecycle callback returns.
        tipsView.post(new SecondDiscountViewTask(this, tipsView));
    }

    /**
     * Storing false makes every later showTipsIfNeeded return at the settings check.
     */
    public final void onSkipTipsClick(View view) {
        /* 点击后不再显示 */
        CashierSettings.getInstance().setShowPromotionTips(false);
        hideTips();
    }

    /**
     * Relies on tipsPopup being non-null, which holds for calls made after the build just before
     * the post in showTipsIfNeeded.
     */
    public final void showTipsAt(View tipsView) {
        tipsPopup.show(tipsView);
    }

    private void hideTips() {
        if (tipsPopup != null && tipsPopup.isShowing()) {
            tipsPopup.dismiss();
        }
    }

    @Override
    public void getCategories() {
        super.getCategories();
        // When editing, the presenter receives the existing rule's sku ids and the input shows its
        // current value.
        if (getExcludedGoodsIds() != null) {
            getContractPresenter().showExcludedIds(getExcludedGoodsIds().getItemSecondDiscountRule().skuIds);
            discountInput.setText(String.valueOf(getExcludedGoodsIds().getItemSecondDiscountRule().value));
        }
        // Type 8 matches the type set on the Promotion in both branches of submitPromotion.
        setPromotionType(8);
    }

    @Override
    public void showMessage(String message) {
        goodsContentView.setText(message);
    }

    private PromotionGoodsPresenter getContractPresenter() {
        return (PromotionGoodsPresenter) getPresenter();
    }

    @Override
    public void onClick(View v) {
        // handleTimeClick sees every click before the id dispatch below, so time views are handled
        // here too.
        handleTimeClick(v);
        if (v.getId() == R.id.tv_activity_discount_goods_content) {
            openGoodsChooser();
        } else if (v.getId() == R.id.tv_activity_create_confirm) {
            submitPromotion();
        }
    }

    /**
     * Besides the parent's behaviour, records a click statistic and switches the promotion tips
     * off for later screens.
     */
    @Override
    public void showLoading4() {
        super.showLoading4();
        StatisticsReporter.reportClick(
                AppUtil.generatePageInfoKey(this),
                "b_n2pbmdvq",
                null,
                "c_33etdt3o");
        CashierSettings.getInstance().setShowPromotionTips(false);
    }

    /**
     * Opens goods selection with at most 100 items and goods type 7. Request code 200 must match
     * the check in onActivityResult.
     */
    private void openGoodsChooser() {
        RouterFacade.buildRouter("/retail/goods/GoodsHomeActivity", this)
                .with("EXTRA_GOODS_HOME_IS_CHOOSE_GOODS", true)
                .with("EXTRA_GOODS_HOME_MAX_CHOOSE_COUNT", 100)
                .with("EXTRA_GOODS_HOME_GOODS_TYPE", 7)
                .requestCode(200).go(this);
    }

    /**
     * Every empty field gets the brand hint color, but a toast appears only for the first failure.
     * Example: name and time valid, goods and discount both empty gives the goods toast only,
     * while both hints change color.
     */
    private boolean validateInput() {
        boolean isValid = (validateName() && isTimeValid());
        if (TextUtils.isEmpty(goodsContentView.getText())) {
            goodsContentView.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
            if (isValid) {
                shortToast(getString(R.string.business_promotion_goods_error));
            }
            isValid = false;
        }
        if (TextUtils.isEmpty(discountInput.getText())) {
            discountInput.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
            if (isValid) {
                shortToast(getString(R.string.business_promotion_discount_error));
            }
            isValid = false;
        }

        return isValid;

    }

    @Override
    public int createMvpView() {
        return R.string.business_second_discount_title_hint;
    }

    private void submitPromotion() {
        PromotionGoodsPresenter promotionGoodsPresenter;
        if (!validateInput()) {
            return;
        }
        ItemSecondDiscountRule itemSecondDiscountRule = new ItemSecondDiscountRule();
        promotionGoodsPresenter = getContractPresenter();
        itemSecondDiscountRule.skuIds = getContractPresenter().getSelectedGoodsIds();
        // validateInput has ensured the text is non-empty, and the input filters constrain what it
        // can hold.
        itemSecondDiscountRule.value = Integer.parseInt(discountInput.getText().toString());


        // Editing path: the existing Promotion object is changed in place and passed to
        // updatePromotion. The return keeps the create branch from also running.
        if (getExcludedGoodsIds() != null) {
            Promotion promotion = getExcludedGoodsIds();
            promotion.setType(8);
            promotion.setTarget(2);
            promotion.setTitle(getIncludedGoodsIds());
            promotion.setTimeLimit(getGoods());
            promotion.setItemSecondDiscountRule(itemSecondDiscountRule);
            promotionGoodsPresenter.updatePromotion(promotion);
            return;
        }

        // Create path sets the same fields on a new Promotion and passes it to showPromotion.
        Promotion promotion = new Promotion();
        promotion.setType(8);
        promotion.setTarget(2);
        promotion.setTitle(getIncludedGoodsIds());
        promotion.setTimeLimit(getGoods());
        promotion.setItemSecondDiscountRule(itemSecondDiscountRule);
        promotionGoodsPresenter.showPromotion(promotion);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Any exception from reading the extra or handing it to the
        // presenter is caught and printed instead of propagating.
        if (requestCode == 200) {
            try {
                ArrayList value = (ArrayList) data.getSerializableExtra("EXTRA_GOODS_SELECTED_VALUE");
                getContractPresenter().showGoods(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The popup is anchored to a view inside this fragment, so it is dismissed together with that
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideTips();
    }

}
