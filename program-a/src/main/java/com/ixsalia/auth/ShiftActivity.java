/*
 * Runs the shift-handover screen: it loads the current shift's cash summary into a payment grid
 * and header totals, sets up the shift-print, receipt-print and day-close switches, and, when
 * stock SMS alerts are on, checks stock in the background. On create, the shift permission decides
 * whether the cash keypad is shown, then a summary query runs through shiftInformation and model
 * and returns through onLoadCashSummaryDetail. The stock check registers a broadcast receiver and
 * downloads product data on an IO thread; on completion it rebuilds the low-stock warning table,
 * shows a warning link and posts an SMS request when any warning is found. After a shift record
 * uploads, the screen either prints the day close for the span since the stored shift start or
 * opens another activity and finishes. The warning query and the record upload are tied to
 * destroy, so their callbacks stop once the screen is gone.
 */
package com.ixsalia.auth;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.constants.ButtonTrackHelper;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.SyncConfig;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.db.sync.SyncProgessMessage;
import com.ixsalia.db.tablemodel.OrderMessageModel;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.KeypadClickBinder;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.print.PrintJobPlanner;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.product.StockWarningActivity;
import com.ixsalia.product.models.room.WarningDatabase;
import com.ixsalia.report.models.CashSummaryItem;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryCallback;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryHelper;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryReportModel;
import com.ixsalia.report.ui.CashSummaryAdapter;
import com.ixsalia.report.ui.ShiftReport;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.ShiftSettingHelper;
import com.ixsalia.sync.manager.SyncManager;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.AppUtil;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.toast.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the callback for the cash summary query: onLoadCashSummaryDetail draws the results and
 * onError handles a failed load.
 */
public class ShiftActivity extends ActivityRoot implements CashSummaryCallback {
    /** 是否点击了“报表”按钮？ */
    public static boolean isClickReport = false;
    private View llRefresh;
    private View firstLoad;
    /**
     * Result of the shift-permission check in checkPermissions; only its negation is kept in
     * onlyShowCash.
     */
    private boolean permission;
    private RowLayoutView layoutCloseSwitch;
    EditText etShiftCash;
    private DownloadReceiver downloadReceiver = null;
    /**
     * Query helper that fills the user name, end time and till text shown by setOther once the
     * query finishes.
     */
    CashSummaryItem.ItemFilter shiftInformation;
    /**
     * Report model shared by the screen query, setGridView and printDayClose; it is created in
     * onCreate before initData first uses it and cleared in onDestroy.
     */
    CashSummaryReportModel model;
    /**
     * True when the user lacks shift permission; onCreate then shows the cash input and keypad
     * instead of hiding them.
     */
    boolean onlyShowCash;
    @SuppressLint("CheckResult")
    private void calcStockWarningInfo() {
        // Runs on an IO thread and is disposed on destroy, so the title-bar views are only touched
        // on the main thread while the screen exists.
        Observable.fromCallable(() -> {
            WarningDatabase warningDatabase = WarningDatabase.Companion.getDatabase(RootApplication.getApplication());
            long stock = 0;
            if(warningDatabase != null){
                // Clears all tables first so warnings from an earlier check never remain beside
                // the fresh ones.
                warningDatabase.clearAllTables();
                String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
                // Refills the cleared warnings; the result is the last new row's id, or -1 when no
                // product is low, so only a found warning is above zero.
                stock = warningDatabase.getWarningProductDao().insertLowStockWarnings( shopId );
            }
            return stock ;
        }).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe((stock)->{
                    isCheckStockLoading = false;
                    llShiftCheckStockLoading.setVisibility( View.GONE );
                    // A positive value means at least one low-stock row was written, so the
                    // warning link is shown and the SMS request is sent; zero or -1 shows the
                    // no-warning view.
                    if(stock > 0){
                        llShiftCheckStockException.setVisibility( View.VISIBLE );
                        sendStockSms();
                    } else {
                        llShiftCheckStockNoException.setVisibility( View.VISIBLE );
                    }
                },(el)->{
                    // On failure only the loading view is hidden; neither result view is shown,
                    // and the busy flag is still cleared so it does not stay set.
                    isCheckStockLoading = false;
                    llShiftCheckStockLoading.setVisibility( View.GONE );
                    el.printStackTrace();
                });

    }

