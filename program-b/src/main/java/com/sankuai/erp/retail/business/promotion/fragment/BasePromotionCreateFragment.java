/*
 * Provides a shared base for promotion-creation screens. initView binds the type-switch layout to
 * two view models, finds the name field and the time widgets, and records when the screen started.
 * getCategories then fills those widgets from a Promotion passed in the fragment arguments, or
 * resets them when none is passed. Time clicks run through handleTimeClick, which switches panels
 * via showCustomTime. Callers read the name and time limit through getIncludedGoodsIds and
 * getGoods after checking validateName and isTimeValid, and showLoading4 posts completion events
 * and reports the elapsed creation time.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.time.SyncedClock;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.bean.promotion.TimeLimit;
import com.sankuai.erp.retail.business.databinding.PromotionDetailBinding;
import com.sankuai.erp.retail.business.promotion.contract.PromotionGoodsContract;
import com.sankuai.erp.retail.business.promotion.viewmodel.PromotionClickHandler;
import com.sankuai.erp.retail.business.promotion.viewmodel.PromotionViewModel;
import com.sankuai.erp.retail.business.ui.promotion.PromotionTimeEditView;
import com.sankuai.erp.retail.business.utils.AsteriskTextStyler;
import com.sankuai.erp.retail.business.utils.LengthLimitInputFilter;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建促销活动的抽象基类
 */
public abstract class BasePromotionCreateFragment<V extends PromotionGoodsContract.PromotionGoodsView, P extends PromotionGoodsContract.PromotionGoodsPresenter> extends MvpFragment implements PromotionGoodsContract.PromotionGoodsView, View.OnClickListener {
    /**活动类型*/
    private PromotionViewModel promotionViewModel;
    /**通用事件*/
    private PromotionClickHandler timeViewModel;
    /**活动名称*/
    protected EditText nameEdit;
    /**时间选择*/
    protected TextView timeContentText;
    /**时间选择列表*/
    protected View timeSelectLayout;
    /**自定义选择*/
    protected TextView customTimeText;
    /**始终有效*/
    protected TextView alwaysValidateText;
    /**自定义时间*/
    protected PromotionTimeEditView timeEditView;
    /**展开时间列表值*/
    private ImageView expandIcon;
    /**显示控制类型*/
    private PromotionDetailBinding typeSwitchBinding;
    /**
     * Clock reading taken at the end of initView; showLoading4 subtracts it from the current
     * reading to get the time spent on creation.
     */
    private long startTime;

    public BasePromotionCreateFragment() {
    }

    /**
     * Must run before any other method here, since each of them uses the views or view models
     * assigned in it. The value of createMvpView is passed both to AppUtils.getString for the
     * initial name text and to setHint as a resource, so it must be a string resource id. Input is
     * limited by LengthLimitInputFilter with a limit of 20, and always-valid starts selected.
     */
    @Override
    public void initView(View rootView) {
        typeSwitchBinding = DataBindingUtil.bind(rootView.findViewById(R.id.layout_promotion_type_switch));
        promotionViewModel = new PromotionViewModel();
        timeViewModel = new PromotionClickHandler();
        typeSwitchBinding.setVariable(BR2.promotionStateViewModel, promotionViewModel);
        typeSwitchBinding.setVariable(BR2.promotionViewModel, timeViewModel);
        nameEdit = (EditText) rootView.findViewById(R.id.et_activity_name);
        InputFilter[] inputFilters = {new LengthLimitInputFilter(20)};
        nameEdit.setFilters(inputFilters);
        nameEdit.setText(AppUtils.getString(createMvpView()));
        nameEdit.setHint(createMvpView());
        timeContentText = (TextView) rootView.findViewById(R.id.tv_activity_time_content);
        expandIcon = (ImageView) rootView.findViewById(R.id.tv_time_expand);
        timeSelectLayout = rootView.findViewById(R.id.layout_activity_time_select);
        customTimeText = (TextView) rootView.findViewById(R.id.tv_custom_time);
        alwaysValidateText = (TextView) rootView.findViewById(R.id.tv_always_validate);
        alwaysValidateText.setSelected(true);
        timeEditView = (PromotionTimeEditView) rootView.findViewById(R.id.ptev_activity_time_edit);
        timeContentText.setOnClickListener(this);
        customTimeText.setOnClickListener(BasePromotionCreateFragment.this);
        alwaysValidateText.setOnClickListener(BasePromotionCreateFragment.this);
        AsteriskTextStyler.setStarredColoredText((TextView) rootView.findViewById(R.id.tv_promotion_create_tag), R.string.business_promotion_type);
        AsteriskTextStyler.setStarredColoredText((TextView) rootView.findViewById(R.id.tv_activity_name), R.string.business_activity_name);
        AsteriskTextStyler.setStarredColoredText((TextView) rootView.findViewById(R.id.tv_activity_participant), R.string.business_activity_participant);
        AsteriskTextStyler.setStarredColoredText((TextView) rootView.findViewById(R.id.tv_activity_time), R.string.business_activity_time);
        // Reset each time initView runs, so the reported duration counts from the latest view
        // setup.
        startTime = SyncedClock.currentTimeMillis();
    }

