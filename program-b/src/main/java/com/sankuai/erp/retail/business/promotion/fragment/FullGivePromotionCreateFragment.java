/*
 * Creates a new spend-threshold gift promotion or edits an existing one. In edit mode, which
 * applies whenever getExcludedGoodsIds() is non-null, the saved categories, gift goods, threshold
 * and gift count are loaded into the presenter and inputs. The user picks top-level categories in
 * TopLevelCategoryPickDialog and gift goods in a routed goods screen; the results reach the
 * presenter, which calls back showGoodsIds, showSubtitle and showMessage to refresh the view. On
 * confirm, the inputs are validated, one OrderFullFreeLevel is built, and the presenter either
 * updates the edited promotion or receives a new one.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.promotion.OrderFullFreeLevel;
import com.sankuai.erp.retail.business.data.bean.promotion.OrderFullFreeRule;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.promotion.contract.PromotionGoodsContract;
import com.sankuai.erp.retail.business.promotion.presenter.PromotionPresenter;
import com.sankuai.erp.retail.business.ui.dialog.TopLevelCategoryPickDialog;
import com.sankuai.erp.retail.business.ui.widget.NumberEditText;
import com.sankuai.erp.retail.business.utils.AsteriskTextStyler;

import java.util.ArrayList;
import java.util.List;

/**
 * 满赠活动
 */
