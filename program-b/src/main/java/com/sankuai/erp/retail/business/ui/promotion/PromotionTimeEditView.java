/*
 * Edits when a promotion runs: a date range, a daily time range and a set of weekdays, each shown
 * in a tappable text view. setTimeLimit loads a TimeLimit or, given null, fills defaults; taps
 * open a PeriodSelectDialog in date or time mode, or a WeekPickDialog, and their callbacks write
 * the picked values into the fields and the texts. getTimeLimit builds a TimeLimit from the
 * fields, with dates held as yyyy/MM/dd and returned as yyyyMMdd. setTimeLimit should run before
 * getTimeLimit or a picker, since the date and time fields start out null.
 */
package com.sankuai.erp.retail.business.ui.promotion;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.time.ServerTime;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.promotion.TimeLimit;
import com.sankuai.erp.retail.business.promotion.fragment.PromotionLabels;
import com.sankuai.erp.retail.business.ui.dialog.PeriodSelectDialog;
import com.sankuai.erp.retail.business.ui.dialog.WeekPickDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PromotionTimeEditView extends LinearLayout implements View.OnClickListener, WeekPickDialog.OnWeeksPickedListener, PeriodSelectDialog.PeriodSelectListener {
    /**
     * Checked by every method through PatchProxy.isSupport; when it reports a patch,
     * accessDispatch runs instead of the body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    // 日期，时间段，星期
    private TextView dateView, timePeriodView, weekView;
    /**
     * Made on the first date or time tap and reused; the same dialog serves both modes, switched
     * by setDateMode.
     */
    private PeriodSelectDialog pickerDialog;
    /**
     * Made on the first weekday tap and reused afterwards.
     */
    private WeekPickDialog weekPickDialog;
    // 使用的数据
    private String startDate, endDate;
    /**
     * Kept as given or as picked; showPicker parses startTime as HH:mm.
     */
    private String startTime, endTime;
    /**
     * Weekday numbers, 1 to 7 by default. Created once in the constructor and afterwards only
     * cleared and refilled, never replaced.
     */
    private List<Integer> selectedWeekdays;

    public PromotionTimeEditView(Context context) {
        // Chains to the three-argument constructor, so the list and views exist before this
        // PatchProxy check runs.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "ad72128858561ad3f9b31f4d1dbd8612", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "ad72128858561ad3f9b31f4d1dbd8612", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public PromotionTimeEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "14e2de727eb1c90d44eca396cd694a5b", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "14e2de727eb1c90d44eca396cd694a5b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Only this constructor creates selectedWeekdays and inflates the layout; if a patch takes it
     * over, both stay unset.
     */
    public PromotionTimeEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, patchRedirect, false, "f340bb5bb0c250e0c0b8f4f7ea54fe4d", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, patchRedirect, false, "f340bb5bb0c250e0c0b8f4f7ea54fe4d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        selectedWeekdays = new ArrayList<>();
        this.context = context;
        initViews();
    }

    /**
     * All three rows share this view as click listener; onClick tells them apart by id.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "966215776105302d63ebffda23d1ff7f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "966215776105302d63ebffda23d1ff7f", new Class[0], Void.TYPE);
            return;
        }
        setOrientation(VERTICAL);
        inflate(context, R.layout.business_activity_time_period_layout, this);
        dateView = findViewById(R.id.tv_activity_date_content);
        timePeriodView = findViewById(R.id.tv_activity_time_period_content);
        weekView = findViewById(R.id.tv_activity_week_content);

        dateView.setOnClickListener(this);
        timePeriodView.setOnClickListener(this);
        weekView.setOnClickListener(this);
    }

    /**
     * A view with any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "724b6ac13f976e7400742c92c1f6b154", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "724b6ac13f976e7400742c92c1f6b154", new Class[]{View.class}, Void.TYPE);
        } else if (v.getId() == R.id.tv_activity_date_content) {
            showPicker(true);
        } else if (v.getId() == R.id.tv_activity_time_period_content) {
            showPicker(false);
        } else if (v.getId() == R.id.tv_activity_week_content) {
            showWeekPicker();
        }
    }

    /**
     * Non-null input copies its values into the fields and refreshes all three texts; null sets
     * defaults. Nothing is shown until this is called.
     */
    public void setTimeLimit(TimeLimit timeLimit) {
        if (PatchProxy.isSupport(new Object[]{timeLimit}, this, patchRedirect, false, "99a5522cc6012c2ac5777d83624851ae", 4611686018427387904L, new Class[]{TimeLimit.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{timeLimit}, this, patchRedirect, false, "99a5522cc6012c2ac5777d83624851ae", new Class[]{TimeLimit.class}, Void.TYPE);
            return;
        }
        // 设置数据
        if (timeLimit != null) {
            // Reformats yyyyMMdd to yyyy/MM/dd by parsing to milliseconds and formatting again.
            startDate = DateUtils.formatTime(DateUtils.parseTimeMillis(timeLimit.startDate, "yyyyMMdd"), "yyyy/MM/dd");
            endDate = DateUtils.formatTime(DateUtils.parseTimeMillis(timeLimit.endDate, "yyyyMMdd"), "yyyy/MM/dd");
            startTime = timeLimit.startTime;
            endTime = timeLimit.endTime;
            // Copied into the view's own list, so later picks do not change timeLimit.weekdays.
            List<Integer> weekdays = new ArrayList<>(timeLimit.weekdays);
            selectedWeekdays.clear();
            selectedWeekdays.addAll(weekdays);
            dateView.setText(startDate + "-" + endDate);
            timePeriodView.setText(startTime + "-" + endTime);
            // Seven entries are shown as the every-day label; any other count lists each day's
            // label joined by "/", in the list's order.
            if (timeLimit.weekdays.size() == 7) {
                weekView.setText(AppUtils.getString2(R.string.business_every_day, new Object[0]));
            } else {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < timeLimit.weekdays.size(); ++i) {
                    // Indexed by the weekday number itself, so a value of 1 reads
                    // weekNameResIds[1].
                    builder.append(AppUtils.getString2(PromotionLabels.weekNameResIds[timeLimit.weekdays.get(i)], new Object[0]));
                    if (i < timeLimit.weekdays.size() - 1) {
                        builder.append("/");
                    }
                }
                weekView.setText(builder);
            }
        } else {
            // 初始化
            startDate = DateUtils.formatTime(ServerTime.currentTimeMillis(), "yyyy/MM/dd");// 今天
            // The default range starts today by server time and ends at the day
            // DateUtils.dateAfterDays(29) returns.
            endDate = DateUtils.formatTime(DateUtils.dateAfterDays(29), "yyyy/MM/dd");
            dateView.setText(startDate + "-" + endDate);
            // The default time range runs from dayStart to dayEnd of the current server day,
            // formatted as hour and minute.
            startTime = DateUtils.formatHourMinute(DateUtils.dayStart(ServerTime.currentTimeMillis()));
            endTime = DateUtils.formatHourMinute(DateUtils.dayEnd(ServerTime.currentTimeMillis()));
            timePeriodView.setText(startTime + "-" + endTime);
            selectedWeekdays.clear();
            // Selects all seven weekdays, numbered 1 to 7, to match the every-day text set next.
            for (int i = 1; i <= 7; ++i) {
                selectedWeekdays.add(i);
            }
            weekView.setText(AppUtils.getString2(R.string.business_every_day, new Object[0]));
        }
    }

    /**
     * Strips the slashes, so yyyy/MM/dd becomes yyyyMMdd, the form setTimeLimit reads. weekdays is
     * the view's own list, not a copy, so later picks also change a TimeLimit returned earlier.
     * startDate and endDate must be non-null, set by setTimeLimit or a date pick, or replace
     * throws NullPointerException.
     */
    public TimeLimit getTimeLimit() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0a5628305f6b53c864ecf5ed3212c586", 4611686018427387904L, new Class[0], TimeLimit.class)) {
            return (TimeLimit) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0a5628305f6b53c864ecf5ed3212c586", new Class[0], TimeLimit.class);
        }
        // 获取数据
        TimeLimit timeLimit = new TimeLimit();
        timeLimit.startDate = startDate.replace("/", "");
        timeLimit.endDate = endDate.replace("/", "");
        timeLimit.startTime = startTime;
        timeLimit.endTime = endTime;
        timeLimit.weekdays = selectedWeekdays;
        return timeLimit;
    }

    /**
     * true opens the dialog in date mode and false in time mode; the current values seed the
     * initial calendar and the bounds.
     */
    private void showPicker(boolean date) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(date ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e2b727dbf8a1825234e7f2f65e12b2bc", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(date ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e2b727dbf8a1825234e7f2f65e12b2bc", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (pickerDialog == null) {
            pickerDialog = new PeriodSelectDialog(context);
            pickerDialog.setListener(this);
        }
        Calendar calendar = DateUtils.newCalendar();
        if (date) {
            if (!TextUtils.isEmpty(endDate)) {
                // The calendar is set to endDate first and then to startDate when present, so
                // startDate wins as the initial date.
                calendar.setTime(DateUtils.parseDate(endDate, "yyyy/MM/dd"));
            }
            // The bounds passed to the dialog use yyyy-MM-dd; onPeriodSelected turns the dashes
            // back into slashes.
            String maxDate = DateUtils.formatDate(DateUtils.parseDate(endDate, "yyyy/MM/dd"), "yyyy-MM-dd");
            if (!TextUtils.isEmpty(startDate)) {
                calendar.setTime(DateUtils.parseDate(startDate, "yyyy/MM/dd"));
            }
            pickerDialog.setDateMode(true);
            String minDate = DateUtils.formatDate(DateUtils.parseDate(startDate, "yyyy/MM/dd"), "yyyy-MM-dd");
            pickerDialog.showPeriod(calendar.getTimeInMillis(), minDate, maxDate);
        } else {
            if (!TextUtils.isEmpty(startTime)) {
                // In time mode the calendar starts at startTime, and startTime and endTime are
                // passed unchanged as the range.
                calendar.setTime(DateUtils.parseDate(startTime, "HH:mm"));
            }
            pickerDialog.setDateMode(false);
            pickerDialog.showPeriod(calendar.getTimeInMillis(), startTime, endTime);
        }
    }

    private void showWeekPicker() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0dea6c3ecbdc1190a0e142d9c559a30e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0dea6c3ecbdc1190a0e142d9c559a30e", new Class[0], Void.TYPE);
            return;
        }
        if (weekPickDialog == null) {
            weekPickDialog = new WeekPickDialog(context, this);
        }
        // Opens with the current selection so the dialog shows what is already picked.
        weekPickDialog.showPicker(selectedWeekdays);
    }

    @Override
    public void onWeeksPicked(List<Integer> weekdays, String weekString) {
        if (PatchProxy.isSupport(new Object[]{weekdays, weekString}, this, patchRedirect, false, "e675db164e38e04197e4aa30e74e8af6", 4611686018427387904L, new Class[]{List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{weekdays, weekString}, this, patchRedirect, false, "e675db164e38e04197e4aa30e74e8af6", new Class[]{List.class, String.class}, Void.TYPE);
            return;
        }
        weekView.setText(weekString);
        selectedWeekdays.clear();
        selectedWeekdays.addAll(weekdays);
    }

    @Override
    public void onPeriodSelected(String start, String end, boolean dateMode) {
        if (PatchProxy.isSupport(new Object[]{start, end, Byte.valueOf(dateMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "62745b4ae6750becf39f49e8ec01526d", 4611686018427387904L, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{start, end, Byte.valueOf(dateMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "62745b4ae6750becf39f49e8ec01526d", new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (dateMode) {
            // Converting the dialog's dashes keeps the yyyy/MM/dd form that getTimeLimit and
            // showPicker parse.
            startDate = start.replace("-", "/");
            endDate = end.replace("-", "/");
            dateView.setText(startDate + "-" + endDate);
        } else {
            startTime = start;
            endTime = end;
            timePeriodView.setText(start + "-" + end);
        }
    }

    /**
     * Checks the shown texts, not the fields, in the order date, time, weekdays; the first empty
     * one shows its toast and returns false, so only one hint appears per call.
     */
    public boolean validate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "14dbb075f1cb556d138f9ad2a3e64c0e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "14dbb075f1cb556d138f9ad2a3e64c0e", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (TextUtils.isEmpty(dateView.getText().toString())) {
            UiUtils.showToast(AppUtils.getString2(R.string.business_promotion_date_period_hint, new Object[0]));
            return false;
        } else if (TextUtils.isEmpty(timePeriodView.getText().toString())) {
            UiUtils.showToast(AppUtils.getString2(R.string.business_promotion_date_time_hint, new Object[0]));
            return false;
        } else if (TextUtils.isEmpty(weekView.getText().toString())) {
            UiUtils.showToast(AppUtils.getString2(R.string.business_promotion_date_week_hint, new Object[0]));
            return false;
        }
        return true;
    }
}