    /**
     * 设置类型
     *
     * @param model 类型
     */
    public void setPromotionType(int model) {
        promotionViewModel.setPromotionType(model);
    }

    /**
     * Returns the Promotion stored in the arguments under the Promotion class simple name, or null
     * when there are no arguments or no such entry.
     */
    public Promotion getExcludedGoodsIds() {
        if (getArguments() != null && getArguments().getSerializable(Promotion.class.getSimpleName()) != null) {
            return (Promotion) getArguments().getSerializable(Promotion.class.getSimpleName());
        }
        return null;
    }

    /**
     * Fills the form from the argument Promotion, covering type state, title and time limit, and
     * shows the custom-time editor only when that time limit is non-null. Without a Promotion it
     * clears the type state and time limit and falls back to always-valid, and the name field
     * keeps whatever initView set.
     */
    public void getCategories() {
        Promotion promotion = getExcludedGoodsIds();
        if (promotion != null) {
            promotionViewModel.updateFromPromotion(promotion);
            nameEdit.setText(promotion.getTitle());
            timeEditView.setTimeLimit(promotion.getTimeLimit());
            if (promotion.getTimeLimit() != null) {
                showCustomTime(true);
            } else {
                showCustomTime(false);
            }
        } else {
            promotionViewModel.updateFromPromotion(null);
            timeEditView.setTimeLimit(null);
            showCustomTime(false);
        }
    }

    /**
     * Left empty, as are showSubtitle, showMessage and showGoodsIds, so these contract callbacks
     * change nothing on this form.
     */
    @Override
    public void showTitle(String title) {

    }

    /**
     * All three click targets registered in initView route here.
     */
    @Override
    public void onClick(View v) {
        handleTimeClick(v);
    }

    /**
     * Dispatches by view id. The time-content row toggles the option list between visible and gone
     * and flips the arrow to match, while the two options pick a mode. Clicks on any other view do
     * nothing.
     */
    public void handleTimeClick(View v) {
        if (v.getId() == R.id.tv_custom_time) {
            showCustomTime(true);
        } else if (v.getId() == R.id.tv_always_validate) {
            showCustomTime(false);
        } else if (v.getId() == R.id.tv_activity_time_content) {
            if (timeSelectLayout.getVisibility() == View.VISIBLE) {
                timeSelectLayout.setVisibility(View.GONE);
                expandIcon.setImageResource(R.drawable.business_goods_arrow_down);
            } else {
                timeSelectLayout.setVisibility(View.VISIBLE);
                expandIcon.setImageResource(R.drawable.business_goods_arrow_up);
            }
        }
    }

