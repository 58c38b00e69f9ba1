/*
 * Shows a vertical day-end report with a date dropdown of up to eight recent days, query and print
 * buttons, and text rows for settlement, discount and refund figures. Querying or picking a date
 * calls loadDaily, which shows the loading view and builds a Daily on a background thread. The
 * result goes in a Bundle to a main-looper handler, which shows the content again and hands it to
 * bindDaily to fill the rows and rebuild the per-method containers. bindDaily keeps the last bound
 * Daily in dailyData, which the print button hands to DailyReports.saveDaily when the cashier
 * printer reports connected. Money values are cents, formatted through MoneyUtils.formatCents.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.time.ServerTime;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.printer.PrintDeviceManager;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.daily.Daily;
import com.sankuai.erp.retail.business.data.bean.daily.DailyPayMethodDetail;
import com.sankuai.erp.retail.business.utils.DailyReports;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;

import java.util.ArrayList;

/**
 * 日结详情页面
 */
public class DailyDetailView extends LinearLayout implements View.OnClickListener {
    /**
     * Exactly one of contentView and loadingView is visible at a time; showLoading and showContent
     * switch between them.
     */
    private View contentView;
    private View loadingView;

    private XCDropDownListView timeSpinner;
    private TextView queryButton;
    private TextView printButton;

    private TextView settlementOrderText;
    private TextView settlementAmountText;
    private TextView promotionText;

    private TextView oddmentText;
    private TextView autoOddmentText;
    private TextView receivableText;
    private TextView memberText;
    /**
     * Holds one inflated row per pay method. bindDaily clears and rebuilds it on each bind.
     */
    private LinearLayout settlementContainer;

    private TextView orderSpecialText;
    private TextView orderSecondDiscountText;
    private TextView orderReduceText;
    private TextView orderDiscountText;
    private TextView orderMemberDiscountText;
    private TextView memberDiscountText;
    private TextView memberPointsText;

    private TextView refundOrderText;
    private TextView refundGoodsText;
    private TextView refundAmountText;
    /**
     * Same row-per-method container as settlementContainer, filled from refundMethodDetailList.
     */
    private LinearLayout refundContainer;

    private Context context;

    /**
     * Last non-null Daily passed to bindDaily. It stays null until the first bind, so printing
     * before any data arrives does nothing once the printer check passes.
     */
    private Daily dailyData;

    /**
     * Press feedback for the two buttons: half alpha on down, full alpha on up or cancel. Disabled
     * views are left unchanged.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            if (v.isEnabled()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1.0f);
                        break;
                    default:
                        break;
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs and the click listener fires.
            return false;
        }
    };

    public DailyDetailView(final Context context) {
        this(context, null);
    }

    public DailyDetailView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is stored before initViews because inflation and resource lookups there use it.
     */
    public DailyDetailView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // dp_15 is applied to the left and right only. Top and bottom padding stay zero.
        int normalHPadding = (int) getResources().getDimension(R.dimen.dp_15);
        setPadding(normalHPadding, 0, normalHPadding, 0);

        // Inflating with this view as root attaches the layout's children here, which lets the
        // findViewById calls below resolve.
        inflate(context, R.layout.business_widget_daily_detail, this);
        contentView = findViewById(R.id.daily_content);
        loadingView = findViewById(R.id.rota_daily_loading);

        timeSpinner = (XCDropDownListView) findViewById(R.id.daily_time);
        queryButton = (TextView) findViewById(R.id.daily_query);
        printButton = (TextView) findViewById(R.id.daily_print);

        settlementOrderText = (TextView) findViewById(R.id.daily_settlement_order);
        settlementAmountText = (TextView) findViewById(R.id.daily_settlement_amount);
        promotionText = (TextView) findViewById(R.id.daily_settlement_promotion);

