/*
 * A modal picker for one date and time, built from six scrolling wheels for year, month, day,
 * hour, minute and second. show(long) or show(long, boolean, String) opens the dialog, looks up
 * its views and seeds the wheels from an epoch-millisecond value through a shared Calendar.
 * Turning any wheel rebuilds the date and time header texts. When the year or month changes, the
 * day wheel's range is refitted to that month's length. OK parses the two header texts back into a
 * timestamp and passes it to OnTimeEditCallBackListener, unless it lies after the synced current
 * time.
 */
package com.sankuai.erp.retail.member.ui.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.time.SyncedClock;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.business.spinnerwheel.AbstractWheel;
import com.sankuai.erp.retail.member.ui.widget.spinnerwheel.AbstractWheelView;
import com.sankuai.erp.retail.business.spinnerwheel.OnWheelChangedListener2;
import com.sankuai.erp.retail.business.spinnerwheel.OnWheelItemClickListener;
import com.sankuai.erp.retail.member.ui.widget.spinnerwheel.adapter.RetailNumericWheelAdapter;
import com.sankuai.erp.retail.member.utils.MemberDateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * date:time选择器
 */
public class WheelTimeEditDialog extends BaseDialog {

    /**
     * Receives the confirmed timestamp from the OK button; it may be null, and in that case OK
     * neither reports nor closes the dialog.
     */
    private OnTimeEditCallBackListener mOnTimeEditCallBackListener;
    /**
     * The view fields are assigned only in initTimeEditDialog, so they are null until show(long)
     * has run.
     */
    private TextView mTitle;
    private TextView mDateTitle;
    private TextView mTimeTitle;
    private LinearLayout mDateContainer;
    private LinearLayout mTimeContainer;
    private LinearLayout mDateTimeLayout;
    /**
     * Kept to check whether the dialog is hosted by an Activity and to read resources for sizes
     * and header strings.
     */
    private Context mContext;