    /**
     * [true]自定义时间显示条目 [false]时间全显示
     *
     * @param isShow 显示控制
     */
    private void showCustomTime(boolean isShow) {
        if (isShow) {
            timeSelectLayout.setVisibility(View.GONE);
            timeEditView.setVisibility(View.VISIBLE);
            timeContentText.setText(AppUtils.getString(R.string.business_custom_time));
            customTimeText.setSelected(true);
            alwaysValidateText.setSelected(false);
        } else {
            timeEditView.setVisibility(View.GONE);
            timeSelectLayout.setVisibility(View.GONE);
            timeContentText.setText("");
            timeContentText.setHint(AppUtils.getString(R.string.business_always_validate));
            alwaysValidateText.setSelected(true);
            customTimeText.setSelected(false);
        }
        expandIcon.setImageResource(R.drawable.business_goods_arrow_down);
    }

    /**
     * 获取活动名称
     *
     * @return 活动名称
     */
    public String getIncludedGoodsIds() {
        return nameEdit.getText().toString();
    }

    /**
     * The fragment itself serves as the lifecycle source required by the contract.
     */
    @Override
    public LifecycleProvider<FragmentEvent> getLifecycleProvider() {
        return this;
    }

    /**
     * Posts the close-screen event and then the modified event, both without payload.
     */
    @Override
    public void hideLoading() {
        EventBus.postEmpty("event_key_close_create_promotion");
        EventBus.postEmpty("event_key_on_promotion_modified");
    }

    /**
     * Closes the screen and announces success on the bus before measuring the time since initView.
     */
    @Override
    public void showLoading4() {
        EventBus.postEmpty("event_key_close_create_promotion");
        EventBus.postEmpty("event_key_create_promotion_success");
        long now = SyncedClock.currentTimeMillis();
        long duration = now - startTime;
        // Zero or negative elapsed time skips the report entirely. For example, startTime 1000 and
        // now 4500 report business_time 3500, in the units SyncedClock.currentTimeMillis() returns.
        if (duration > 0) {
            /* 上传自定义业务 创建时间 */
            String pageInfoKey = AppUtil.generatePageInfoKey(this);
            // The duration goes into a JSONObject under business_time, and that object is stored
            // under the custom key of the map handed to the reporter.
            Map<String, Object> values = new HashMap<>();
            JSONObject custom = new JSONObject();
            // A failed put is only printed, and the report is still sent with whatever the object
            // holds.
            try {
                custom.put("business_time", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            values.put("custom", custom);
            StatisticsReporter.reportClick(pageInfoKey, "b_b65iex20", values, "c_33etdt3o");
        }
    }

    @Override
    public void showSubtitle(String title) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showGoodsIds(List<GoodsCategory> goodsCategories) {

    }


    /**
     * Returns the edited time limit only while the custom editor is visible. A null result stands
     * for always-valid, matching how getCategories treats a null time limit.
     */
    public TimeLimit getGoods() {
        if (timeEditView.getVisibility() == View.VISIBLE) {
            return timeEditView.getTimeLimit();
        }
        return null;
    }

    /**
     * An empty name fails and recolors the hint with the brand color to mark the field. Any
     * non-empty text passes, including spaces.
     */
    public boolean validateName() {
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            nameEdit.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
            return false;
        }
        return true;
    }

    /**
     * Visibility decides the result. Gone means always-valid and passes, visible defers to the
     * editor's validate, and any other state, such as invisible, fails.
     */
    public boolean isTimeValid() {
        if(timeEditView.getVisibility() == View.GONE ) {
            return true;
        } else if(timeEditView.getVisibility() == View.VISIBLE) {
            if(timeEditView.validate()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Both this and createView return null, so this class supplies neither a presenter nor a view
     * to the base class.
     */
    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Subclasses return a string resource id, which initView uses as both the default name text
     * and the name hint.
     */
    public abstract int createMvpView();

}
