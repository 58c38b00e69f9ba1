/*
 * Shows a report of online payment records in a paged list with three switchable views, coded 0, 1
 * and 2, and filters for pay type, order status, cashier and time range. Each filter change is
 * written into the OnlinePayPresenter3 instance, then showAllDatas takes the presenter's SQL query
 * and hands it to the FormListView, whose after-load callback chooses between the list and the
 * empty view. onCreate builds views, label arrays and listeners; onResume initialises the
 * presenter, recomputes fast dates and shifts, loads data and only then sets isInit. Tapping a
 * row's operation either opens the detail screen or asks the presenter to check the order again.
 */
package com.ixsalia.report.onlinepay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.PaymentRecord;
import com.ixsalia.db.entity.SqlBuilder;
import com.ixsalia.db.model.DatabaseSettings;
import com.ixsalia.db.model.UserQuery;
import com.ixsalia.db.util.PayTypeSpecific;
import com.ixsalia.entity.ReturnOrderInfoEntity;
import com.ixsalia.main.TimeIntervalSingle;
import com.ixsalia.milestone.PasswordHintDialog;
import com.ixsalia.models.ShiftDateProvider;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.DateTimeDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.ui.listview.FormListView;
import com.ixsalia.ui.listview.MapListAdapter;
import com.ixsalia.util.R;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.date.DateHelper;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.toast.ParityUtil;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlinePayReportActivity extends ActivityRoot implements OnlinePayReportView {
    /** 表单列表控件 */
    FormListView lvReport;
    /** 帮助提示悬浮框 */
    PasswordHintDialog popup;
    /**
     * Help popup used instead of popup while view code 1 is selected, both from the help button
     * and when switching to that view; built in initViews and dismissed in onDestroy.
     */
    PasswordHintDialog chargePopup;
    /** 交易方式名称 */
    private String[] payTypeNameArr;
    /**
     * Order status labels for views 0 and 1; positions match the cases of
     * onChangeFilterOrderStatusMode, and index 0 is the "all" entry that changeClearState compares
     * against.
     */
    private String[] statusNameArr;
    /** 退款交易方式名称 */
    private String[] returnPayTypeNameArr;
    /**
     * Order status labels for view 2; its six positions match cases 0 to 5 in
     * onChangeFilterReturnOrderStatusMode.
     */
    private String[] returnStatusNameArr;
    /**
     * Selected view code, stored by ShowTypeClickListener; the tabs built in setListeners use 0, 1
     * and 2, and code 2 switches the pay type and status filters to the return label arrays and
     * presenter setters.
     */
    int currentShowTypeCode = 0;
    private FrameLayout no_data;
    //整个操作条
    LinearLayout rightLayout;
    //刷新按钮
    public ViewGroup llRefresh;
    public LinearLayout ll_blank_views;
    /** 选择的开始、结束时间 */
    protected long dates[] = { 0, 0 };
    /** 当前年份，用于判断开始、结束时间是否在同一年 */
    protected int this_year;
    /** 时间范围的界面资源 */
    private TextView fastDateShowText;
    View fastDateShowTextButton;
    private View shiftButton;
    /** 日期，时间弹窗 */
    private DateTimeDialog dateTimeDialog;
    /** 当前弹窗的开始日期，结束日期，与日期按钮共用 */
    TextView tvStartDate;
    TextView tvEndDate;
    protected String format;
    /** 交易方式、订单状态弹窗 */
    SelectDialog payTypeDialog;
    SelectDialog statusTypeDialog;

    /** 帮助和一键检测按钮 */
    Button helpExplainView,oneClickDetectionButton;

    /**
     * 收银员筛选
     */
    SelectDialog selectUserDialog;

    /**
     * Cashier IDs parallel to filterUserNamesShowActivity; index 0 is the "all cashiers" entry
     * with ID 0, which changeClearState reads as the default.
     */
    private long[] filterUserIDs;
    private String[] filterUserNamesShowActivity;
    private LinearLayout select_user;
    private TextView user;
    /*****************************筛选界面交易方式、订单号状态********************************/
    private TextView pay_mode, order_status_mode;
    private LinearLayout pay_mode_l, order_status_mode_l;

    /**
     * Buttons whose selected state onChangeDateButton toggles; setFilterDate fills it with four
     * entries when the shift button is shown and three otherwise.
     */
    private View[] dateButtons;
    /** 快捷日期选项及对应的时间 */
    private String[] fastDateInDialog;
    /**
     * Four parallel slots filled by calculationFastDateData: 0 today, 1 yesterday, 2 the week and
     * 3 the month, each with a start and end in milliseconds and as text in format.
     */
    private long[] fastDateStartLong, fastDateEndLong;
    private String[] fastDateStartString, fastDateEndString;

    /** 是否选择昨天，主要应对凌晨时段 */
    private boolean isSelectYesterday;
    /** 班次各个时间点的文本，需要通过班次方法获取 */
    private String[] shiftDateInDialog;
    /**
     * Shift ranges from ShiftDateProvider, indexed [shift][0] for start and [shift][1] for end,
     * parallel to shiftDateInDialog.
     */
    private long[][] shiftDateLong;
    private String[][] shiftDateString;
    /** 快捷日期、班次选择弹窗 */
    SelectDialog fastSelectDateDialog;
    SelectDialog shiftSelectDateDialog;
    /** 开始、结束时间按钮 */
    View[] selectDateButton;

    private View firstView;
    private LinearLayout clear;
    /**
     * Values 0 to 3 name the fast-date slot in use and 4 marks a shift selection.
     */
    int timeTypeIndex;

    /**
     * Set at the end of onResume; until then ShowTypeClickListener moves the tab selection but
     * neither passes the view type to the presenter nor reloads.
     */
    boolean isInit = false;

    Context context;

    String[] params;

    private View pos_report_nodata_image_l;

    /**
     * 每项点击事件
     */
    AdapterView.OnItemClickListener listView_lsn = new ItemClickListener(this);
    /**
     * Created once in setupListViewItem and afterwards only given new data; the one-click check
     * reads its data list.
     */
    MapListAdapter mAdapter;
    /**
     * Reset to null by hideProgress, so every showProgress after a hide builds a new dialog.
     */
    private WaitingDialog mWaitingDialog=null;
    OnlinePayPresenter3 mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature is requested before setContentView and its layout set after it,
        // the order FEATURE_CUSTOM_TITLE requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.vip.R.layout.activity_online_pay_report);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.ui_titlebar);

        // Built before setListeners, whose cashier filter setup already calls
        // mPresenter.setUserID.
        mPresenter = new OnlinePayPresenter3(this, this);
        context = this;
        initViews();
        setupViews();
        setListeners();
    }

    /**
     * Example with business hours 08:00-02:00 read at 01:30: isSelectYesterday becomes true, today
     * runs from today 08:00 to tomorrow 02:00, and yesterday runs from yesterday 08:00 to the
     * current moment. It relies on format, which setFilterDate sets before calling it.
     */
    public void calculationFastDateData() {
        String businessHours = PosSettings.getInstance().getBusinessHours() ;
        int startHour = 0, startMinute = 0, endHour = 23, endMinute = 59;
        // Reset first so a result from an earlier call never carries over to hours that do not
        // parse.
        isSelectYesterday = false;
        // 解析营业时间
        if (!StringUtils.isNull(businessHours) && businessHours.contains("-")) {
            // Replacing '-' with ':' turns "08:00-02:00" into four parts: start hour, start
            // minute, end hour and end minute. Any other shape keeps the 00:00–23:59 defaults and
            // leaves isSelectYesterday false.
            String[] businessHoursSplit = businessHours.replace("-", ":").split(":");
            if (businessHoursSplit.length == 4) {
                startHour = StringUtils.parseInt(businessHoursSplit[0]);
                startMinute = StringUtils.parseInt(businessHoursSplit[1]);
                endHour = StringUtils.parseInt(businessHoursSplit[2]);
                endMinute = StringUtils.parseInt(businessHoursSplit[3]);
                Time timeNowIntervalSingle = new Time();
                timeNowIntervalSingle.setToNow();
                int hour = timeNowIntervalSingle.hour;

                // Before opening time the shop is still in yesterday's business day. The flag is
                // recomputed on every call.
                isSelectYesterday = hour < startHour || (hour == startHour && timeNowIntervalSingle.minute < startMinute);
            }
        }

        // Fresh arrays on each call, so the fast-date dialog that setFilterDate builds afterwards
        // gets the new labels.
        fastDateInDialog = new String[4];
        fastDateStartLong = new long[4];
        fastDateEndLong = new long[4];
        fastDateStartString = new String[4];
        fastDateEndString = new String[4];

        Time time = new Time();
        // 今日
        fastDateInDialog[0] = getString(com.ixsalia.db.R.string.pos_report_fastSelect_today);
        time.setToNow();
        // Moves to midnight of today's date; normalize(false) then returns it in milliseconds for
        // the additions below.
        time.set(0, 0, 0, time.monthDay, time.month, time.year);
        //当日0时
        long today0 = time.normalize(false);
        // Business end on today's date, in int arithmetic that stays within range: 23 h 59 min
        // gives 82,800,000 + 3,540,000 = 86,340,000 ms after midnight.
        long endTimeLong = today0 + endHour * 60 * 60 * 1000 + endMinute * 60 * 1000 ;
        //如果开始时间大于结束时间，则将结束时间加一天
        if (!DateHelper.isTimeBefore(startHour, startMinute, endHour, endMinute)) {
            endTimeLong = endTimeLong + 24 * 60 * 60 * 1000;
        }
        long todayEndLong = endTimeLong;
        // If the business end has already passed, the end moves up to the current moment, so the
        // range never ends before it is computed.
        if (todayEndLong < System.currentTimeMillis()) {
            todayEndLong = System.currentTimeMillis();
        }
        fastDateEndLong[0] = todayEndLong;
        time.set(todayEndLong);
        fastDateEndString[0] = time.format(format);
        time.setToNow();
        // Today's start is the opening time on today's date, even while the clock is still before
        // opening.
        time.set(0, startMinute, startHour, time.monthDay, time.month, time.year);
        fastDateStartLong[0] = time.normalize(false);
        fastDateStartString[0] = time.format(format);
        // 昨日
        fastDateInDialog[1] = getString(com.ixsalia.db.R.string.pos_report_fastSelect_yesterday);
        // Before opening, yesterday's business day is still running, so it ends now; otherwise it
        // ends at the computed end minus 24 hours.
        time.set(isSelectYesterday ? System.currentTimeMillis() : endTimeLong - 1000 * 60 * 60 * 24);
        fastDateEndLong[1] = time.normalize(false);
        fastDateEndString[1] = time.format(format);
        // Yesterday starts exactly 24 hours before today's opening time.
        time.set(fastDateStartLong[0] - 1000 * 60 * 60 * 24);
        fastDateStartLong[1] = time.normalize(false);
        fastDateStartString[1] = time.format(format);
        // 此周
        time.set(0, 0, 0, time.monthDay, time.month, time.year);
        fastDateInDialog[2] = getString(com.ixsalia.db.R.string.pos_report_fastSelect_oneWeek);
        fastDateEndLong[2] = fastDateEndLong[0];
        fastDateEndString[2] = fastDateEndString[0];
        // normalize rolls a zero or negative monthDay into the previous month, so early-month
        // dates still give a valid start.
        time.monthDay -= 5;
        fastDateStartLong[2] = time.normalize(false);
        fastDateStartString[2] = time.format(format);
        // 此月
        fastDateInDialog[3] = getString(com.ixsalia.db.R.string.pos_report_fastSelect_thisMonth);
        fastDateEndLong[3] = fastDateEndLong[0];
        fastDateEndString[3] = fastDateEndString[0];
        // The month starts on the 1st at 00:00 rather than at opening time, while its end is the
        // same as today's end.
        time.set(fastDateStartLong[0]);
        time.set(0, 0, 0, time.monthDay, time.month, time.year);
        time.monthDay = 1;
        fastDateStartLong[3] = time.normalize(false);
        fastDateStartString[3] = time.format(format);
    }

    /**
     * 初始化页面元素
     */
    private void initViews() {
        // The help text is an HTML string resource, so its markup is rendered in the popup.
        Spanned charSequence = Html.fromHtml(getString(com.ixsalia.sapphire.R.string.pay_reason));
        popup = new PasswordHintDialog(this, charSequence, 500, 550, com.ixsalia.db.R.drawable.hint_popup_background);
        popup.getImageView().setVisibility(View.VISIBLE);
        popup.getImageView().setBackgroundDrawable(this.getResources().getDrawable(com.ixsalia.vip.R.drawable.contact_customer_service_pay));

        Spanned chargePopupCharSequence = Html.fromHtml(getString(com.ixsalia.sapphire.R.string.pay_charge_reason));
        chargePopup = new PasswordHintDialog(this, chargePopupCharSequence,240, 550, com.ixsalia.db.R.drawable.hint_popup_background);

        ((TextView) findViewById(com.ixsalia.db.R.id.ui_titlebar_txt)).setText(com.ixsalia.sapphire.R.string.pos_report_onlinepay_title);
        helpExplainView = (Button) findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn2);
        helpExplainView.setVisibility(View.VISIBLE);
        oneClickDetectionButton=(Button) findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn);
        rightLayout = (LinearLayout) findViewById(com.ixsalia.db.R.id.layout_right);
        rightLayout.setVisibility(View.VISIBLE);

        llRefresh = (ViewGroup) findViewById(com.ixsalia.sapphire.R.id.llRefresh);
        ll_blank_views = (LinearLayout) findViewById(com.ixsalia.meituan.R.id.ll_blank_views);

        ((TextView) findViewById(com.ixsalia.db.R.id.tv_report_lab)).setText(com.ixsalia.sapphire.R.string.payment_type);
        findViewById(com.ixsalia.db.R.id.select_product).setVisibility(View.GONE);
        lvReport = (FormListView) findViewById(com.ixsalia.sapphire.R.id.lvReport);
        lvReport.setIsTransaction(true);
        lvReport.setNeedCopyParams(false);
        pos_report_nodata_image_l = findViewById(com.ixsalia.db.R.id.pos_report_nodata_image_l);
        no_data =  (FrameLayout) findViewById(com.ixsalia.sapphire.R.id.no_data);
        pay_mode_l = (LinearLayout) findViewById(com.ixsalia.db.R.id.pay_mode_l);
        pay_mode = (TextView) findViewById(com.ixsalia.db.R.id.pay_mode);
        order_status_mode_l = (LinearLayout) findViewById(com.ixsalia.db.R.id.order_status_mode_l);
        order_status_mode = (TextView) findViewById(com.ixsalia.db.R.id.order_status_mode);
        order_status_mode_l.setVisibility(View.VISIBLE);
        findViewById(com.ixsalia.db.R.id.select_pay_sales).setVisibility(View.GONE);


        ((TextView) findViewById(com.ixsalia.db.R.id.tv_select_able)).setText(getString(com.ixsalia.meituan.R.string.pos_member_report_type));
        findViewById(com.ixsalia.db.R.id.select_pay_sales).setVisibility(View.GONE);

        ((TextView) findViewById(com.ixsalia.db.R.id.tv_second_type)).setText(com.ixsalia.db.R.string.pos_member_report_child_type);
        select_user = (LinearLayout) findViewById(com.ixsalia.db.R.id.select_user);
        user = (TextView) findViewById(com.ixsalia.db.R.id.user);
        clear = (LinearLayout) findViewById(com.ixsalia.db.R.id.clear);
        firstView = findViewById(com.ixsalia.meituan.R.id.first_blank_item);
        
        // 添加listview的头
        LinearLayout headerlayout = (LinearLayout) LayoutInflater.from(this).inflate(com.ixsalia.vip.R.layout.item_onlinepay_report_header, null);
        ((TextView) headerlayout.findViewById(com.ixsalia.eleme.R.id.tvDate)).setText(com.ixsalia.sapphire.R.string.report_time_title);
        ((TextView) headerlayout.findViewById(com.ixsalia.vip.R.id.tvOrderNo)).setText(com.ixsalia.sapphire.R.string.report_orderno_title);//支付流水号
        ((TextView) headerlayout.findViewById(com.ixsalia.vip.R.id.tvPayType)).setText(com.ixsalia.sapphire.R.string.report_paytype_title);//交易方式
        ((TextView) headerlayout.findViewById(com.ixsalia.vip.R.id.tvStatus)).setText(com.ixsalia.sapphire.R.string.report_status_title);//交易状态
        ((TextView) headerlayout.findViewById(com.ixsalia.eleme.R.id.tvAmount)).setText(com.ixsalia.sapphire.R.string.report_transaction_amount_title);
        ((TextView) headerlayout.findViewById(com.ixsalia.vip.R.id.tvOperation)).setText(com.ixsalia.sapphire.R.string.report_operation_title);//操作
        // The header row is added before any adapter is set in setupListViewItem, which older
        // ListView versions require.
        lvReport.addHeaderView(headerlayout);

        // The help popup opens automatically only once; the preference flag is cleared before
        // posting, so later launches skip it.
        if (RootApplication.getApplication().getIxsaliaPreferenceManager().isShowOnlinePayHelpHint()) {
            RootApplication.getApplication().getIxsaliaPreferenceManager().setShowOnlinePayHelpHint(false);
            // Posted so it runs after the current setup, once the button can serve as the popup's
            // anchor.
            helpExplainView.post(new Runnable() {
                @Override
                public void run() {
                    showPayHelpHint();
                }
            });
        }
    }

    /**
     * 日期按钮选择状态处理
     *
     * @param sender
     */
    final void onChangeDateButton(View... sender) {
        // Each date button is selected only if it is among the views passed in sender, as decided
        // by ToastUtil.isViewIn.
        for (int i = 0; i < dateButtons.length; i++) {
            dateButtons[i].setSelected(ToastUtil.isViewIn(dateButtons[i], sender));
        }
    }

    private void onChangeFilterBusinessMode(int filterBusinessMode){
        // Before the pay type dialog exists the choice is ignored, including the reload, so
        // callers such as clearMode reload on their own.
        if(payTypeDialog == null){
            return;
        }

        // Each case index is the label's position in payTypeNameArr from setupViews; index 0
        // restores the presenter's default pay types and modes, the others set one pay type and
        // one pay mode.
        switch (filterBusinessMode){
            case 0:
                mPresenter.setPayTypes(mPresenter.getDefaultPayTypes());
                mPresenter.setPayModes(mPresenter.getDefaultPayModes());
                break;
            case 1:
                mPresenter.setPayTypes(new Integer[]{8});
                mPresenter.setPayModes(new Integer[]{0});
                break;
            case 2:
                mPresenter.setPayTypes(new Integer[]{5});
                mPresenter.setPayModes(new Integer[]{0});
                break;
            case 3:
                mPresenter.setPayTypes(new Integer[]{0});
                mPresenter.setPayModes(new Integer[]{0});
                break;
            case 4:
                mPresenter.setPayTypes(new Integer[]{1});
                mPresenter.setPayModes(new Integer[]{0});
                break;
            case 5:
                mPresenter.setPayTypes(new Integer[]{9});
                mPresenter.setPayModes(new Integer[]{0});
                break;
            case 6:
                mPresenter.setPayTypes(new Integer[]{10});
                mPresenter.setPayModes(new Integer[]{0});
                break;
            case 7:
                mPresenter.setPayTypes(new Integer[]{11});
                mPresenter.setPayModes(new Integer[]{0});
                break;
            case 8:
                //会员支付
                mPresenter.setPayTypes(new Integer[]{0});
                mPresenter.setPayModes(new Integer[]{10006});
                break;
            case 9:
                // 数币二维码payMode
                mPresenter.setPayTypes(new Integer[]{18});
                mPresenter.setPayModes(new Integer[]{0});
                break;
            case 10:
                // 数币条形码payMode
                mPresenter.setPayTypes(new Integer[]{19});
                mPresenter.setPayModes(new Integer[]{0});
                break;
            default:break;
        }
        // Label, dialog selection, reload and clear button follow the presenter update, since
        // showAllDatas builds its query from presenter state.
        pay_mode.setText(payTypeNameArr[filterBusinessMode]);
        payTypeDialog.setSelect(filterBusinessMode);
        showAllDatas();
        changeClearState();
    }

    private void onChangeReturnFilterBusinessMode(int filterBusinessMode){
        if(payTypeDialog == null){
            return;
        }
        // Only two choices exist, matching returnPayTypeNameArr; pay modes stay as they were, and
        // initLeftData is where this view resets them.
        switch (filterBusinessMode){
            case 0:
                mPresenter.setPayTypes(mPresenter.getDefaultReturnPayTypes());
                break;
            case 1:
                mPresenter.setPayTypes(new Integer[]{6});
                break;
        }
        pay_mode.setText(returnPayTypeNameArr[filterBusinessMode]);
        payTypeDialog.setSelect(filterBusinessMode);
        showAllDatas();
        changeClearState();
    }

    private void onChangeFilterOrderStatusMode(int filterOrderStatusMode){
        // 弹窗未创建时不处理
        if(statusTypeDialog == null){
            return;
        }
        // 根据选择设置订单状态筛选条件
        switch (filterOrderStatusMode) {
            case 0:
                // 全部
            	mPresenter.setOrderStatuses(mPresenter.getDefaultOrderStatuses());
            	break;
            case 1:
                //成功
                mPresenter.setOrderStatuses(new Integer[]{1});
                break;
            case 2:
                // 失败
                mPresenter.setOrderStatuses(new Integer[]{-1});
            	break;
            case 3:
            	//待支付
            	mPresenter.setOrderStatuses(new Integer[]{0});
            	break;
            case 4:
                // 超时
            	mPresenter.setOrderStatuses(new Integer[]{-2});
            	break;
            case 5:
                // 其它失败
            	mPresenter.setOrderStatuses(new Integer[]{-4});
            	break;
            case 6:
                // 已撤销
            	mPresenter.setOrderStatuses(new Integer[]{-6});
            	break;
            case 7:
            	//外卖结算成功
            	mPresenter.setOrderStatuses(new Integer[]{7});
            	break;
            case 8:
            	//外卖结算失败
            	mPresenter.setOrderStatuses(new Integer[]{-9});
            	break;
            case 9:
            	//退款成功
            	mPresenter.setOrderStatuses(new Integer[]{8});
            	break;
            case 10:
            	//退款失败
            	mPresenter.setOrderStatuses(new Integer[]{-10});
            	break;
        }
        // This label is also what changeClearState compares with statusNameArr[0].
        order_status_mode.setText(statusNameArr[filterOrderStatusMode]);
        statusTypeDialog.setSelect(filterOrderStatusMode);
        showAllDatas();
        changeClearState();
    }

    private void onChangeFilterReturnOrderStatusMode(int filterOrderStatusMode){
        // 弹窗未创建时不处理
        if(statusTypeDialog == null){
            return;
        }
        // 根据选择设置订单状态筛选条件
        switch (filterOrderStatusMode) {
            // Cases 0 to 5 match the six labels of returnStatusNameArr; the value goes to
            // setReturnOrderStatuses, kept apart from the order statuses used by views 0 and 1.
            case 0:
                mPresenter.setReturnOrderStatuses(mPresenter.getDefaultReturnOrderStatuses());
                break;
            case 1:
                mPresenter.setReturnOrderStatuses(new Integer[]{2});
                break;
            case 2:
                mPresenter.setReturnOrderStatuses(new Integer[]{3});
                break;
            case 3:
                mPresenter.setReturnOrderStatuses(new Integer[]{4});
                break;
            case 4:
                mPresenter.setReturnOrderStatuses(new Integer[]{5});
                break;
            case 5:
                mPresenter.setReturnOrderStatuses(new Integer[]{6});
                break;
        }
        order_status_mode.setText(returnStatusNameArr[filterOrderStatusMode]);
        statusTypeDialog.setSelect(filterOrderStatusMode);
        showAllDatas();
        changeClearState();
    }

    /**
     * 收银员筛选
     */
    private void filterByUser() {
        // Queries the cashier list and builds the dialog; setListeners calls it once during
        // onCreate.
        select_user.setOnClickListener(new SelectUserClickListener(this));
        UserQuery userQuery = new UserQuery(this);
        ArrayList<HashMap<String, String>> result = userQuery.queryUserList();
        //第一项手动添加为 所有收银员
        filterUserIDs = new long[result.size() + 1];
        filterUserIDs[0] = 0;
        // 界面显示的收银员名称
        filterUserNamesShowActivity = new String[result.size() + 1];
        filterUserNamesShowActivity[0] = getString(R.string.pos_report_transaction_user_all);
        // 筛选框显示
        String[] userNames = new String[result.size() + 1];
        userNames[0] = getString(R.string.pos_report_transaction_user_all);

        for (int i = 1; i < userNames.length; i++) {
            HashMap<String, String> userInfo = result.get(i - 1);
            // Long.parseLong needs every row's "id" to hold a decimal number, otherwise it throws
            // NumberFormatException.
            filterUserIDs[i] = Long.parseLong(userInfo.get("id"));
            // 获取收银员电话
            String userTel = userInfo.get("phone");
            String userName = userInfo.get("name");
            // A cashier without a name is shown by phone in both places. Otherwise the screen
            // label is the name alone, while the dialog shows phone, two spaces and name, or just
            // the phone when the two are equal: phone P and name N gives "P  N".
            if (userName == null || userName.length() == 0) {
                filterUserNamesShowActivity[i] = userTel;
                userNames[i] = userTel;
            } else {
                filterUserNamesShowActivity[i] = userName;
                // 过滤弹窗中，显示"手机号+名字"
                userNames[i] = userName.equals(userTel) ? userTel : userTel + "  " + userName;
            }
        }
        // Closed once every row has been copied into the arrays.
        userQuery.close();
        selectUserDialog = new SelectDialog<String>(this, userNames, new UserFilterListener(this));
        // 默认选择第0个用户，也就是所有收银员
        onChangeFilterUser(0);
    }

    /**
     * Ignored until filterByUser has built the dialog and filled the arrays it indexes. Index 0
     * selects ID 0 for all cashiers; any other index marks the cashier label selected. This method
     * does not call showAllDatas.
     */
    final void onChangeFilterUser(int filterUserInPos) {
        if (selectUserDialog == null) {
            return;
        }
        selectUserDialog.setSelect(filterUserInPos);
        user.setText(filterUserNamesShowActivity[filterUserInPos]);
        mPresenter.setUserID(String.valueOf(filterUserIDs[filterUserInPos]));
        user.setSelected(filterUserInPos > 0);
        changeClearState();
    }

    /**
     * 筛选条件为默认值时隐藏清除按钮
     */
    private void changeClearState() {
        // The cashier ID, the pay type label and the order status label are compared. All name
        // arrays start with the same "all" string, so this check holds in either view.
        if ("0".equals(mPresenter.getUserID()) && payTypeNameArr[0].equals(pay_mode.getText().toString().trim())
                && statusNameArr[0].equals(order_status_mode.getText().toString().trim())) {
            clear.setVisibility(View.GONE);
        } else {
            clear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets pay type and status with the handlers of the current view, then the cashier, then
     * reloads, since the cashier reset does not reload.
     */
    final void clearMode() {
        if(currentShowTypeCode == StringUtils.parseInt("2")){
            onChangeReturnFilterBusinessMode(0);
            onChangeFilterReturnOrderStatusMode(0);
        }else{
            onChangeFilterBusinessMode(0);
            onChangeFilterOrderStatusMode(0);
        }
        onChangeFilterUser(0);
        // 显示所有数据
        showAllDatas();
    }

    /**
     * 点击操作栏：已完成的订单跳转到在线支付明细页面，其余订单重新处理。
     *
     * @param map listview_Data中的数据
     */
    final void operationClick(Map<String, String> map) {
        // In view 2, status 6 opens the detail screen and any other status asks the presenter to
        // query the return order again.
        if(currentShowTypeCode == StringUtils.parseInt("2")){
            if (ToastUtil.parseInt(map.get("nStatus")) == 6) {
                showOnlinePayReportDetail(map);
            } else {
                PaymentRecord temp = getOnlinePayTempEntity(map);
                mPresenter.queryReturnOrder(temp);
            }
        }else{
            // Rows whose tempType is "3" are handled as charge orders: status 7 opens the detail
            // screen, other statuses are queried again.
            if(map.containsKey("tempType") && map.get("tempType").equals("3")){
                if (ToastUtil.parseInt(map.get("nStatus")) == 7) {
                    showOnlinePayReportDetail(map);
                } else {
                    PaymentRecord temp = getOnlinePayTempEntity(map);
                    mPresenter.queryChargeOrder(temp);
                }
            }else{
                // For remaining rows statuses 1, 5, 8 and -11 open the detail screen; 4 and -8
                // become a ReturnOrderInfoEntity from status, order number and time, sent to
                // cancelReturnOrder for tempType "5" and to extractedReturn otherwise; any other
                // status is queried again as a settlement order.
                int status = ToastUtil.parseInt(map.get("nStatus"));
                if (status == 1 ||
                        status == 5 ||
                        ToastUtil.parseInt(map.get("nStatus")) == 8 ||
                        status == -11 ) {
                    showOnlinePayReportDetail(map);
                } else {
                    if (status == 4 || status == -8) {

                        if (map.get("tempType").equals("5")) {

                            ReturnOrderInfoEntity temp = new ReturnOrderInfoEntity(status, map.get("sOrderNo"), StringUtils.parseLong(map.get("nDateTime")));
                            mPresenter.cancelReturnOrder(temp);
                        } else {
                            ReturnOrderInfoEntity temp = new ReturnOrderInfoEntity(status, map.get("sOrderNo"), StringUtils.parseLong(map.get("nDateTime")));
                            mPresenter.extractedReturn(temp);
                        }
                    } else {
                        PaymentRecord temp = getOnlinePayTempEntity(map);
                        mPresenter.querySettlementOrder(temp);
                    }
                }
            }
        }
    }




    /**
     * Builds the PaymentRecord the presenter queries again from the row's order number, amount,
     * time and pay type. As a side effect the order number joins a TimeIntervalSingle ignore list:
     * the settlement list for view 0, the take list for any view other than 0, 1 and 4; onDestroy
     * clears both.
     */
    private PaymentRecord getOnlinePayTempEntity(Map<String, String> map) {
        String orderNo = map.get("sOrderNo");
        PaymentRecord.PaymentRecordBuilder builder;
        if (currentShowTypeCode == StringUtils.parseInt("0")) {
            TimeIntervalSingle.INSTANCE.addIgnoreSettlementOrderNo(orderNo);
            builder = new PaymentRecord.PaymentRecordBuilder<>();
        } else if (currentShowTypeCode == StringUtils.parseInt("1")) {
            builder = new PaymentRecord.PaymentRecordBuilder<>();
        }else if(currentShowTypeCode == StringUtils.parseInt("4")){

            builder = new PaymentRecord.PaymentRecordBuilder<>();
        } else {
            TimeIntervalSingle.INSTANCE.addIgnoreTakeOrderNo(orderNo);
            builder = new PaymentRecord.PaymentRecordBuilder<>();
        }
        builder.setOrderNo(orderNo);
        builder.setTotalAmount(map.get("fAmount"));
        builder.setTime(ToastUtil.parseLong(map.get("nDateTime")));
        builder.setPayment(ToastUtil.parseInt(map.get("nPayType")));
        return builder.build();
    }

    private void showOnlinePayReportDetail(Map<String, String> map) {
        Intent intent = new Intent();
        intent.setClass(this, OnlinePayReportDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sOrderNo", map.get("sOrderNo"));
        bundle.putString("sStatusText", mPresenter.getStatusText(ToastUtil.parseInt(map.get("nStatus"))));
        bundle.putString("sPayType", PayTypeSpecific.getPayTypeDescription(ToastUtil.parseInt(map.get("nPayType"))));
        bundle.putInt("nStatus", ToastUtil.parseInt(map.get("nStatus")));
        bundle.putLong("nDateTime", ToastUtil.parseLong(map.get("nDateTime")));
        bundle.putString("fAmount", StringUtils.abbreviateNumberFallback(StringUtils.INSTANCE.toPlainDecimal(map.get("fAmount")), 9999, this,"2"));

        // The cashier name is looked up by the row's nUserID, and the settings handle is closed
        // right after.
        DatabaseSettings databaseSettings = new DatabaseSettings(this);
        String userName = databaseSettings.getUserNameById(map.get("nUserID"));
        databaseSettings.close();

        bundle.putString("sUserName", userName);
        bundle.putString("showType", String.valueOf(currentShowTypeCode));
        // Only view 1 passes isReceive, true when nSpareField2 parses to 1.
        if (currentShowTypeCode == StringUtils.parseInt("1")) {//充值时需要做处理 1 已经领取
            bundle.putBoolean("isReceive", StringUtils.parseInt(map.get("nSpareField2")) == 1);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 显示时间信息。
     *
     * @param dateLong_start 开始选择的时间
     * @param dateLong_end   结束选择的时间
     * @param dateName_start 开始选择时间的描述信息
     * @param dateName_end   结束选择时间的描述信息
     */
    final void setDateToView(long dateLong_start, long dateLong_end,
                             String dateName_start, String dateName_end) {
        // dates is the array handed to the presenter, so the chosen range reaches the next query;
        // this method does not reload.
        dates[0] = dateLong_start;
        dates[1] = dateLong_end;
        mPresenter.setTimeRange(dates);
        // When both texts start with the current year, the first five characters, the year and one
        // separator, are dropped; this relies on format starting with a four-digit year and one
        // separator, and a range crossing years keeps the full text.
        if (dateName_start.startsWith("" + this_year) && dateName_end.startsWith("" + this_year)) {
            tvStartDate.setText(dateName_start.substring(5));
            tvEndDate.setText(dateName_end.substring(5));
        } else {
            tvStartDate.setText(dateName_start);
            tvEndDate.setText(dateName_end);
        }
        // The raw milliseconds are kept as view tags alongside the shortened text.
        tvStartDate.setTag(dateLong_start);
        tvEndDate.setTag(dateLong_end);
        testPrintDateTime();
    }

    /**
     * 显示某个特定的快捷时间段
     *
     * @param sender
     * @param dateIndex 指定的快捷时间（index从0开始）
     */
    final void setDateToViewByFastDate(View sender, int dateIndex) {
        // dateIndex must be 0 to 3, the size of the fast-date arrays.
        fastDateShowText.setText(fastDateInDialog[dateIndex]);
        timeTypeIndex = dateIndex;
        // 选中的背景色
        onChangeDateButton(sender);
        setDateToView(fastDateStartLong[dateIndex], fastDateEndLong[dateIndex], fastDateStartString[dateIndex], fastDateEndString[dateIndex]);
    }

    /**
     * 显示班次时间
     *
     * @param index
     */
    final void setDateToViewByShiftDate(int index, boolean isShow) {
        // A shift selection sets timeTypeIndex to 4, apart from the four fast-date slots.
        shiftSelectDateDialog.setSelect(index);
        timeTypeIndex = 4;
        onChangeDateButton(shiftButton);
        // 显示时间
        setDateToView(shiftDateLong[index][0], shiftDateLong[index][1], shiftDateString[index][0], shiftDateString[index][1]);
        /** 需要时刷新数据 */
        if (isShow) {
            showAllDatas();
        }
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // filterByUser runs here during onCreate, so the cashier arrays exist before initLeftData
        // reads index 0.
        llRefresh.setOnClickListener(new ShowAllClickListener(this));
        filterByUser();

        if (!getActivity().getResources().getBoolean(com.ixsalia.db.R.bool.show_all_mobile_version)) {
            pos_report_nodata_image_l.setVisibility(View.GONE);
        }

        // Closes the waiting dialog that setupListViewItem opened and, for request index 0 only,
        // arranges the views by row count; other indexes only close the dialog.
        lvReport.setOnAfterLoadListener(new FormListView.OnAfterLoadListener() {
            @Override
            public void afterLoad(int listItemCount, int requestIndex) {
                hideProgress();
                switch (requestIndex) {
                    case 0:
                        // No rows shows the empty view and hides the list; 1 to 9 rows show the
                        // list without the footer; 10 or more show it with the footer. The refresh
                        // group is hidden in each case.
                        if (listItemCount == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            llRefresh.setVisibility(View.GONE);
                            lvReport.hideFooterView();
                            lvReport.setVisibility(View.GONE);
                            ll_blank_views.setVisibility(View.GONE);
                        } else if (listItemCount > 0 && listItemCount < 10) {
                            lvReport.hideFooterView();
                            ll_blank_views.setVisibility(View.VISIBLE);
                            lvReport.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            llRefresh.setVisibility(View.GONE);
                        } else if (listItemCount >= 10) {
                            lvReport.showFooterView();
                            lvReport.setVisibility(View.VISIBLE);
                            ll_blank_views.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            llRefresh.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
        lvReport.setOnItemClickListener(listView_lsn);

        // 选择交易方式
        pay_mode_l.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            // Built lazily with the label array of the current view; initLeftData sets it to null
            // on a view change, so the next tap builds it with the other array.
            if(payTypeDialog==null){
                payTypeDialog = new SelectDialog<>(OnlinePayReportActivity.this,currentShowTypeCode == StringUtils.parseInt("2")
                        ? returnPayTypeNameArr : payTypeNameArr, new PayModeSelectListener(this));
                payTypeDialog.setSelect(0);
            }
            payTypeDialog.show();
        });

        // 订单状态
        order_status_mode_l.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            if(statusTypeDialog==null){
                statusTypeDialog = new SelectDialog<>(OnlinePayReportActivity.this,currentShowTypeCode == StringUtils.parseInt("2")
                        ? returnStatusNameArr : statusNameArr, new DateTypeSelectListener(this));
                statusTypeDialog.setSelect(0);
            }
            statusTypeDialog.show();
        });

        // 清除筛选条件
        clear.setOnClickListener(new ClearModeClickListener(this));
        // 选择查看类型
        setOnClickListenerByShowType(new String[]{getString(com.ixsalia.db.R.string.pos_main_settle), getString(com.ixsalia.db.R.string.charge), getString(com.ixsalia.sapphire.R.string.takeway) },
                new int[]{StringUtils.parseInt("0"), StringUtils.parseInt("1"), StringUtils.parseInt("2")}, StringUtils.parseInt("0"));
        helpExplainView.setText(com.ixsalia.sapphire.R.string.titlebar_help);
        // Shows the charge help for view 1 and the pay help for every other view.
        helpExplainView.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (currentShowTypeCode == StringUtils.parseInt("1")) {
                showChargePayHelpHint();
            } else {
                showPayHelpHint();
            }
        });

        oneClickDetectionButton.setText(com.ixsalia.sapphire.R.string.one_click_detection);
        oneClickDetectionButton.setVisibility(View.VISIBLE);
        oneClickDetectionButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // The presenter checks the rows currently held by the adapter, together with the
            // current view code.
            List<Map<String, String>> listViewData = mAdapter.data;
            mPresenter.checkOrders(listViewData,currentShowTypeCode);
        });
    }

    /**
     * Hook that ShowTypeClickListener runs after storing the view code; returning true stops
     * before the tab selection and reload. Here it always returns false.
     */
    protected boolean beforeChangeShowType() {
        return false;
    }

    /**
     * 显示方式改变，执行动作
     */
    class ShowTypeClickListener implements View.OnClickListener {
        /**
         * Code this tab selects; showTypeViews is the array shared by all tabs of one
         * setOnClickListenerByShowType call and is used to deselect the others.
         */
        private int showTypeCode;
        private View showTypeViews[];

        public ShowTypeClickListener(int showTypeCode, View[] showTypeViews) {
            this.showTypeCode = showTypeCode;
            this.showTypeViews = showTypeViews;
        }

        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            // The code is stored before the hook runs, so even an early return leaves the new view
            // code in place.
            boolean currentShowTypeCodeChanged = currentShowTypeCode != showTypeCode;
            currentShowTypeCode = showTypeCode;
            if (currentShowTypeCodeChanged) {
                // 显示进入充值报表的提示
                if (currentShowTypeCode == StringUtils.parseInt("1")) {
                    if (RootApplication.getApplication().getIxsaliaPreferenceManager().isShowChargePayHelpHint()) {
                        RootApplication.getApplication().getIxsaliaPreferenceManager().setShowChargePayHelpHint(false);
                        helpExplainView.post(() -> showChargePayHelpHint());
                    }
                }
                // Only a real change resets the filters; tapping the selected tab again keeps them
                // but still reloads once isInit is set.
                initLeftData();
            }
            if (beforeChangeShowType()) {
                return;
            }
            // 更新选中状态
            for (View showTypeView : showTypeViews) {
                showTypeView.setSelected(showTypeView == v);
            }

            // Before onResume finishes this only moves the selection, which lets the initial
            // performClick from onCreate run without a query.
            if (isInit) {
                mPresenter.setShowType(String.valueOf(currentShowTypeCode));
                showAllDatas();
            }
        }
    }

    /**
     * 日期时间按钮点击，弹出日期时间选择框
     */
    class DateTimeClickListener implements View.OnClickListener {
        private TextView dateTime;
        final OnlinePayReportActivity activity = OnlinePayReportActivity.this;

        public DateTimeClickListener(TextView dateTime) {
            this.dateTime = dateTime;
        }

        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            // One date dialog serves both date buttons; showFor tells it which TextView the pick
            // is for, and its callback goes to CustomDateRangeListener.
            if (dateTimeDialog == null) {
                dateTimeDialog = new DateTimeDialog(OnlinePayReportActivity.this, format);
                dateTimeDialog.setCallback(new CustomDateRangeListener(this));
            }
            dateTimeDialog.showFor(dateTime);
        }
    }

    /**
     * 切换显示类型时重置筛选条件
     */
    private void initLeftData(){
        // Resets every filter to its "all" entry for the new view; view 2 uses the return pay
        // types and return statuses but shares the default pay modes.
        if(currentShowTypeCode == StringUtils.parseInt("2")){
            //交易方式
            mPresenter.setPayTypes(mPresenter.getDefaultReturnPayTypes());
            mPresenter.setPayModes(mPresenter.getDefaultPayModes());
            pay_mode.setText(returnPayTypeNameArr[0]);
            //订单状态
            mPresenter.setReturnOrderStatuses(mPresenter.getDefaultReturnOrderStatuses());
            order_status_mode.setText(returnStatusNameArr[0]);
        }else{
            //交易方式
            mPresenter.setPayTypes(mPresenter.getDefaultPayTypes());
            mPresenter.setPayModes(mPresenter.getDefaultPayModes());
            pay_mode.setText(payTypeNameArr[0]);

            mPresenter.setOrderStatuses(mPresenter.getDefaultOrderStatuses());
            order_status_mode.setText(statusNameArr[0]);
        }

        // Dropping both dialogs makes the next tap build them with the label array of the new
        // view.
        if(payTypeDialog != null) {
            payTypeDialog = null;
        }

        if(statusTypeDialog != null) {
            statusTypeDialog = null;
        }

        //收银员
        user.setText(filterUserNamesShowActivity[0]);
        // The cashier goes back to the "all" entry with ID 0.
        mPresenter.setUserID(String.valueOf(filterUserIDs[0]));
        if(selectUserDialog != null) {
            selectUserDialog.setSelect(0);
        }

        changeClearState();
    }

    /**
     * 隐藏显示类型的提示图标
     */
    protected void setShowTypeHint(View showTypeView) {
        showTypeView.findViewById(com.ixsalia.db.R.id.ivReport_hint).setVisibility(View.GONE);
    }

    /**
     * Fills the tab rows with the given labels and codes, then clicks the tab whose code equals
     * selectIndex; a null label array hides the tab area. setListeners passes three labels with
     * codes 0, 1 and 2 and selects 0, so that click runs while isInit is still false.
     */
    protected void setOnClickListenerByShowType(String showTypeArr[], int[] codeArr, int selectIndex) {
        // 获取两行控件
        View show_type_l = findViewById(com.ixsalia.db.R.id.show_type_l);
        if (showTypeArr == null) {
            // 不显示类型选择
            show_type_l.setVisibility(View.GONE);
            return;
        }
        setShowTypeHint(show_type_l);
        ViewGroup showTypeGoup = (ViewGroup) findViewById(com.ixsalia.db.R.id.show_type_group);
        ViewGroup showTypeGoup2 = (ViewGroup) findViewById(com.ixsalia.db.R.id.show_type_group2);
        View[] showTypeViews;
        // More than three labels use both rows, and the slot array then covers every child of both
        // groups.
        if (showTypeArr.length > 3) {
            // 显示双行
            showTypeViews = new View[showTypeGoup.getChildCount() + showTypeGoup2.getChildCount()];
            showTypeGoup2.setVisibility(View.VISIBLE);
        } else {
            // 显示单行
            showTypeGoup2.setVisibility(View.GONE);
            showTypeViews = new View[showTypeGoup.getChildCount()];
        }
        View selectView = null;
        // Index i walks the first row's children first, then continues into the second row at i
        // minus the first row's child count.
        for (int i = 0; i < showTypeViews.length; i++) {
            ViewGroup showTypeGroupUsed;
            TextView tv;
            if (i < showTypeGoup.getChildCount()) {
                // 下标小于第一行控件数量，则直接取第一行对应下标的控件
                showTypeGroupUsed = showTypeGoup;
                tv = (TextView) showTypeGoup.getChildAt(i);
            } else {
                // 显示在第二行
                showTypeGroupUsed = showTypeGoup2;
                tv = (TextView) showTypeGoup2.getChildAt(i - showTypeGoup.getChildCount());
            }
            showTypeViews[i] = tv;
            // Slots beyond the labels get no listener; unused first-row slots are hidden while
            // second-row slots stay visible.
            if (i >= showTypeArr.length) {
                if (showTypeGroupUsed == showTypeGoup) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                }
                continue;
            }
            // 显示的类型
            tv.setText(showTypeArr[i]);
            // 显示类型选择执行动作
            tv.setOnClickListener(new ShowTypeClickListener(codeArr[i], showTypeViews));
            // Matched by code, not position, so selectIndex must equal one of codeArr's values or
            // no tab is clicked.
            if (codeArr[i] == selectIndex) {
                selectView = tv;
            }
        }
        // 初始化选中项
        if (selectView != null) {
            // performClick goes through ShowTypeClickListener, storing currentShowTypeCode and the
            // tab selection as a tap would.
            performClick(selectView);
        }
    }

    /**
     * 初始化筛选项名称
     */
    private void setupViews() {
        // this_year is read once in onCreate and used by setDateToView to shorten dates in the
        // current year.
        Time time = new Time();
        time.setToNow();
        this_year = time.year;
        // 获取交易方式
        payTypeNameArr = new String[]{getString(com.ixsalia.db.R.string.pay_type_all),
                getString(com.ixsalia.vip.R.string.pay_wechat_qrcode),
                getString(com.ixsalia.vip.R.string.pay_wechat_barcode),
                getString(com.ixsalia.vip.R.string.pay_alipay_qrcode),
                getString(com.ixsalia.vip.R.string.pay_alipay_barcode),
                getString(com.ixsalia.vip.R.string.pos_sweep_code_payment),
                getString(com.ixsalia.vip.R.string.pay_union_qrcode),
                getString(R.string.pay_union_barcode),
                getString(com.ixsalia.db.R.string.pos_paytype_vip),
                getString(com.ixsalia.vip.R.string.pay_ecny_qrcode),
                getString(com.ixsalia.eleme.R.string.pay_ecny_barcode)};

        // 支付状态
        statusNameArr = new String[]{getString(com.ixsalia.db.R.string.pay_type_all),//全部
                getString(com.ixsalia.db.R.string.pay_status_success),//成功
                getString(com.ixsalia.db.R.string.pay_status_fail),//失败
                getString(com.ixsalia.db.R.string.pay_status_pending_title),//待支付
                getString(com.ixsalia.db.R.string.pay_status_timeout_title),//超时
                getString(com.ixsalia.db.R.string.pay_status_other_error_title),//其它失败
                getString(com.ixsalia.db.R.string.pos_alipay_TRADE_CLOSED), //已撤销
                getString(com.ixsalia.sapphire.R.string.pos_takeaway_settle_success),
                getString(com.ixsalia.sapphire.R.string.pos_takeaway_settle_fail),
                getString(com.ixsalia.sapphire.R.string.pos_pay_return_success),
                getString(com.ixsalia.sapphire.R.string.pos_pay_return_fail)};

        // 退款交易方式、订单状态
        returnPayTypeNameArr = new String[] { getString(com.ixsalia.db.R.string.pay_type_all), getString(com.ixsalia.vip.R.string.pay_wechat_network) };
        returnStatusNameArr = new String[] { getString(com.ixsalia.db.R.string.pay_type_all), getString(com.ixsalia.sapphire.R.string.request_a_rejection),//拒绝退货
                getString(com.ixsalia.sapphire.R.string.request_a_refund),//申请退货
                getString(com.ixsalia.sapphire.R.string.query_refund),//退款查询
                getString(com.ixsalia.sapphire.R.string.refund_successfully),//退货成功
                getString(com.ixsalia.sapphire.R.string.rejected_successfully)};//拒绝退款

        // Both labels start at index 0, the "all" text, which changeClearState treats as the
        // default.
        pay_mode.setText(payTypeNameArr[0]);
        order_status_mode.setText(statusNameArr[0]);
    }

    /**
     * 界面恢复时，初始化日期的时间。
     *
     * @param dateIndex      默认选中的快捷日期下标
     * @param isShowFastSign 是否显示班次按钮
     */
    protected void setFilterDate(int dateIndex, boolean isShowFastSign) {
        // format must be set before the shift query and calculationFastDateData below, which both
        // format times with it; the date part comes from DateHelper.formatDay, followed by hours
        // and minutes.
        format = DateHelper.formatDay(Time.class) + " %H:%M";
        View date_l = findViewById(com.ixsalia.db.R.id.date_l);
        // 快捷日期按钮
        fastDateShowTextButton = date_l.findViewById(com.ixsalia.db.R.id.date_fast_l);
        // 显示快捷日期的文字
        fastDateShowText = (TextView) fastDateShowTextButton.findViewById(com.ixsalia.db.R.id.date_fast);
        // 开始时间按钮
        View timeStartButton = date_l.findViewById(com.ixsalia.db.R.id.time_start_l);
        tvStartDate = (TextView) timeStartButton.findViewById(com.ixsalia.db.R.id.time_start);
        timeStartButton.setOnClickListener(new DateTimeClickListener(tvStartDate));
        // 结束时间按钮
        View timeEndButton = date_l.findViewById(com.ixsalia.db.R.id.time_end_l);
        tvEndDate = (TextView) timeEndButton.findViewById(com.ixsalia.db.R.id.time_end);
        timeEndButton.setOnClickListener(new DateTimeClickListener(tvEndDate));
        selectDateButton = new View[]{timeStartButton, timeEndButton};
        // 班次按钮
        shiftButton = date_l.findViewById(com.ixsalia.db.R.id.date_shift);

        // With shifts, four date buttons take part in selection; without, the shift button and its
        // divider are hidden and three remain.
        if (isShowFastSign) {

            dateButtons = new View[]{fastDateShowTextButton, shiftButton, timeStartButton, timeEndButton};
            // 获取班次时间
            ShiftDateProvider shiftDateProvider = new ShiftDateProvider(this);
            // getShiftDates returns three parallel arrays in an Object[], cast in this order:
            // names, millisecond ranges and text ranges.
            Object[] result = shiftDateProvider.getShiftDates(format);
            shiftDateProvider.close();
            shiftDateInDialog = (String[]) result[0];
            shiftDateLong = (long[][]) result[1];
            shiftDateString = (String[][]) result[2];
            shiftSelectDateDialog = new SelectDialog<String>(this, shiftDateInDialog, new ShiftDateSelectListener(this));
            shiftSelectDateDialog.setWidthRatio(0.35);
            shiftButton.setOnClickListener(new ShiftDateClickListener(this));

        } else {
            shiftButton.setVisibility(View.GONE);
            dateButtons = new View[]{fastDateShowTextButton, timeStartButton, timeEndButton};
            fastDateShowTextButton.setBackgroundResource(com.ixsalia.db.R.drawable.pos_report_filter_time_fast_background);
            date_l.findViewById(com.ixsalia.db.R.id.date_line).setVisibility(View.GONE);
        }

        // Fast dates are recomputed on every resume, so today and yesterday follow the clock and
        // business hours.
        calculationFastDateData();
        fastSelectDateDialog = new SelectDialog<String>(this, fastDateInDialog, new FastDateSelectListener(this));
        fastDateShowTextButton.setOnClickListener(new FastDateClickListener(this));

        // A default of today before opening time moves to yesterday: at 01:30 with opening at
        // 08:00, index 0 becomes 1.
        if (dateIndex == 0 && isSelectYesterday) {
            // 营业时间开始前默认显示昨日
            dateIndex = 1;
        }
        // An index past the four fast dates is shown as slot 0 and then replaced by the first
        // shift, which overrides the range just set.
        boolean canFastDate = dateIndex < fastDateStartLong.length;
        if (!canFastDate) {
            dateIndex = 0;
        }

        // 初始化选择模式
        fastSelectDateDialog.setSelect(dateIndex);
        setDateToViewByFastDate(fastDateShowTextButton, dateIndex);
        // 无快捷日期
        if (!canFastDate) {
            setDateToViewByShiftDate(0, false);
        }
    }

    /**
     * 界面恢复时重新初始化筛选日期并查询数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.init();
        // Each resume selects today again, or yesterday before opening, and rebuilds the shift
        // list, replacing any range chosen earlier.
        setFilterDate(0, true);
        showAllDatas();
        isInit = true;
    }

    /**
     * 显示全部数据
     */
    @Override
    public void showAllDatas() {
        setupListViewItem();
    }


    /**
     * 加载列表数据
     */
    private void setupListViewItem() {
        // The waiting dialog opened here is closed by the after-load listener set in setListeners.
        showProgress();
        // The presenter's query supplies the SQL, its comma-separated filter values and the
        // comma-separated read list, all split before setData starts loading.
        String[] liststatus = mPresenter.getQuery().getRead().split(",");
        lvReport.initData();
        // An odd item count hides the first blank item and an even one shows it, as decided by
        // ParityUtil.
        if(ParityUtil.INSTANCE.isOdd(lvReport.getList().size())){
            //奇数
            firstView.setVisibility(View.GONE);
        }else{
            firstView.setVisibility(View.VISIBLE);
        }
        // The adapter is built once over the list's data and afterwards only given the new list.
        if (mAdapter == null) {
            mAdapter = new OnlinePayAdapter(this, this, lvReport.getList(), lvReport);
        } else {
            mAdapter.setData(lvReport.getList());
        }
        lvReport.setAdapter(mAdapter);

        SqlBuilder sqlBuilder = mPresenter.getQuery();
        lvReport.setData(this,  sqlBuilder.getSql(), sqlBuilder.getFilters().split(","), liststatus,mPresenter.model.getDatabase());

    }

    @Override
    public void showProgress() {
        if (mWaitingDialog == null)
            mWaitingDialog = new WaitingDialog(this);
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
        ToastUtils.INSTANCE.showMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both help popups are dismissed so neither stays attached to the closing window.
        popup.dismiss();
        chargePopup.dismiss();
        // Clears the order numbers that getOnlinePayTempEntity added while this screen was open.
        TimeIntervalSingle.INSTANCE.clearIgnoreSettlementOrderNo();
        TimeIntervalSingle.INSTANCE.clearIgnoreTakeOrderNo();
    }

    private void showChargePayHelpHint() {
        // The popup opens under the help button, shifted 260 dp to the left.
        chargePopup.showAsDropDown(helpExplainView, -DeviceUtil.INSTANCE.dpToPx(this, 260.0F), 0);
    }

    private void showPayHelpHint() {
        popup.showAsDropDown(helpExplainView, -DeviceUtil.INSTANCE.dpToPx(this, 260.0F), 0);
    }

    /**
     * 测试打印时间数据
     */
    final void testPrintDateTime() {
        // Logs only when RootUrlParameter.supportsSerialDisplay is set.
        if (RootUrlParameter.supportsSerialDisplay) {
            SimpleDateFormat format_testPrint = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            ToastUtil.println("选择的开始日期是：" + dates[0] + "," + format_testPrint.format(new Date(dates[0])));
            ToastUtil.println("选择的结束日期是：" + dates[1] + "," + format_testPrint.format(new Date(dates[1])));
        }
    }

    /**
     * Dialog choices are routed by view: code 2 uses the return handlers, every other code the
     * normal ones.
     */
    public void onBusinessModeSelected(int filterBusinessMode) {
        if (currentShowTypeCode == StringUtils.parseInt("2")) {
            onChangeReturnFilterBusinessMode(filterBusinessMode);
        } else {
            onChangeFilterBusinessMode(filterBusinessMode);
        }
    }

    /**
     * Order status choices are routed the same way as pay type choices.
     */
    public void onOrderStatusModeSelected(int filterOrderStatusMode) {
        if (currentShowTypeCode == StringUtils.parseInt("2")) {
            onChangeFilterReturnOrderStatusMode(filterOrderStatusMode);
        } else {
            onChangeFilterOrderStatusMode(filterOrderStatusMode);
        }
    }


}
