/*
 * A fragment that shows a promotion list with pull-to-refresh, paging and a collapsible bar of
 * promotion-type filters. It hands all loading to a presenter, which pushes results back through
 * the view callbacks. The fragment owns the promotions list, and the inner adapter reads that same
 * list. showPromotions edits it and then picks one row to select. Choosing a row posts that
 * promotion on the event bus. A filter tab maps to an integer page index; the presenter receives
 * that index, and getTypeView turns it back into the tab to highlight.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.OrderListAdapter;
import com.sankuai.erp.retail.business.adapter.PromotionAdapter;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.promotion.contract.PromotionListContract;
import com.sankuai.erp.retail.business.promotion.presenter.PromotionPresenter3;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class PromotionListFragment extends MvpFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OrderListAdapter.OnLoadMoreListener, PromotionListContract.PromotionListView {

    /**
     * Draws the rows. It reads the same promotions list this fragment edits, so edits appear only
     * after notifyDataSetChanged.
     */
    private PromotionAdapter dataAdapter;
    /**
     * Created once in initListViews and only changed in place (clear, remove, addAll), so the
     * adapter's reference to it stays valid.
     */
    private List<Promotion> promotions;
    /**
     * Wraps dataAdapter and is the adapter set on the RecyclerView. It holds the loading footer
     * and sends load-more events to this fragment.
     */
    private OrderListAdapter promotionAdapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView promotionList;
    private TextView emptyText;
    private View layoutTypeContainer;
    private View layoutPromotionTypeContainer;
    private TextView tvPromotionTagType;
    private ImageView ivPromotionCategoryExpand;

    /**
     * One tab per filter type. getTypeView picks among them by the index the presenter reports.
     */
    private TextView tvPromotionTypeAll;
    private TextView tvPromotionTypeReduce;
    private TextView tvPromotionTypeFullGive;
    private TextView tvPromotionTypeSpecialPrice;
    private TextView tvPromotionTypeSpecialDiscount;
    private TextView tvPromotionTypeFewGive;
    private TextView tvPromotionTypeSecondDiscount;

    @Override
    public MvpPresenter createPresenter() {
        // Every cast to PromotionListPresenter elsewhere depends on the presenter built here.
        return buildPresenter();
    }

    public PromotionListContract.PromotionListPresenter buildPresenter() {
        return new PromotionPresenter3();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.business_promotion_list_fragment, container, false);
    }

    @Override
    public void initView(View rootView) {
        layoutTypeContainer = rootView.findViewById(R.id.layout_type_container);
        layoutPromotionTypeContainer = rootView.findViewById(R.id.layout_promotion_type_container);
        layoutPromotionTypeContainer.setOnClickListener(this);
        tvPromotionTagType = (TextView) rootView.findViewById(R.id.tv_promotion_tag_type);
        ivPromotionCategoryExpand = (ImageView) rootView.findViewById(R.id.iv_promotion_category_expand);

        tvPromotionTypeAll = (TextView) rootView.findViewById(R.id.tv_promotion_type_all);
        tvPromotionTypeAll.setOnClickListener(this);
        // "All" starts highlighted, which matches the fallback in getTypeView.
        tvPromotionTypeAll.setSelected(true);
        tvPromotionTypeReduce = (TextView) rootView.findViewById(R.id.tv_promotion_type_reduce);
        tvPromotionTypeReduce.setOnClickListener(this);
        tvPromotionTypeFullGive = (TextView) rootView.findViewById(R.id.tv_promotion_type_full_give);
        tvPromotionTypeFullGive.setOnClickListener(this);
        tvPromotionTypeSpecialPrice = (TextView) rootView.findViewById(R.id.tv_promotion_type_special_price);
        tvPromotionTypeSpecialPrice.setOnClickListener(this);
        tvPromotionTypeSpecialDiscount = (TextView) rootView.findViewById(R.id.tv_promotion_type_special_discount);
        tvPromotionTypeSpecialDiscount.setOnClickListener(this);
        tvPromotionTypeFewGive = (TextView) rootView.findViewById(R.id.tv_promotion_type_few_give);
        tvPromotionTypeFewGive.setOnClickListener(this);
        tvPromotionTypeSecondDiscount = (TextView) rootView.findViewById(R.id.tv_promotion_type_second_discount);
        tvPromotionTypeSecondDiscount.setOnClickListener(this);

        emptyText = (TextView) rootView.findViewById(R.id.tv_promotions_empty);


        initListViews(rootView);

        // Runs last, after every view and the list adapter exist, because the presenter's
        // callbacks write to them.
        loadData();
    }

    /**
     * Needs non-null fragment arguments. The sort type is read under the simple class name of
     * PromotionLabels.PromotionStatusMapper, and the initial all-checked flag defaults to false.
     * Both values are set before createMvpView so the first request uses them.
     */
    private void loadData() {
        showLoading();
        ((PromotionListContract.PromotionListPresenter) getPresenter())
                .setSortType(getArguments().getInt(PromotionLabels.PromotionStatusMapper.class.getSimpleName()));
        ((PromotionListContract.PromotionListPresenter) getPresenter())
                .setAllChecked(getArguments().getBoolean("needInitSelected", false));
        ((PromotionListContract.PromotionListPresenter) getPresenter()).createMvpView();
    }

    private void initListViews(View rootView) {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        promotionList = (RecyclerView) rootView.findViewById(R.id.promotion_list);

        dataAdapter = new PromotionAdapter();
        promotions = new ArrayList<>();
        dataAdapter.setPromotions(promotions);
        // Selecting a row calls the static publisher, so row taps and the automatic first-row
        // choice in showPromotions post on the same event key.
        dataAdapter.setListener(PromotionListFragment::publishSelectedPromotion);

        layoutManager = new LinearLayoutManager(getContext());

        promotionList.setLayoutManager(layoutManager);
        promotionAdapter = new OrderListAdapter(dataAdapter);
        promotionAdapter.setOnLoadMoreListener(this);
        promotionList.setAdapter(promotionAdapter);

    }

    public static final void publishSelectedPromotion(Promotion selectedPromotion) {
        EventBus.post("event_key_select_promotion_activity", selectedPromotion);
    }

    @Override
    public void onLoadMore(OrderListAdapter.AdapterEvent adapterEvent) {
        ((PromotionListContract.PromotionListPresenter) getPresenter()).deleteSelected();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment becomes visible again, so the list is current after it
        // has been hidden.
        if (!hidden) { //在显示的情况下
            ((PromotionListContract.PromotionListPresenter) getPresenter()).refresh();
        }
    }

    @Override
    public void showPromotions(List<Promotion> promotionList, boolean replace, int count) {
        // With replace the old rows are dropped first. Otherwise the new rows are appended after
        // any removals.
        if (replace) {
            promotions.clear();
        }
        // Drops the last count rows before the new ones are appended. For example, 10 rows with
        // count 2 leave 8, and then promotionList is added to the end.
        if (count > 0) {
            for (; count > 0; count--) {
                promotions.remove(promotions.size() - 1);
            }
        }
        // The adapter is notified after any change to the list.
        if (!ListUtils.isEmpty(promotionList)) {
            promotions.addAll(promotionList);
        }
        dataAdapter.notifyDataSetChanged();

        // Only a fresh, non-empty result while searching auto-selects the first row. The
        // presenter's all-checked flag is cleared, and that row is posted as if the user had
        // picked it. Otherwise the first row the presenter calls deletable is highlighted, and
        // nothing is posted.
        if (dataAdapter.getItemCount() > 0 && replace
                && ((PromotionListContract.PromotionListPresenter) getPresenter()).isSearching()) {
            dataAdapter.selectPosition(0);
            ((PromotionListContract.PromotionListPresenter) getPresenter()).setAllChecked(false);
            //选中了第一个
            EventBus.post("event_key_select_promotion_activity", promotions.get(0));
        } else {
            for (int i = 0; i < promotions.size(); i++) {
                if (((PromotionListContract.PromotionListPresenter) getPresenter()).isDeletable(promotions.get(i))) {
                    dataAdapter.selectPosition(i);
                    break;
                }
            }
        }

        updateEmptyView();
    }

    @Override
    public void showEmpty2() {
        // Leaves the loading state and stops the spinner, so an empty result is not shown behind a
        // progress view.
        showContent();
        swipeRefreshLayout.setRefreshing(false);
        updateEmptyView();
    }

    @Override
    public void hideRefresh() {
        // Stops the refresh spinner and reselects the first deletable promotion.
        swipeRefreshLayout.setRefreshing(false);
        for (int i = 0; i < promotions.size(); i++) {
            if (((PromotionListContract.PromotionListPresenter) getPresenter()).isDeletable(promotions.get(i))) {
                dataAdapter.selectPosition(i);
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // Hides the paging footer during a pull refresh, then repeats the final step of loadData
        // with the presenter's current settings.
        promotionAdapter.setLoadingVisible(false);
        ((PromotionListContract.PromotionListPresenter) getPresenter()).createMvpView();
    }

    @Override
    public void setLoadingVisible(boolean loading) {
        // Lets the presenter show or hide the paging footer while it fetches the next page.
        promotionAdapter.setLoadingVisible(loading);
    }

    private void updateEmptyView() {
        if (ListUtils.isEmpty(promotions)) {
            emptyText.setVisibility(View.VISIBLE);
            // When the list is empty, the presenter's keyword is shown as the empty-state text.
            emptyText.setText(((PromotionListContract.PromotionListPresenter) getPresenter()).getKeyword());
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    private void selectPromotionType(int pageIndex, int tvTagTypeId) {
        // The old highlight is cleared using the index the presenter holds before selectStatus,
        // and the new one is set from the index it holds afterwards. Reordering these lines would
        // leave a stale tab highlighted.
        getTypeView(((PromotionListContract.PromotionListPresenter) getPresenter()).getPageIndex()).setSelected(false);
        ((PromotionListContract.PromotionListPresenter) getPresenter()).selectStatus(pageIndex);
        getTypeView(((PromotionListContract.PromotionListPresenter) getPresenter()).getPageIndex()).setSelected(true);

        // A choice also collapses the type panel, restores the expand arrow and puts the chosen
        // type's label in the header.
        layoutTypeContainer.setVisibility(View.GONE);
        ivPromotionCategoryExpand.setImageResource(R.drawable.business_type_expand);
        tvPromotionTagType.setText(AppUtils.getString2(tvTagTypeId));
    }

    /**
     * Must use the same index values that onClick passes. For example, the reduce tab passes 12
     * and getTypeView(12) returns tvPromotionTypeReduce. Any unknown index falls back to the "all"
     * tab.
     */
    private TextView getTypeView(int pageIndex) {
        switch (pageIndex) {
            case 0:
                return tvPromotionTypeAll;
            case 12:
                return tvPromotionTypeReduce;
            case 14:
                return tvPromotionTypeFullGive;
            case 5:
                return tvPromotionTypeSpecialPrice;
            case 3:
                return tvPromotionTypeSpecialDiscount;
            case 2:
                return tvPromotionTypeFewGive;
            case 8:
                return tvPromotionTypeSecondDiscount;
        }
        return tvPromotionTypeAll;
    }

    @Override
    public void onClick(View view) {
        // The header toggles the type panel and swaps the arrow between the expand and pack-up
        // drawables to match.
        if (view.getId() == R.id.layout_promotion_type_container) {
            if (layoutTypeContainer.getVisibility() == View.VISIBLE) {
                layoutTypeContainer.setVisibility(View.GONE);
                ivPromotionCategoryExpand.setImageResource(R.drawable.business_type_expand);
            } else {
                layoutTypeContainer.setVisibility(View.VISIBLE);
                ivPromotionCategoryExpand.setImageResource(R.drawable.business_type_packup);
            }
        } else if (view.getId() == R.id.tv_promotion_type_all) {
            // Each tab passes its page index and header label. Its index must have a case in
            // getTypeView.
            selectPromotionType(0, R.string.business_promotion_header_all_type);
        } else if (view.getId() == R.id.tv_promotion_type_reduce) {
            selectPromotionType(12, R.string.business_all_full_reduce);
        } else if (view.getId() == R.id.tv_promotion_type_full_give) {
            selectPromotionType(14, R.string.business_all_full_send);
        } else if (view.getId() == R.id.tv_promotion_type_special_price) {
            selectPromotionType(5, R.string.business_goods_special_price_type);
        } else if (view.getId() == R.id.tv_promotion_type_special_discount) {
            selectPromotionType(3, R.string.business_goods_special_discount_type);
        } else if (view.getId() == R.id.tv_promotion_type_few_give) {
            selectPromotionType(2, R.string.business_buy_few_to_send);
        } else if (view.getId() == R.id.tv_promotion_type_second_discount) {
            selectPromotionType(8, R.string.business_buy_second_discount);
        }
    }

    @Override
    public LifecycleProvider<FragmentEvent> getLifecycleProvider() {
        // The fragment itself is returned as the lifecycle provider.
        return this;
    }
}
