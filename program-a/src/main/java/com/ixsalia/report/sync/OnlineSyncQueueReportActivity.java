/*
 * Shows queued sync messages in a paged list that the user can filter by message type, by user and
 * by a time range. onCreate looks up and labels the views, fills the status names and sets up the
 * listeners, including the user filter built from UserModel. Each onResume rebuilds the date
 * controls and recomputes the quick ranges from the business hours, then reloads. A reload asks
 * OrderMessageModel for SQL, filter columns and ids from subtypeOperateType, userID and
 * timePeriod, and hands them to FormListView. When the first page arrives, the after-load callback
 * switches between the list and the no-data views.
 */
package com.ixsalia.report.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.SqlBuilder;
import com.ixsalia.db.model.UserModel;
import com.ixsalia.db.tablemodel.OrderMessageModel;
import com.ixsalia.db.util.DbThreadPoolManager;
import com.ixsalia.models.ShiftDateModel;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.DateTimeDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.ui.listview.FormListView;
import com.ixsalia.ui.listview.MapListAdapter;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.R;
import com.ixsalia.util.toast.ParityUtil;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.util.date.DateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The dialog listener classes receive this activity and call back into its package-private
 * methods, such as onChangeFilterUser, setDateToViewByFastDate and clearMode.
 */
public class OnlineSyncQueueReportActivity extends ActivityRoot implements OnlineSyncMarker {

    FormListView lvReport;
    Context context;
//    正在加载对话框
    private WaitingDialog mWaitingDialog = null;
    boolean isInit=false;
    private TextView order_status_mode;
    private LinearLayout order_status_mode_l;
    //	 交易标签
    String[] statusNameArr;
    private TextView updateSyncTime;

    private LinearLayout pay_mode_l;
    public LinearLayout ll_blank_views;
    private TextView pay_mode;
    SelectDialog statusTypeDialog;
    SelectDialog payTypeDialog;

//	日期对话框
    View[] selectDateButton;
    /**
     * These are parallel arrays indexed by quick-date option: 0 today, 1 yesterday, 2 week, 3 this
     * month. calculationFastDateData fills them, always with four entries.
     */
    private long[] fastDateStartLong ,fastDateEndLong;
    private String[] fastDateInDialog , fastDateStartString , fastDateEndString;

    SelectDialog fastSelectDateDialog;
    private TextView fastDateShowText;
    View fastDateShowTextButton;
    /**
     * These are indexed by shift, then by 0 for the start and 1 for the end. Both come from
     * ShiftDateModel.queryShiftDates and exist only when shift dates are shown.
     */
    private String[][] shiftDateString;
    private long[][] shiftDateLong;
    private String[] shiftDateInDialog;

    SelectDialog shiftSelectDateDialog;
    private View shiftButton;

    private View[] dateButtons;

    /***********头部view*****************/
    /** 用户选项 */
	private LinearLayout select_user;
    private TextView user;
    /** 清空模式 */
	private LinearLayout clear;
	private View firstView;
    private View pos_report_nodata_image_l;
    public ViewGroup llRefresh;
	private FrameLayout no_data;
	private boolean isSelectYesterday;
	/**
	 * This is an index into statusNameArr. It is sent as a decimal string to queryMessages.
	 */
	private int subtypeOperateType = 0;

    /** 选择的用户 */
    private String userID="0";
    SelectDialog selectUserDialog;

    /**
     * This holds the start and end millis as strings. It stays null until setDateToView runs,
     * which first happens in onResume, so a query made before that gets a null period.
     */
    String []timePeriod=null;
    //日期文本框
    TextView tvStartDate, tvEndDate;

    /** 清空模式搜索 */
    final void clearMode() {
        // onChangeFilterOrderStatusMode returns early until the status dialog has been created on
        // the first click. In that case the status is still 0, so the explicit showAllDatas below
        // is what guarantees the reload.
        onChangeFilterOrderStatusMode(0);
        onChangeFilterUser(0);
        showAllDatas();
    }
    protected String format;

