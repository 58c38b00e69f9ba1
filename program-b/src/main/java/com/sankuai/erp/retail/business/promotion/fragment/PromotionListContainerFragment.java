/*
 * Shows promotions split into five status tabs, each backed by its own PromotionListFragment.
 * initView binds the tab views and the two new-promotion controls, builds the list fragments with
 * status values from PromotionLabels.PromotionStatusMapper, shows the first one and asks the
 * presenter for per-status counts. Those counts come back through showStatusCount, which labels
 * the tabs and reports a view event per count. A tab click becomes a status code, and selectTab
 * turns it into a position in fragments, swaps the visible fragment and moves the highlight
 * through getTab. selectedIndex is the state that links the fragment list to the highlighted tab.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.promotion.response.PromotionsStatusCount;
import com.sankuai.erp.retail.business.promotion.contract.PromotionStatusContract;
import com.sankuai.erp.retail.business.promotion.presenter.PromotionListPresenter;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明: 活动列表
 */
public class PromotionListContainerFragment extends MvpFragment implements View.OnClickListener, PromotionStatusContract.PromotionStatusView {

    private TextView allTab;

    private TextView ongoingTab;

    private TextView pausedTab;

    private TextView notStartedTab;

    private TextView finishedTab;

    private View newPromotionButton;

    private ImageView newPromotionIcon;

    /**
     * Five list fragments indexed by position in statusValues; filled once in setupTabs, which has
     * to run before any selectTab call.
     */
    private List<PromotionListFragment> fragments;

    /**
     * Position in fragments of the visible list; getTab also reads it to find the highlighted tab.
     * It starts at 0 to match the fragment setupTabs shows first.
     */
    private int selectedIndex = 0;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public PromotionStatusContract.PromotionStatusPresenter newPresenter() {
        return new PromotionListPresenter();
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View container = layoutInflater.inflate(R.layout.business_promotions_container_fragment,
                viewGroup, false);
        return container;
    }

    @Override
    public void initView(View rootView) {
        allTab = (TextView) rootView.findViewById(R.id.tv_promotions_all);
        ongoingTab = (TextView) rootView.findViewById(R.id.tv_promotions_ongoing);
        pausedTab = (TextView) rootView.findViewById(R.id.tv_promotions_paused);
        notStartedTab = (TextView) rootView.findViewById(R.id.tv_promotions_not_started);
        finishedTab = (TextView) rootView.findViewById(R.id.tv_promotions_finished);
        newPromotionButton = rootView.findViewById(R.id.layout_new_promotion_button);
        newPromotionIcon = (ImageView) rootView.findViewById(R.id.iv_new_promotion_icon);

        allTab.setOnClickListener(this);
        ongoingTab.setOnClickListener(this);
        pausedTab.setOnClickListener(this);
        notStartedTab.setOnClickListener(this);
        finishedTab.setOnClickListener(this);
        newPromotionButton.setOnClickListener(this);
        newPromotionIcon.setOnClickListener(this);

        // setupTabs has to follow the findViewById calls because it marks allTab selected; the
        // count request goes out only after the tabs exist.
        setupTabs();
        ((PromotionStatusContract.PromotionStatusPresenter) getPresenter()).loadStatusCount();
    }

