/*
 * Shows a calendar in a dialog for picking a range of days between a start day, by default thirty
 * days back, and today, and reports it as two millisecond timestamps. The constructor sets the
 * default start and setStartDate may replace it, but the calendar is built from that value when
 * onCreate runs, so the start must be set before the dialog is first shown. Calendar callbacks
 * keep the OK button's look and clickable flag in step with whether both ends are chosen. OK and
 * the Enter key both go through notifyListenerAndDismiss, which, when both ends exist, turns them
 * into the start of the first day and the end of the last day, passes them to the registered
 * DateRangeListener and closes the dialog.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.weiget.CalendarView;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.R;

public class DateRangeDialog extends KeyAwareDialog {
    /**
     * Robust patch slot read by each PatchProxy.isSupport guard in this class; when a patch is
     * reported for a method, accessDispatch runs and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onOverLimit and read by notifyListenerAndDismiss and by the anonymous listeners
     * through getCalendarView, so it stays null until onCreate has run.
     */
    private CalendarView calendarView;
    /**
     * Millisecond start of the selectable range; onOverLimit reads it once while building the
     * calendar.
     */
    private long startDate;
    /**
     * The single receiver of the result; while it is null a chosen range is dropped, but the
     * dialog still closes.
     */
    private DateRangeListener listener;
    /**
     * Used for resources and for the Activity check in show; the anonymous classes reach it
     * through getDialogContext.
     */
    private Context context;

    public DateRangeDialog(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "30a1195109645e8c90211bfac2a18a04", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "30a1195109645e8c90211bfac2a18a04", new Class[]{Context.class}, Void.TYPE);
        } else {
            // 30 * 24 * 60 * 60 is 2,592,000 and fits in an int, and the final 1000L makes the
            // product the long 2,592,000,000 ms, which is larger than the int maximum
            // 2,147,483,647. startOfDay then moves that instant to the beginning of its day; both
            // fields are set only on the unpatched path.
            startDate = DateUtils.startOfDay(DateUtils.now() - 30 * 24 * 60 * 60 * 1000L);
            this.context = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "05a53e59ed52d26d3244d2cfc7ac37a1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "05a53e59ed52d26d3244d2cfc7ac37a1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_dialog_multi_choose);
        // Must follow setContentView, because onOverLimit looks up its views in that layout.
        onOverLimit();
    }

    /**
     * Replaces the start of the selectable range; it has an effect only before onCreate, since
     * startDate is read once when the calendar is built.
     */
    public void setStartDate(long date) {
        if (PatchProxy.isSupport(new Object[]{date}, this, changeQuickRedirect, false, "9503b4d0b7583959db49b5b1757581a4", 4611686018427387904L, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{date}, this, changeQuickRedirect, false, "9503b4d0b7583959db49b5b1757581a4", new Class[]{long.class}, Void.TYPE);
            return;
        }
        startDate = date;
    }

    /**
     * Builds the calendar from startDate and today, then wires the title, the paging arrows, OK
     * and cancel.
     */
    private void onOverLimit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04ca3337180bebd6eb8251a197757ef4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04ca3337180bebd6eb8251a197757ef4", new Class[0], Void.TYPE);
            return;
        }
        final TextView titleView = (TextView) findViewById(R.id.title);
        final TextView okView = (TextView) findViewById(R.id.ok);
        calendarView = (CalendarView) findViewById(R.id.calendar);
        // Snapshot of the start; later setStartDate calls do not change the calendar built here.
        final long startDateMillis = startDate;
        final String startYear = DateUtils.formatYear(startDateMillis);
        final String startMonth = DateUtils.formatMonth(startDateMillis);
        final String startDay = DateUtils.formatDayOfMonth(startDateMillis);
        final long currentMillis = DateUtils.now();
        //获取当前的年
        final String currentYear = DateUtils.formatYear(currentMillis);
        //获取当前的月
        final String currentMonth = DateUtils.formatMonth(currentMillis);
        final String currentDay = DateUtils.formatDayOfMonth(currentMillis);
        // Pages run from the start month to the current month, selectable days run from startDate
        // through today, and the first page shown is the current month; each date is passed as
        // parts joined with dots.
        calendarView.setStartEndDate(startYear + "." + startMonth, currentYear + "." + currentMonth)//起始年月
                .setSelectableStartEndDate(startYear + "." + startMonth + "." + startDay, currentYear + "." + currentMonth + "." + currentDay)//起始选中年月日
                .setInitDate(currentYear + "." + currentMonth)
                .init();

        // The title starts on the current year and month; the pager listener below rewrites it as
        // pages change.
        titleView.setText(context.getString(R.string.business_order_date_title, currentYear, currentMonth));

        // Reads the calendar's own startDate and endDate rather than the date argument, so the
        // button reflects the whole selection after every tap.
        calendarView.setOnMultiChooseListener(new com.othershe.calendarview.listener.OnMultiChooseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiChoose(View view, DateBean date, boolean onlyShow) {
                if (PatchProxy.isSupport(new Object[]{view, date, new Byte(onlyShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e41a19dc12b53b16934558fa320a95c2", 4611686018427387904L, new Class[]{View.class, DateBean.class, boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, date, new Byte(onlyShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e41a19dc12b53b16934558fa320a95c2", new Class[]{View.class, DateBean.class, boolean.class}, Void.TYPE);
                    return;
                }
                // OK is enabled only when both startDate and endDate are non-null.
                if (getCalendarView(DateRangeDialog.this).startDate == null || getCalendarView(DateRangeDialog.this).endDate == null) {
                    okView.setBackground(getDialogContext(DateRangeDialog.this).getResources()
                            .getDrawable(R.drawable.business_bg_multi_choose_right_not_enabled));
                    okView.setClickable(false);
                } else {
                    okView.setBackground(getDialogContext(DateRangeDialog.this).getResources()
                            .getDrawable(R.drawable.business_bg_multi_choose_right_enabled));
                    okView.setClickable(true);
                }
            }
        });

        calendarView.setOnPagerChangeListener(new com.othershe.calendarview.listener.OnPagerChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPagerChanged(int[] date) {
                if (PatchProxy.isSupport(new Object[]{date}, this, changeQuickRedirect, false, "3e2ff016d5bd42c820fe2e1a04f0b077", 4611686018427387904L, new Class[]{int[].class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{date}, this, changeQuickRedirect, false, "3e2ff016d5bd42c820fe2e1a04f0b077", new Class[]{int[].class}, Void.TYPE);
                } else {
                    // date[0] and date[1] are used as the new page's year and month in the same
                    // title string used when the calendar is built.
                    titleView.setText(getDialogContext(DateRangeDialog.this).getString(R.string.business_order_date_title, String.valueOf(date[0]), String.valueOf(date[1])));
                }
            }
        });

        // The left and right arrows page the calendar one month back or one month forward.
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3298aef1ae5f3a46b5350cff412ce89b", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3298aef1ae5f3a46b5350cff412ce89b", new Class[]{View.class}, Void.TYPE);
                } else {
                    getCalendarView(DateRangeDialog.this).lastMonth();
                }
            }
        });
        findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "76594796d5da25b257f79d5344dafa5e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "76594796d5da25b257f79d5344dafa5e", new Class[]{View.class}, Void.TYPE);
                } else {
                    getCalendarView(DateRangeDialog.this).nextMonth();
                }
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3bc6101520c2af055cec0f2ba11f9d54", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3bc6101520c2af055cec0f2ba11f9d54", new Class[]{View.class}, Void.TYPE);
                } else if (view.isClickable()) {
                    // Guarded by the clickable flag that the multi-choose listener sets from
                    // whether both ends exist.
                    submitSelection(DateRangeDialog.this);
                }
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9548c713a922fbb4ca31da7528d35a0e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9548c713a922fbb4ca31da7528d35a0e", new Class[]{View.class}, Void.TYPE);
                } else {
                    // Closes without notifying the listener.
                    if (DateRangeDialog.this.isShowing()) {
                        DateRangeDialog.this.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a01551d254d366295513ce7b5bff7bf5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a01551d254d366295513ce7b5bff7bf5", new Class[0], Void.TYPE);
            return;
        }
        // Only Activity contexts get the custom window size; any other context shows the default
        // window.
        if (context instanceof Activity) {
            // The window attributes are changed after super.show(), which also runs onCreate on
            // the first show.
            super.show();
            if (getWindow() != null) {
                // Elevation is cleared only on API 21 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setElevation(0.0f);
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // The dimension resources resolve to pixels, and the cast drops any fraction.
                lp.width = (int) context.getResources().getDimension(R.dimen.dp_270);
                lp.height = (int) context.getResources().getDimension(R.dimen.dp_260);
                lp.gravity = Gravity.CENTER;
                getWindow().setAttributes(lp);
            }
        } else {
            super.show();
        }

    }

    @Override
    public void onEnterKeyUp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "562c6773717266b353dec1e29068e4f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "562c6773717266b353dec1e29068e4f5", new Class[0], Void.TYPE);
            return;
        }
        super.onEnterKeyUp();
        // Enter submits like OK, but without the clickable check; with an incomplete selection it
        // only closes the dialog.
        notifyListenerAndDismiss();
    }

    private void notifyListenerAndDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "628ad8215e7c2c6ffa3b3c13e60e07c6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "628ad8215e7c2c6ffa3b3c13e60e07c6", new Class[0], Void.TYPE);
            return;
        }
        long startDateMillis;
        long endDateMillis;
        // Without both ends nothing is reported, though the dialog is still dismissed below.
        if (calendarView.startDate != null && calendarView.endDate != null) {
            String start_month = "";
            String end_month = "";
            String start_day = "";
            String end_day = "";

            // getSolar index 1 is padded to two digits to match MM: 3 becomes "03" and 11 stays
            // "11". Index 2 is padded the same way for dd, and index 0 is used unchanged as the
            // year.
            if (calendarView.startDate.getSolar()[1] >= 10) {
                start_month = String.valueOf(calendarView.startDate.getSolar()[1]);
            } else {
                start_month = "0" + calendarView.startDate.getSolar()[1];
            }

            if (calendarView.startDate.getSolar()[2] >= 10) {
                start_day = String.valueOf(calendarView.startDate.getSolar()[2]);
            } else {
                start_day = "0" + calendarView.startDate.getSolar()[2];
            }

            String startTime = calendarView.startDate.getSolar()[0] + "/" + start_month + "/" + start_day;

            if (calendarView.endDate.getSolar()[1] >= 10) {
                end_month = String.valueOf(calendarView.endDate.getSolar()[1]);
            } else {
                end_month = "0" + calendarView.endDate.getSolar()[1];
            }

            if (calendarView.endDate.getSolar()[2] >= 10) {
                end_day = String.valueOf(calendarView.endDate.getSolar()[2]);
            } else {
                end_day = "0" + calendarView.endDate.getSolar()[2];
            }

            String endTime = calendarView.endDate.getSolar()[0] + "/" + end_month + "/" + end_day;
            // Parsed with the same yyyy/MM/dd pattern the string was built for; the start is moved
            // to the beginning of its day and the end to the end of its day, so both whole days
            // are included.
            startDateMillis = DateUtils.parseTimeMillis(startTime, "yyyy/MM/dd");
            startDateMillis = DateUtils.startOfDay(startDateMillis);

            endDateMillis = DateUtils.parseTimeMillis(endTime, "yyyy/MM/dd");
            endDateMillis = DateUtils.endOfDay(endDateMillis);

            if (listener != null) {
                listener.onDateRangeSelected(startDateMillis, endDateMillis);
            }
        }
        // Dismissed whenever the dialog is showing, whether or not a range was reported.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Stores the one listener and replaces any earlier one; passing null stops reporting.
     */
    public void onEBalanceUpdated(DateRangeListener listener) {
        this.listener = listener;
    }

    public interface DateRangeListener {
        void onDateRangeSelected(long startDate, long endDate);
    }

    /**
     * These static bridges let the anonymous classes reach the private method and fields of a
     * given dialog.
     */
    public static void submitSelection(DateRangeDialog cures) {
        cures.notifyListenerAndDismiss();
    }

    public static CalendarView getCalendarView(DateRangeDialog cures) {
        return cures.calendarView;
    }

    public static Context getDialogContext(DateRangeDialog cures) {
        return cures.context;
    }
}