    /**
     * Title-bar views inflated in initView: a tappable warning label plus three mutually alternate
     * states (loading, no warning, warning).
     */
    private View tvShiftCheckStockException;
    private View llShiftCheckStockLoading;
    private View llShiftCheckStockNoException;
    private View llShiftCheckStockException;

    /** 判断是否在下载同步库存 */
    boolean isCheckStockLoading = false;
    // 是否检测库存，短信通知库存预警
    boolean openStockSms;

    /**
     * Created only in initStockCheck, so it stays null when stock SMS alerts are off;
     * DownloadReceiver reads its progress message.
     */
    private SyncManager syncManager ;

    /** 用于页面销毁时取消网络请求回调 */
    private CompositeDisposable destroyDisposable = new CompositeDisposable();


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        isClickReport = false;
        // The layout and title must be set before initView, which looks up views in this content
        // and in the custom title area.
        setContentViewSetCustomTitle(R.layout.pos_shift);
        setTitleTextView(R.string.pos_shift_title);
        setTitleTextViewRight( com.ixsalia.db.R.string.pos_report_shift, helpButtonLsn);
        initView();
        // Must run before the onlyShowCash branch below, because it is the only place that sets
        // that flag.
        checkPermissions();

        shiftInformation = new CashSummaryItem.ItemFilter(this);
        model = new CashSummaryReportModel(RootApplication.getApplication(), false);
        // Runs the summary query now; it needs shiftInformation and model from the two lines
        // above.
        initData();
        openStockSms = com.ixsalia.db.PosSettings.getInstance().isStockSmsEnabled();
        // The receiver and product download are set up only when stock SMS alerts are on, which is
        // why onDestroy unregisters the receiver only if one exists.
        if ( openStockSms ) {
            initStockCheck();
        }
        // 没有交班权限时只显示现金输入
        if (onlyShowCash) {
            setCashInputView();
        } else {
            hideCashInputView();
        }
    }

    private void checkPermissions(){
        // The checker is closed right after the single query, so it holds nothing for the rest of
        // the screen's life.
        final PermissionChecker permissionChecker = new PermissionChecker( getActivity() );
        permission = permissionChecker.hasShiftPermission();
        permissionChecker.close();

        //只显示现金
        onlyShowCash = !permission;
    }

    private void initView() {
        llRefresh = findViewById( R.id.refresh );
        firstLoad = findViewById( com.ixsalia.vip.R.id.first_load );
        // The first-load view starts hidden; the waiting dialog shown by initData is the loading
        // cue instead.
        firstLoad.setVisibility( View.GONE );
        final View btnShift = findViewById( R.id.shift );
        btnShift.setOnClickListener( shiftButtonLsn );
        setProductReport();

        // Refresh reruns the same network check, dialog and query as the first load.
        llRefresh.setOnClickListener((v)->{
            TrackViewHelper.trackViewOnClick(v);
            ShiftActivity.this.initData();
        });

        // Adds the stock-check views to the title's centre area; all four stock fields come from
        // this inflated view, not from the content layout.
        final View v = View.inflate(this, R.layout.pos_stock_check_title_bar, (getTitleCenterCustomize()));
        llShiftCheckStockLoading = v.findViewById(R.id.ll_shift_check_stock_loading);
        llShiftCheckStockNoException = v.findViewById(R.id.ll_shift_check_stock_no_exception);
        llShiftCheckStockException = v.findViewById(R.id.ll_shift_check_stock_exception);
        tvShiftCheckStockException = v.findViewById(R.id.tvShiftCheckStockException);
        tvShiftCheckStockException.setOnClickListener((view)->{
            TrackViewHelper.trackViewOnClick(view);
            ShiftActivity.this.startActivity(new Intent(ShiftActivity.this, StockWarningActivity.class));
        });
    }

    private void hideCashInputView() {
        // Used when the user has shift permission, so no cash amount is taken on this screen.
        View rlShiftCash =  findViewById(R.id.rl_shift_cash);
        rlShiftCash.setVisibility(View.GONE);
    }

    private void setCashInputView() {
        final View v = findViewById(R.id.rl_shift_cash);
        v.setVisibility(View.VISIBLE);

        etShiftCash = (EditText) findViewById(R.id.et_shift_cash);
        /*绑定键盘上的按钮的监听事件 */
        KeypadClickBinder.bindClickListeners(this,(ViewGroup) findViewById(R.id.keyboard_body));
        KeypadClickBinder.bindEditTexts(getWindow(),etShiftCash);
        etShiftCash.requestFocus();
        final View emptyview = findViewById(com.ixsalia.db.R.id.pos_report_nodata_image_l);
        // Always true here, since onCreate calls this method only when onlyShowCash is set.
        if (onlyShowCash) {
            emptyview.setVisibility(View.GONE);
        }
    }
    private void setProductReport() {
        final View v = findViewById(R.id.productsales);

        v.setOnClickListener(new ProductReportClickListener(this));
    }

    private void printDayClose() {
        // Reads the shift start before it is reset to zero below; swapping these steps would
        // report from time zero.
        final long startTime = getIxsaliaPreferenceManager().getShiftStartTime();
        final long endTime = System.currentTimeMillis();
        final ReportFilter.ReportFilterBuilder reportFilterBuilder = new ReportFilter.ReportFilterBuilder(
                startTime,endTime);

        reportFilterBuilder.withUserId( Long.valueOf(getIxsaliaPreferenceManager().getUserId()) );
        // No product or pay-type limit is set, so the day-close report covers every product and
        // payment for this user in the span.
        reportFilterBuilder.withProductIds( (long[])null );
        reportFilterBuilder.withPayType( null );

        final ReportFilter filter = reportFilterBuilder.create();
        model.setParams(filter);
        // Zeroing the stored start marks the shift as closed for the next shift.
        getIxsaliaPreferenceManager().setShiftStartTime(0L);

        // Optional post-shift cleanup, only when the setting is on.
        if (com.ixsalia.db.PosSettings.getInstance().isShiftCleanupEnabled()) {
            ShiftSettingHelper.afterShift();
        }
        // The callback gets the same start and end times used in the filter, so what it prints
        // matches the queried span.
        model.setCallback(new ShiftSummaryDetailCallback(this, startTime, endTime));
        model.resetData();
        model.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending upload callbacks so they cannot show dialogs or start activities after
        // destroy.
        destroyDisposable.clear();
        com.zhuge.analysis.stat.ZhugeSDK.getInstance().flush(this);
        model.clear();
        // The receiver exists only when the stock check ran; the null check keeps a screen without
        // it from calling unregister.
        if (null != downloadReceiver) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public boolean beforeCloseActivity() {
        // Stops and clears button tracking before the close event is recorded.
        ButtonTrackHelper.stopTrack();
        ButtonTrackHelper.clearTrack();
        // The close reason depends on whether the report button was tapped. isClickReport is
        // static, so it is reset each time the screen opens.
        ButtonTrackHelper.trackClose(this, ShiftActivity.isClickReport ? "先看统计、再返回" : "直接返回");
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        com.zhuge.analysis.stat.ZhugeSDK.getInstance().init(this);
        ButtonTrackHelper.startTrack();
    }


    /** 提示框 */
    private WaitingDialog mWaitingDialog = null;

    private void initData() {
        // Without a network nothing is queried and no dialog is shown; the user can retry with the
        // refresh button.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.db.R.string.please_check_network);
            return;
        }
        //显示提示框
        showProgress();
        // The query result comes back through onLoadCashSummaryDetail, which also dismisses the
        // dialog shown above.
        shiftInformation.query(model, this);
    }


    @Override
    public void onLoadCashSummaryDetail(ArrayList<CashSummaryItem> details, final double[] amounts, CashSummaryReportModel dailysales) {
        // The passed lists are not used; setGridView reads items and amounts again from model.
        setGridView();
        setOther();
        hideProgress();
    }

    private void setOther() {
        final RowLayoutView user = (RowLayoutView) findViewById(com.ixsalia.db.R.id.user);
        user.setRightText(shiftInformation.userName);
        final RowLayoutView time = (RowLayoutView) findViewById(androidx.media.R.id.time);
        time.setRightText(shiftInformation.endTimeString);
        final RowLayoutView tills = (RowLayoutView) findViewById(R.id.tills);
        tills.setRightText(shiftInformation.tillsString);
        RowLayoutView printReceiptSwitch = (RowLayoutView) ViewUtils.findViewInActivity(this, R.id.layout_print_receipt_switch);
        RowLayoutView printSwitch = (RowLayoutView) findViewById(R.id.layout_print_switch);
        layoutCloseSwitch = (RowLayoutView) findViewById(R.id.layout_close_switch);
        // 默认关闭日结开关
        layoutCloseSwitch.setCallback(Boolean.valueOf(false), RowLayoutChangeListener2.INSTANCE);
        // In print switch mode 1 the shift print row is hidden, but its callback and stored
        // setting are still bound below.
        if (PosSettings.getInstance().getPrintSwitchMode() == 1) {
            printSwitch.setVisibility(View.GONE);
        }
        printSwitch.setCallback(Boolean.valueOf(PosSettings.getInstance().isPrintShiftEnabled()),
                ShiftRowToggleListener.INSTANCE);
        // The receipt switch gets the shift print row so that turning receipts off can also turn
        // that row off.
        printReceiptSwitch.setCallback(Boolean.valueOf(PosSettings.getInstance().isPrintShiftReceiptEnabled()),
                new RowLayoutChangeListener(printSwitch));
    }

    /** The shift print switch (ShiftRowToggleListener). */
    static void onRowCheckedChanged(RowLayoutView view, boolean isChecked) {
        // Saves the switch state directly; nothing else is changed.
        PosSettings.getInstance().setPrintShiftEnabled(isChecked);
    }

    /** The receipt print switch (RowLayoutChangeListener); printSwitch is the shift print row. */
    static void onLinkedRowCheckedChanged(RowLayoutView printSwitch, RowLayoutView view, boolean isChecked) {
        // 关闭小票打印时同时关闭交班打印
        if (!isChecked) {
            // Turning receipts off also forces shift printing off, both in settings and on its
            // row; turning receipts on leaves shift printing as it was.
            PosSettings.getInstance().setPrintShiftEnabled(false);
            printSwitch.setChecked(false);
        }
        PosSettings.getInstance().setPrintShiftReceiptEnabled(isChecked);
    }

    /** The day-close switch (RowLayoutChangeListener2): off by default, nothing is stored. */
    static void onRowLayoutCheckChanged(RowLayoutView view, boolean isChecked) {
    }

    private void setGridView() {
        boolean triggerBalanceSum = RootApplication.getIxsaliaPreferenceManager().isShowProductSales();
        final GridView gridview = (GridView) findViewById(R.id.gridview_payment);
        // INVISIBLE rather than GONE keeps the product sales entry's space in the layout when the
        // preference hides it.
        findViewById(R.id.productsales).setVisibility(triggerBalanceSum? View.VISIBLE : View.INVISIBLE);
        final View emptyview = findViewById(com.ixsalia.db.R.id.pos_report_nodata_image_l);
        if(AppConfig.getInstance().isHideNoDataImage()){
            emptyview.setVisibility(View.GONE);
        }
        CashSummaryAdapter adapter = new CashSummaryAdapter(this, gridview);
        gridview.setAdapter(adapter);
        gridview.setEmptyView(findViewById(R.id.no_data));

        // An empty list hides the header totals below, and the grid then shows its no-data view.
        final ArrayList<CashSummaryItem> items = model.getSummaryItems();
        adapter.updateItems(items);
        View headSum = findViewById(R.id.head_sum);
        if(items.isEmpty()){
            headSum.setVisibility(View.GONE);
        }else {
            // The header uses index 0 as the quantity and index 2 as the amount; index 1 is not
            // shown here, though printShiftReceipt passes it on.
            final double[] amounts = model.getSummaryAmounts();
            ((TextView) headSum.findViewById(R.id.sum_qty_lab)).setText(R.string.pos_report_cashsummary_head_qty);
            ((TextView) headSum.findViewById(R.id.sum_qty)).setText(ToastUtil.formatNumber(this,Double.valueOf(amounts[0]),false));
            View sum_amount_l = headSum.findViewById(R.id.sum_amount_l);
            sum_amount_l.setVisibility(View.VISIBLE);
            ((TextView) sum_amount_l.findViewById(R.id.sum_amount)).setText(ToastUtil.formatNumber(this,Double.valueOf(amounts[2]),true));
            ((TextView) sum_amount_l.findViewById(R.id.sum_amount_lab)).setText(getString(com.ixsalia.db.R.string.consumption_income)+"+"+getString(com.ixsalia.db.R.string.charge));
            TextView tvSumAmountSubLab = (TextView) sum_amount_l.findViewById(R.id.sum_amount_sub_lab);
            tvSumAmountSubLab.setVisibility(View.VISIBLE);
            tvSumAmountSubLab.setText(com.ixsalia.db.R.string.consumption_income_exclude_member_card);
            headSum.findViewById(R.id.sum_count_l).setVisibility(View.GONE);
            headSum.findViewById(R.id.sum_profit_l).setVisibility(View.GONE);
        }

    }

    private void hideProgress(){
        // A finishing activity is not touched, and the reference is kept; otherwise it is dropped
        // so the next showProgress makes a new dialog.
        if(mWaitingDialog != null && !isFinishing()){
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }
    }

    private void showProgress(){
        // Reuses a dialog still held from an earlier call; it cannot be cancelled, so only
        // hideProgress closes it.
        if(mWaitingDialog == null) mWaitingDialog = new WaitingDialog(this);
        mWaitingDialog.setCancelable(false);
        mWaitingDialog.show();
    }

    /** 帮助按钮点击 */
    View.OnClickListener helpButtonLsn = v -> {
        TrackViewHelper.trackViewOnClick(v);
        // Marks that the report was opened, which beforeCloseActivity later reads to choose its
        // close reason.
        isClickReport = true;
        ButtonTrackHelper.stopTrack();
        ButtonTrackHelper.clearTrack();
        ShiftActivity.this.startActivity(new Intent(ShiftActivity.this, ShiftReport.class));
    };

    /**交班按钮点击 */
   View.OnClickListener shiftButtonLsn = new ShiftSubmitClickListener(this);

    /**
     * On a failed summary load the activity registers itself with the helper; the waiting dialog
     * is not dismissed here.
     */
    @Override
    public void onError() {
        CashSummaryHelper.register( this );
    }

    public void printShiftReceipt(long begin,long end,ArrayList<CashSummaryItem> items,double[] amounts,CashSummaryReportModel dailyModel){
        try {
            // The amounts are passed in the order 0, 2, 1; for example quantity 5, amount 120.0
            // and the value at index 1 go in as 5, 120.0, then that value.
            final List<PrintTask2> taskArr = PrintJobPlanner.INSTANCE.createPrintTasks(new CashSummaryData( begin, end, items, amounts[0], amounts[2], amounts[1]),"shift");
            PrintManager.INSTANCE.print(taskArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try, so even when building or printing the job throws, the next activity
        // opens and this one finishes.
        ShiftActivity.this.startActivity(new Intent(ShiftActivity.this, AppUtil.getCrashActivityClass(this)));
        ShiftActivity.this.finish();
    }

    /**
     * 在后台下载商品数据，同步进度通过广播通知
     */
    private void initStockCheck() {
        // 注册下载监听
        registerDownloadReceiver();
        // The finish listener is empty; progress and completion are handled only through
        // broadcasts read by DownloadReceiver.
        syncManager = new SyncManager(this);
        syncManager.setOnFinishListener( () -> {});
        // The action string must match the one in registerDownloadReceiver, which is registered
        // first so early progress is not missed.
        syncManager.getProgressMessage().init();
        syncManager.getProgressMessage().setSendBroadcast( true );
        syncManager.getProgressMessage().setBroadcastAction("download_product_tag");
        final long iTimeStart = System.currentTimeMillis();
        // The sync itself blocks, so it runs on an IO thread with the current time as its start
        // time.
        Schedulers.io().scheduleDirect( () ->
                syncManager.sync(SyncConfig.DOWNLOAD_PRODUCT,0L,
                        iTimeStart, false, true )
        );
    }
    /**
     * 检测是否有未上传的订单
     *
     * @return true:有，false:没有
     */
    final boolean checkQueueHasOrder() {

        OrderMessageModel orderMessageModel = new OrderMessageModel(RootApplication.getApplication());
        // Any count above zero means at least one queued message exists; the model is closed
        // before returning.
        long count = orderMessageModel.countMessages();
        orderMessageModel.close();
        return (count > 0);
    }
    /**
     * 检测到可能有数据未上传，显示未上传提示对话框
     */
    final void showHintDialog() {
        // Type-3 confirm dialog whose button is handled by a close listener holding this activity.
        ConfirmDialog CrashUploadDialog = new ConfirmDialog(ShiftActivity.this, 3, new ShiftCloseDialogListener(this));
        CrashUploadDialog.setTitle(RootApplication.getApplication().getString(com.ixsalia.db.R.string.crash_m_dialog_t));
        CrashUploadDialog.setContentText(RootApplication.getAppResources().getString(R.string.transaction_records_not_been_uploaded));
        CrashUploadDialog.setConfirmText(RootApplication.getApplication().getString(com.ixsalia.db.R.string.i_got_it));
        CrashUploadDialog.show();
    }
    /**
     * 正在检测库存时的提示对话框
     */
    final void showIsCheckStockLoading() {
        // Same dialog type, shown while a stock check is in progress.
        ConfirmDialog checkStockDialog = new ConfirmDialog(ShiftActivity.this, 3, new ShiftCancelDialogListener(this));
        checkStockDialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
        checkStockDialog.setMessage(getString(R.string.pos_shift_is_check_stock));
        checkStockDialog.setConfirmText(getString(com.ixsalia.vip.R.string.button_got_it));
        checkStockDialog.show();
    }
    // 尝试上传失败提示
    private void uploadField(final long iOrderId){
        // Shown whenever the upload below fails; its listener keeps the order id.
        com.ixsalia.ui.dialog.ConfirmDialog uploadDialog = new com.ixsalia.ui.dialog.ConfirmDialog(ShiftActivity.this,
                3, new ShiftUploadDialogListener(this, iOrderId));
        uploadDialog.setTitle(RootApplication.getApplication().getString(com.ixsalia.db.R.string.crash_m_dialog_t));
        uploadDialog.setContentText(RootApplication.getAppResources().getString(com.ixsalia.meituan.R.string.to_settlement_handler_hint));
        uploadDialog.setConfirmText(RootApplication.getApplication().getString(com.ixsalia.vip.R.string.button_got_it));
        uploadDialog.show();
    }
    /** 从本地消息队列中查找消息上传 */
    final void queryLocalMessageServiceMessage(final long iOrderId){
        // Uploads the shift record on an IO thread; the disposable is kept so onDestroy can cancel
        // it.
        destroyDisposable.add(Observable.fromCallable(() -> SyncManager2.INSTANCE.syncRecordAndGetResponse(iOrderId,
                        1
                        , "T_SHIFT"
                        , 3
                        , getString(R.string.pos_shift_title)
                        , true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lqkResponse -> {
                    // Only a success response completes the shift; an unsuccessful response and a
                    // thrown error both go to the same failure dialog.
                    if (lqkResponse.isSuccess()) {
                        uploadSuccess();
                    } else {
                        uploadField(iOrderId);
                    }
                }, t -> {
                    uploadField(iOrderId);
                }));
    }
    /**
     * 上传已经完成
     */
    final void uploadSuccess() {
        // Records that the shift was uploaded before any printing or navigation.
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(this);
        ixsaliaPreferenceManager.setShiftUploaded(true);
        ixsaliaPreferenceManager.close();
        // With day close on, printing through the report model comes next; otherwise the app moves
        // straight to the next activity and this one finishes.
        if(layoutCloseSwitch.isChecked()){
            printDayClose();
        }else{
            ShiftActivity.this.startActivity(new Intent(ShiftActivity.this, AppUtil.getCrashActivityClass(this)));
            ShiftActivity.this.finish();
        }
    }

    /**
     * Reads the state from the shared progress message rather than from the intent extras.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("download_product_tag".equals(intent.getAction())) {
                int nProgress = syncManager.getProgressMessage().getProgress();
                int result = syncManager.getProgressMessage().getResult();
                Log.d("TAG", "onReceive() called with: nProgress = [" + nProgress + "], result = [" + result + "]");
                // Above COMPLETE only hides loading; the busy flag keeps its value.
                if (nProgress > SyncProgessMessage.COMPLETE) {
                    llShiftCheckStockLoading.setVisibility(View.GONE);
                } else if (nProgress == SyncProgessMessage.START) {
                    isCheckStockLoading = true;
                    llShiftCheckStockLoading.setVisibility(View.VISIBLE);
                } else if (nProgress == SyncProgessMessage.COMPLETE) {
                    calcStockWarningInfo();
                } else {
                    isCheckStockLoading = true;
                    llShiftCheckStockLoading.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void registerDownloadReceiver() {
        // Listens only for the action set on the progress message in initStockCheck.
        IntentFilter filter = new IntentFilter();
        downloadReceiver = new DownloadReceiver();
        filter.addAction("download_product_tag");
        registerReceiver(downloadReceiver, filter);
    }
    @SuppressLint("CheckResult")
    private void sendStockSms() {
        /*** 库存异常时，提交短信通知请求到服务端 */
        Observable.create(new ObservableOnSubscribe<LqkResponse>() {

            @Override
            public void subscribe(ObservableEmitter<LqkResponse> emitter) {
                // The request runs on an IO thread; on an exception nothing is emitted, so no
                // toast is shown.
                try {
                    IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(ShiftActivity.this);
                    String password = mIxsaliaPreferenceManager.getPassword();
                    // The manager is closed as soon as the password is read.
                    mIxsaliaPreferenceManager.close();
                    HashMap<String, String> map = new HashMap<String, String>();
                    NetworkClient syncData = new NetworkClient();
                    map.put("templateId", "11");
                    map.put("password", password);
                    map.put("phone", PosSettings.getInstance().getSmsPhone());
                    map.put("scope", "" + RootApplication.getIxsaliaPreferenceManager().getBusinessMode());
                    // Posts the SMS request with the stored password, the alert phone number from
                    // settings and the business mode as scope.
                    LqkResponse lqkResponse = syncData.post(syncData.buildParams(map), ServerUrls.INSTANCE.sendMessageBySms(), 1);
                    // 日志中不记录密码
                    HashMap<String, String> logMap = new HashMap<String, String>(map);
                    logMap.put("password", "***");
                    String logInfo = new StringBuilder().append(ServerUrls.INSTANCE.sendMessageBySms()).append(" Request:").append(logMap.toString()).append(" Response:").append(lqkResponse.toString()).toString();
                    TrackLogger.INSTANCE.trackInfoLog("sendMessageBySMS", logInfo);
                    emitter.onNext(lqkResponse);//发送数据
                } catch (Exception e) {
                    TrackLogger.INSTANCE.reportException(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lqkResponse -> {
                    // Only a failed response is reported to the user; success shows nothing.
                    if (!lqkResponse.getIsSuccess()) {
                        ToastUtils.INSTANCE.showMessage("库存异常短信通知，发送短信失败");
                    }
                });
    }

}
