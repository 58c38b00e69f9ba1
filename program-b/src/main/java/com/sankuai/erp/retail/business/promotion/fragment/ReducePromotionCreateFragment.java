/*
 * Screen for creating or editing an order-level full-reduction promotion: the user picks
 * participating categories and fills in up to three threshold/reduction rows, then confirms. A
 * non-null getExcludedGoodsIds() Promotion selects edit mode, which prefills rows and categories
 * from its OrderFullReduceRule; otherwise one empty row is shown. Category data arrives through
 * showGoodsIds, is kept in selectedCategories for the picker, and picker results flow back through
 * onCategoriesSelected to the presenter. On confirm, every row in gradientContainer is validated,
 * sorted by threshold and packed into a rule that the presenter either updates or submits as new.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.promotion.OrderFullReduceRule;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.bean.promotion.ReduceLevel;
import com.sankuai.erp.retail.business.promotion.contract.PromotionGoodsContract;
import com.sankuai.erp.retail.business.promotion.presenter.PromotionPresenter;
import com.sankuai.erp.retail.business.ui.dialog.TopLevelCategoryPickDialog;
import com.sankuai.erp.retail.business.ui.promotion.FullReduceGradientView;
import com.sankuai.erp.retail.business.utils.AsteriskTextStyler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 满减创建/编辑Fragment
 */
