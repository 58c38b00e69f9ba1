/*
 * Builds the report menu: onCreateView inflates one layout and gives each report row a
 * WindowLauncher or StartActivityClickListener for its report activity. Most rows are always
 * wired. The online pay, cash flow, tax and stock record rows are shown or hidden by the online
 * mode setting, two resource booleans and one permission flag, all read once when the view is
 * created. The online payment details row opens the wallet record screen with extras fixed at that
 * moment.
 */
package com.ixsalia.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.cashflow.CashFlowReport;
import com.ixsalia.config.AppConfig;
import com.ixsalia.member.report.VipReportActivity;
import com.ixsalia.product.stock.stockcheckdetail.ProductStockCheckRecordReport;
import com.ixsalia.report.onlinepay.OnlinePayReportActivity;
import com.ixsalia.report.sync.OnlineSyncQueueReportActivity;
import com.ixsalia.report.ui.CashSummaryActivity;
import com.ixsalia.report.ui.CheckReport;
import com.ixsalia.report.ui.OperateReport;
import com.ixsalia.report.ui.PeriodReport;
import com.ixsalia.report.ui.PriceChangeReportActivity;
import com.ixsalia.report.ui.ProductReport;
import com.ixsalia.report.ui.ShiftReport;
import com.ixsalia.report.ui.StockRecordActivity;
import com.ixsalia.report.ui.TaxReport;
import com.ixsalia.report.ui.TransactionReport;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.util.StartActivityClickListener;
import com.ixsalia.wallet.WalletRecord;

public class SettingReportFragment extends FragmentRoot {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.pos_setting_report, null);

        rootView.findViewById(R.id.cashsummary).setOnClickListener(new WindowLauncher(getActivity(), CashSummaryActivity.class, null));
        rootView.findViewById(R.id.operate).setOnClickListener(new WindowLauncher(getActivity(), OperateReport.class, null));
        // This id comes from com.ixsalia.db.R, while the other ids come from
        // com.ixsalia.sapphire.R.
        rootView.findViewById(com.ixsalia.db.R.id.product).setOnClickListener(new WindowLauncher(getActivity(), ProductReport.class, null));
        rootView.findViewById(R.id.period).setOnClickListener(new WindowLauncher(getActivity(), PeriodReport.class, null));
        rootView.findViewById(R.id.transaction).setOnClickListener(new WindowLauncher(getActivity(), TransactionReport.class, null));
        rootView.findViewById(R.id.price_change).setOnClickListener(new WindowLauncher(getActivity(), PriceChangeReportActivity.class, null));//调价记录
        rootView.findViewById(R.id.check_report).setOnClickListener(new WindowLauncher(getActivity(), CheckReport.class, null));//盘点记录
        rootView.findViewById(R.id.shift_report).setOnClickListener(new WindowLauncher(getActivity(), ShiftReport.class, null));//	交班记录
        rootView.findViewById(R.id.ll_stockCheckRecord).setOnClickListener(new WindowLauncher(getActivity(), ProductStockCheckRecordReport.class));
        rootView.findViewById(R.id.member_report).setOnClickListener(new WindowLauncher(getActivity(), VipReportActivity.class, null));

        // The online pay row works only outside online mode; in online mode it is hidden and gets
        // no listener.
        if(!AppConfig.getInstance().isOnlineMode()) {
            rootView.findViewById(R.id.onlinepay).setOnClickListener(new WindowLauncher(getActivity(), OnlinePayReportActivity.class, null));//在线支付记录
        }else{
            rootView.findViewById(R.id.onlinepay).setVisibility(View.GONE);//在线支付记录
        }
        rootView.findViewById(R.id.sync_queue).setOnClickListener(new WindowLauncher(getActivity(), OnlineSyncQueueReportActivity.class, null));
        // The extras pass isTransaction as true and a title, and the title string is resolved now,
        // when the view is created.
        rootView.findViewById(R.id.online_payment_details).setOnClickListener(new StartActivityClickListener(
                getActivity(),
                new Intent(
                        getActivity(),
                        WalletRecord.class)
                        .putExtra("isTransaction", true)
                        .putExtra("title", getString(R.string.online_payment_details_title))));

        View cashFlowLl = rootView.findViewById(R.id.cashflow_l);
        // Depends on a resource boolean rather than a stored setting, so it cannot change while
        // the app runs in the same resource configuration.
        if (getActivity().getResources().getBoolean(R.bool.has_cash_flow)) {
            cashFlowLl.setOnClickListener(new StartActivityClickListener(getActivity(), CashFlowReport.class));//现金流量表
        } else {
            cashFlowLl.setVisibility(View.GONE);
        }
        View tax  = rootView.findViewById(R.id.tax);
        // Reads the same is_taxOpen resource as the tax row in the product settings, so the tax
        // report and the tax rule row appear together.
        if (getResources().getBoolean(com.ixsalia.db.R.bool.is_taxOpen)) {
            tax.setOnClickListener(new WindowLauncher(getActivity(), TaxReport.class, null));
        }
        else {
            tax.setVisibility(View.GONE);
        }

        View stockRecordView = rootView.findViewById(R.id.ll_stock_record);
        // The listener is attached before visibility is decided, so the row is wired even when it
        // ends up hidden.
        stockRecordView.setOnClickListener(new WindowLauncher(getActivity(), StockRecordActivity.class));
        //查询参数
        PermissionChecker checker = new PermissionChecker(getActivity());
        Boolean[] permissionFlags = checker.getPermissionFlags();
        checker.close();
        if (permissionFlags[3]){
            stockRecordView.setVisibility(View.VISIBLE);
        }else {
            stockRecordView.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