    private String[] filterUserNamesShowActivity;
    private long[] filterUserIDs;


    /** 根据筛选条件显示或隐藏清空按钮 */
    private void changeClearState(){
        // This compares the displayed status text, not subtypeOperateType, so the label must
        // always be set from statusNameArr.
        if("0".equals(userID) && statusNameArr[0].equals(order_status_mode.getText().toString().trim())){
            clear.setVisibility(View.GONE);
        }else{
            clear.setVisibility(View.VISIBLE);
        }
    }
    /** 初始化用户列表,并添加到用户列表界面 */
    private void filterByUser(){
        select_user.setOnClickListener(new SelectUserClickListener(this));
        UserModel userModel = new UserModel(this);
        ArrayList<HashMap<String, String>> cursor2List = userModel.queryUsers();
        // The extra slot at index 0 is the "all users" entry. For example, 3 users give arrays of
        // length 4, and user i is stored at i+1.
        int numSubType = cursor2List.size()+1;
        filterUserIDs = new long[numSubType];
        // 0 表示全部
        filterUserIDs[0] = 0;
        filterUserNamesShowActivity = new String[numSubType];
        filterUserNamesShowActivity[0] = getString(R.string.pos_report_transaction_user_all);

        String[] filterUserNamesShowWindow = new String[numSubType];
        filterUserNamesShowWindow[0] = getString(R.string.pos_report_transaction_user_all);
        // 循环,写数据
        for (int i = 1; i < numSubType; i++) {
            HashMap<String, String> map = cursor2List.get(i-1);
            // A missing or non-numeric id throws NumberFormatException. That exception is not
            // caught here, so it surfaces from setListeners during onCreate.
            filterUserIDs[i] = Long.parseLong(map.get("id"));
            String phone=map.get("phone");
            String name=map.get("name");
            // The page label shows the name, or the phone when the name is empty. The dialog shows
            // "phone  name" unless the two are equal. Example: phone P with name N gives label N
            // and dialog text "P  N"; an empty name gives P in both.
            if((name==null) || name.length()==0){
                filterUserNamesShowActivity[i] = phone;
                filterUserNamesShowWindow[i]=phone;
            }else{
                filterUserNamesShowActivity[i] = name;
                if(name.equals(phone)){
                    filterUserNamesShowWindow[i]=phone;
                }else{
                    filterUserNamesShowWindow[i]=phone+"  "+name;
                }
            }
        }
        // The model is closed as soon as the user list has been copied into the arrays.
        userModel.close();
        selectUserDialog = new SelectDialog<>(this, filterUserNamesShowWindow, new UserFilterListener(this));
        // 默认选全部
        onChangeFilterUser( 0);
    }

