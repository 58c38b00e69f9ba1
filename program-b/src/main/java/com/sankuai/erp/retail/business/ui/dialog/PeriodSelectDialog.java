/*
 * Shows a dialog for picking a start and an end, either as dates (yyyy-MM-dd) or as times of day
 * (HH:mm), as chosen by dateMode before showPeriod is called. showPeriod shows the dialog, finds
 * its views and fills five scroll wheels. The two text fields hold the start and end, and a change
 * listener shared by all wheels rewrites whichever field is selected. The start and end click
 * listeners switch the selected field and turn the wheels to its text. OK or the enter key runs
 * submit, which checks both values and their order before passing them to the PeriodSelectListener
 * and closing.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.WheelTextAdapter;
import com.sankuai.erp.retail.business.spinnerwheel.AbstractWheel;
import com.sankuai.erp.retail.business.spinnerwheel.AbstractWheelView;
import com.sankuai.erp.retail.business.spinnerwheel.OnWheelChangedListener2;
import com.sankuai.erp.retail.business.spinnerwheel.OnWheelScrollListener;

import java.util.Calendar;

/**
 * 时间段选择Dialog
 */
public class PeriodSelectDialog extends KeyAwareDialog {

    private TextView modeTextView;
    /**
     * Exactly one of these two fields is selected at a time, and wheel changes are written only
     * into the selected one.
     */
    private TextView startView;
    private TextView endView;
    /**
     * Read by initView, updateWheels, the change listener and submit; changing it after showPeriod
     * would leave the visible wheels out of step with the patterns used to parse and format the
     * fields.
     */
    private boolean dateMode;

    /**
     * Only one container is visible, matching dateMode.
     */
    private LinearLayout dateContainer;
    private LinearLayout timeContainer;

    /**
     * Year, month and day wheels are used in date mode, and hour and minute wheels in time mode,
     * but all five are set up in either mode.
     */
    private AbstractWheelView yearWheel;
    private AbstractWheelView monthWheel;
    private AbstractWheelView dayWheel;
    private AbstractWheelView hourWheel;
    private AbstractWheelView minsWheel;

    private Context context;
    /**
     * Receives the chosen period; when it is null, submit still validates but neither reports nor
     * dismisses.
     */
    private PeriodSelectListener listener;