        oddmentText = (TextView) findViewById(R.id.daily_settlement_oddment);
        autoOddmentText = (TextView) findViewById(R.id.daily_settlement_auto_oddment);
        receivableText = (TextView) findViewById(R.id.daily_settlement_receivable);
        memberText = (TextView) findViewById(R.id.daily_settlement_member);
        settlementContainer = (LinearLayout) findViewById(R.id.daily_settlement_container);

        orderSpecialText = (TextView) findViewById(R.id.business_daily_order_special);
        orderSecondDiscountText = (TextView) findViewById(R.id.business_daily_order_second_discount);
        orderReduceText = (TextView) findViewById(R.id.business_daily_order_reduce);
        orderDiscountText = (TextView) findViewById(R.id.business_daily_order_discount);
        orderMemberDiscountText = (TextView) findViewById(R.id.business_daily_order_member_discount);
        memberDiscountText = (TextView) findViewById(R.id.business_daily_member_discount);
        memberPointsText = (TextView) findViewById(R.id.business_daily_member_points);

        refundOrderText = (TextView) findViewById(R.id.daily_refund_order);
        refundGoodsText = (TextView) findViewById(R.id.daily_refund_goods);
        refundAmountText = (TextView) findViewById(R.id.daily_refund_amount);
        refundContainer = (LinearLayout) findViewById(R.id.daily_refund_container);

