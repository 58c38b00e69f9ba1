/*
 * Shows a paged list of stock-alarm goods, a switch that turns stock warnings on or off, and a
 * second panel for alarm settings. initView wires the buttons, builds the list through
 * setupRecyclerView and requests page 1. fetchAlarmPage fills the adapter and stores the last
 * applied page in pageNo, and the scroll listener requests pageNo + 1 once the list settles on its
 * last row. Row deletions from the adapter and the clear-all dialog both go through deleteAlarms,
 * whose success handler trims the adapter. After every request ends, updateEmptyState chooses
 * between showing the list with its clear-all button or the empty view.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.ui.dialog.LoadingDialog;
import com.sankuai.erp.base.service.ui.widget.ErpLinearLayoutManager;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.api.StockApiProvider;
import com.sankuai.erp.retail.business.guide.NoviceGuideViewManager;
import com.sankuai.erp.retail.business.stock.adapter.StockAlarmAdapter;
import com.sankuai.erp.retail.business.stock.data.StockAlarmGoods;
import com.sankuai.erp.retail.business.stock.data.StockSpHelper;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered as the adapter's delete listener, so the adapter hands the alarm id of a deleted row
 * back to onGoodsDelete.
 */
public class StockWaringFragment extends BaseFragment implements StockAlarmAdapter.OnGoodsDeleteListener {
    private StockAlarmAdapter alarmAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Last page whose results were applied. It starts at 1 and only changes when a page returns
     * alarms or page 1 returns empty, so an empty later page leaves it as it was and the next
     * scroll asks for the same page again.
     */
    private int pageNo;
    /**
     * Raised before each page request and cleared in all three callbacks, so the scroll listener
     * cannot start a second page request while one is still pending.
     */
    private boolean isFetchingPage;