    /** 初始化界面 */
    private void initViews(){
        // All lookups here assume the layout set in onCreate. The later steps, setupViews and
        // setListeners, read the fields assigned below.
        updateSyncTime = (TextView) findViewById(com.ixsalia.db.R.id.title_right_text);
        updateSyncTime.setVisibility(View.VISIBLE);
        updateSyncTime.setText(com.ixsalia.sapphire.R.string.retry_record);

        findViewById(com.ixsalia.db.R.id.show_type_l).setVisibility(View.GONE);

        llRefresh = (ViewGroup) findViewById(com.ixsalia.sapphire.R.id.llRefresh);
        ll_blank_views=(LinearLayout) findViewById(com.ixsalia.meituan.R.id.ll_blank_views);
        TextView pay_mode_report = (TextView) findViewById(com.ixsalia.db.R.id.tv_report_lab);
        pay_mode_report.setText(com.ixsalia.sapphire.R.string.payment_type);
        findViewById(com.ixsalia.db.R.id.select_product).setVisibility(View.GONE);
        lvReport = findViewById(com.ixsalia.sapphire.R.id.lvReport);
        lvReport.setIsTransaction(true);
        lvReport.setNeedCopyParams(false);
        pos_report_nodata_image_l=findViewById(com.ixsalia.db.R.id.pos_report_nodata_image_l);
        no_data = (FrameLayout) findViewById( com.ixsalia.sapphire.R.id.no_data );
//		支付方式
        pay_mode_l = (LinearLayout) findViewById( com.ixsalia.db.R.id.pay_mode_l );
        pay_mode_l.setVisibility(View.GONE);
        pay_mode = (TextView) findViewById( com.ixsalia.db.R.id.pay_mode );

//		筛选
        order_status_mode_l = (LinearLayout) findViewById( com.ixsalia.db.R.id.order_status_mode_l );
        order_status_mode = (TextView) findViewById( com.ixsalia.db.R.id.order_status_mode );
        order_status_mode_l.setVisibility(View.VISIBLE);
        findViewById(com.ixsalia.db.R.id.select_pay_sales).setVisibility(View.GONE);
        TextView pos_report_modelType_Type = (TextView) findViewById(com.ixsalia.db.R.id.tv_select_able);
        pos_report_modelType_Type.setText(getString(com.ixsalia.meituan.R.string.pos_member_report_type));
        findViewById(com.ixsalia.db.R.id.select_pay_sales).setVisibility( View.GONE);
        TextView third_type = (TextView) findViewById(com.ixsalia.db.R.id.tv_second_type);
        third_type.setText(com.ixsalia.db.R.string.pos_member_report_child_type);
//		用户列表
        select_user = (LinearLayout) findViewById( com.ixsalia.db.R.id.select_user );
        user = (TextView) findViewById( com.ixsalia.db.R.id.user );
//	清空模式
        clear = (LinearLayout) findViewById( com.ixsalia.db.R.id.clear );

// 列表头部
        firstView = findViewById(com.ixsalia.meituan.R.id.first_blank_item);
        // The header row is inflated without a parent and labelled with the column titles. It is
        // added before the first setAdapter call in setupListViewItem.
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(this).inflate(com.ixsalia.vip.R.layout.item_sync_queue_report_header, null);
        TextView tvDate = headerView.findViewById(com.ixsalia.eleme.R.id.tvDate);
        tvDate.setText(com.ixsalia.sapphire.R.string.report_time_title);
        TextView tvNotes = headerView.findViewById(com.ixsalia.vip.R.id.tvNotes);
        tvNotes.setText(com.ixsalia.sapphire.R.string.back_daily_income);
        TextView tvType = headerView.findViewById(com.ixsalia.vip.R.id.tvType);
        tvType.setText(com.ixsalia.meituan.R.string.pos_member_report_type);
        TextView tvUploadState = headerView.findViewById(com.ixsalia.vip.R.id.tvUploadState);
        tvUploadState.setText(com.ixsalia.sapphire.R.string.tv_stock_inventory_check_status);
        lvReport.addHeaderView(headerView);
    }

    /** 日期切换,还原所有日期按钮状态,判断当前选中哪个按钮 */
    final void onChangeDateButton(View... cliclButton){
        // Each button is selected only when it is among the arguments, so exactly the clicked
        // group stays highlighted. dateButtons is assigned in setFilterDate, so this must not run
        // before that.
        for(int i=0;i<dateButtons.length;i++){
            dateButtons[i].setSelected(ToastUtil.containsView(dateButtons[i], cliclButton));
        }
    }

    /** 交易类型选择后重新查询 */
    private void onChangeFilterOrderStatusMode(int mode) {
        // No reload happens before the status dialog exists. The dialog is built lazily by the
        // status area's click listener.
        if(statusTypeDialog==null)return;
        subtypeOperateType = mode;
        order_status_mode.setText(statusNameArr[mode]);
        statusTypeDialog.setSelect(mode);
        showAllDatas();
        changeClearState();
    }

