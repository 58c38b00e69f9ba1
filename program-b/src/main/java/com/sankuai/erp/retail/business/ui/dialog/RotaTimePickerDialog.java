/*
 * Shows a wheel-based date and time picker dialog that starts from a given millisecond timestamp
 * and returns the chosen moment as a timestamp. showAtTime shows the dialog, then looks up its
 * views, fills six wheels (year, month, day, hour, minute, second) from a Calendar and wires the
 * buttons. One shared change listener rebuilds the date and time labels from the wheels and limits
 * the day wheel to the length of the chosen month. The OK button and the Enter key both parse the
 * two labels back into a timestamp. Only when a listener was registered through onEBalanceUpdated
 * is that value passed on and the dialog dismissed.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.WheelTextAdapter;
import com.sankuai.erp.retail.business.spinnerwheel.AbstractWheel;
import com.sankuai.erp.retail.business.spinnerwheel.AbstractWheelView;
import com.sankuai.erp.retail.business.spinnerwheel.OnWheelChangedListener2;
import com.sankuai.erp.retail.business.spinnerwheel.OnWheelItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RotaTimePickerDialog extends RotaTimePickerDialog2 {
    /**
     * 日期标签
     */
    private TextView dateTitle2;

    /**
     * 时间标签
     */
    private TextView timeTitle2;
    /**
     * 标题
     */
    private TextView titleText;

    /**
     * 日期控件容器
     */
    private LinearLayout dateContainer2;
    /**
     * 时间控件容器
     */
    private LinearLayout timeContainer2;
    /**
     * 时间选中监听
     */
    private OnTimeSelectedListener listener;

    /**
     * Context passed to the constructor; it supplies resources and the wheel adapters, and its
     * type decides whether the window is resized.
     */
    private Context context4;

    public RotaTimePickerDialog(Context context) {
        super(context);
        this.context4 = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here, and onCreate runs during the first show(), so views can only be
        // looked up after show() has been called.
        setContentView(R.layout.business_dialog_rota_time_picker);
    }

    @Override
    public void onEnterKeyUp() {
        super.onEnterKeyUp();
        // After the parent's own handling, Enter confirms the same way as the OK button.
        onOverLimit();
    }

    /**
     * Called by ConfirmClickListener2 for the OK button; the view argument is not used.
     */
    public final void onOkClicked(View v) {
        onOverLimit();
    }

    /**
     * 解析选中的日期时间并回调
     */
    private void onOverLimit() {
        // The two labels are the only source of the result, so their string resources must render
        // as yyyy-MM-dd and HH:mm:ss for this pattern to match, and the time label is filled even
        // while it is hidden. showAtTime must have run first, since it assigns both label fields.
        String dateStr = dateTitle2.getText() + " " + timeTitle2.getText();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = DateUtils.parseTimestamp(dateStr, format);
        // With no listener registered, the dialog stays open and the parsed value is dropped.
        if (listener != null) {
            listener.onTimeSelected(timestamp);
            dismiss();
        }
    }

    /**
     * 回调接口
     *
     * @param listener 回调接口
     */
    public void onEBalanceUpdated(OnTimeSelectedListener listener) {
        // Replaces any earlier listener; only one is kept.
        this.listener = listener;
    }

    /**
     * 调用该方法显示对话框
     *
     * @param time 时间
     */
    @Override
    public void showAtTime(long time) {
        showAndResize(time);
    }

    /**
     * 调用该方法显示对话框
     *
     * @param time 时间
     */
    private void showAndResize(long time) {
        // Only an Activity context gets the custom window: zero elevation on Lollipop and later,
        // and a fixed width from the dp_220 dimension. Any other context shows the dialog at its
        // default size.
        if (context4 != null && context4 instanceof Activity) {
            show();
            if (getWindow() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setElevation(0);
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                Resources resources = context4.getResources();
                lp.width = (int) resources.getDimension(R.dimen.dp_220);
                getWindow().setAttributes(lp);
            }
        } else {
            show();
        }
        // Every lookup comes after show() because the content view is only set in onCreate.
        dateTitle2 = findViewById(R.id.date_title);
        timeTitle2 = findViewById(R.id.time_title);
        // The time label and time wheels start hidden, so only the date is shown, yet the hidden
        // hour, minute and second wheels still carry the given time into the result.
        timeTitle2.setVisibility(View.GONE);

        dateContainer2 = findViewById(R.id.date_container);
        timeContainer2 = findViewById(R.id.time_container);
        TextView cancelButton = findViewById(R.id.cancel);
        TextView okButton = findViewById(R.id.ok);
        dateContainer2.setVisibility(View.VISIBLE);
        timeContainer2.setVisibility(View.GONE);

        titleText = findViewById(R.id.tv_title);
        titleText.setText("生产日期");
        initWheels(time);

        // Tapping a label marks it selected and makes its wheel group the visible one.
        dateTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTitle2.setSelected(true);
                timeTitle2.setSelected(false);
                dateContainer2.setVisibility(View.VISIBLE);
                timeContainer2.setVisibility(View.GONE);
            }
        });

        timeTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTitle2.setSelected(false);
                timeTitle2.setSelected(true);
                dateContainer2.setVisibility(View.GONE);
                timeContainer2.setVisibility(View.VISIBLE);
            }
        });
        // The date tab starts selected, matching the visible date container.
        dateTitle2.setSelected(true);
        timeTitle2.setSelected(false);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RotaTimePickerDialog.this.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RotaTimePickerDialog.this.dismiss();
            }
        });

        okButton.setOnClickListener(new ConfirmClickListener2(this));
    }

    /**
     * 初始化所有控件
     */
    private void initWheels(long time) {
        final AbstractWheelView yearWheel = findViewById(R.id.year);
        // The year wheel starts at 0, so its index can be set straight from Calendar.YEAR and read
        // back as the year.
        final WheelTextAdapter yearAdapter = new WheelTextAdapter(context4, 0, 3000);
        yearWheel.setViewAdapter(yearAdapter);
        configureWheel(yearWheel);

        final AbstractWheelView monthWheel = findViewById(R.id.month);
        final WheelTextAdapter monthAdapter = new WheelTextAdapter(context4, 1, 12, "%02d");
        monthWheel.setViewAdapter(monthAdapter);
        configureWheel(monthWheel);

        final AbstractWheelView dayWheel = findViewById(R.id.day);
        final WheelTextAdapter dayAdapter = new WheelTextAdapter(context4, 1, 31, "%02d");
        dayWheel.setViewAdapter(dayAdapter);
        configureWheel(dayWheel);
        // This must follow configureWheel, which makes every wheel cyclic; only the day wheel is
        // switched back so it does not wrap.
        dayWheel.setCyclic(false);

        final AbstractWheelView hourWheel = findViewById(R.id.hour);
        final WheelTextAdapter hourAdapter = new WheelTextAdapter(context4, 0, 23);
        hourWheel.setViewAdapter(hourAdapter);
        configureWheel(hourWheel);

        final AbstractWheelView minsWheel = findViewById(R.id.mins);
        final WheelTextAdapter minsAdapter = new WheelTextAdapter(context4, 0, 59, "%02d");
        minsWheel.setViewAdapter(minsAdapter);
        configureWheel(minsWheel);

        final AbstractWheelView secsWheel = findViewById(R.id.secs);
        final WheelTextAdapter secsAdapter = new WheelTextAdapter(context4, 0, 59, "%02d");
        secsWheel.setViewAdapter(secsAdapter);
        configureWheel(secsWheel);

        final Calendar calendar = DateUtils.newCalendar();
        calendar.setTimeInMillis(time);
        //设置默认时间
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so March gives index 2, the third entry of the 1..12
        // range. The day index is likewise the day of month minus one.
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        minsWheel.setCurrentItem(calendar.get(Calendar.MINUTE));
        secsWheel.setCurrentItem(calendar.get(Calendar.SECOND));
        dateTitle2.setText(context4.getResources().getString(
                R.string.business_rota_time_edit_title_date, yearAdapter.getItemText(yearWheel.getCurrentItem()),
                monthAdapter.getItemText(monthWheel.getCurrentItem()), dayAdapter.getItemText(dayWheel.getCurrentItem())));

        timeTitle2.setText(context4.getResources().getString(
                R.string.business_rota_time_edit_title_time, hourAdapter.getItemText(hourWheel.getCurrentItem()),
                minsAdapter.getItemText(minsWheel.getCurrentItem()), secsAdapter.getItemText(secsWheel.getCurrentItem())));

        //注册滑动事件(滑动时更新标题)
        final OnWheelChangedListener2 wheelChangedListener = new OnWheelChangedListener2() {
            // Runs when any of the six wheels changes and rebuilds both labels from all the
            // wheels, not just from the one that changed.
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

                //先设为1号, 避免按原日期换月时溢出到下个月
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // The month index goes straight into Calendar.MONTH because both are zero-based,
                // and the year index is the year itself.
                calendar.set(Calendar.YEAR, yearWheel.getCurrentItem());
                calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
                // For example, with the day wheel on 31 and the month switched to February 2023,
                // this returns 28; since 28 < 31, the day wheel jumps back to index 0, the 1st.
                int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Passes the month length to the day adapter as its maximum value.
                dayAdapter.setMaxValue(maxDays);
                if (maxDays < dayWheel.getCurrentItem() + 1) {
                    dayWheel.setCurrentItem(0);
                }
                // Redraws the day wheel so its new range is shown.
                dayWheel.invalidate();
                dateTitle2.setText(context4.getResources().getString(
                        R.string.business_rota_time_edit_title_date, yearAdapter.getItemText(yearWheel.getCurrentItem()),
                        monthAdapter.getItemText(monthWheel.getCurrentItem()), dayAdapter.getItemText(dayWheel.getCurrentItem())));
                timeTitle2.setText(context4.getResources().getString(
                        R.string.business_rota_time_edit_title_time, hourAdapter.getItemText(hourWheel.getCurrentItem()),
                        minsAdapter.getItemText(minsWheel.getCurrentItem()), secsAdapter.getItemText(secsWheel.getCurrentItem())));
            }
        };
        // The same listener instance is added to every wheel, so the labels stay in step whichever
        // wheel moves.
        yearWheel.addChangedListener(wheelChangedListener);
        monthWheel.addChangedListener(wheelChangedListener);
        dayWheel.addChangedListener(wheelChangedListener);
        hourWheel.addChangedListener(wheelChangedListener);
        minsWheel.addChangedListener(wheelChangedListener);
        secsWheel.addChangedListener(wheelChangedListener);

        //点击条目时选中该条目
        final OnWheelItemClickListener itemClickListener = new OnWheelItemClickListener() {
            @Override
            public void onItemClick(AbstractWheel wheel, int index) {
                wheel.setCurrentItem(index);
            }
        };

        yearWheel.addItemClickListener(itemClickListener);
        monthWheel.addItemClickListener(itemClickListener);
        dayWheel.addItemClickListener(itemClickListener);
        hourWheel.addItemClickListener(itemClickListener);
        minsWheel.addItemClickListener(itemClickListener);
        secsWheel.addItemClickListener(itemClickListener);
    }

    /**
     * 初始化控件
     *
     * @param wheel wheel
     */
    private void configureWheel(AbstractWheelView wheel) {
        // Shared settings for every wheel: wrapping on, and 0.6 for both the active and the
        // passive coefficient.
        wheel.setCyclic(true);
        wheel.setActiveCoeff(0.6f);
        wheel.setPassiveCoeff(0.6f);
    }

    /**
     * 时间选中监听
     */
    public interface OnTimeSelectedListener {

        /**
         * 时间被选中
         */
        void onTimeSelected(long timestamp);
    }
}
