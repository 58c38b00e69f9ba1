/*
 * Shows a cash-summary report: onCreate builds a header of totals and a grid of payment items,
 * sets up the filters and wires a presenter for one-click detection. showData turns the inherited
 * filter fields (dates, nUserID, cashierType, clientType, mOrderTypeEntity) into a ReportFilter,
 * hands it to the model and, after checkNetWork, asks the model to reload. The model answers
 * through onLoadCashSummaryDetail, which sorts the items into the adapter and fills the header
 * through setTopSum. The model field is assigned only in getModel, so that must have run before
 * any other method touches it. getPrintBuilder lays out the values the model has already loaded as
 * a receipt at the printer's paper width.
 */
package com.ixsalia.report.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.Spanned;
import android.text.format.Time;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.auth.CashSummaryReport;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.TextUtil;
import com.ixsalia.db.model.DatabaseSettings;
import com.ixsalia.db.tablemodel.ShopModel;
import com.ixsalia.milestone.PasswordHintDialog;
import com.ixsalia.print.content.PrintContentBuilder;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.CashSummaryItem;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryCallback;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryHelper;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryOrderEntity;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryReportModel;
import com.ixsalia.report.onlinepay.OnlinePayPresenter3;
import com.ixsalia.report.onlinepay.OnlinePayReportView;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.HtmlFormatter;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as the model's CashSummaryCallback for load results and as the presenter's
 * OnlinePayReportView for progress, toast and error calls.
 */
public class CashSummaryActivity extends ReportRoot implements CashSummaryCallback, OnlinePayReportView {
    private CashSummaryAdapter adapter;
    /**
     * Replaced each time getModel runs; every other method reads it from here.
     */
    private CashSummaryReportModel model;