    public PeriodSelectDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must be called before showPeriod, since initView reads the flag when it picks the label, the
     * visible wheels and the text pattern.
     */
    public void setDateMode(boolean dateMode) {
        this.dateMode = dateMode;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_period_select_dialog);
    }

    /**
     * time is in epoch milliseconds and positions the wheels. It also fills start or end when that
     * string is empty. Non-empty strings are shown as given, and updateWheels and submit later
     * parse them with the mode's pattern.
     */
    public void showPeriod(long time, String start, String end) {
        initView(time, start, end);
    }

    public void setListener(PeriodSelectListener listener) {
        this.listener = listener;
    }

    private void initView(long time, String start, String end) {
        // show() comes first in both branches because the content view is set in onCreate, which
        // runs when the dialog is first shown, and the findViewById calls below need it. Only an
        // Activity context also gets the window resized to a fixed width and centred.
        if (context != null && context instanceof Activity) {
            show();
            if (getWindow() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Window elevation can be set only from API 21, hence the version check.
                    getWindow().setElevation(0);
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.width = (int) context.getResources().getDimension(R.dimen.dp_220);
                getWindow().setGravity(Gravity.CENTER);
                getWindow().setAttributes(lp);
            }
        } else {
            show();
        }

        modeTextView = (TextView) findViewById(R.id.tv_period_select_mode);
        if (dateMode) {
            modeTextView.setText(AppUtils.getString(R.string.business_date_period));
        } else {
            modeTextView.setText(AppUtils.getString(R.string.business_time_period));
        }

        startView = (TextView) findViewById(R.id.tv_period_start);
        endView = (TextView) findViewById(R.id.tv_period_end);
        // The start field begins selected, so the first wheel changes edit the start.
        startView.setSelected(true);
        endView.setSelected(false);
        startView.setOnClickListener(new StartClickListener(this));
        endView.setOnClickListener(new EndClickListener(this));

        dateContainer = (LinearLayout) findViewById(R.id.layout_period_date_container);
        timeContainer = (LinearLayout) findViewById(R.id.layout_period_time_container);
        if (dateMode) {
            dateContainer.setVisibility(View.VISIBLE);
            timeContainer.setVisibility(View.GONE);
        } else {
            dateContainer.setVisibility(View.GONE);
            timeContainer.setVisibility(View.VISIBLE);
        }

        // Must run after startView and endView are found, since it writes their initial text and
        // its listener reads which of them is selected.
        initWheels(time, start, end);

        TextView cancel = (TextView) findViewById(R.id.cancel);
        TextView ok = (TextView) findViewById(R.id.ok);
        cancel.setOnClickListener(new CancelClickListener(this));
        ok.setOnClickListener(new OkClickListener(this));
    }

    /**
     * 开始时间点击事件
     *
     * @param v 视图
     */
    public final void onStartClick(final View v) {
        // Moves editing to the start field and turns the wheels to the value it already shows.
        startView.setSelected(true);
        endView.setSelected(false);
        updateWheels(startView.getText().toString());
    }

    /**
     * 结束时间点击事件
     *
     * @param v 视图
     */
    public final void onEndClick(final View v) {
        startView.setSelected(false);
        endView.setSelected(true);
        updateWheels(endView.getText().toString());
    }

    /**
     * 取消
     *
     * @param v 视图
     */
    public final void onCancelClick(final View v) {
        // Closes without calling the listener.
        dismiss();
    }

    /**
     * 确定
     *
     * @param v 视图
     */
    public final void onOkClick(final View v) {
        submit();
    }

    /**
     * Parses the field's text with the mode's pattern and turns the wheels to it, using the same
     * index mapping as initWheels. For example, "2024-03-05" gives year index 2024, month index 2
     * (Calendar months count from 0) and day index 4.
     */
    private void updateWheels(String current) {
        Calendar calendar = DateUtils.newCalendar();
        if (dateMode) {
            calendar.setTime(DateUtils.parseDate(current, "yyyy-MM-dd"));
            yearWheel.setCurrentItem(calendar.get(Calendar.YEAR));
            monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
            dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        } else {
            calendar.setTime(DateUtils.parseDate(current, "HH:mm"));
            hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
            minsWheel.setCurrentItem(calendar.get(Calendar.MINUTE));
        }
    }

    private void initWheels(long time, String start, String end) {
        final Context context = this.context;

        yearWheel = (AbstractWheelView) findViewById(R.id.year);
        // The year range starts at 0 and the wheel is later given the calendar year itself as its
        // index.
        final WheelTextAdapter yearAdapter = new WheelTextAdapter(context, 0, 3000);
        yearWheel.setViewAdapter(yearAdapter);
        configureWheel(yearWheel);

        monthWheel = (AbstractWheelView) findViewById(R.id.month);
        // The month labels start at 1 while the index set later is Calendar.MONTH, which counts
        // from 0, so index 0 is the first month.
        WheelTextAdapter monthAdapter = new WheelTextAdapter(context, 1, 12, "%02d");
        monthWheel.setViewAdapter(monthAdapter);
        configureWheel(monthWheel);

        dayWheel = (AbstractWheelView) findViewById(R.id.day);
        final WheelTextAdapter dayAdapter = new WheelTextAdapter(context, 1, 31, "%02d");
        dayWheel.setViewAdapter(dayAdapter);
        configureWheel(dayWheel);
        // Placed after configureWheel, which turns cycling on; swapping the two lines would leave
        // the day wheel cyclic.
        dayWheel.setCyclic(false);

        hourWheel = (AbstractWheelView) findViewById(R.id.hour);
        final WheelTextAdapter hourAdapter = new WheelTextAdapter(context, 0, 23);
        hourWheel.setViewAdapter(hourAdapter);
        configureWheel(hourWheel);

        minsWheel = (AbstractWheelView) findViewById(R.id.mins);
        final WheelTextAdapter minAdapter = new WheelTextAdapter(context, 0, 59, "%02d");
        minsWheel.setViewAdapter(minAdapter);
        configureWheel(minsWheel);

        // c is also captured by the change listener below, which reuses it as its working
        // calendar.
        Calendar c = DateUtils.newCalendar();
        c.setTimeInMillis(time);
        if (dateMode) {
            // For a time on 5 March 2024 at 14:07, date mode sets indices 2024, 2 and 4, and time
            // mode sets 14 and 7.
            yearWheel.setCurrentItem(c.get(Calendar.YEAR));
            monthWheel.setCurrentItem(c.get(Calendar.MONTH));
            dayWheel.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        } else {
            hourWheel.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
            minsWheel.setCurrentItem(c.get(Calendar.MINUTE));
        }

        // An empty start or end falls back to time, formatted in the mode's pattern, so both
        // fields start out filled.
        if (!TextUtils.isEmpty(start)) {
            startView.setText(start);
        } else {
            startView.setText(DateUtils.formatTime(time, dateMode ? "yyyy-MM-dd" : "HH:mm"));
        }
        if (!TextUtils.isEmpty(end)) {
            endView.setText(end);
        } else {
            endView.setText(DateUtils.formatTime(time, dateMode ? "yyyy-MM-dd" : "HH:mm"));
        }

        // One listener serves all five wheels. It first recomputes the day limit from the year and
        // month wheels, then rewrites only the selected field from the current wheel labels, using
        // a date string resource in date mode and a time resource otherwise.
        OnWheelChangedListener2 listener = new OnWheelChangedListener2() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // 先置为1号，避免切换年月时日期溢出到下个月
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.set(Calendar.YEAR, yearWheel.getCurrentItem());
                c.set(Calendar.MONTH, monthWheel.getCurrentItem());
                // Example: year 2023 with month index 1 gives 28. A day index of 30 (the 31st) is
                // then past the limit, so the day wheel goes back to index 0, the 1st, rather than
                // to the last day.
                int maxDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                dayAdapter.setMaxValue(maxDays);
                if (maxDays < dayWheel.getCurrentItem() + 1) {
                    dayWheel.setCurrentItem(0);
                }
                dayWheel.invalidate();

                if (startView.isSelected()) {
                    if (dateMode) {
                        startView.setText(context.getResources().getString(R.string.business_rota_time_edit_title_date,
                                yearAdapter.getItemText(yearWheel.getCurrentItem()),
                                monthAdapter.getItemText(monthWheel.getCurrentItem()),
                                dayAdapter.getItemText(dayWheel.getCurrentItem())));
                    } else {
                        startView.setText(context.getResources().getString(R.string.business_promotion_edit_time,
                                hourAdapter.getItemText(hourWheel.getCurrentItem()),
                                minAdapter.getItemText(minsWheel.getCurrentItem())));
                    }
                } else {
                    if (dateMode) {
                        endView.setText(context.getResources().getString(R.string.business_rota_time_edit_title_date,
                                yearAdapter.getItemText(yearWheel.getCurrentItem()),
                                monthAdapter.getItemText(monthWheel.getCurrentItem()),
                                dayAdapter.getItemText(dayWheel.getCurrentItem())));
                    } else {
                        endView.setText(context.getResources().getString(R.string.business_promotion_edit_time,
                                hourAdapter.getItemText(hourWheel.getCurrentItem()),
                                minAdapter.getItemText(minsWheel.getCurrentItem())));
                    }
                }
            }
        };

        // Makes the item the wheel scrolled to its current item.
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrolled(AbstractWheel wheel, int newItem) {
                wheel.setCurrentItem(newItem);
            }
        };

        // Every wheel reports changes to the same listener, so a move on any of them refreshes the
        // selected field.
        yearWheel.addChangedListener(listener);
        monthWheel.addChangedListener(listener);
        dayWheel.addChangedListener(listener);
        hourWheel.addChangedListener(listener);
        minsWheel.addChangedListener(listener);

        yearWheel.addScrollListener(scrollListener);
        monthWheel.addScrollListener(scrollListener);
        dayWheel.addScrollListener(scrollListener);
        hourWheel.addScrollListener(scrollListener);
        minsWheel.addScrollListener(scrollListener);
    }

    @Override
    public void onEnterKeyUp() {
        super.onEnterKeyUp();
        submit();
    }

    /**
     * Shows a toast and stops at the first failed check: empty start, then empty end, then start
     * after end. Equal start and end values pass.
     */
    private void submit() {
        String start = startView.getText().toString();
        String end = endView.getText().toString();
        if (TextUtils.isEmpty(start)) {
            UiUtils.showToast(context.getResources().getString(R.string.business_start_time_cannot_empty));
            return;
        }
        if (TextUtils.isEmpty(end)) {
            UiUtils.showToast(context.getResources().getString(R.string.business_end_time_cannot_empty));
            return;
        }

        if (dateMode) {
            long startTime = DateUtils.parseTimeMillis(start, "yyyy-MM-dd");
            long endTime = DateUtils.parseTimeMillis(end, "yyyy-MM-dd");
            // Rejects a start date later than the end date; the same date on both sides passes.
            if (startTime + 86400000L > endTime + 86400000L) {
                UiUtils.showToast(context.getResources().getString(R.string.business_start_cannot_greater_end));
                return;
            }
        } else {
            long startTime = DateUtils.parseTimeMillis(start, "HH:mm");
            long endTime = DateUtils.parseTimeMillis(end, "HH:mm");
            // Both times are parsed with the same pattern, so 09:30 to 18:00 passes and 18:00 to
            // 09:30 is rejected.
            if (startTime > endTime) {
                UiUtils.showToast(context.getResources().getString(R.string.business_start_cannot_greater_end));
                return;
            }

            // Parsing and formatting again rewrites both times in the HH:mm pattern before they
            // are reported.
            start = DateUtils.formatTime(DateUtils.parseTimeMillis(start, "HH:mm"), "HH:mm");
            end = DateUtils.formatTime(DateUtils.parseTimeMillis(end, "HH:mm"), "HH:mm");
        }

        // Dismissal happens only after a listener is told, so with no listener OK leaves the
        // dialog open.
        if (listener != null) {
            listener.onPeriodSelected(start, end, dateMode);
            dismiss();
        }
    }

    /**
     * 配置滚动属性
     *
     * @param wheelView 滚轮实现类
     */
    private void configureWheel(AbstractWheelView wheelView) {
        // Every wheel cycles by default; initWheels turns this off for the day wheel afterwards.
        wheelView.setCyclic(true);
        wheelView.setActiveCoeff(0.6f);
        wheelView.setPassiveCoeff(0.6f);
    }

    /**
     * 时间段选择监听器
     */
    public interface PeriodSelectListener {
        /**
         * 时间段选择完成回调
         *
         * @param start    开始日期
         * @param end      结束日期
         * @param dateMode 是否按日期选择
         */
        void onPeriodSelected(String start, String end, boolean dateMode);
    }
}