        // The loading spinner uses a linear interpolator for a constant rotation speed, and
        // RESTART makes each repeat begin from the start.
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.service_progress);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setRepeatMode(Animation.RESTART);

        findViewById(R.id.progress).startAnimation(operatingAnim);

        // Date items run from today backwards, at most eight entries. The loop stops at the first
        // day that ends before DailyReports.getFirstEnterTime(). Example: if that time falls two
        // days ago, the items are today, yesterday and two days ago. The day before that ends
        // earlier, so the loop breaks with three items.
        ArrayList<String> itemList = new ArrayList<String>();
        long nowTime = ServerTime.currentTimeMillis();
        for (int i = 0; i < 8; ++i) {
            // Each index steps back a fixed 86400000 ms from the server clock. formatDay then
            // turns that instant into the label for its day.
            long day = nowTime - 86400000L * i;
            if (DateUtils.endOfDay(day) < DailyReports.getFirstEnterTime()) {
                break;
            }

            itemList.add(DateUtils.formatDay(day));
        }

        timeSpinner.setItemsData(itemList);
        timeSpinner.setXoff(-4);

        queryButton.setOnClickListener(this);
        printButton.setOnClickListener(this);

        queryButton.setOnTouchListener(touchListener);
        printButton.setOnTouchListener(touchListener);

        // Picking an item reloads that day without rebuilding the list; see DateSelectListener.
        timeSpinner.setListener(new DateSelectListener());
    }

    private void showLoading() {
        loadingView.setVisibility(VISIBLE);
        contentView.setVisibility(GONE);
    }

    private void showContent() {
        loadingView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
    }

    /**
     * needResetTimeList controls two things: it reports the page view here, and it makes bindDaily
     * rebuild the date list. Both callers in this class pass false.
     */
    public void loadDaily(final long startTime, final long endTime, final boolean needResetTimeList) {
        if (needResetTimeList) {
            StatisticsReporter.reportView(
                    AppUtil.generatePageInfoKey(getContext()),
                    "b_lfknrhaq",
                    null,
                    "c_p1vonh4d");
        }

        // The loading view is shown before the worker starts. Only the handler switches back to
        // content, whatever the result.
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // buildDaily runs off the main thread. Its result may be null, and bindDaily then
                // returns without touching the view.
                final Daily daily = DailyReports.buildDaily(startTime, endTime);
                final Message message = new Message();

                final Bundle bundle = new Bundle();
                // These keys must match the ones read in handleMessage, or the handler receives
                // null and false.
                bundle.putSerializable("daily_data", daily);
                bundle.putBoolean("daily_need_to_reset_time_list_view", needResetTimeList);
                message.setData(bundle);

                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * The handler is bound to the main looper, so the message sent from the worker thread is
     * handled on the UI thread, where views may be touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // showContent runs before the data checks, so the loading view goes away even when no
            // Daily arrives.
            showContent();

            if (msg != null && msg.getData() != null) {
                Daily daily = (Daily) msg.getData().get("daily_data");
                boolean reset = msg.getData().getBoolean("daily_need_to_reset_time_list_view");

                bindDaily(daily, reset);
            }
        }
    };

    /**
     * A null daily is ignored, and the previous figures and dailyData stay in place. Otherwise
     * every row is overwritten from the given object.
     */
    public void bindDaily(final Daily daily, final boolean resetTimeList) {
        if (daily == null) {
            return;
        }

        dailyData = daily;

        // The list is rebuilt with the same rule as initViews but with the current server time, so
        // a view left open past midnight picks up the new day.
        if (resetTimeList) {
            ArrayList<String> itemList = new ArrayList<String>();
            long nowTime = ServerTime.currentTimeMillis();
            for (int i = 0; i < 8; ++i) {
                long day = nowTime - 86400000L * i;
                if (DateUtils.endOfDay(day) < DailyReports.getFirstEnterTime()) {
                    break;
                }

                itemList.add(DateUtils.formatDay(day));
            }

            timeSpinner.setItemsData(itemList);
        }

        settlementOrderText.setText(getResources().getString(R.string.business_daily_settlement_order_value, daily.totalOderNum));
        settlementAmountText.setText(getResources().getString(R.string.business_daily_detail_money, MoneyUtils.formatCents(daily.payedAmount, false)));
        promotionText.setText(getResources().getString(R.string.business_daily_detail_money, MoneyUtils.formatCents(daily.promotionAmount, false)));

        oddmentText.setText(getResources().getString(R.string.business_daily_detail_money, MoneyUtils.formatCents(daily.oddmentAmount, false)));
        // The sign of autoOddmentAmount picks the format. Zero uses the plain money string. A
        // negative value uses the add string with its absolute value, so -150 cents is formatted
        // as 150. A positive value uses the negative string as is.
        if (daily.autoOddmentAmount == 0) {
            autoOddmentText.setText(getResources().getString(R.string.business_daily_detail_money, MoneyUtils.formatCents(daily.autoOddmentAmount, false)));
        } else if (daily.autoOddmentAmount < 0) {
            autoOddmentText.setText(getResources().getString(R.string.business_order_money_add, MoneyUtils.formatCents(-daily.autoOddmentAmount, false)));
        } else if (daily.autoOddmentAmount > 0) {
            autoOddmentText.setText(getResources().getString(R.string.business_order_money_negative, MoneyUtils.formatCents(daily.autoOddmentAmount, false)));
        }

        receivableText.setText(getResources().getString(R.string.business_daily_detail_money, MoneyUtils.formatCents(daily.needReceiveAmount, false)));
        memberText.setText(getResources().getString(R.string.business_daily_detail_money, MoneyUtils.formatCents(daily.memberAmount, false)));

        // The old rows are cleared first, so repeated binds replace the rows instead of stacking
        // them.
        settlementContainer.removeAllViews();
        // An empty pay-method list gets one placeholder entry with the default name. The entry is
        // added to the daily's own list, so dailyData holds it too and a later print sees it.
        if (ListUtils.isEmpty(daily.payMethodDetailList)) {
            DailyPayMethodDetail detail = new DailyPayMethodDetail();
            detail.payMethod = context.getResources().getString(R.string.business_daily_settlement_item_default);
            daily.payMethodDetailList.add(detail);
        }

        for (DailyPayMethodDetail detail : daily.payMethodDetailList) {
            // Inflating with a null root leaves the row detached. addView then applies a fixed
            // dp_96 width and wrap-content height.
            LinearLayout layout = (LinearLayout) inflate(context,
                    R.layout.business_item_daily_settlement, null);

            TextView name = (TextView) layout.findViewById(R.id.item_pay_name);
            TextView money = (TextView) layout.findViewById(R.id.item_pay_money);
            name.setText(detail.payMethod);
            money.setText(getResources().getString(R.string.business_daily_detail_money, MoneyUtils.formatCents(detail.payMethodAmount, false)));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_96), LayoutParams.WRAP_CONTENT);
            settlementContainer.addView(layout, params);
        }
        /** set orders info **/
        orderSpecialText.setText(getResources().getString(R.string.business_daily_detail_money, MoneyUtils.formatCents(daily.orderSpecial, false)));
        orderSecondDiscountText.setText(getResources().getString(R.string.business_daily_detail_money, MoneyUtils.formatCents(daily.orderSecondDiscount, false)));
        orderReduceText.setText(getResources().getString(R.string.business_daily_detail_money, MoneyUtils.formatCents(daily.orderReduce, false)));
        orderDiscountText.setText(getResources().getString(R.string.business_daily_detail_money, MoneyUtils.formatCents(daily.orderDiscount, false)));
        orderMemberDiscountText.setText(getResources().getString(R.string.business_daily_detail_money, MoneyUtils.formatCents(daily.orderMemberDiscount, false)));
        memberDiscountText.setText(getResources().getString(R.string.business_daily_detail_money, MoneyUtils.formatCents(daily.orderMember, false)));
        memberPointsText.setText(getResources().getString(R.string.business_daily_detail_money, MoneyUtils.formatCents(daily.orderPointsDiscount, false)));
        /** set refund info **/
        refundOrderText.setText(getResources().getString(R.string.business_daily_refund_order_value, daily.refundsOderNum));
        refundGoodsText.setText(getResources().getString(R.string.business_daily_refund_goods_value, daily.refundsGoodsNum));
        refundAmountText.setText(getResources().getString(R.string.business_daily_detail_money, MoneyUtils.formatCents(daily.refundsAmount, false)));

        refundContainer.removeAllViews();
        // Unlike settlements, refunds get no placeholder. An empty list leaves the container
        // empty.
        for (DailyPayMethodDetail detail : daily.refundMethodDetailList) {
            LinearLayout layout = (LinearLayout) inflate(context,
                    R.layout.business_item_daily_settlement, null);

            TextView name = (TextView) layout.findViewById(R.id.item_pay_name);
            TextView money = (TextView) layout.findViewById(R.id.item_pay_money);
            name.setText(detail.payMethod);
            money.setText(getResources().getString(R.string.business_daily_detail_money, MoneyUtils.formatCents(detail.payMethodAmount, false)));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_96), LayoutParams.WRAP_CONTENT);
            refundContainer.addView(layout, params);
        }
    }

    @Override
    public void onClick(final View v) {
        // The currently shown dropdown text is parsed as yyyy-MM-dd, and the query covers that
        // whole day from startOfDay to endOfDay.
        if (v.getId() == R.id.daily_query) {
            /** 查询*/
            long dayMillis = DateUtils.parseTimeMillis(timeSpinner.getCurrentText(), "yyyy-MM-dd");
            loadDaily(DateUtils.startOfDay(dayMillis), DateUtils.endOfDay(dayMillis), false);
        } else if (v.getId() == R.id.daily_print) {
            /** 打印*/
            if (PrinterProxy.getInstance().getCashierPrinterStatus() != PrintDeviceManager.PrinterStatus.CONNECTED) {
                RetailPrintHelper.showNoPrinterDialog(context);
            } else if (dailyData != null) {
                DailyReports.saveDaily(dailyData);
            }
        }
    }

    /**
     * Does the same as the query button, but uses the selected item directly and never resets the
     * date list.
     */
    private class DateSelectListener implements XCDropDownListView.OnItemSelectListener {
        @Override
        public void onItemSelected(final String item) {
            long dayMillis = DateUtils.parseTimeMillis(item, "yyyy-MM-dd");

            long start = DateUtils.startOfDay(dayMillis);
            long end = DateUtils.endOfDay(dayMillis);

            loadDaily(start, end, false);
        }
    }
}
