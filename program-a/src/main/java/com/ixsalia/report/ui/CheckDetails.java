/*
 * Shows one stock-check record. onCreate reads the record id, reason and order time from the
 * intent, builds the views and a title-bar print button, then loads the record on an IO thread and
 * fills the views on the main thread. Once the record is shown, CheckDetailsLoadRunnable runs for
 * the same id on a new thread; the handler field is built from CheckDetailsHandler. The
 * transaction type decides whether the quantity counts as an increase or a decrease, and how the
 * after-stock value follows from the before-stock. Printing puts the record itself ahead of the
 * adapter's rows and sends them to the receipt printer.
 */
package com.ixsalia.report.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.tablemodel.ProductDocTable;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.report.adapter.CheckDetailAdapter;
import com.ixsalia.report.models.datasource.SwitchingReportDataSource;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CheckDetails extends ActivityRoot {

    private String id;
    private String reason;
    private TextView productName;
    private TextView productBarcode;
    private TextView before_value;
    private TextView after_value;
    private TextView tvQty;
    private TextView datetime, tv_operator, tv_reason, tv_remark, tv_orderno;
    private Context mContext;
    private View print_l;
    private View llInfoRemark;
    /**
     * Column map of the loaded record; it is replaced wholesale when the query returns.
     */
    private HashMap<String, String> orderDetails = new HashMap<>();
    String orderNo;
    private String sOrderNo;
    /**
     * Row list handed to CheckDetailAdapter in initView.
     */
    private List<HashMap<String, String>> mList = new ArrayList<>();
    CheckDetailAdapter mAdapter;
    SwitchingReportDataSource repository;
    View llContent, printText, printWait, rl_linked_product_info;
    private RecyclerView mRecyclerView;
    private WaitingDialog waitingDialog;
    //订单时间
    long orderTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.pos_report_check_detailed);
        setTitleTextViewHideRightView(R.string.pos_report_check_details_title);
        mContext = this;
        repository = new SwitchingReportDataSource(this);
        id = getIntent().getStringExtra("id");
        orderTime = ToastUtil.parseLong(getIntent().getStringExtra("orderTime"));
        reason = getIntent().getStringExtra("reason");
        sOrderNo = getIntent().getStringExtra("sOrderNo");
        // Without an id there is nothing to query, so the screen closes before any view is built.
        if (id == null) {
            ToastUtil.showToast(this, R.string.pos_report_log_error);
            finish();
            return;
        }
        // initView must run before the load, because setView and print use the views and mAdapter
        // it creates. The waiting dialog appears before the asynchronous query starts.
        initView();
        showWaitingDialog();
        setPrint();
        initData();
    }


    private void initData() {
        getOrderInfo();
    }

    private void initView() {
        llContent = super.findViewById(com.ixsalia.db.R.id.ll_content);
        productName =  super.findViewById(R.id.productName);
        productBarcode =  super.findViewById(R.id.productBarcode);
        before_value =  super.findViewById(R.id.before_value);
        after_value =  super.findViewById(R.id.after_value);
        datetime =  super.findViewById(com.ixsalia.vip.R.id.datetime);
        tv_operator =  super.findViewById(com.ixsalia.vip.R.id.tv_operator);
        tv_reason =  super.findViewById(R.id.tv_reason);
        tv_remark =  super.findViewById(com.ixsalia.meituan.R.id.tv_remark);
        tv_orderno = super.findViewById(R.id.orderno);
        tvQty =  super.findViewById(R.id.productQty);
        mRecyclerView  = super.findViewById(R.id.rcv_check_detail);
        mAdapter = new CheckDetailAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rl_linked_product_info =  super.findViewById(R.id.rl_linked_product_info);
        llInfoRemark =  super.findViewById(R.id.ll_info_remark);
    }

    protected void setPrint() {
        print_l = View.inflate(this, R.layout.pos_report_print_button_alone, getTitleRightCustomize());
        View button = print_l.findViewById(R.id.print_button);
        printText = button.findViewById(R.id.print_text);
        printWait = print_l.findViewById(R.id.print_wait);
        button.setOnClickListener(new PrintClickListener(this));
    }

    private void getOrderInfo() {
        // queryRecord runs on the IO scheduler, and both outcomes are handled on the main thread.
        // A missing record and a thrown error both end in the same error toast and finish().
        Observable.create((ObservableOnSubscribe<Object>) e -> e.onNext(repository.queryRecord(id, true, orderTime)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(details -> {
                    CheckDetails.this.orderDetails = (HashMap<String, String>) details;
                    if (orderDetails == null) {
                        ToastUtil.showToast(CheckDetails.this, R.string.pos_report_log_error);
                        finish();
                        return;
                    }
                    // orderNo is taken from the loaded record, separately from the sOrderNo intent
                    // extra.
                    orderNo = orderDetails.get("sOrderNo");
                    setView();
                    hasLinkedProduct(id);
                }, throwable -> {
                    ToastUtil.showToast(CheckDetails.this, R.string.pos_report_log_error);
                    finish();
                });
    }

    private void hasLinkedProduct(String id) {
        // Starts the linked-product lookup for this record id on its own thread, off the main
        // thread.
        new Thread(new CheckDetailsLoadRunnable(this, id)).start();
    }

    /**
     * Created during field initialisation, so it already exists when onCreate and any background
     * thread use it.
     */
    Handler handler = new CheckDetailsHandler(this);

    /**
     * Types 100004 and 100005 also show the sHeaderText remark. Types 100004 and 100015 show as an
     * increase (red, "+"), and 100005, 100001, 100047 and 100048 as a decrease (green, "-"). Any
     * other type closes the screen.
     */
    private void setView() {
        tv_reason.setText(reason);
        productName.setText(orderDetails.get("productName"));
        productBarcode.setText(orderDetails.get("sBarcode"));
        tv_operator.setText(orderDetails.get("sUserName"));
        String nProductTransacType = orderDetails.get("nProductTransacType");
        if ("100004".equals(nProductTransacType) || "100005".equals(nProductTransacType)) {
            llInfoRemark.setVisibility(View.VISIBLE);
            tv_remark.setText(orderDetails.get("sHeaderText"));
        } else {
            llInfoRemark.setVisibility(View.GONE);
        }
        String qty = ToastUtil.formatQuantity(this, orderDetails.get("nProductQty"), false, true);
        String nStockQty = orderDetails.get("nStockQty");
        double newQty;
        if ("100004".equals(nProductTransacType) || "100015".equals(nProductTransacType)) {
            tvQty.setTextColor(getResources().getColor(com.ixsalia.db.R.color.pos_text_red));
            tvQty.setText("+" + qty);
            // After-stock is before-stock plus or minus the quantity. For example, nStockQty 10
            // and quantity 3 give 13 on the increase branch and 7 on the decrease branch.
            newQty = ToastUtil.add(nStockQty, qty);
        } else if ("100005".equals(nProductTransacType)
                || "100001".equals(nProductTransacType)
                || "100047".equals(nProductTransacType)
                || "100048".equals(nProductTransacType)) {
            tvQty.setTextColor(getResources().getColor(com.ixsalia.db.R.color.pos_text_green));
            tvQty.setText("-" + qty);
            newQty = ToastUtil.subtract(nStockQty, qty);
        } else {
            ToastUtil.showToast(this, R.string.pos_report_log_error);
            finish();
            return;
        }
        before_value.setText(ToastUtil.formatNumber(null, nStockQty, false));
        after_value.setText(ToastUtil.formatNumber(null, newQty, false));
        // nDateTime is parsed as milliseconds for Time.set and shown as year.month.day
        // hour:minute:second.
        long nDateTime = ToastUtil.parseLong(orderDetails.get("nDateTime"));
        Time time = new Time();
        time.set(nDateTime);
        datetime.setText(time.format("%Y.%m.%d %H:%M:%S"));
        tv_orderno.setText(orderDetails.get("sOrderNo"));
    }

    /**
     * Keeps a single dialog instance and does not show it once the activity is finishing.
     */
    private void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
        }
        if (!isFinishing()) {
            waitingDialog.show();
        }
    }


    /**
     * Requires showWaitingDialog to have run first, since waitingDialog is only created there.
     */
    final void hideWaitingDialog() {
        waitingDialog.hide();
    }


    /**
     * Inserts orderDetails at index 0 of the adapter's list, so the receipt starts with the record
     * itself. Its sHeaderText becomes the receipt title. The current time and shop name head the
     * receipt, and PrintEndListener receives this activity when printing ends.
     */
    final void print() {

        ProductDocTable tableDoc = new ProductDocTable(this);
        List<HashMap<String, String>> list = mAdapter.getData();
        list.add(0, orderDetails);
        tableDoc.close();

        String title = list.get(0).get("sHeaderText");
        ReceiptPrinter printer = ReceiptPrinter.getInstance(mContext);
        printer.print(printer.buildCheckReceipt(new Date(System.currentTimeMillis()), RootApplication.getIxsaliaPreferenceManager().getShopName(), list, title, true), new PrintEndListener(this));
    }
}