    private void setupTabs() {
        fragments = new ArrayList<>();
        // The count of 5 matches the five tabs and getTab's cases 0 to 4, so statusValues needs at
        // least five entries.
        for (int index = 0; index < 5; index++) {
            PromotionListFragment fragment = new PromotionListFragment();
            Bundle bundle = new Bundle();
            // The status value is stored under the mapper class's simple name as the bundle key.
            bundle.putInt(PromotionLabels.PromotionStatusMapper.class.getSimpleName(), PromotionLabels.PromotionStatusMapper
                    .statusValues[index]);
            // Only the first fragment gets the needInitSelected flag, because it is the one shown
            // on entry.
            if (index == 0) {
                //默认进来需要选中第一页
                bundle.putBoolean("needInitSelected", true);
            }

            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only the first fragment is added now, tagged fragmentTag(-1). That is the same tag
        // selectTab builds for the all tab's code -1, so returning to that tab does not add it
        // twice. The other fragments are added the first time their tab is chosen.
        transaction.add(R.id.layout_promotions_container, fragments.get(selectedIndex), fragmentTag(-1));
        transaction.show(fragments.get(selectedIndex));
        transaction.commitAllowingStateLoss();
        allTab.setSelected(true);
    }

    /**
     * The tag is the list fragment's class name plus the mapper's name for the code. selectTab
     * needs the same code to give the same tag so it can spot a fragment that was already added.
     */
    private String fragmentTag(int type) {
        return PromotionListFragment.class.getSimpleName() + PromotionLabels.PromotionStatusMapper.getStatusName(type);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each tab passes a status code, not a position; getStatusValue turns the code into the
        // fragments index. Both new-promotion controls create a promotion, but only the icon also
        // reports a click.
        if (R.id.tv_promotions_all == id) {
            selectTab(-1);
        } else if (R.id.tv_promotions_ongoing == id) {
            selectTab(1);
        } else if (R.id.tv_promotions_paused == id) {
            selectTab(2);
        } else if (R.id.tv_promotions_not_started == id) {
            selectTab(0);
        } else if (R.id.tv_promotions_finished == id) {
            selectTab(4);
        } else if (R.id.layout_new_promotion_button == id) {
            createPromotion();
        } else if (R.id.iv_new_promotion_icon == id) {
            createPromotion();
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_cipncwd6", null, "c_33etdt3o");
        }
    }

    private void createPromotion() {
        // Posts on the key PromotionFragment subscribes to, with no payload.
        EventBus.postEmpty("event_key_create_promotion");
    }

    /**
     * Takes a position in fragments, as held in selectedIndex, not a click code. Positions 0 to 4
     * map to all, ongoing, not started, paused and finished. Any other value falls back to allTab,
     * so the result is never null once initView has run.
     */
    public TextView getTab(int selectedStatus) {
        TextView tab = null;
        switch (selectedStatus) {
            case 0:
                tab = allTab;
                break;

            case 1:
                tab = ongoingTab;
                break;

            case 2:
                tab = notStartedTab;
                break;

            case 3:
                tab = pausedTab;
                break;

            case 4:
                tab = finishedTab;
                break;

            default:
                tab = allTab;
                break;
        }

        return tab;
    }


    @Override
    public void showStatusCount(PromotionsStatusCount statusCount) {
        // A null response leaves the tab texts as they were and reports nothing.
        if (null == statusCount) {
            return;
        }

        // A count above zero shows the formatted label-and-count string. For example, a total of
        // 12 formats the all-activity label together with 12. A count of zero or less shows the
        // plain label.
        allTab.setText(statusCount.getTotalCount() > 0 ? AppUtils.getString(R.string.business_promotion_status_count, AppUtils.getString(R.string.business_all_activity), statusCount.getTotalCount()) : AppUtils.getString(R.string.business_all_activity));
        ongoingTab.setText(statusCount.getUnderwayCount() > 0 ? AppUtils.getString(R.string.business_promotion_status_count, AppUtils.getString(R.string.business_ongoing_activity), statusCount.getUnderwayCount()) : AppUtils.getString(R.string.business_ongoing_activity));
        pausedTab.setText(statusCount.getStoppedCount() > 0 ? AppUtils.getString(R.string.business_promotion_status_count, AppUtils.getString(R.string.business_paused_activity), statusCount.getStoppedCount()) : AppUtils.getString(R.string.business_paused_activity));
        notStartedTab.setText(statusCount.getUnstartedCount() > 0 ? AppUtils.getString(R.string.business_promotion_status_count, AppUtils.getString(R.string.business_not_started_activity), statusCount.getUnstartedCount()) : AppUtils.getString(R.string.business_not_started_activity));
        finishedTab.setText(statusCount.getExpiredCount() > 0 ? AppUtils.getString(R.string.business_promotion_status_count, AppUtils.getString(R.string.business_finished_activity), statusCount.getExpiredCount()) : AppUtils.getString(R.string.business_finished_activity));

        //burial point
        reportCount(statusCount.getTotalCount(), "b_s9zqt065");
        // All five counts are reported, zeros included, each under its own event code.
        reportCount(statusCount.getUnderwayCount(), "b_kr255m3e");
        reportCount(statusCount.getUnstartedCount(), "b_nzd9knn4");
        reportCount(statusCount.getStoppedCount(), "b_9g5v36sx");
        reportCount(statusCount.getExpiredCount(), "b_2o0xzu8w");
    }

    /**
     * The count is wrapped as {"promotion_count": n} under the "custom" key. A JSONException is
     * only printed, and the event is still sent.
     */
    private void reportCount(int totalCount, String eventCode) {
        String pageKey = AppUtil.generatePageInfoKey(this);
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("promotion_count", totalCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("custom", jsonObject);
        StatisticsReporter.reportView(pageKey, eventCode, map, "c_33etdt3o");
    }

    @Override
    public com.trello.rxlifecycle.LifecycleProvider<FragmentEvent> getLifecycleProvider() {
        // Hands this fragment itself to the status view contract as its lifecycle provider.
        return this;
    }

    private void selectTab(int selectedStatus) {
        // Turns the click code into a fragments position; reselecting the visible position returns
        // without a transaction.
        int index = PromotionLabels.PromotionStatusMapper.getStatusValue(selectedStatus);
        if (index == selectedIndex) {
            return;
        }

        Fragment showFragment = fragments.get(index);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The old list is hidden in the same transaction that shows the new one, so only one list
        // is visible after the commit.
        transaction.hide(fragments.get(selectedIndex));
        // The fragment is added only if no fragment carries the clicked code's tag, so each list
        // is added to the container at most once.
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag(selectedStatus));
        if (fragment == null) {
            transaction.add(R.id.layout_promotions_container, showFragment, fragmentTag(selectedStatus));
        }
        transaction.show(showFragment);
        transaction.commitAllowingStateLoss();
        // The old highlight is cleared before selectedIndex changes; then the tab for the new
        // position is highlighted.
        getTab(selectedIndex).setSelected(false);
        selectedIndex = index;
        getTab(selectedIndex).setSelected(true);
    }

}