    public WheelTimeEditDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public WheelTimeEditDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_dialog_rota_time_picker);
    }

    public void setOnTimeEditCallBackListener(OnTimeEditCallBackListener onTimeEditCallBackListener) {
        this.mOnTimeEditCallBackListener = onTimeEditCallBackListener;
    }

    /**
     * Each call re-runs the whole setup, so the wheels and listeners are rebuilt from the given
     * time.
     */
    public void show(long time) {
        initTimeEditDialog(time);
    }

    public void show(long time, boolean isDataTimeEdit, String title) {
        // Must run first, because mTitle and the layout fields are only found after the dialog has
        // been shown.
        show(time);
        mTitle.setText(title);
        // In date-only mode the date/time tab row is hidden, and the date container is moved up by
        // a fixed top margin to take its place.
        if (!isDataTimeEdit) {
            mDateTimeLayout.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDateContainer.getLayoutParams();
            layoutParams.topMargin = MemberAppUtil.getResources().getDimensionPixelSize(R.dimen.dp_23);
            mDateContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the tab's space, so the date tab does not shift; call only
     * after show, since mTimeTitle is null before that.
     */
    public void setTimeSelectEnabled(boolean enabled) {
        if (enabled) {
            mTimeTitle.setVisibility(View.VISIBLE);
        } else {
            mTimeTitle.setVisibility(View.INVISIBLE);
        }
    }

    private void initTimeEditDialog(long time) {
        // show() comes before any findViewById, because the dialog's onCreate, and with it
        // setContentView, runs on the first show.
        if (mContext != null && mContext instanceof Activity) {
            show();
            if (getWindow() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    getWindow().setElevation(0f);
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // getDimension returns pixels as a float, and the cast drops the fraction.
                lp.width = (int) mContext.getResources().getDimension(R.dimen.dp_220);
                getWindow().setAttributes(lp);
            }
        } else {
            show();
        }
        mTitle = (TextView) findViewById(R.id.title);
        mDateTimeLayout = (LinearLayout) findViewById(R.id.date_time_title);
        mDateTitle = (TextView) findViewById(R.id.date_title);
        mTimeTitle = (TextView) findViewById(R.id.time_title);
        mDateContainer = (LinearLayout) findViewById(R.id.date_container);
        mTimeContainer = (LinearLayout) findViewById(R.id.time_container);
        View close = findViewById(R.id.close);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        TextView ok = (TextView) findViewById(R.id.ok);
        // The dialog always opens on the date wheels; the tab listeners below swap which container
        // is visible.
        mDateContainer.setVisibility(View.VISIBLE);
        mTimeContainer.setVisibility(View.GONE);

        initWheelView(time);

        mDateTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateTitle.setSelected(true);
                mTimeTitle.setSelected(false);
                mDateContainer.setVisibility(View.VISIBLE);
                mTimeContainer.setVisibility(View.GONE);
            }
        });

        mTimeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateTitle.setSelected(false);
                mTimeTitle.setSelected(true);
                mDateContainer.setVisibility(View.GONE);
                mTimeContainer.setVisibility(View.VISIBLE);
            }
        });

        mDateTitle.setSelected(true);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header texts must render as "yyyy-MM-dd" and "HH:mm:ss" for this parse to
                // match, so changing either string resource changes what gets parsed.
                long currentTime = MemberDateUtils.getTimeStampByString(
                        mDateTitle.getText() + " "
                                + mTimeTitle.getText(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                // The check uses the synced clock, not the device clock, so a later pick is judged
                // against corrected time.
                if (currentTime > SyncedClock.currentTimeMillis()) {
                    dismiss();
                    // 选择时间大于当前时间，直接关闭dialog。不做任何回调处理
                    return;
                }
                if (mOnTimeEditCallBackListener != null) {
                    mOnTimeEditCallBackListener.onConfirm(currentTime);
                    dismiss();
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 时间控件
    ///////////////////////////////////////////////////////////////////////////

    private void initWheelView(long time) {
        final AbstractWheelView year = (AbstractWheelView) findViewById(R.id.year);
        // The range starts at 0, so a wheel index equals the year itself; for example, index 2024
        // shows 2024.
        final RetailNumericWheelAdapter year_adapter = new RetailNumericWheelAdapter(mContext, 0, 3000);
        year.setViewAdapter(year_adapter);
        initWheelViewStyle(year);

        final AbstractWheelView month = (AbstractWheelView) findViewById(R.id.month);
        final RetailNumericWheelAdapter month_adapter =
                new RetailNumericWheelAdapter(mContext, 1, 12, "%02d");
        month.setViewAdapter(month_adapter);
        initWheelViewStyle(month);

        final AbstractWheelView day = (AbstractWheelView) findViewById(R.id.day);
        final RetailNumericWheelAdapter day_adapter = new RetailNumericWheelAdapter(mContext, 1, 31, "%02d");
        day.setViewAdapter(day_adapter);
        initWheelViewStyle(day);
        // This comes after initWheelViewStyle, which made every wheel cyclic, so the day wheel
        // alone does not wrap.
        day.setCyclic(false);


        final AbstractWheelView hours = (AbstractWheelView) findViewById(R.id.hour);
        final RetailNumericWheelAdapter hours_adapter = new RetailNumericWheelAdapter(mContext, 0, 23);
        hours.setViewAdapter(hours_adapter);
        initWheelViewStyle(hours);

        final AbstractWheelView mins = (AbstractWheelView) findViewById(R.id.mins);
        final RetailNumericWheelAdapter mins_adapter = new RetailNumericWheelAdapter(mContext, 0, 59, "%02d");
        mins.setViewAdapter(mins_adapter);
        initWheelViewStyle(mins);

        final AbstractWheelView secs = (AbstractWheelView) findViewById(R.id.secs);
        final RetailNumericWheelAdapter secs_adapter = new RetailNumericWheelAdapter(mContext, 0, 59, "%02d");
        secs.setViewAdapter(secs_adapter);
        initWheelViewStyle(secs);

        // This calendar is captured by the change listener and reused there only to work out month
        // lengths.
        final Calendar calendar = MemberDateUtils.generateCalendar();
        calendar.setTimeInMillis(time);
        year.setCurrentItem(calendar.get(Calendar.YEAR)); // 年
        month.setCurrentItem(calendar.get(Calendar.MONTH));                // 月
        // DAY_OF_MONTH is 1-based, and the adapter's first item is 1, hence the minus one; for
        // example, the 15th becomes index 14.
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);       // 日
        hours.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));          // 小时
        mins.setCurrentItem(calendar.get(Calendar.MINUTE));                // 分钟
        secs.setCurrentItem(calendar.get(Calendar.SECOND));                // 秒

        // Both headers are filled once here from the seeded wheels, so OK works even if no wheel
        // is ever turned.
        mDateTitle.setText(mContext.getResources().getString(R.string.member_rota_time_edit_title_date, year_adapter.getItemText(year.getCurrentItem())
                , month_adapter.getItemText(month.getCurrentItem()), day_adapter.getItemText(day.getCurrentItem())));
        mTimeTitle.setText(mContext.getResources().getString(R.string.member_rota_time_edit_title_time, hours_adapter.getItemText(hours.getCurrentItem())
                , mins_adapter.getItemText(mins.getCurrentItem()), secs_adapter.getItemText(secs.getCurrentItem())));

        // One listener serves all six wheels, so any scroll refreshes both headers from every
        // wheel's current item.
        OnWheelChangedListener2 listener = new OnWheelChangedListener2() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // 年-月 确定天数上限
                // 先置为1号，避免切换到天数较少的月份时日期溢出到下个月
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, year.getCurrentItem());
                calendar.set(Calendar.MONTH, month.getCurrentItem());
                // For example, with year 2023 and month index 1 (February), the maximum is 28.
                int maxNum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                day_adapter.setMaxValue(maxNum);

                // An out-of-range day resets to the 1st rather than clamping to the last day.
                // Going from January 31 (index 30) to February 2023 gives 28 < 31, so the day
                // becomes index 0, shown as "01".
                if (maxNum < day.getCurrentItem() + 1) {
                    day.setCurrentItem(0);
                }
                // This redraws the day wheel so it reflects the new maximum value.
                day.invalidate();

                mDateTitle.setText(mContext.getResources().getString(R.string.member_rota_time_edit_title_date, year_adapter.getItemText(year.getCurrentItem())
                        , month_adapter.getItemText(month.getCurrentItem()), day_adapter.getItemText(day.getCurrentItem())));
                mTimeTitle.setText(mContext.getResources().getString(R.string.member_rota_time_edit_title_time, hours_adapter.getItemText(hours.getCurrentItem())
                        , mins_adapter.getItemText(mins.getCurrentItem()), secs_adapter.getItemText(secs.getCurrentItem())));
            }
        };

        year.addChangedListener(listener);
        month.addChangedListener(listener);
        day.addChangedListener(listener);
        hours.addChangedListener(listener);
        mins.addChangedListener(listener);
        secs.addChangedListener(listener);

        OnWheelItemClickListener clickedListener = new OnWheelItemClickListener() {
            @Override
            public void onItemClick(AbstractWheel wheel, int itemIndex) {
                // Tapping a visible item scrolls its wheel to it, which then fires the change
                // listener above.
                wheel.setCurrentItem(itemIndex);
            }
        };

        year.addItemClickListener(clickedListener);
        month.addItemClickListener(clickedListener);
        day.addItemClickListener(clickedListener);
        hours.addItemClickListener(clickedListener);
        mins.addItemClickListener(clickedListener);
        secs.addItemClickListener(clickedListener);
    }

    /**
     * Every wheel is made cyclic here and given the same active and passive coefficients; callers
     * may override either afterwards, as the day wheel does.
     */
    private void initWheelViewStyle(AbstractWheelView wheelView) {
        wheelView.setCyclic(true);
        wheelView.setActiveCoeff(0.6f);
        wheelView.setPassiveCoeff(0.6f);
    }

    /**
     * onConfirm gets the epoch milliseconds parsed from the headers, and only for a time no later
     * than the synced current time.
     */
    public interface OnTimeEditCallBackListener {
        void onConfirm(long time);
    }
}