    /** 切换筛选用户 */
    final void onChangeFilterUser(int position) {
        if(selectUserDialog==null)return;
        selectUserDialog.setSelect(position);
        user.setText(filterUserNamesShowActivity[position]);
        userID = String.valueOf(filterUserIDs[position]);
        // The label is highlighted only when a specific user, not "all", is chosen. This method
        // never reloads; callers call showAllDatas when needed.
        user.setSelected(position > 0);
        changeClearState();
    }


    private DateTimeDialog dateTimeDialog;
    protected int this_year;//当前年

    /**
     * One DateTimeDialog is created lazily and shared by the start and end fields. It keeps the
     * format that was current when it was built, while showFor targets the tapped field each time.
     */
    class DateTimeClickListener implements View.OnClickListener{
        final OnlineSyncQueueReportActivity activity = OnlineSyncQueueReportActivity.this;
        private TextView dateTime;

        public DateTimeClickListener(TextView dateTime){
            this.dateTime=dateTime;
        }
        @Override
        public void onClick(View view) {
            TrackViewHelper.trackViewOnClick(view);
            if(dateTimeDialog==null){
                dateTimeDialog =new DateTimeDialog(OnlineSyncQueueReportActivity.this, format);
                dateTimeDialog.setCallback(new DateRangeListener(this));
            }
            dateTimeDialog.showFor(dateTime);
        }
    }

    /** 当前选择的开始和结束时间 */
    protected long[]dates={0,0};
    /**
     * Values 0 to 3 name the quick-date option in use; 4 marks a shift range.
     */
    int timeTypeIndex;
    /** 把时间显示到TextView中 */
    final void setDateToView(long start,long end,String dateStart,String dateEnd){
        dates[0] = start;
        dates[1] = end;
        timePeriod=new String[]{String.valueOf(dates[0]),String.valueOf(dates[1])};
        // When both texts begin with the current year, the first five characters are dropped. This
        // assumes a four-digit year followed by one separator, so only month, day and time remain.
        if (dateStart.startsWith("" + this_year)
                && dateEnd.startsWith("" + this_year)) {
            tvStartDate.setText(dateStart.substring(5));
            tvEndDate.setText(dateEnd.substring(5));
        } else {
            tvStartDate.setText(dateStart);
            tvEndDate.setText(dateEnd);
        }
        // The raw millis are stored on each text view so the exact value is still available after
        // the text has been shortened.
        tvStartDate.setTag((Long) start);
        tvEndDate.setTag((Long) end);
        testPrintDateTime();
    }
    /** 点击快速时间选择切换日期区间 */
    final void setDateToViewByFastDate(View view,int index){
        // The text, index, highlight and range all come from the same quick-date index. That index
        // must be below fastDateInDialog.length, which is 4.
        fastDateShowText.setText(fastDateInDialog[index]);
        timeTypeIndex = index;
        onChangeDateButton(view);
        setDateToView(fastDateStartLong[index], fastDateEndLong[index], fastDateStartString[index], fastDateEndString[index]);
    }
    /** 点击班次时间选择切换日期区间 ,是否重新加载数据*/
    final void setDateToViewByShiftDate(int index,boolean isSearch){
        // timeTypeIndex 4 marks a shift range. Only the shift button stays highlighted, and
        // isSearch decides whether the list reloads at once.
        shiftSelectDateDialog.setSelect(index);
        timeTypeIndex=4;
        onChangeDateButton(shiftButton);
        setDateToView(shiftDateLong[index][0], shiftDateLong[index][1], shiftDateString[index][0], shiftDateString[index][1]);
        if(isSearch)showAllDatas();
    }