    public StockWaringFragment() {
        pageNo = 1;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.business_stock_waring_layout, container, false);
    }

    @Override
    public void initView(View rootView) {
        // Swaps the warning list panel for the alarm settings panel, and backButton below swaps
        // them back. getView() is checked because a click can arrive after the view has been
        // destroyed.
        rootView.findViewById(R.id.alarm_setting).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getView() == null) {
                    return;
                }
                getView().findViewById(R.id.alarm_setting_container).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.waringContainer).setVisibility(View.GONE);
            }
        });
        rootView.findViewById(R.id.iv_stock_warning_ask).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getView() == null) {
                    return;
                }
                NoviceGuideViewManager.getInstance().showGuide(v);
            }
        });
        rootView.findViewById(R.id.backButton).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getView() == null) {
                    return;
                }
                getView().findViewById(R.id.alarm_setting_container).setVisibility(View.GONE);
                getView().findViewById(R.id.waringContainer).setVisibility(View.VISIBLE);
            }
        });
        rootView.findViewById(R.id.delete_all_goods).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showClearAllDialog();
            }
        });
        setupRecyclerView(rootView);

        // A missing preference reads as true, so warnings start enabled. The switch is checked
        // before its listener is attached, so this initial setChecked does not reach
        // onWarningSwitchChanged.
        boolean isWarningEnable = StockSpHelper.getInstance().getBoolean("stock_is_warning_enable", true);
        SwitchCompat switchWarning = (SwitchCompat) rootView.findViewById(R.id.sc_choose_can_notify);
        switchWarning.setChecked(isWarningEnable);
        switchWarning.setOnCheckedChangeListener(this::onWarningSwitchChanged);

        // Loads the first page of 20 rows, the same page size the scroll listener uses.
        fetchAlarmPage(1, 20);
    }

    void onWarningSwitchChanged(final CompoundButton buttonView, final boolean checked) {
        // Returns when the new state matches the stored value, so only a real toggle writes the
        // preference and sends the click report.
        if (checked == StockSpHelper.getInstance().getBoolean("stock_is_warning_enable", true)) {
            return;
        }
        StockSpHelper.getInstance().putBoolean("stock_is_warning_enable", checked);
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_fyg3d80h", null, "c_3un8lizx");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the loading dialog when the fragment stops, so it is not left showing over
        // another screen.
        dismissLoading();
    }

    //告警商品列表，滚动到底部时加载下一页
    private void setupRecyclerView(View parent) {
        pageNo = 1;
        alarmAdapter = new StockAlarmAdapter(getContext(), this);
        RecyclerView goodsListView = (RecyclerView) parent.findViewById(R.id.alarm_info_list);
        goodsListView.setLayoutManager(new ErpLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        goodsListView.setAdapter(alarmAdapter);
        goodsListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Stays 0 when the layout manager is not a LinearLayoutManager, and then more rows
                // load only when the adapter holds exactly one item.
                int lastPos = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    // For example, with 20 rows loaded and row 19 the last visible, 19 + 1 equals
                    // the item count, so page pageNo + 1 is requested once scrolling goes idle.
                    lastPos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                //滚动停止且最后一项可见
                if (alarmAdapter != null && !isFetchingPage && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastPos + 1 == alarmAdapter.getItemCount()) {
                    //加载更多数据
                    fetchAlarmPage(pageNo + 1, 20);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void showClearAllDialog() {
        // Returns without a dialog when there is no live activity to build it on.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The left button only dismisses the dialog. The right button dismisses it and clears
        // every alarm through onClearConfirmed.
        BusinessDialog.create(1)
                .setCancelable(true)
                .setContent(getString(R.string.business_stock_clear_all_noti))
                .setLeftText(getString(R.string.business_dlg_cancel))
                .setLeftListener(StockWaringFragment::dismissDialog)
                .setRightText(getString(R.string.business_dlg_confirm))
                .setRightListener(this::onClearConfirmed)
                .buildWithSize(getActivity(),
                        getResources().getDimensionPixelSize(R.dimen.dp_200),
                        -1);
    }

    static void dismissDialog(DialogInterface di, int which) {
        di.dismiss();
    }

    void onClearConfirmed(DialogInterface di, int which) {
        di.dismiss();
        // Passing null makes deleteAlarms send an empty id list and clear the whole adapter on
        // success.
        deleteAlarms(null);
    }

    private void updateEmptyState() {
        if (getView() == null) {
            return;
        }
        // A null adapter counts as empty, which hides the list and the clear-all button and shows
        // the empty view.
        boolean isEmpty = alarmAdapter == null || alarmAdapter.getItemCount() <= 0;
        // 清除全部按钮
        getView().findViewById(R.id.delete_all_goods).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        getView().findViewById(R.id.alarm_info_list).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        getView().findViewById(R.id.empty_data_view).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    public void showLoading() {
        // Returns at once if the dialog is already up, so overlapping requests share one dialog.
        // The dialog is created once and then reused, and back or an outside touch can cancel it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        dismissLoading();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.setMessage(getString(R.string.business_load_more));
        }
        DialogUtils.showDialogIfActive(getActivity(), loadingDialog);
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onGoodsDelete(long alarmId) {
        // Negative ids are dropped, so no request is sent for them.
        if (alarmId < 0) {
            return;
        }
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(alarmId);
        deleteAlarms(ids);
    }

    // 传入null时以空列表请求，成功后清空全部告警商品
    private void deleteAlarms(ArrayList<Long> ids) {
        if (ids == null) {
            ids = new ArrayList<>();
        }
        showLoading();
        String url = HostConfig.getAdminHost() + "api/v1/stocks/alarms";
        HashMap<String, Object> params = new HashMap<>();
        params.put("alarmIds", ids);
        ApiRequest<String> request = new ApiRequest<>(StockApiProvider.getInstance().getStockApi().deleteStockAlarms(url, params));
        // Effectively final copy of the possibly reassigned list, so the anonymous callback can
        // read it.
        final ArrayList<Long> finalIds = ids;
        request.setCallback(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A one-id request removes only that row, looked up by the id as a string, and any
                // other size clears every row. For example, ids [42] removes row "42", and the
                // empty clear-all list empties the adapter.
                if (ListUtils.size(finalIds) == 1) {
                    alarmAdapter.removeGoodsById(String.valueOf(finalIds.get(0)));
                } else {
                    alarmAdapter.clearGoods();
                }
                updateEmptyState();
                dismissLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // On either kind of failure the adapter is left untouched. The empty state is
                // recomputed, a toast is shown and the loading dialog is closed.
                updateEmptyState();
                UiUtils.showToast(AppUtils.getString(R.string.business_stock_net_error, new Object[0]));
                dismissLoading();
                Logger.logWarn("网络异常");
            }

            @Override
            public void onFailureWithCode(Throwable e, int errorCode, String moreInfo) {
                updateEmptyState();
                UiUtils.showToast("商品告警删除失败");
                dismissLoading();
                Logger.logWarn("请求删除告警商品异常 ：" + errorCode + ":" + moreInfo);
            }
        });
        request.execute();
    }

    @SuppressLint("DefaultLocale")
    private void fetchAlarmPage(final int pageNo, int pageSize) {
        isFetchingPage = true;
        String url = HostConfig.getAdminHost() + "api/v1/stocks/alarms";
        // With pageNo 2 and pageSize 20 this appends ?pageNo=2&pageSize=20. The parameter hides
        // the field of the same name, which is why the callback writes
        // StockWaringFragment.this.pageNo.
        String parameterStr = String.format("?pageNo=%d&pageSize=%d", pageNo, pageSize);
        url += parameterStr;
        ApiRequest<HashMap<String, List<StockAlarmGoods>>> request = new ApiRequest<>
                (StockApiProvider.getInstance().getStockApi
                        ().getStockAlarmsList(url));
        final int finalPageNo = pageNo;
        request.setCallback(new ApiRequest.ResultCallback<HashMap<String, List<StockAlarmGoods>>>() {
            @Override
            public void onSuccess(HashMap<String, List<StockAlarmGoods>> result) {
                isFetchingPage = false;
                // The alarms are read from the stockAlarms key of the response map.
                List<StockAlarmGoods> alarms = result.get("stockAlarms");
                if (!ListUtils.isEmpty(alarms)) {
                    // The second argument is true only for page 1, so the first page and later
                    // pages are handed to the adapter differently.
                    alarmAdapter.replaceGoods(alarms, finalPageNo == 1);
                    StockWaringFragment.this.pageNo = finalPageNo;
                    updateEmptyState();
                } else {
                    // An empty page 1 is still passed to the adapter with true and resets pageNo
                    // to 1, and updateEmptyState then reflects whatever the adapter holds. An
                    // empty later page changes nothing.
                    if (finalPageNo == 1) {
                        alarmAdapter.replaceGoods(alarms, true);
                        StockWaringFragment.this.pageNo = finalPageNo;
                        updateEmptyState();
                    }
                }

            }

            @Override
            public void onFailure(Throwable e) {
                // Failures only clear the flag and refresh the empty state. pageNo is kept, so the
                // next scroll to the bottom asks for the same next page.
                isFetchingPage = false;
                Logger.logWarn("网络异常");
                updateEmptyState();
            }

            @Override
            public void onFailureWithCode(Throwable e, int errorCode, String moreInfo) {
                isFetchingPage = false;
                Logger.logWarn("请求库存总量异常 ：" + errorCode + ":" + moreInfo);
                updateEmptyState();
            }
        });
        request.execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this page's key each time the fragment starts. The same page id string is
        // passed with the switch click report.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_3un8lizx");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
    }
}