    private View sum_view;
    private View sum_qty_l;
    private View sum_profit_l;
    private View turnover_l;
    private TextView sum_qty;
    private TextView turnover;
    private View sum_amount_l;
    private TextView sum_amount;
    /**
     * Set in setShowTypeHint and used by showPasswordHint as the popup anchor, so the hint view
     * must be set up before the popup can open.
     */
    private View ivReport_hint;
    private TextView mSumQtyLabel;
    private TextView mTurnoverLabel;
    private TextView mSumAmountLabel;
    private TextView mSumAmountSubLabel;
    /**
     * Created in onCreate; setupListViewItem needs it for the one-click check.
     */
    private OnlinePayPresenter3 mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListView();
        setTitleTextViewHideRightView(R.string.pos_report_cashsummary);
        setCashierTypes(0);
        setFilterDate(0, true);
        // The activity is passed twice, once as context and once as the view that gets progress
        // and messages.
        mPresenter = new OnlinePayPresenter3(this, this);
        mPresenter.init();
        setFilterOther(1);
        // Two show types with codes 1 and 2, starting on 1; onChangeShowType passes the current
        // code to model.setMode.
        setOnClickListenerByShowType(new String[]{getString(R.string.pos_shift_turnover), getString(com.ixsalia.db.R.string.pos_report_cashsummary_head_amount)}, new int[]{1, 2}, 1);
        // 增加一键检测功能
        setOneClickDetection();
        // Dereferences model, so getModel must already have run during super.onCreate.
        resetOrderTypes(0, model.getOrderTypes());
    }

    /**
     * Created lazily and dropped in hideProgress, so each showProgress after a hide builds a new
     * dialog.
     */
    private WaitingDialog mWaitingDialog = null;

    @Override
    public void showProgress() {
        if (mWaitingDialog == null)
            mWaitingDialog = new WaitingDialog(this);

        // Not cancelable, so only hideProgress can close it while a check runs.
        mWaitingDialog.setCancelable(false);
        mWaitingDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }
    }

    @Override
    public void toastMsg(String msg) {
        // Empty or null messages are dropped instead of showing a blank toast.
        if (!TextUtil.isEmpty(msg)) {
            ToastUtils.INSTANCE.showMessage(msg);
        }
    }

    @Override
    public void onError() {
        CashSummaryHelper.register(this);
    }

    /**
     * Uses the fixed alignment {0, 2} and a trailing style of 0 for every printed row.
     */
    private void addItemListToBuilder(List<CashSummaryItem> list, PrintContent.Builder builder, int[] showProportion) {
        addOrderItemListToBuilder(list, builder, showProportion, new int[]{0, 2}, 0);
    }

    /**
     * Each item prints a main row with its name and amount, then an indented row for each non-zero
     * breakdown field. For example, amount 100, saleAmount 120, cashReturnAmount 20 and the rest
     * zero print three rows: the name with 100, the sale row with 120, and the return row with
     * -20; the charge and member-return rows are skipped.
     */
    private void addOrderItemListToBuilder(List<CashSummaryItem> list, PrintContent.Builder builder, int[] showProportion, int[] alignStyle, int alignStyle2) {
        for (CashSummaryItem order : list) {
            ThreadUtils.appendRow(builder, showProportion, alignStyle, new String[]{order.typeName, ToastUtil.formatAmount(order.amount)}, alignStyle2);
            if (order.saleAmount != 0) {
                ThreadUtils.appendRow(builder, showProportion, alignStyle, new String[]{"  " + getString(R.string.pos_report_cashsummary_sale),
                    ToastUtil.formatAmount(order.saleAmount + "")}, alignStyle2);
            }
            if (order.cashReturnAmount != 0) {
                // The minus sign is added to the text, so the value is printed as a deduction
                // whatever its stored sign.
                ThreadUtils.appendRow(builder, showProportion, alignStyle, new String[]{"  " + getString(R.string.pos_report_cashsummary_cash_amount_return),
                    "-" + ToastUtil.formatAmount(order.cashReturnAmount + "")}, alignStyle2);
            }
            if (order.chargeAmount != 0) {
                ThreadUtils.appendRow(builder, showProportion, alignStyle, new String[]{"  " + getString(com.ixsalia.db.R.string.charge), ToastUtil.formatAmount(order.chargeAmount + "")}, alignStyle2);
            }
            if (order.memberReturnAmount != 0) {
                ThreadUtils.appendRow(builder, showProportion, alignStyle, new String[]{"  " + getString(com.ixsalia.meituan.R.string.pos_member_card_return_type), ToastUtil.formatAmount(order.memberReturnAmount + "")}, alignStyle2);
            }
        }
    }

    private void setDataToAdapter(ArrayList<CashSummaryItem> list) {
        adapter.updateItems(list);

        // Printing is offered only when the list has at least one item.
        setPrintVisibility(!list.isEmpty());
    }

    @Override
    protected ArrayList<HashMap<String, String>> getExportData() {
        // Exports what the adapter holds now, so the export follows the show type currently
        // displayed.
        return model.toExportRows(adapter.getData());
    }

    @Override
    @NonNull
    protected BaseReportModel getModel() {
        // Builds a new model on every call and registers this activity as its callback; the field
        // keeps only the latest one.
        model = new CashSummaryReportModel(this, false);
        model.setCallback(this);
        return model;
    }

    @Override
    protected PrintContent.Builder getPrintBuilder() {
        String cashierUserName;

        // A positive nUserID selects one cashier, whose name is read from DatabaseSettings and the
        // store closed at once; zero or negative prints the all-users label.
        if (nUserID > 0) {
            final DatabaseSettings databaseSettings = new DatabaseSettings(RootApplication.getApplication());
            cashierUserName = databaseSettings.getUserName(nUserID + "");
            databaseSettings.close();
        } else {
            cashierUserName = getString(com.ixsalia.vip.R.string.pos_all_user);
        }

        // Gathers the header, order summary, receiving section and member rows in one object, so
        // the layout below reads labels and flags from it instead of recomputing them. The order
        // type is sent as its id text, or as an empty string when no type is chosen or its id is
        // negative.
        CashSummaryReport report = new CashSummaryReport(
            new CashSummaryReport.ReportHeader(
                dates[0],
                dates[1],
                nUserID,
                cashierUserName,
                0.0,
                0d,
                null,
                clientType.getValue() + "",
                cashierType.getValue() + "",
                mOrderTypeEntity != null && mOrderTypeEntity.getId() >= 0 ? mOrderTypeEntity.getId() + "" : ""
            ),
            new CashSummaryReport.OrderSummary(
                getString(com.ixsalia.db.R.string.sale_notes),
                model.orderEntities,
                (int) model.getOrderCount(),
                (int) model.getProductQty(),
                model.getDiscountAmount()
            ),
            new CashSummaryReport.ReportSection(
                getString(com.ixsalia.db.R.string.receiving_notes),
                model.getSummaryItems(),
                cashierType.getValue() == 0
            ),
            new CashSummaryReport.ReportPairList(
                getString(com.ixsalia.db.R.string.member_notes),
                new ArrayList<Pair<String, Double>>() {{
                    add(Pair.create(getString(com.ixsalia.vip.R.string.vip_sms_charge), model.getChargeAmount()));
                    add(Pair.create(getString(com.ixsalia.vip.R.string.member_charge_gift_amount), model.getGiftAmount()));
                    add(Pair.create(getString(com.ixsalia.vip.R.string.member_consumption_amount), model.getConsumeAmount()));
                    // The fourth member row always prints as 0.
                    add(Pair.create(getString(com.ixsalia.meituan.R.string.pos_vip_change_amount_title), 0d));
                    add(Pair.create(RootApplication.getApplication().getString(com.ixsalia.db.R.string.pos_member_return_print_title), model.getReturnAmount()));
                }}
            )
        );
        // printContentBuilder is the raw builder and is returned. printContentBuilderParent wraps
        // it to handle centred text, dividers and column rows, so both get the same width. The
        // item rows and the trailing blank lines go straight to the raw builder.
        PrintContent.Builder printContentBuilder = new PrintContent.Builder();
        // 获取小票纸宽
        ReceiptPrinter receiptPrinter = ReceiptPrinter.getInstance(RootApplication.getApplication());
        int receiptPaperWidth = receiptPrinter.getPrinterSettings().getWidth();
        printContentBuilder.setWidth(receiptPaperWidth);
        PrintContentBuilder printContentBuilderParent = new PrintContentBuilder(printContentBuilder);
        printContentBuilderParent.setWidth(receiptPaperWidth);
        RootApplication application = RootApplication.getApplication();
        // Opened only to read the shop name and closed right after.
        final ShopModel shopModel = new ShopModel(application);
        String shopName = shopModel.getShopInfo().shopName;
        shopModel.close();
        printContentBuilderParent.appendCenter(shopName);
        printContentBuilderParent.appendCenter(getString(R.string.pos_report_cashsummary));
        printContentBuilderParent.appendDivider('-');

        // Converts the header's begin and end times to text with the pattern from the
        // pos_pos_SimpleDF resource.
        Time time = new Time();
        time.set(report.getHeader().begin);
        String begin = time.format(getString(com.ixsalia.db.R.string.pos_pos_SimpleDF));
        time.set(report.getHeader().end);
        String end = time.format(getString(com.ixsalia.db.R.string.pos_pos_SimpleDF));
        // 创建样式
        printContentBuilderParent.setColumnWidths(new int[]{
            12, 20
        });

        // 显示表头
        printContentBuilderParent.appendColumns(getString(com.ixsalia.db.R.string.pos_print_time_begin), begin);
        printContentBuilderParent.appendColumns(getString(com.ixsalia.db.R.string.pos_print_time_end), end);
        printContentBuilderParent.appendColumns(getString(com.ixsalia.db.R.string.charge_or_consume) + ":", report.getHeader().getCashierTypeLabel());
        printContentBuilderParent.appendColumns(getString(com.ixsalia.db.R.string.report_order_type) + ":", report.getHeader().getOrderType());
        printContentBuilderParent.appendColumns(getString(com.ixsalia.db.R.string.pos_report_transaction_user) + ":", report.getHeader().userName);

        printContentBuilderParent.appendDivider('-');

        printContentBuilderParent.appendCenter(report.getContentSection().getTitle());
        printContentBuilderParent.appendDivider('-');

        int[] showProportion;
        // A width of 58 gives columns {17, 15}, 32 characters in all; any other width gives {25,
        // 23}, 48 in all. The header columns {12, 20} and the totals columns {15, 17} also add up
        // to 32 whatever the paper width.
        if (receiptPaperWidth == 58) {
            showProportion = new int[]{17, 15};
        } else {
            showProportion = new int[]{25, 23};
        }

        // The item rows go to the raw builder rather than the wrapper, and use showProportion
        // instead of the {12, 20} widths set on the wrapper.
        addItemListToBuilder(report.getContentSection().getEntries(), printContentBuilder, showProportion);
        printContentBuilderParent.appendDivider('-');
        // 显示合计
        printContentBuilderParent.setSize(3);
        // A wider label column is used for the grand-total row, which is printed at size 3.
        printContentBuilderParent.setColumnWidths(new int[]{
            15, 17
        });

        printContentBuilderParent.appendColumns(getString(com.ixsalia.db.R.string.total_receipts), NumberFormatter.INSTANCE.formatAmount(model.getTurnover(), true, false));

        // Restores the paper-dependent widths after the totals row used its own widths.
        printContentBuilderParent.setColumnWidths(showProportion);
        printContentBuilderParent.appendLine("");
        printContentBuilderParent.appendLine("");
        printContentBuilderParent.appendLine("");

        // The order summary is printed only when the header does not report charge mode; otherwise
        // the receipt goes straight to the member rows.
        if (!report.getHeader().isCharge()) {

            printContentBuilderParent.appendCenter(report.getOrderSummary().getTitle());
            printContentBuilderParent.appendDivider('-');

            // Order rows are printed at size 0, after the size-3 totals above.
            printContentBuilderParent.setSize(0);

            printContentBuilderParent.setColumnWidths(showProportion);
            // One row for each order-source entity, with its name and summed amount, in the map's
            // iteration order.
            Iterator<Map.Entry<Integer, CashSummaryOrderEntity>> iterator = report.getOrderSummary().getOrders().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, CashSummaryOrderEntity> next = iterator.next();
                CashSummaryOrderEntity value = next.getValue();
                printContentBuilderParent.appendColumns(value.getOrderSourceName(), NumberFormatter.INSTANCE.formatAmount(value.getOrderSourceSumAmount(), true, false));
            }

            printContentBuilderParent.appendDivider('-');

            // 显示合计
            printContentBuilderParent.setSize(3);
            printContentBuilderParent.setColumnWidths(showProportion);
            // Item and order counts pass false where amounts pass true as the formatter's second
            // argument.
            printContentBuilderParent.appendColumns(getString(com.ixsalia.db.R.string.pos_print_qty_sum), NumberFormatter.INSTANCE.formatAmount(report.getOrderSummary().getItemCount(), false, false));
            printContentBuilderParent.appendColumns(getString(com.ixsalia.db.R.string.sale_orders), NumberFormatter.INSTANCE.formatAmount(report.getOrderSummary().getOrderCount(), false, false));
            printContentBuilderParent.appendColumns(getString(com.ixsalia.db.R.string.total_sales), NumberFormatter.INSTANCE.formatAmount(report.getOrderSummary().getOrderSourceTotal(), true, false));

            printContentBuilderParent.appendDivider('-');

            // The discount total comes from the order summary's getTotal, built from
            // model.getDiscountAmount.
            printContentBuilderParent.appendColumns(getString(com.ixsalia.db.R.string.total_discount), NumberFormatter.INSTANCE.formatAmount(report.getOrderSummary().getTotal(), true, false));

            printContentBuilderParent.appendLine("");
            printContentBuilderParent.appendLine("");
            printContentBuilderParent.appendLine("");
        }

        printContentBuilderParent.appendCenter(report.getPairSection().getTitle());
        printContentBuilderParent.appendDivider('-');

        final List<Pair<String, Double>> content = report.getPairSection().getContent();


        // Resets the size and widths, because the order-summary branch may have left size 3 in
        // place.
        printContentBuilderParent.setSize(0);
        printContentBuilderParent.setColumnWidths(showProportion);

        for (Pair<String, Double> pair : content) {
            printContentBuilderParent.appendColumns(pair.first, NumberFormatter.INSTANCE.formatAmount(pair.second, true, false));
        }

        // Three blank lines on the raw builder end the receipt.
        printContentBuilder.addLine("");
        printContentBuilder.addLine("");
        printContentBuilder.addLine("");
        return printContentBuilder;
    }

    /**
     * Puts the totals header and the payment grid into the right-hand area, hides the profit cell,
     * and hides the inherited body list so that only the grid shows.
     */
    private void setListView() {
        ViewGroup v = getRightCustomizeView();
        sum_view = View.inflate(this, R.layout.pos_report_header, null);
        sum_qty_l = sum_view.findViewById(R.id.sum_qty_l);
        sum_qty = (TextView) sum_view.findViewById(R.id.sum_qty);
        mSumQtyLabel = sum_view.findViewById(R.id.sum_qty_lab);
        mSumQtyLabel.setText(R.string.pos_report_cashsummary_head_qty);
        sum_profit_l = sum_view.findViewById(R.id.sum_profit_l);
        sum_profit_l.setVisibility(View.GONE);
        turnover_l = sum_view.findViewById(R.id.sum_count_l);
        // The cell with ids sum_count and sum_count_lab shows the turnover value and its label.
        turnover = (TextView) turnover_l.findViewById(R.id.sum_count);
        mTurnoverLabel = turnover_l.findViewById(R.id.sum_count_lab);
        mTurnoverLabel.setText(R.string.Pos_list_print_count);
        sum_amount_l = sum_view.findViewById(R.id.sum_amount_l);
        sum_amount = (TextView) sum_amount_l.findViewById(R.id.sum_amount);
        mSumAmountLabel = sum_amount_l.findViewById(R.id.sum_amount_lab);
        mSumAmountSubLabel = sum_amount_l.findViewById(R.id.sum_amount_sub_lab);
        mSumAmountSubLabel.setVisibility(View.VISIBLE);
        mSumAmountLabel.setText(com.ixsalia.db.R.string.consumption_income);
        mSumAmountSubLabel.setText(getString(com.ixsalia.db.R.string.consumption_income_include_member_card));
        v.addView(sum_view);

        View gridViewForm = View.inflate(this, R.layout.pos_report_cash_summary, null);
        final GridView listView = (GridView) gridViewForm.findViewById(R.id.gridview_payment);
        adapter = new CashSummaryAdapter(this, listView);
        listView.setAdapter(adapter);
        // The shared no_data view shows whenever the adapter is empty.
        listView.setEmptyView(findViewById(com.ixsalia.sapphire.R.id.no_data));
        v.addView(gridViewForm);
        findViewById(com.ixsalia.db.R.id.body).setVisibility(View.GONE);//隐藏listview，显示自己的gridview
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the model's data when the screen closes.
        model.clear();
    }

    @Override
    public void onLoadCashSummaryDetail(ArrayList<CashSummaryItem> items, double[] sums, CashSummaryReportModel model) {
        // A null item list leaves the grid unchanged, but the sums are still applied and the
        // loading view hidden.
        if (items != null) {
            // Sorts ascending by sortValue: with values 3 and 1, 3 - 1 = 2 is positive, so the
            // item with 1 comes first.
            Collections.sort(items, (o1, o2) -> {
                return o1.sortValue - o2.sortValue;
            });

            setDataToAdapter(items);
        }
        setTopSum(sums);
        // Hides the loading view that showData made visible.
        first_load.setVisibility(View.GONE);
    }

    @Override
    protected void onChangeShowType() {
        model.setMode(getCurrentShowTypeCode());

        // Items already held for the new mode are shown at once; null means the mode has nothing
        // loaded yet, so a full reload runs.
        ArrayList<CashSummaryItem> items = model.getDataItems();
        if (items == null) {
            showData();
        } else {
            setDataToAdapter(items);
        }
    }

    @Override
    protected void setShowTypeHint(View v) {
        View ll_hint = v.findViewById(com.ixsalia.db.R.id.llReport_hint);
        // Saved as the anchor that showPasswordHint places its popup under.
        ivReport_hint = ll_hint.findViewById(com.ixsalia.db.R.id.ivReport_hint);
        ll_hint.setOnClickListener(new PasswordHintClickListener(this));
    }

    /**
     * sum[0] is the quantity, sum[1] the turnover and sum[2] the amount. A null array hides the
     * whole header and the show-type switch.
     */
    @Override
    protected void setTopSum(double[] sum) {
        if (sum == null) {
            sum_view.setVisibility(View.GONE);
            setStatisticTypeVisibility(false);
        } else {
            sum_view.setVisibility(View.VISIBLE);
            sum_qty.setText(NumberFormatter.INSTANCE.formatWithConfiguredDecimals(sum[0]));
            turnover.setText(NumberFormatter.INSTANCE.formatWithConfiguredDecimals(sum[1]));
            sum_amount.setText(NumberFormatter.INSTANCE.formatWithConfiguredDecimals(sum[2]));
            // Cashier type 0 hides turnover and labels the amount as consumption income plus
            // charge; the sub-label says the member card is included only when clientType is 1 and
            // excluded for every other client type.
            if (cashierType.getValue() == 0) {
                turnover_l.setVisibility(View.GONE);
                sum_amount_l.setVisibility(View.VISIBLE);
                sum_qty_l.setVisibility(View.VISIBLE);
                mSumAmountLabel.setText(getString(com.ixsalia.db.R.string.consumption_income) + '+'
                    + getString(com.ixsalia.db.R.string.charge));

                mSumQtyLabel.setText(R.string.pos_report_cashsummary_head_qty);
                mSumAmountSubLabel.setVisibility(View.VISIBLE);
                if (clientType.getValue() == 1) {//会员
                    mSumAmountSubLabel.setText(getString(com.ixsalia.db.R.string.consumption_income_include_member_card));
                } else if (clientType.getValue() == 2) {//非会员
                    mSumAmountSubLabel.setText(getString(com.ixsalia.db.R.string.consumption_income_exclude_member_card));
                } else {
                    mSumAmountSubLabel.setText(getString(com.ixsalia.db.R.string.consumption_income_exclude_member_card));
                }
            } else if (cashierType.getValue() == 1) {
                turnover_l.setVisibility(View.VISIBLE);
                sum_amount_l.setVisibility(View.VISIBLE);
                sum_qty_l.setVisibility(View.VISIBLE);
                mSumAmountSubLabel.setVisibility(View.VISIBLE);
                mSumAmountSubLabel.setText(getString(com.ixsalia.db.R.string.consumption_income_include_member_card));

                if (clientType.getValue() == 1) {//会员
                    mSumAmountLabel.setText(
                        getString(com.ixsalia.db.R.string.vip) + getString(com.ixsalia.db.R.string.consumption_income)
                    );
                } else if (clientType.getValue() == 2) {//非会员
                    mSumAmountLabel.setText(
                        getString(com.ixsalia.db.R.string.non_vip) + getString(com.ixsalia.db.R.string.consumption_income)
                    );
                    mSumAmountSubLabel.setVisibility(View.GONE);
                } else {
                    mSumAmountLabel.setText(
                        getString(com.ixsalia.db.R.string.consumption_income)
                    );
                }
                mSumQtyLabel.setText(R.string.pos_report_cashsummary_head_qty);

            } else {
                // 隐藏营业额的项目
                turnover_l.setVisibility(View.GONE);
                sum_amount_l.setVisibility(View.VISIBLE);
                mSumAmountLabel.setText(com.ixsalia.db.R.string.charge_income);
                mSumAmountSubLabel.setVisibility(View.GONE);
                sum_qty_l.setVisibility(View.VISIBLE);
                mSumQtyLabel.setText(com.ixsalia.db.R.string.charge_order_count);
            }
            // The show-type switch is shown only when the model reports a mode item.
            setStatisticTypeVisibility(model.hasModeItem());
        }

        ToastUtil.println("这里是设置总金额:" + Arrays.toString(sum));
    }

    @Override
    public void showAllDatas() {
        // Waits 1000 ms on the header view's message queue, then resets the refresh button,
        // reloads and closes the waiting dialog.
        sum_view.postDelayed(() -> {
            resetRefreshButtonProgress();
            showData();
            hideProgress();


        }, 1000l);

    }

    @Override
    protected void showData() {
        // Clears the old data before a new load; the loading view stays visible until
        // onLoadCashSummaryDetail hides it.
        model.clear();
        first_load.setVisibility(View.VISIBLE);
        ReportFilter.ReportFilterBuilder filterBuilder = new ReportFilter.ReportFilterBuilder(dates[0], dates[1]);
        filterBuilder.withUserId(nUserID);
        filterBuilder.withCashierType(cashierType.getValue());
        filterBuilder.withClientType(clientType.getValue());
        // An order type with a non-negative id is cast to CashSummaryOrderEntity for its source
        // text and return flag; with no type or a negative id, the keyword is empty and returns
        // are excluded.
        filterBuilder.withSearchKeyword(mOrderTypeEntity != null && mOrderTypeEntity.getId() >= 0 ? ((CashSummaryOrderEntity) mOrderTypeEntity).getOrderSourceStr() : "");
        filterBuilder.withIncludeReturns(mOrderTypeEntity != null && mOrderTypeEntity.getId() >= 0 ? ((CashSummaryOrderEntity) mOrderTypeEntity).isTag() : false);
        ReportFilter filter = filterBuilder.create();
        model.setParams(filter);
        // The reload starts only inside the checkNetWork callback, and the service state it
        // receives is ignored.
        checkNetWork(true, serviceState -> {
            model.resetData();
        });
    }

    /**********
     * 一键检验的方法
     *******/

    protected void setOneClickDetection() {
        // Adds a question-mark button to the title bar that starts the one-click check.
        ViewGroup customize = getTitleRightCustomize();
        View.inflate(this, R.layout.pos_report_print_button_alone, customize);
        // The layout just inflated is the last child of the title area, so the button is taken
        // from there.
        final View icon = customize.getChildAt(customize.getChildCount() - 1).findViewById(R.id.print_button);
        final TextView print_text = icon.findViewById(R.id.print_text);
        final TextView icon_font = icon.findViewById(R.id.icon_font);
        icon_font.setText(com.ixsalia.db.R.string.iconfont_question_mark);
        print_text.setText(R.string.one_click_detection);
        icon.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            setupListViewItem();
        });
    }

    /**
     * The waiting dialog opens first, then the presenter checks the orders in the model's current
     * time range; showAllDatas and hideProgress are the ways the dialog closes.
     */
    private void setupListViewItem() {
        showProgress();
        mPresenter.setTimeRange(new long[]{model.getStartTime(), model.getEndTime()});
        List<Map<String, String>> orderRows = mPresenter.queryOrderRows();
        mPresenter.checkOrders(orderRows, StringUtils.parseInt("0"));
    }

    @Override
    protected void setHanderOther(Message msg) {
    }

    /**
     * Builds two lines of three parts each, with the middle part red and the others in main black,
     * joined by a line break. They are shown in a 150 by 650 popup below ivReport_hint, moved 40
     * dp to the left, so setShowTypeHint must have run first.
     */
    final void showPasswordHint() {
        Spanned hintText;
        hintText = HtmlFormatter.formatColored("%s%s%s<br>%s%s%s", new String[]{
                getString(R.string.turnover_statistics_popup_tip), getString(R.string.turnover_statistics_popup_important), getString(R.string.turnover_statistics_popup_content),
                getString(R.string.total_statistics_popup_tip), getString(R.string.total_statistics_popup_important), getString(R.string.total_statistics_popup_content)
        }, new HtmlFormatter.ColorSpan[]{
                HtmlFormatter.ColorSpan.of(getResources().getColor(com.ixsalia.db.R.color.text_main_black)), HtmlFormatter.ColorSpan.of(getResources().getColor(com.ixsalia.db.R.color.red_color_10500)), HtmlFormatter.ColorSpan.of(getResources().getColor(com.ixsalia.db.R.color.text_main_black)),
                HtmlFormatter.ColorSpan.of(getResources().getColor(com.ixsalia.db.R.color.text_main_black)), HtmlFormatter.ColorSpan.of(getResources().getColor(com.ixsalia.db.R.color.red_color_10500)), HtmlFormatter.ColorSpan.of(getResources().getColor(com.ixsalia.db.R.color.text_main_black))
        });
        PasswordHintDialog hint = new PasswordHintDialog(CashSummaryActivity.this, hintText, 150, 650, R.drawable.hint_popup_backgroundup);
        hint.showAsDropDown(ivReport_hint, -DeviceUtil.INSTANCE.dpToPx(CashSummaryActivity.this, 40.0F), 0);
    }
}
