/*
 * Shows a store-wide stock summary: setting up the view styles a help link and requests the
 * summary from the admin host while a loading dialog is shown. A successful reply is formatted and
 * stored through StockSpHelper with an update-time text, then read back into the
 * ObservableProductInfo bound to the layout. Failures store nothing and rebind whatever was stored
 * before. onCreate must create the view model before createView binds it, and each method first
 * lets PatchProxy forward the call through changeQuickRedirect, skipping its own body when it
 * does.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.passport.dialog.AdminAppDownloadGuide;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.ui.dialog.LoadingDialog;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.api.StockApiProvider;
import com.sankuai.erp.retail.business.databinding.AbstractStockItemBinding;
import com.sankuai.erp.retail.business.stock.data.StockSpHelper;
import com.sankuai.erp.retail.business.stock.viewmodel.ObservableProductInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class StockInfoFragment extends BaseFragment {
    /**
     * Static redirect target passed to every PatchProxy.isSupport and accessDispatch call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily on the first showLoading call and reused afterwards, so it stays null until a
     * load has started.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created in onCreate and bound in createView; bindStockData writes into it, and the layout
     * reads its values from it.
     */
    private ObservableProductInfo stockViewModel;

    public StockInfoFragment() {
        // When PatchProxy takes over, accessDispatch runs instead; there is no early return here,
        // but the constructor has nothing else to run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "833716775aee5b1e28c73cd8bbd9b6ea",
                6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "833716775aee5b1e28c73cd8bbd9b6ea", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(
                new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "61b108e2fab784a451ca1a2efe2655e6",
                4611686018427387904L,
                new Class[]{Bundle.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(
                    new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "61b108e2fab784a451ca1a2efe2655e6",
                    new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Must exist before createView runs, since createView hands this instance to the binding.
        stockViewModel = new ObservableProductInfo();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(
                new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false,
                "f09373ea05139e3ae278f797684ff816",
                4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class)) {
            return (View) PatchProxy.accessDispatch(
                    new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false,
                    "f09373ea05139e3ae278f797684ff816",
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                    View.class);
        }
        // attachToRoot is false, so the inflated root is returned unattached and the caller
        // attaches it.
        AbstractStockItemBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.business_stock_info_layout,
                container,
                false);
        // The layout reads its values from the shared view model, so later setter calls in
        // bindStockData change what is shown without touching views directly.
        binding.setViewModel(stockViewModel);
        return binding.getRoot();
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(
                new Object[]{view}, this, changeQuickRedirect, false, "35838c51b63970d57e289d9559df9fcd",
                4611686018427387904L,
                new Class[]{View.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(
                    new Object[]{view}, this, changeQuickRedirect, false, "35838c51b63970d57e289d9559df9fcd",
                    new Class[]{View.class},
                    Void.TYPE);
            return;
        }
        //库存看下链接
        TextView stockMoreHref = view.findViewById(R.id.stock_more_href);
        // setFlags replaces the whole paint flag set with just the underline flag.
        stockMoreHref.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        stockMoreHref.setTextColor(AppUtils.getColor(R.color.widgetLinkColor));
        stockMoreHref.setOnClickListener(new StockInfoClickListener(StockInfoFragment.this));

        // Runs on every view setup, so a recreated view fetches the summary again instead of
        // relying only on stored values.
        loadStockSummary();
    }

    public final void showAdminGuide(View view) {
        if (PatchProxy.isSupport(
                new Object[]{view}, this, changeQuickRedirect, false, "c4401744529d2925f50c6c833cb857f6",
                4611686018427387904L,
                new Class[]{View.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(
                    new Object[]{view}, this, changeQuickRedirect, false, "c4401744529d2925f50c6c833cb857f6",
                    new Class[]{View.class},
                    Void.TYPE);
            return;
        }
        try {
            // The tag "about" identifies the guide in the child fragment manager; any exception
            // from showing it is caught so the tap cannot crash the page.
            new AdminAppDownloadGuide().show(getChildFragmentManager(), "about");
        } catch (Exception e) {
            //防御
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "dbeec2add0dd111657224d1d038ea121",
                4611686018427387904L,
                new Class[]{},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "dbeec2add0dd111657224d1d038ea121", new Class[]{},
                    Void.TYPE);
            return;
        }
        super.onStop();
        // Closes the loading dialog when the fragment stops; a reply that arrives later still
        // calls dismissLoading, which then finds nothing visible and does nothing.
        dismissLoading();
    }

    private void loadStockSummary() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b1398ea4ec0d747201fd03a214f285b1",
                4611686018427387904L,
                new Class[]{},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "b1398ea4ec0d747201fd03a214f285b1", new Class[]{},
                    Void.TYPE);
            return;
        }
        //库存总额
        String host = HostConfig.getAdminHost();
        // The path has no leading slash, so the host string must end with one for the URL to be
        // well formed.
        String url = host + "api/v2/stocks/summary";

        // The dialog goes up before the request starts, and each of the three callbacks below
        // takes it down.
        showLoading();

        // The API builds the call from the full URL; execute at the end of the chain starts it.
        ApiRequest<HashMap<String, String>> request = new ApiRequest<>(
                StockApiProvider.getInstance().getStockApi().getStockSummary(url));

        request.setCallback(new ApiRequest.ResultCallback<HashMap<String, String>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            //成功回调
            @Override
            public void onSuccess(HashMap<String, String> stockSummaryBeen) {
                if (PatchProxy.isSupport(
                        new Object[]{stockSummaryBeen}, this, changeQuickRedirect, false,
                        "45cc176da33bc42f8c3906127ba84598", 4611686018427387904L,
                        new Class[]{HashMap.class},
                        Void.TYPE)) {
                    PatchProxy
                            .accessDispatch(new Object[]{stockSummaryBeen}, this, changeQuickRedirect, false,
                                    "45cc176da33bc42f8c3906127ba84598",
                                    new Class[]{HashMap.class}, Void.TYPE);
                    return;
                }
                dismissLoading();

                // A missing key yields null; parseDouble then throws, and the catch falls back to
                // the raw value, which is that null.
                String totalCostAmount = stockSummaryBeen.get("totalCostAmount");
                String canSaleAmount = stockSummaryBeen.get("canSaleAmount");
                //金额转成文本，解析失败时使用原始值
                String stockAmountText;
                String stockSaleAmountText;
                try {
                    // The amount is cut to a whole number before formatting: "12345.9" parses to
                    // 12345.9 and the cast truncates it to 12345, while "-3.7" gives -3, because
                    // the cast rounds toward zero. Text that does not parse falls to the catch.
                    stockAmountText = MoneyUtils.formatCents((long) Double.parseDouble(totalCostAmount), true);
                } catch (Exception e) {
                    stockAmountText = stockSummaryBeen.get("totalCostAmount");
                }

                try {
                    stockSaleAmountText = MoneyUtils.formatCents((long) Double.parseDouble(canSaleAmount), true);
                } catch (Exception e) {
                    stockSaleAmountText = stockSummaryBeen.get("canSaleAmount");
                }

                // Results go into storage rather than straight to the view model, so bindStockData
                // has a single source for fresh and previously saved values alike.
                StockSpHelper.getInstance().putString("stock_total_cost", stockAmountText);
                StockSpHelper.getInstance().putString("stock_total_can_sale", stockSaleAmountText);

                // The pattern is year.month.day hour:minute with minute precision, formatted in
                // the device's default time zone and locale; the time comes from SyncedClock
                // rather than the local system clock.
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                Date currentDate = new Date(com.meituan.android.time.SyncedClock.currentTimeMillis());
                String description = AppUtils.getString2(R.string.business_stock_update_date,
                        timeFormat.format(currentDate));
                StockSpHelper.getInstance().putString("stock_update_date", description);

                // Reads back the three values just stored and pushes them to the view model.
                bindStockData();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (PatchProxy
                        .isSupport(new Object[]{throwable}, this, changeQuickRedirect, false,
                                "fe1c171d0033bee4b0d3ffe2caedb15a",
                                4611686018427387904L,
                                new Class[]{Throwable.class},
                                Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false,
                            "fe1c171d0033bee4b0d3ffe2caedb15a",
                            new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                // A transport failure stores nothing, so binding shows the values from the last
                // successful load, or blanks if none was ever saved.
                Logger.logWarn("网络异常");
                dismissLoading();
                bindStockData();
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int code, String errorMsg) {
                if (PatchProxy
                        .isSupport(new Object[]{throwable, code, errorMsg}, this, changeQuickRedirect, false,
                                "00e4ed080e40c2cd395e7d2800c4ebee",
                                4611686018427387904L,
                                new Class[]{Throwable.class, Integer.TYPE, String.class},
                                Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable, code, errorMsg}, this, changeQuickRedirect,
                            false,
                            "00e4ed080e40c2cd395e7d2800c4ebee",
                            new Class[]{Throwable.class, int.class, String.class}, Void.TYPE);
                    return;
                }
                // Server-reported error: the code and message go only to the log, and the handling
                // is otherwise the same as onFailure.
                Logger.logWarn("请求库存总量异常 ：" + code + ":" + errorMsg);
                dismissLoading();
                bindStockData();
            }
        }).execute();
    }

    //绑定最新的数据
    private void bindStockData() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2bcefee7f21aee22091460824ae75939",
                4611686018427387904L,
                new Class[]{},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "2bcefee7f21aee22091460824ae75939", new Class[]{},
                    Void.TYPE);
            return;
        }
        //从SP中读取数据
        String totalCost = StockSpHelper.getInstance().getString("stock_total_cost", "");
        String totalCanSale = StockSpHelper.getInstance().getString("stock_total_can_sale", "");
        String updateDate = StockSpHelper.getInstance().getString("stock_update_date", "");

        // Enabled is true when either amount is missing: an empty totalCost gives true, and two
        // stored amounts give false.
        stockViewModel
                .setEnabled(Boolean.valueOf(TextUtils.isEmpty(totalCost) || TextUtils.isEmpty(totalCanSale)));
        //无ADMIN_BUYING_PRICE权限时隐藏库存成本
        stockViewModel.setName(PermissionManager.getInstance().hasPermission(
                "ADMIN_BUYING_PRICE") ? totalCost : "****");
        stockViewModel.setCode(totalCanSale);
        stockViewModel.setDescription(updateDate);
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "3243e9e699eb13e3c1f3e5107d897c3b",
                4611686018427387904L,
                new Class[]{},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "3243e9e699eb13e3c1f3e5107d897c3b", new Class[]{},
                    Void.TYPE);
            return;
        }
        // A dialog that is already visible is left alone, so repeated calls never stack dialogs.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        dismissLoading();
        // Built once and cancellable by back or an outside touch, so the user can close it while
        // the request keeps running.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.setMessage(getString(R.string.business_load_more));
        }

        DialogUtils.showDialogIfActive(getActivity(), loadingDialog);
    }

    /**
     * Returns true only when a visible dialog was actually closed; the callers in this class
     * ignore the result.
     */
    private boolean dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d737b81c222c9eef8304810ddd6cadcd",
                4611686018427387904L,
                new Class[0],
                Boolean.TYPE)) {
            // The forwarded result is unboxed to this method's boolean return.
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "d737b81c222c9eef8304810ddd6cadcd",
                    new Class[0],
                    Boolean.TYPE);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7aee18a1b453100188db08d620726c2e",
                4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7aee18a1b453100188db08d620726c2e", new Class[0],
                    Void.TYPE);
            return;
        }
        super.onStart();
        // The page info and the default channel are both registered under the same key generated
        // for this fragment, each time it starts.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_uih5rw3g");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
    }

}
