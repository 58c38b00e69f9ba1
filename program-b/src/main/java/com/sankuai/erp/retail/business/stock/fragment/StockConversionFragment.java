/*
 * Shows a list of stock conversion goods in a RecyclerView and lets the user add or open a
 * conversion and toggle automatic conversion. initView builds the list, shows a loading dialog,
 * then starts two server requests: one reads the auto-conversion setting and one fetches the
 * conversion list. The setting is cached under the "stock_auto_conversion" key in StockSpHelper,
 * and that cache is what changeAutoConversion compares against before it sends an update. Adapter
 * callbacks and the add dialog's listener both route back into these request methods, and one
 * shared loading dialog covers every request.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.ui.dialog.LoadingDialog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.api.StockApiProvider;
import com.sankuai.erp.retail.business.stock.adapter.ConversionItemDecoration;
import com.sankuai.erp.retail.business.stock.adapter.ItemClickTouchListener;
import com.sankuai.erp.retail.business.stock.adapter.StockConversionAdapter;
import com.sankuai.erp.retail.business.stock.data.StockConversionGoods;
import com.sankuai.erp.retail.business.stock.data.StockConversionResult;
import com.sankuai.erp.retail.business.stock.data.StockSpHelper;
import com.sankuai.erp.retail.business.stock.ui.AddConversionDialog;

import java.util.List;

public class StockConversionFragment extends BaseFragment implements StockConversionAdapter.ConversionActionListener {
    private StockConversionAdapter goodsAdapter;
    /**
     * Shared by every AddConversionDialog this fragment opens; when a dialog's request finishes,
     * the list is fetched again so it shows the saved change.
     */
    private AddConversionDialog.ConversionListener conversionListener = new AddConversionDialog.ConversionListener() {
        @Override
        public void onRequestStarted() {
            showLoadingDialog();
        }

        @Override
        public void onRequestFinished() {
            showLoadingDialog();
            fetchConversionList();
        }
    };
    private ConversionItemDecoration goodsDecoration;
    private LoadingDialog loadingDialog;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        return inflater.inflate(R.layout.business_stock_goods_conversion_layout, container, false);
    }

    @Override
    public void initView(View view) {
        // The adapter must exist before initRecyclerView, because the decoration and the touch
        // listener are both built from it.
        goodsAdapter = new StockConversionAdapter(this);
        initRecyclerView(view);
        // Only the list fetch hides this dialog; the config request finishing does not affect it.
        showLoadingDialog();
        loadAutoConversionConfig();
        fetchConversionList();
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.goods_conversion_list);
        recyclerView.setAdapter(goodsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        goodsDecoration = new ConversionItemDecoration(goodsAdapter);
        recyclerView.addItemDecoration(goodsDecoration);
        // Clicks are detected by this touch listener rather than inside the adapter, and only
        // children registered with addClickableChildId are reported as child clicks.
        ItemClickTouchListener onTouchListener = new ItemClickTouchListener(recyclerView, goodsDecoration);
        onTouchListener.addClickableChildId(R.id.add_text);
        onTouchListener.setOnItemClickListener(new ItemClickTouchListener.OnItemClickListener() {
            @Override
            public void onChildClick(View goodsItem, int itemId, long absPos, View clickedView) {
                // A tap that hits no registered child arrives with a null view and is ignored.
                if (clickedView == null) {
                    return;
                }

                if (clickedView.getId() == R.id.add_text) {
                    onAddClick();
                }
            }

            @Override
            public void onItemClick(View goodsItem, int itemId, long position) {

            }
        });
        recyclerView.addOnItemTouchListener(onTouchListener);
    }

    /**
     * Re-binds only the first row, so that row's view is redrawn after the auto-conversion flag
     * changes or an update fails; an empty or missing adapter is skipped.
     */
    private void refreshList() {
        if (goodsAdapter == null || goodsAdapter.getItemCount() <= 0) {
            return;
        }

        goodsAdapter.notifyItemChanged(0);
    }

    /**
     * A null list from a missing server result is passed through unchanged to the adapter; the
     * decoration is refreshed after it so it matches the new rows.
     */
    private void updateGoods(List<StockConversionGoods> rawList) {
        if (goodsAdapter != null) {
            goodsAdapter.setConversionGoods(rawList);
        }

        if (goodsDecoration != null) {
            goodsDecoration.refresh();
        }
    }

    /**
     * A null goods opens the dialog for a new conversion, as onAddClick does; a non-null goods
     * opens it for that existing conversion.
     */
    private void showAddConversionDialog(StockConversionGoods goods) {
        AddConversionDialog addDialog = new AddConversionDialog();
        addDialog.setConversionGoods(goods);
        addDialog.setListener(conversionListener);
        addDialog.show(getChildFragmentManager(), "");
    }

    private void showLoadingDialog() {
        // The one dialog instance is reused, so a request started while it is already visible does
        // not stack a second dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        hideLoadingDialog();
        // Built lazily on first use and kept for the fragment's life; the user can cancel it by
        // tapping outside it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.setMessage(getString(R.string.business_load_more));
        }

        // The dialog is passed through DialogUtils.showDialogIfActive together with the activity
        // rather than shown directly.
        DialogUtils.showDialogIfActive(getActivity(), loadingDialog);
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void loadAutoConversionConfig() {
        new ApiRequest<>(StockApiProvider.getInstance().getStockApi().getConversionConfig())
                .setCallback(new ApiRequest.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer status) {
                        // A null status leaves the cached flag untouched. Otherwise only 1 means
                        // enabled: for example, status 0 or 2 stores false.
                        if (status == null) {
                            return;
                        }

                        StockSpHelper.getInstance().putBoolean("stock_auto_conversion", status == 1);
                        // Redraws the first row so it reflects the flag just stored.
                        refreshList();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }

                    @Override
                    public void onFailureWithCode(Throwable throwable, int code, String msg) {

                    }
                })
                .execute();
    }

    private void changeAutoConversion(final boolean differ) {
        // Skips the request when the requested state already equals the cached one (false if
        // nothing is cached yet), so re-binding the first row does not echo a change back to the
        // server.
        if (differ == StockSpHelper.getInstance().getBoolean("stock_auto_conversion", false)) {
            return;
        }

        showLoadingDialog();
        // The boolean is sent as 1 or 0, the same encoding loadAutoConversionConfig reads back.
        new ApiRequest<>(StockApiProvider.getInstance().getStockApi().changeConversionConfig(differ ? 1 : 0))
                .setCallback(new ApiRequest.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String ignored) {
                        // The cache is updated only after the server accepts the change, so a
                        // failed request leaves the old value in place.
                        StockSpHelper.getInstance().putBoolean("stock_auto_conversion", differ);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        UiUtils.showToast(AppUtils.getString(R.string.business_stock_net_error));
                        // Re-binds the first row after the failure toast, so its view is redrawn
                        // while the cached flag still holds the old value.
                        refreshList();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailureWithCode(Throwable throwable, int code, String msg) {
                        // Shows the server's message when it has one, and falls back to a generic
                        // config-error string otherwise.
                        if (!TextUtils.isEmpty(msg)) {
                            UiUtils.showToast(msg);
                        } else {
                            UiUtils.showToast(AppUtils.getString(R.string.business_stock_config_error));
                        }

                        refreshList();
                        hideLoadingDialog();
                    }
                })
                .execute();
    }

    private void fetchConversionList() {
        new ApiRequest<>(StockApiProvider.getInstance().getStockApi().getConversionList())
                .setCallback(new ApiRequest.ResultCallback<StockConversionResult>() {
                    @Override
                    public void onSuccess(StockConversionResult stockConversionResult) {
                        // A null result becomes a null list instead of throwing.
                        List<StockConversionGoods> rawList = (stockConversionResult == null ? null : stockConversionResult.getConversions());
                        updateGoods(rawList);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        UiUtils.showToast(AppUtils.getString(R.string.business_stock_net_error));
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailureWithCode(Throwable throwable, int code, String msg) {
                        // Coded failures only close the dialog, without showing a toast.
                        hideLoadingDialog();
                    }
                })
                .execute();
    }

    @Override
    public void onAddClick() {
        showAddConversionDialog(null);
    }

    @Override
    public void onConversionClick(StockConversionGoods conversionGoods) {
        showAddConversionDialog(conversionGoods);
    }

    /**
     * Forwards the new checked state; changeAutoConversion decides whether a request is needed at
     * all.
     */
    @Override
    public void onAutoConversionChanged(boolean isCheck) {
        changeAutoConversion(isCheck);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this page's statistics identifier and default channel each time the fragment
        // starts.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_gzcz4r5r");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
    }
}