	/*======================== 报表显示的事件处理 ======================*/
    /** 列表点击监听 */
    AdapterView.OnItemClickListener listView_lsn = new ReportItemClickListener(this);
    /** 设置监听 */
    private void setListeners(){

        // The refresh area is only visible when it is not hidden by the after-load callback.
        // Tapping it reruns the query with the current filters.
        llRefresh.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            showAllDatas();
        });
        filterByUser();
        // 非全功能移动版时隐藏无数据图片
        if(!getActivity().getResources().getBoolean(com.ixsalia.db.R.bool.show_all_mobile_version)){
            pos_report_nodata_image_l.setVisibility(View.GONE);
        }
        // Only the first page (pageNo 0) changes visibility. With 0 rows, only the no-data frame
        // stays visible; 1 to 9 rows show the list without a footer; 10 or more show the footer.
        // Example: 7 rows show the list and blank views and hide the footer.
        lvReport.setOnAfterLoadListener(new FormListView.OnAfterLoadListener() { @Override public void onAfterLoad(int reCount, int pageNo) {

                // Any page load closes the waiting dialog opened by showProgress.
                hideProgress();

                // 第一页加载完成后根据条数切换显示
                if (pageNo == 0) {
                    if (reCount == 0) {
                        no_data.setVisibility(View.VISIBLE);
                        llRefresh.setVisibility(View.GONE);
                        lvReport.hideFooterView();
                        lvReport.setVisibility(View.GONE);
                        ll_blank_views.setVisibility(View.GONE);
                    } else if (reCount > 0 && reCount < 10) {
                        lvReport.hideFooterView();
                        ll_blank_views.setVisibility(View.VISIBLE);
                        lvReport.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                        llRefresh.setVisibility(View.GONE);
                    } else if (reCount >= 10) {
                        lvReport.showFooterView();
                        lvReport.setVisibility(View.VISIBLE);
                        ll_blank_views.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                        llRefresh.setVisibility(View.GONE);
                    }
                }
        }});
        lvReport.setOnItemClickListener(listView_lsn);
        // 订单状态筛选选择
        order_status_mode_l.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // The dialog is built on first use with "All" selected. Its listener routes choices to
            // onOrderStatusSelected, which reloads.
            if(statusTypeDialog==null){
                statusTypeDialog= new SelectDialog<>(this, statusNameArr,
                        new StatusDialogListener(this));
                statusTypeDialog.setSelect(0);
            }
            statusTypeDialog.show();
        });

        // 清空模式
        clear.setOnClickListener(new ClearModeClickListener(this));
        updateSyncTime.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // This resets the start time of DbThreadPoolManager. It does not reload the list.
            DbThreadPoolManager.newInstance().initStartTime();
        });
    }


    private MapListAdapter mAdapter;

	/*
			 ================================================================
			 ====================      展示表格界面        ===================
			 ================================================================
	 */

    /** 加载列表数据 */
    private void setupListViewItem() throws Exception {
        // The progress dialog opens before the query and is closed by the after-load callback, or
        // by showAllDatas if an exception is thrown.
        showProgress();
        OrderMessageModel orderMessageModel = new OrderMessageModel(RootApplication.getApplication());
        // The builder bundles the SQL, a comma-joined filter column list and a comma-joined id
        // list for the current type, user and period. The model is closed right after it is built.
        SqlBuilder mesDetailInfo = orderMessageModel.queryMessages(subtypeOperateType + "", userID, timePeriod);
        orderMessageModel.close();
        String[] filterIds = mesDetailInfo.getRead().split(",");
        // initData resets the list first, so the parity check below sees the list as it is after
        // that reset.
        lvReport.initData();

        // firstView is hidden when the list size is odd and shown when it is even.
        if (ParityUtil.INSTANCE.isOdd(lvReport.getList().size())) {
            firstView.setVisibility(View.GONE);
        } else {
            firstView.setVisibility(View.VISIBLE);
        }

        // The adapter is created once and then only given the new list. It is set again on every
        // load before setData starts fetching.
        if(mAdapter==null){
            mAdapter = new SyncQueueListAdapter(this, this,  lvReport.getList(),lvReport);
        }else{
            mAdapter.setData( lvReport.getList());
        }
        lvReport.setAdapter(mAdapter);
        lvReport.setData(this, mesDetailInfo.getSql(), mesDetailInfo.getFilters().split(","), filterIds, timePeriod);
    }
    /** 初始化变量 */
    private   void setupViews() {

        // this_year is read by setDateToView to decide whether to strip the year from the shown
        // dates.
        Time time = new Time();
        time.setToNow();
        this_year = time.year;
        // The order of these entries defines the type codes that are sent to the query.
        statusNameArr = new String[]{"All","Orders","Settings","Shift handover","Password change","Held orders","Cash book data",
                "Goods","Payments","Promotions"};

        order_status_mode.setText(statusNameArr[0]);
    }
    /*
	 * 打印选择的日期区间
	 */
    final void testPrintDateTime()
    {
    	// The chosen range is printed only when the serial display flag is on; otherwise this
    	// method does nothing.
    	if(RootUrlParameter.supportsSerialDisplay){
	        SimpleDateFormat df = new SimpleDateFormat(
	                "yyyy-MM-dd HH:mm:ss:SSS");
	        ToastUtil.println("选择的开始日期是："+dates[0]+","+df.format(new Date(dates[0])));
	        ToastUtil.println("选择的结束日期是："+dates[1]+","+df.format(new Date(dates[1])));
    	}
    }
    /**
     * Reads business hours as "HH:MM-HH:MM". The '-' becomes ':' and the text is split into four
     * numbers; anything else keeps the default of 00:00 to 23:59. Example: "09:00-02:00" gives
     * start 9:00 and end 2:00.
     */
    public void calculationFastDateData(){
        int startHour=0,startMinute=0,endHour=23,endMinute=59;
        isSelectYesterday=false;
        String businessHours=PosSettings.getInstance().getBusinessHours();
        if(!StringUtils.isNull(businessHours) && businessHours.contains("-")){
            String[]times=businessHours.replace("-",":").split(":");
            if(times.length==4){
                startHour=StringUtils.parseInt(times[0]);
                startMinute=StringUtils.parseInt(times[1]);
                endHour=StringUtils.parseInt(times[2]);
                endMinute=StringUtils.parseInt(times[3]);
                Time now=new Time();
                now.setToNow();
                // Before today's opening time the report still belongs to the previous business
                // day, so the default range later switches to yesterday. The flag is cleared at
                // the start of each calculation.
                if(now.hour<startHour || now.hour==startHour && now.minute<startMinute){
                    isSelectYesterday=true;
                }
            }
        }
        fastDateInDialog=new String[4];
        fastDateStartLong=new long[4];
    	fastDateEndLong=new long[4];
    	fastDateStartString=new String[4];
    	fastDateEndString=new String[4];
    	Time time=new Time();
        fastDateInDialog[0] = getString(com.ixsalia.db.R.string.pos_report_fastSelect_today);
        time.setToNow();
        // Midnight today is the base for the end of today's range.
        time.set(0, 0, 0, time.monthDay, time.month, time.year);
        long dayStart = time.normalize(false);
        long dayEnd=dayStart;
        // When DateHelper.isTimeBefore returns false for start and end, the end moves to the next
        // day. With 09:00-02:00 the end becomes midnight + 24h + 2h, that is 02:00 tomorrow.
        if (!DateHelper.isTimeBefore(startHour,startMinute, endHour, endMinute)) {
            dayEnd += 24 * 60 * 60 * 1000;
        }
        dayEnd += endHour * 60 * 60 * 1000;
        dayEnd += endMinute * 60 * 1000;
        long todayEnd=dayEnd;
        // If today's computed end has already passed, the range is stretched to the current moment
        // so recent rows stay included.
        if(todayEnd<System.currentTimeMillis()){
            todayEnd=System.currentTimeMillis();
        }

        fastDateEndLong[0] = todayEnd;
        time.set(todayEnd);
        fastDateEndString[0] = time.format(format);

        time.setToNow();
        // Today's range starts at the opening time. With 09:00 the start is 09:00 today.
        time.set(0, startMinute, startHour, time.monthDay, time.month, time.year);
        dayStart = time.normalize(false);
        fastDateStartLong[0] = dayStart;
        fastDateStartString[0] = time.format(format);

        //====================计算了:今天+开始日期 结束日期===============

        fastDateInDialog[1] = getString(com.ixsalia.db.R.string.pos_report_fastSelect_yesterday);
        // The end of yesterday is now when the day has not opened yet; otherwise it is today's end
        // minus one day. Its start is always today's start minus 24 hours.
        time.set(isSelectYesterday ? System.currentTimeMillis() : dayEnd - 1000 * 60 * 60 * 24);
        fastDateEndLong[1] = time.normalize(false);
        fastDateEndString[1] = time.format(format);

        time.set(dayStart - 1000 * 60 * 60 * 24);
        fastDateStartLong[1] = time.normalize(false);
        fastDateStartString[1] = time.format(format);

        // time still holds yesterday's start. Setting it to midnight and then going back 5 more
        // days gives midnight six days ago, so the week spans seven calendar days including today.
        time.set(0, 0, 0, time.monthDay, time.month, time.year);
        fastDateInDialog[2] = getString(com.ixsalia.db.R.string.pos_report_fastSelect_oneWeek);
        fastDateEndLong[2] = fastDateEndLong[0];
        fastDateEndString[2] = fastDateEndString[0];
        // normalize rolls a zero or negative day into the previous month. For example, day 3 minus
        // 5 becomes the second-to-last day of the previous month.
        time.monthDay -= 5;
        fastDateStartLong[2] = time.normalize(false);
        fastDateStartString[2] = time.format(format);

        // 本月
        fastDateInDialog[3] = getString(com.ixsalia.db.R.string.pos_report_fastSelect_thisMonth);
        fastDateEndLong[3] = fastDateEndLong[0];
        fastDateEndString[3] = fastDateEndString[0];

        // This returns to today, then to midnight on day 1 of the month. The month range ends at
        // the same moment as today's range.
        time.set(dayStart);
        time.set(0, 0, 0, time.monthDay, time.month, time.year);
        time.monthDay = 1;
        fastDateStartLong[3] = time.normalize(false);
        fastDateStartString[3] = time.format(format);


    }

    /** 隐藏显示进度条对话框 */
    public void hideProgress() {
        // The dialog is dropped after dismissal, so the next showProgress builds a new one.
        if (null != mWaitingDialog) {
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }
    }

    //  订单状态选择回调
    public void onOrderStatusSelected(int status) {
        onChangeFilterOrderStatusMode(status);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before the content view is set, so this
        // call must come first.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentViewSetCustomTitle(com.ixsalia.vip.R.layout.activity_online_pay_report);

        setTitleTextView(com.ixsalia.sapphire.R.string.unuploaded_data_log);
        // 右上文字按钮
        setTitleTextViewRightSetting(getText(com.ixsalia.sapphire.R.string.retry_log), false,
                v -> {
                    TrackViewHelper.trackViewOnClick(v);
                    startActivity(new Intent(OnlineSyncQueueReportActivity.this, RetryLogActivity.class));
                });

        // initViews must run first because setupViews and setListeners use the views it assigns.
        // Dates are not set until onResume.
        context = this;
        initViews();
        setupViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
//        触发执行搜索
        setFilterDate(0, true);
        showAllDatas();
        isInit=true;
    }

    protected void setFilterDate(int fastTimeType,boolean isShowShiftDate) {
        // Time.format uses strftime codes, so the day format is followed by hour and minute.
        format = DateHelper.formatDay(Time.class)
                + " %H:%M";
        View date_l = findViewById(com.ixsalia.db.R.id.date_l);
        fastDateShowTextButton = date_l.findViewById(com.ixsalia.db.R.id.date_fast_l);
        fastDateShowText = (TextView) fastDateShowTextButton.findViewById(com.ixsalia.db.R.id.date_fast);
        View time_start_l = date_l.findViewById(com.ixsalia.db.R.id.time_start_l);
        tvStartDate = (TextView) time_start_l.findViewById(com.ixsalia.db.R.id.time_start);
        time_start_l.setOnClickListener(new DateTimeClickListener(tvStartDate));
        View time_end_l = date_l.findViewById(com.ixsalia.db.R.id.time_end_l);
        tvEndDate = (TextView) time_end_l.findViewById(com.ixsalia.db.R.id.time_end);
        time_end_l.setOnClickListener(new DateTimeClickListener(tvEndDate));
        selectDateButton = new View[]{time_start_l,time_end_l};

        shiftButton = date_l.findViewById(com.ixsalia.db.R.id.date_shift);
        // With shift dates shown, the shift button joins the highlight group. Its dialog lists the
        // shifts from ShiftDateModel, whose result is three arrays: names, millis pairs and text
        // pairs.
        if(isShowShiftDate){// 显示班次按钮
            dateButtons = new View[]{fastDateShowTextButton,shiftButton,time_start_l,time_end_l};
            ShiftDateModel shiftDateModel=new ShiftDateModel(this);
            Object[]dateData= shiftDateModel.queryShiftDates(format);
            shiftDateModel.close();
            shiftDateInDialog = (String[])dateData[0];
            shiftDateLong = (long[][])dateData[1];
            shiftDateString = (String[][])dateData[2];
            shiftSelectDateDialog = new SelectDialog<>(this, shiftDateInDialog, new ShiftDateListener(this));
            shiftSelectDateDialog.setWidthRatio(0.35);
            shiftButton.setOnClickListener(new ShiftDateClickListener(this));
        }else{
            shiftButton.setVisibility(View.GONE);
            dateButtons = new View[]{fastDateShowTextButton,time_start_l,time_end_l};
            fastDateShowTextButton.setBackgroundResource(com.ixsalia.db.R.drawable.pos_report_filter_time_fast_background);
            date_l.findViewById(com.ixsalia.db.R.id.date_line).setVisibility(View.GONE);
        }
        calculationFastDateData();
        fastSelectDateDialog = new SelectDialog<>(this, fastDateInDialog, new FastDateListener(this));
        fastDateShowTextButton.setOnClickListener(new FastDateClickListener(this));
        // 营业时间尚未开始时默认选昨天
        if(fastTimeType==0 && isSelectYesterday){
            fastTimeType = 1;
        }
        // An index of 4 or more means a shift range. The quick range 0 is applied first, then
        // shift 0 overrides it without reloading, because onResume reloads right after.
        boolean isFastDate=fastTimeType<fastDateStartLong.length;
        if(!isFastDate){
            fastTimeType=0;
        }
        fastSelectDateDialog.setSelect(fastTimeType);
        setDateToViewByFastDate(fastDateShowTextButton,fastTimeType);
        // 非快捷时间时选择第一个班次
        if(!isFastDate){
            setDateToViewByShiftDate(0, false);
        }
    }

    /** 加载报表数据 */
    public void showAllDatas(){
        // Any exception during the query or setup only closes the progress dialog; the list is
        // left as it was.
        try {
            setupListViewItem();
        } catch (Exception e) {
            hideProgress();
        }
    }

    /** 显示进度条对话框 */
    public void showProgress() {
        // The dialog is reused while it exists and cannot be cancelled by the user, so only
        // hideProgress closes it.
        if(null == mWaitingDialog){
            mWaitingDialog = new WaitingDialog(this);
        }
        mWaitingDialog.setCancelable(false);
        mWaitingDialog.show();
    }

    /**
     * Passes the text to the shared toast helper.
     */
    public void toastMsg(final String msg) {
        ToastUtils.INSTANCE.showMessage(msg);
    }
}