public class ReducePromotionCreateFragment
        extends BasePromotionCreateFragment<PromotionGoodsContract.PromotionGoodsView, PromotionGoodsContract.PromotionGoodsPresenter>
        implements TopLevelCategoryPickDialog.CategoryPickListener {
    /**
     * 参与活动的分类
     */
    private TextView classifyText;
    /**
     * 满减梯度容器
     */
    private LinearLayout gradientContainer;
    private ScrollView scrollView;
    private TopLevelCategoryPickDialog categoryPicker;
    /**
     * Full category list last delivered to showGoodsIds; it is handed to the picker as its
     * choices, not the user's current picks.
     */
    private List<GoodsCategory> selectedCategories;
    private TextView addGradientText;

    public ReducePromotionCreateFragment() {
        // Created here so the clear() calls in showGoodsIds work even if categories arrive before
        // any other setup.
        selectedCategories = new ArrayList<>();
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public PromotionGoodsContract.PromotionGoodsPresenter newPresenter() {
        return new PromotionPresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.business_reduce_promotion_create_layout, container, false);
        return rootView;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        scrollView = (ScrollView) rootView.findViewById(R.id.point_scrollview);
        classifyText = (TextView) rootView.findViewById(R.id.tv_activity_participant_classify_content);
        addGradientText = (TextView) rootView.findViewById(R.id.tv_business_add_discount_gradient);
        gradientContainer = (LinearLayout) rootView.findViewById(R.id.layout_discount_gradient_container);
        TextView confirmButton = (TextView) rootView.findViewById(R.id.tv_activity_create_confirm);
        classifyText.setOnClickListener(this);
        addGradientText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        AsteriskTextStyler.setStarredColoredText((TextView) rootView.findViewById(R.id.tv_activity_participant_classify),
                R.string.business_activity_classify);
        AsteriskTextStyler.setStarredColoredText((TextView) rootView.findViewById(R.id.tv_activity_discount_amount),
                R.string.business_discount_amount);
        // Must run after gradientContainer is bound above, because getCategories adds gradient
        // rows to it.
        getCategories();
        categoryPicker = new TopLevelCategoryPickDialog(rootView.getContext(), this);
        if (getExcludedGoodsIds() != null) {
            confirmButton.setText(AppUtils.getString2(R.string.business_sure_and_save));
        } else {
            confirmButton.setText(AppUtils.getString2(R.string.business_sure_and_create));
        }
        getContractPresenter().clearSelection();
    }

    @Override
    public void getCategories() {
        super.getCategories();

        // Edit mode adds one row per saved level (capped at three by addGradientLevel) and asks
        // the presenter to mark the saved category ids; a rule of null leaves the container empty.
        if (getExcludedGoodsIds() != null) { //edit
            if (getExcludedGoodsIds().getOrderFullReduceRule() != null) {
                for (ReduceLevel level : getExcludedGoodsIds().getOrderFullReduceRule().levels) {
                    addGradientLevel(level);
                }
                getContractPresenter().showGoodsIds(getExcludedGoodsIds().getOrderFullReduceRule().cateIds);
            }
        } else { //create
            // Create mode starts with a single blank row.
            addGradientLevel((ReduceLevel) null);
        }
        setPromotionType(12);
    }

    @Override
    public void showSubtitle(String content) {
        classifyText.setText(content);
    }

    @Override
    public void handleTimeClick(View v) {
        super.handleTimeClick(v);
        if (v.getId() == R.id.tv_activity_participant_classify_content) {
            showCategoryPicker();
        } else if (v.getId() == R.id.tv_business_add_discount_gradient) {
            // The refresh task is posted after the add even when the three-row cap rejected it.
            addGradientLevel((ReduceLevel) null);
            AppUtils.postToUiThread(new ReducePromotionRefreshTask(this));
        } else if (v.getId() == R.id.tv_activity_create_confirm) {
            savePromotion();
        }
    }

    /**
     * 滚动到底部
     */
    public final void scrollToBottom() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * 统计数据上报
     */
    @Override
    public void showLoading4() {
        super.showLoading4();
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_hllxf1a7", null, "c_33etdt3o");
    }

    private void showCategoryPicker() {
        // Passes the full category list plus the presenter's currently included ids, so the dialog
        // can show existing picks.
        categoryPicker.showWithCategories(selectedCategories, getContractPresenter().getIncludedGoodsIds());
    }

    @Override
    public int createMvpView() {
        return R.string.business_full_reduce_title_hint;
    }

    private void savePromotion() {
        if (!validateInput()) {
            return;
        }
        // Levels are read from the container's children at save time, so removed rows drop out of
        // the saved rule too.
        OrderFullReduceRule rule = new OrderFullReduceRule();
        rule.cateIds = getContractPresenter().getIncludedGoodsIds();
        List<ReduceLevel> reduceLevels = new ArrayList<>();
        for (int i = 0; i < gradientContainer.getChildCount(); i++) {
            FullReduceGradientView gradientView = (FullReduceGradientView) gradientContainer.getChildAt(i);
            reduceLevels.add(gradientView.getReduceLevel());
        }

        // Sorted ascending by threshold so the saved levels are in the same order
        // validateGradients checked, e.g. rows entered as 200 then 100 are stored as 100, 200.
        Collections.sort(reduceLevels, new Comparator<ReduceLevel>() {
            @Override
            public int compare(ReduceLevel o1, ReduceLevel o2) {
                return compareLevels(o1, o2);
            }

            public int compareLevels(ReduceLevel lhs, ReduceLevel rhs) {
                return lhs.threshold - rhs.threshold;
            }
        });
        rule.levels = reduceLevels;

        // In edit mode the existing Promotion object is changed in place and passed to
        // updatePromotion; create mode builds a new one with the same fields.
        if (getExcludedGoodsIds() != null) { //edit
            Promotion promotion = getExcludedGoodsIds();
            promotion.setType(12);
            promotion.setTarget(1);
            promotion.setTitle(getIncludedGoodsIds());
            promotion.setTimeLimit(getGoods());
            promotion.setOrderFullReduceRule(rule);
            getContractPresenter().updatePromotion(promotion);
        } else {
            Promotion promotion = new Promotion();
            promotion.setType(12);
            promotion.setTarget(1);
            promotion.setTitle(getIncludedGoodsIds());
            promotion.setTimeLimit(getGoods());
            promotion.setOrderFullReduceRule(rule);
            getContractPresenter().showPromotion(promotion);
        }
    }

    /**
     * 校验输入是否合法
     */
    private boolean validateInput() {
        // Name, time and category checks all run, even after an earlier one fails, so each invalid
        // field gets its feedback; only the category check is shown here, by tinting the hint
        // colour.
        boolean valid = validateName() && isTimeValid();

        if (getContractPresenter().getCategories().size() == 0) {
            classifyText.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
            valid = false;
        }

        // An empty container shows its own toast and returns false without running the per-row
        // checks.
        if (gradientContainer.getChildCount() == 0) {
            shortToast(AppUtils.getString2(R.string.business_promotion_gradient_hint));
        } else if (valid && validateGradients()) {
            return true;
        }

        return false;
    }

    /**
     * 验证满减梯度的合法性，若门槛相同或门槛高的梯度减免不大于门槛低的则验证失败
     */
    private boolean validateGradients() {
        boolean valid = true;
        List<ReduceLevel> reduceLevels = new ArrayList<>();
        for (int i = 0; i < gradientContainer.getChildCount(); i++) {
            // Once a row has failed, the short-circuit skips validate() on later rows, but each
            // row's level is still collected.
            if (valid && ((FullReduceGradientView) gradientContainer.getChildAt(i)).validate()) {
                valid = true;
            } else {
                valid = false;
            }
            reduceLevels.add(((FullReduceGradientView) gradientContainer.getChildAt(i)).getReduceLevel());
        }

        if (!valid) {
            return false;
        }

        // A single row needs no ordering checks; it passes if its own validate() passed.
        if (reduceLevels.size() > 1) {
            // 根据满减阈值排序
            Collections.sort(reduceLevels, new Comparator<ReduceLevel>() {
                @Override
                public int compare(ReduceLevel o1, ReduceLevel o2) {
                    return compareLevels(o1, o2);
                }

                public int compareLevels(ReduceLevel lhs, ReduceLevel rhs) {
                    return lhs.threshold - rhs.threshold;
                }
            });

            // 检测相邻梯度的满减阈值与减免金额
            for (int i = 1; i < reduceLevels.size(); i++) {
                // After sorting, duplicate thresholds sit next to each other, e.g. (100, off 10)
                // and (100, off 20) hit this toast.
                if (reduceLevels.get(i).threshold == reduceLevels.get(i - 1).threshold) {
                    shortToast(getString(R.string.business_promotion_gradient_full_hint));
                    valid = false;
                }

                // Reductions must strictly increase with threshold: (100, off 10) then (200, off
                // 10) fails here. Both toasts can fire for the same pair, and the loop keeps going
                // after a failure.
                if (reduceLevels.get(i).value <= reduceLevels.get(i - 1).value) {
                    shortToast(getString(R.string.business_promotion_gradient_reduce_hint));
                    valid = false;
                }
            }
        }

        return valid;
    }

    /**
     * 获取分类成功，显示部分分类
     *
     * @param goodsCategories 获取到的分类
     */
    @Override
    public void showGoodsIds(List<GoodsCategory> goodsCategories) {
        // Both branches store the full list for the picker; edit mode then shows only the
        // categories whose ids appear in the saved rule.
        if (getExcludedGoodsIds() != null) { //edit
            selectedCategories.clear();
            selectedCategories.addAll(goodsCategories);
            List<GoodsCategory> matchedCategories = new ArrayList<>();
            if (getExcludedGoodsIds().getOrderFullReduceRule() != null) {
                // Matches follow the order of cateIds, not of the fetched list; an id with no
                // fetched category is skipped, and a null rule leaves the shown list empty.
                for (Long id : getExcludedGoodsIds().getOrderFullReduceRule().cateIds) {
                    for (GoodsCategory category : selectedCategories) {
                        if (id.equals(category.getId())) {
                            matchedCategories.add(category);
                        }
                    }
                }
            }
            getContractPresenter().showCategories(matchedCategories);
        } else { // create
            selectedCategories.clear();
            selectedCategories.addAll(goodsCategories);
            getContractPresenter().showCategories(selectedCategories);
        }
    }

    @Override
    public void onCategoriesSelected(List<GoodsCategory> selectedCategories) {
        if (!ListUtils.isEmpty(selectedCategories)) {
            // One pick shows its name; several show a formatted string built from the first name
            // and the count, e.g. Fruit and 3 for three picks.
            if (selectedCategories.size() == 1) {
                classifyText.setText(selectedCategories.get(0).getName());
            } else {
                classifyText.setText(AppUtils.getString2(R.string.business_promotion_category_info, selectedCategories.get(0).getName(), selectedCategories.size()));
            }
            getContractPresenter().showCategories(selectedCategories);
            return;
        }
        // A null or empty pick clears the presenter's categories and leaves the label text as it
        // was.
        getContractPresenter().showCategories(null);
    }

    private PromotionGoodsContract.PromotionGoodsPresenter getContractPresenter() {
        // Cast is needed because the base class returns the generic presenter type that
        // createPresenter built via newPresenter.
        return (PromotionGoodsContract.PromotionGoodsPresenter) getPresenter();
    }

    private void addGradientLevel(ReduceLevel level) {
        // Caps the form at three rows; a fourth add only shows a toast.
        if (gradientContainer.getChildCount() < 3) {
            FullReduceGradientView gradientView = new FullReduceGradientView(gradientContainer.getContext());
            gradientView.setReduceLevel(level);
            // Each row gets a delete callback bound to this fragment.
            gradientView.setOnDeleteListener(new GradientViewCallback(this));
            gradientContainer.addView(gradientView);
        } else {
            shortToast(AppUtils.getString2(R.string.business_promotion_gradient_sof));
        }
    }

    /**
     * 移除视图中指定的满减阶梯
     *
     * @param gradientView 要移除的满减阶梯视图
     */
    public final void removeGradientLevel(FullReduceGradientView gradientView) {
        // Removing the view removes that level from validation and saving, which both read
        // gradientContainer's children.
        gradientContainer.removeView(gradientView);
    }

}