public class FullGivePromotionCreateFragment extends BasePromotionCreateFragment<PromotionGoodsContract.PromotionGoodsView, PromotionGoodsContract.PromotionGoodsPresenter>
        implements TopLevelCategoryPickDialog.CategoryPickListener {
    /**
     * 参与分类
     */
    private TextView classifyContentView;
    /**
     * 满足金额
     */
    private NumberEditText monetaryInput;
    /**
     * 赠送商品
     */
    private TextView giveGoodsContentView;
    /**
     * 赠送数量
     */
    private NumberEditText giveCountInput;
    /**
     * Built once in initView with this fragment as listener, so picks return through
     * onCategoriesSelected.
     */
    private TopLevelCategoryPickDialog categoryPickDialog;
    /**
     * Full category list from the last showGoodsIds call, handed to the picker as its choices;
     * replaced, never appended, on each call.
     */
    private List<GoodsCategory> selectedCategories = new ArrayList<>();

    /**
     * Returns the PromotionPresenter from newPresenter, which is what makes the cast in
     * presenter() hold.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public PromotionGoodsContract.PromotionGoodsPresenter newPresenter() {
        return new PromotionPresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.business_full_give_promotion_create_layout, container, false);
    }

    /**
     * Wires the views, limits the inputs and creates the picker; confirm and both content views
     * share one click listener that is dispatched in handleTimeClick.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        classifyContentView = view.findViewById(R.id.tv_activity_participant_classify_content);
        monetaryInput = view.findViewById(R.id.et_activity_monetary_full_content);
        // Bounds the threshold input between 0.01 and 9999999.99, with 2 as the third argument.
        monetaryInput.setRangeFilter(0.01, 9999999.99, 2);
        TextView confirm = view.findViewById(R.id.tv_activity_create_confirm);
        giveCountInput = view.findViewById(R.id.et_activity_give_count);
        // Gift count is limited to whole numbers from 1 to 99, which lets submitPromotion read it
        // with Integer.parseInt.
        giveCountInput.setIntergerFilter(1);
        giveCountInput.setRangeFilter(1, 99, 0);
        giveGoodsContentView = view.findViewById(R.id.tv_activity_give_goods_content);
        classifyContentView.setOnClickListener(this);
        confirm.setOnClickListener(this);
        giveGoodsContentView.setOnClickListener(this);
        AsteriskTextStyler.setStarredColoredText((TextView) view.findViewById(R.id.tv_activity_participant_classify), R.string.business_activity_classify);
        AsteriskTextStyler.setStarredColoredText((TextView) view.findViewById(R.id.tv_activity_monetary_full), R.string.business_monetary_full);
        AsteriskTextStyler.setStarredColoredText((TextView) view.findViewById(R.id.tv_activity_give_goods), R.string.business_give_goods);
        AsteriskTextStyler.setStarredColoredText((TextView) view.findViewById(R.id.tv_activity_give_count), R.string.business_give_counts);

        categoryPickDialog = new TopLevelCategoryPickDialog(view.getContext(), this);

        // A non-null existing promotion switches the button to the save wording, matching the
        // update branch in submitPromotion.
        if (getExcludedGoodsIds() != null) {
            confirm.setText(AppUtils.getString2(R.string.business_sure_and_save));
        } else {
            confirm.setText(AppUtils.getString2(R.string.business_sure_and_create));
        }

        getCategories();
        presenter().clearSelection();
    }

    /**
     * In edit mode, pushes the saved category ids and gift sku ids into the presenter and fills
     * both inputs from the first level only, so the saved rule must hold at least one level.
     */
    @Override
    public void getCategories() {
        super.getCategories();
        if(getExcludedGoodsIds() != null){
            presenter().showGoodsIds(getExcludedGoodsIds().getOrderFullFreeRule().cateIds);
            presenter().showExcludedIds(getExcludedGoodsIds().getOrderFullFreeRule().levels.get(0).additionalSkuIds);
            // The stored threshold is in cents and is shown converted to yuan.
            monetaryInput.setText(String.valueOf(MoneyUtils.centsToYuan(getExcludedGoodsIds().getOrderFullFreeRule().levels.get(0).threshold)));
            // Boxing through Double and back with intValue turns a stored count such as 3 into the
            // text 3.
            giveCountInput.setText(String.valueOf(Double.valueOf(getExcludedGoodsIds().getOrderFullFreeRule().levels.get(0).additionalCount).intValue()));
        }
        // Same type value that submitPromotion writes into the promotion.
        setPromotionType(14);
    }

    /**
     * get presenter
     *
     * @return PromotionGoodsPresenter
     */
    private PromotionGoodsContract.PromotionGoodsPresenter presenter() {
        return (PromotionGoodsContract.PromotionGoodsPresenter) getPresenter();
    }

    /**
     * Every click from initView lands here; the base handling runs first, then the view id picks
     * the category picker, submit or the goods picker.
     */
    @Override
    public void handleTimeClick(View view) {
        super.handleTimeClick(view);
        if (view.getId() == R.id.tv_activity_participant_classify_content) {
            openCategoryPicker();
        } else if (view.getId() == R.id.tv_activity_create_confirm) {
            submitPromotion();
        } else if (view.getId() == R.id.tv_activity_give_goods_content) {
            openGoodsPicker();
        }
    }

    @Override
    public void showLoading4() {
        super.showLoading4();
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_9fl48nrz", null, "c_33etdt3o");
    }

    /**
     * 打开类目选择器
     */
    private void openCategoryPicker() {
        // The dialog receives every known category plus the presenter's current choice so it can
        // show existing selections.
        if (categoryPickDialog != null) {
            categoryPickDialog.showWithCategories(selectedCategories, presenter().getIncludedGoodsIds());
        }
    }

    /**
     * 打开商品选择器
     */
    private void openGoodsPicker() {
        // Opens the goods screen in choose mode with at most 20 picks; request code 200 is the one
        // onActivityResult looks for.
        RouterFacade.buildRouter("/retail/goods/GoodsHomeActivity", this)
                .with("EXTRA_GOODS_HOME_IS_CHOOSE_GOODS", true)
                .with("EXTRA_GOODS_HOME_MAX_CHOOSE_COUNT", 20)
                .with("EXTRA_GOODS_HOME_GOODS_TYPE", 7)
                .requestCode(200).go(this);
    }


    /**
     * 输入是否有效
     *
     * @return true 都有效
     */
    private boolean isInputValid() {
        // Name and time checks short-circuit, so isTimeValid is skipped when the name fails; the
        // later checks always run, so every empty required field gets its hint marked in brand
        // color in one pass.
        boolean result = validateName() && isTimeValid();
        // No chosen category fails validation and marks the category hint.
        if (presenter().getIncludedGoodsIds().size() == 0) {
            classifyContentView.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
            result = false;
        }
        if (TextUtils.isEmpty(giveGoodsContentView.getText().toString())) {
            giveGoodsContentView.setText("");
            giveGoodsContentView.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
            result = false;
        }
        if (TextUtils.isEmpty(monetaryInput.getText().toString())) {
            monetaryInput.setText("");
            monetaryInput.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
            result = false;
        }
        if (TextUtils.isEmpty(giveCountInput.getText().toString())) {
            giveCountInput.setText("");
            giveCountInput.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
            result = false;
        }
        return result;
    }

    @Override
    public int createMvpView() {
        return R.string.business_full_give_title_hint;
    }

    /**
     * 执行创建促销操作
     */
    private void submitPromotion() {
        // Nothing is built or sent unless every required field passes isInputValid.
        if (isInputValid()) {
            OrderFullFreeRule rule = new OrderFullFreeRule();
            rule.cateIds = presenter().getIncludedGoodsIds();
            List<OrderFullFreeLevel> orderFullFreeLevels = new ArrayList<>();
            OrderFullFreeLevel level = new OrderFullFreeLevel();
            // If parseCents returns cents, the input cap of 9999999.99 gives at most 999999999,
            // which fits in an int.
            level.threshold = (int)MoneyUtils.parseCents(monetaryInput.getText().toString());
            level.additionalCount = Integer.parseInt(giveCountInput.getText().toString());
            // The rule always carries exactly one level with the threshold, gift count and chosen
            // gift sku ids.
            level.additionalSkuIds = presenter().getSelectedGoodsIds();
            orderFullFreeLevels.add(level);
            rule.levels = orderFullFreeLevels;
            // Edit mode mutates the existing promotion in place and sends it to updatePromotion;
            // otherwise a fresh promotion goes to showPromotion. Both set target 1, type 14, the
            // title from getIncludedGoodsIds and the time limit from getGoods.
            if (getExcludedGoodsIds() != null) {
                Promotion mePromotion = getExcludedGoodsIds();
                mePromotion.setTarget(1);
                mePromotion.setType(14);
                mePromotion.setTitle(getIncludedGoodsIds());
                mePromotion.setTimeLimit(getGoods());
                mePromotion.setOrderFullFreeRule(rule);
                presenter().updatePromotion(getExcludedGoodsIds());
            } else {
                Promotion promotion=new Promotion();
                promotion.setTarget(1);
                promotion.setType(14);
                promotion.setTitle(getIncludedGoodsIds());
                promotion.setTimeLimit(getGoods());
                promotion.setOrderFullFreeRule(rule);
                presenter().showPromotion(promotion);
            }
        }
    }

    @Override
    public void showSubtitle(String cateName) {
        classifyContentView.setText(cateName);
    }

    /**
     * 显示活动信息
     *
     * @param info 参与活动商品
     */
    @Override
    public void showMessage(String info) {
        giveGoodsContentView.setText(info);
    }

    @Override
    public void showGoodsIds(List<GoodsCategory> goodsIds) {
        selectedCategories.clear();
        selectedCategories.addAll(goodsIds);
        if (getExcludedGoodsIds() != null) {
            List<GoodsCategory> matchedCategories = new ArrayList<>();
            for (Long id : getExcludedGoodsIds().getOrderFullFreeRule().cateIds) {
                for (GoodsCategory category : selectedCategories) {
                    if (id.equals(category.getId())) {
                        matchedCategories.add(category);
                    }
                }
            }
            presenter().showCategories(matchedCategories);
        } else {
            presenter().showCategories(goodsIds);
        }
    }

    @Override
    public void onCategoriesSelected(List<GoodsCategory> categoryList) {
        if (ListUtils.size(categoryList) > 0) {
            if (categoryList.size() == 1) {
                classifyContentView.setText(categoryList.get(0).getName());
            } else {
                classifyContentView.setText(AppUtils.getString2(R.string.business_promotion_category_info, categoryList.get(0).getName(), categoryList.size()));
            }
            presenter().showCategories(categoryList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the goods picker result is handled, and resultCode is not checked. Any exception
        // while reading or passing the selection, including an absent intent, is caught and
        // printed.
        if (requestCode == 200) {
            try {
                ArrayList goodsSelected = (ArrayList) data.getSerializableExtra("EXTRA_GOODS_SELECTED_VALUE");
                presenter().showGoods(goodsSelected);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
