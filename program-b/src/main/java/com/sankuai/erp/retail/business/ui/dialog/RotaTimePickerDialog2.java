/*
 * Shows a modal picker for one timestamp built from year, month, day, hour, minute and second
 * wheels, split across a date tab and a time tab. Callers register a callback with
 * onEBalanceUpdated and then call showAtTime. Showing runs onCreate, which inflates the layout and
 * wires the tab and button listeners, and initWheels then positions the wheels. Every wheel change
 * rewrites dateTitle and timeTitle, and confirmSelection parses only those texts, so they carry
 * the selection. OK or Enter accepts a time only from RotaUtils.currentRotaTime() up to the server
 * clock.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.time.ServerTime;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.WheelTextAdapter;
import com.sankuai.erp.retail.business.data.db.RotaRepository;
import com.sankuai.erp.retail.business.spinnerwheel.AbstractWheel;
import com.sankuai.erp.retail.business.spinnerwheel.AbstractWheelView;
import com.sankuai.erp.retail.business.spinnerwheel.OnWheelChangedListener2;
import com.sankuai.erp.retail.business.spinnerwheel.OnWheelScrollListener;
import com.sankuai.erp.retail.business.utils.RotaUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RotaTimePickerDialog2 extends KeyAwareDialog {

    /**
     * Every PatchProxy check in this class reads this hook. While a redirect is registered for a
     * method, accessDispatch runs in place of that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 日期栏
     */
    private TextView dateTitle;
    /**
     * 时间栏
     */
    private TextView timeTitle;
    /**
     * 日期容器
     */
    private LinearLayout dateContainer;
    /**
     * 时间容器
     */
    private LinearLayout timeContainer;

    private OnTimeSelectListener selectListener; //时间选择回调

    /**
     * 构造
     *
     * @param context 上下文
     */
    public RotaTimePickerDialog2(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cd4c23d5ea99c585900d43c0bd3c6265", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cd4c23d5ea99c585900d43c0bd3c6265", new Class[]{Context.class}, Void.TYPE);
        } else {
            // The kept context supplies string and dimension resources and the wheel adapters. It
            // also decides in showAndResize whether the window is resized.
            this.context = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A redirect replaces the whole creation step, so the early return skips super.onCreate,
        // the layout inflation and the view wiring.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "31cb826d8e1cfc419b39ddebf80210e9", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "31cb826d8e1cfc419b39ddebf80210e9", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The content view must be set before onOverLimit, because every findViewById there looks
        // up views in this layout.
        setContentView(R.layout.business_dialog_rota_time_picker);
        onOverLimit();
    }

    /**
     * 初始化控件
     */
    private void onOverLimit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7254d99c89544e2a4423730609a7d359", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7254d99c89544e2a4423730609a7d359", new Class[0], Void.TYPE);
            return;
        }
        dateTitle = (TextView) findViewById(R.id.date_title);
        timeTitle = (TextView) findViewById(R.id.time_title);
        dateContainer = (LinearLayout) findViewById(R.id.date_container);
        timeContainer = (LinearLayout) findViewById(R.id.time_container);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        TextView ok = (TextView) findViewById(R.id.ok);

        // The dialog opens on the date tab: the date container is visible, the time container is
        // gone and only dateTitle is selected. This is the same state that selectDateTab produces.
        dateContainer.setVisibility(View.VISIBLE);
        timeContainer.setVisibility(View.GONE);

        // Each listener holds this dialog and forwards to one public final method here, so all tab
        // and button behaviour lives in this class.
        dateTitle.setOnClickListener(new DateTabClickListener(this));
        timeTitle.setOnClickListener(new TimeTabClickListener(this));
        dateTitle.setSelected(true);
        timeTitle.setSelected(false);

        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        cancel.setOnClickListener(new CancelClickListener2(this));
        ok.setOnClickListener(new OkClickListener2(this));
    }

    /** 切换到日期栏 */
    public final void selectDateTab(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7c95c579bc543673b896ea4581e67b2d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7c95c579bc543673b896ea4581e67b2d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Afterwards the date title is the only selected tab and the date container the only
        // visible one; selectTimeTab sets the mirror state.
        dateTitle.setSelected(true);
        timeTitle.setSelected(false);
        dateContainer.setVisibility(View.VISIBLE);
        timeContainer.setVisibility(View.GONE);
    }

    /** 切换到时间栏 */
    public final void selectTimeTab(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "10455a1688f0476589939c4444267901", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "10455a1688f0476589939c4444267901", new Class[]{View.class}, Void.TYPE);
            return;
        }
        dateTitle.setSelected(false);
        timeTitle.setSelected(true);
        dateContainer.setVisibility(View.GONE);
        timeContainer.setVisibility(View.VISIBLE);
    }

    /** 关闭时间设置弹框 */
    public final void onCloseClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b0ee2ea77514baa67d17d9304af62150", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b0ee2ea77514baa67d17d9304af62150", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Closing neither checks the shown time nor calls selectListener.
        dismiss();
    }

    /** 点取消 */
    public final void onCancelClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1e1fe135537baf63eb4e127d0a9d30d8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1e1fe135537baf63eb4e127d0a9d30d8", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Cancel behaves like close: the dialog is dismissed and the callback is not told.
        dismiss();
    }

    /** 点确定 */
    public final void onOkClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "af872fc4f2f8f2fa53d549f3384ba55f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "af872fc4f2f8f2fa53d549f3384ba55f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The OK button and the Enter key share confirmSelection, so both apply the same range
        // check.
        confirmSelection();
    }

    @Override
    public void onEnterKeyUp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26a54d2098485e6b17fbe0ad50aaf430", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26a54d2098485e6b17fbe0ad50aaf430", new Class[0], Void.TYPE);
            return;
        }
        // The KeyAwareDialog handling runs first, then the selection is confirmed as if OK had
        // been clicked.
        super.onEnterKeyUp();
        confirmSelection();
    }

    /**
     * Stores the single callback that confirmSelection notifies with an accepted timestamp; a
     * later call replaces it.
     */
    public void onEBalanceUpdated(OnTimeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * time is the epoch-millisecond value the wheels start at; the work is delegated to
     * showAndResize.
     */
    public void showAtTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "5f926dc7ee5cf9da4b079b6ef316f7a3", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "5f926dc7ee5cf9da4b079b6ef316f7a3", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            showAndResize(time);
        }
    }

    /**
     * show() must come first. The first show runs onCreate, which sets the content view and the
     * title fields that initWheels reads, and the window attributes are changed on the shown
     * window.
     */
    private void showAndResize(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "1f87c2ad8cf433d61f504677e2e0bca7", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "1f87c2ad8cf433d61f504677e2e0bca7", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Only an Activity context gets the window restyled; any other or null context shows the
        // dialog at its default size.
        if (context == null || !(context instanceof Activity)) {
            show();
        } else {
            show();
            if (getWindow() != null) {
                // Window.setElevation exists from API 21 (Lollipop), so older platforms skip the
                // zero elevation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setElevation(0f);
                }
                // The width is the dp_220 dimension resource in pixels, truncated to int; the
                // other window attributes are kept.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.width = (int) context.getResources().getDimension(R.dimen.dp_220);
                getWindow().setAttributes(params);
            }
        }
        // The wheels are positioned on both paths, so the titles already show the given time
        // before the user touches anything.
        initWheels(time);
    }

    /**
     * 填单表时间点击确认按钮回调
     */
    private void confirmSelection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f70b7d322400b52ec512b1a79934514", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f70b7d322400b52ec512b1a79934514", new Class[0], Void.TYPE);
            return;
        }
        // The two title texts are joined with a space and parsed with yyyy-MM-dd HH:mm:ss. The
        // title_date and title_time string resources must therefore render text matching the two
        // halves of that pattern.
        long rotaTime = DateUtils.parseTimestamp(dateTitle.getText() + " " + timeTitle.getText(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        // The accepted window runs from the current rota time up to the server time, both ends
        // inclusive. Example: with a rota time of 08:00 and a server time of 12:00, 10:30 passes,
        // 07:59 fails this test and 12:01 fails the next.
        long currentTime = RotaUtils.currentRotaTime();
        if (rotaTime < currentTime) {
            // The message depends on whether any rota exists: a count of zero shows the first-rota
            // text, any other count shows the before-current text.
            if (RotaRepository.getInstance().countRota() == 0) {
                UiUtils.showToast(context.getResources().getString(R.string.business_rota_time_edit_error_first));
            } else {
                UiUtils.showToast(context.getResources().getString(R.string.business_rota_time_edit_error_before));
            }
            // A rejected time also closes the dialog, so picking again means showing it anew.
            dismiss();
            return;
        }
        // The upper bound is ServerTime's clock rather than the device clock.
        long serverTime = ServerTime.currentTimeMillis();
        if (rotaTime > serverTime) {
            //大于当前时间
            UiUtils.showToast(context.getResources().getString(R.string.business_rota_time_edit_error_after));
            dismiss();
            return;
        }
        // Only a time that passed both checks reaches the callback, and the dialog is dismissed
        // right after the callback returns.
        if (selectListener != null) {
            selectListener.onTimeSelected(rotaTime);
            dismiss();
        }
    }

    /**
     * 初始化时间滚轮
     *
     * @param time 初始时间
     */
    private void initWheels(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "b46e6468ce24c73011b6eeca3e765898", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "b46e6468ce24c73011b6eeca3e765898", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // The code treats each wheel's item index as an offset from its adapter's minimum. The
        // year adapter starts at 0, so the calendar year is used as its index directly.
        final AbstractWheelView year = (AbstractWheelView) findViewById(R.id.year);
        WheelTextAdapter yearAdapter = new WheelTextAdapter(context, 0, 3000);
        year.setViewAdapter(yearAdapter);
        configureWheel(year);

        final AbstractWheelView month = (AbstractWheelView) findViewById(R.id.month);
        // Calendar.MONTH is zero-based, so it serves directly as the index into this list that
        // starts at 1. Index 0 shows 01.
        WheelTextAdapter monthAdapter = new WheelTextAdapter(context, 1, 12, "%02d");
        month.setViewAdapter(monthAdapter);
        configureWheel(month);

        final AbstractWheelView day = (AbstractWheelView) findViewById(R.id.day);
        // The day wheel starts with 31 entries; the changed listener lowers the upper bound to the
        // selected month's real length.
        WheelTextAdapter dayAdapter = new WheelTextAdapter(context, 1, 31, "%02d");
        day.setViewAdapter(dayAdapter);
        configureWheel(day);
        // This must follow configureWheel, which turns cycling on, or the day wheel would wrap
        // like the others.
        day.setCyclic(false);

        final AbstractWheelView hour = (AbstractWheelView) findViewById(R.id.hour);
        WheelTextAdapter hourAdapter = new WheelTextAdapter(context, 0, 23);
        hour.setViewAdapter(hourAdapter);
        configureWheel(hour);

        final AbstractWheelView mins = (AbstractWheelView) findViewById(R.id.mins);
        WheelTextAdapter minsAdapter = new WheelTextAdapter(context, 0, 59, "%02d");
        mins.setViewAdapter(minsAdapter);
        configureWheel(mins);

        final AbstractWheelView secs = (AbstractWheelView) findViewById(R.id.secs);
        WheelTextAdapter secsAdapter = new WheelTextAdapter(context, 0, 59, "%02d");
        secs.setViewAdapter(secsAdapter);
        configureWheel(secs);

        // The changed listener below captures this calendar and reuses it for month-length
        // calculations, so after the first change it no longer holds time.
        Calendar calendar = DateUtils.newCalendar();
        calendar.setTimeInMillis(time);

        year.setCurrentItem(calendar.get(Calendar.YEAR));
        month.setCurrentItem(calendar.get(Calendar.MONTH));
        // Calendar.DATE starts at 1, hence the minus one: the 5th day maps to index 4.
        day.setCurrentItem(calendar.get(Calendar.DATE) - 1);
        hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        mins.setCurrentItem(calendar.get(Calendar.MINUTE));
        secs.setCurrentItem(calendar.get(Calendar.SECOND));

        // The titles are filled at once, so confirming without moving any wheel parses the initial
        // time.
        dateTitle.setText(context.getResources().getString(R.string.business_rota_time_edit_title_date,
                yearAdapter.getItemText(year.getCurrentItem()),
                monthAdapter.getItemText(month.getCurrentItem()),
                dayAdapter.getItemText(day.getCurrentItem())));

        timeTitle.setText(context.getResources().getString(R.string.business_rota_time_edit_title_time,
                hourAdapter.getItemText(hour.getCurrentItem()),
                minsAdapter.getItemText(mins.getCurrentItem()),
                secsAdapter.getItemText(secs.getCurrentItem())));

        // One listener serves all six wheels. Any change, even on a time wheel, rechecks the day
        // range and rebuilds both titles from the current items.
        OnWheelChangedListener2 listener = new OnWheelChangedListener2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                if (PatchProxy.isSupport(new Object[]{wheel, new Integer(oldValue), new Integer(newValue)}, this, changeQuickRedirect, false, "0c193e4907b4e1158bd62bc13f48c73e", 4611686018427387904L, new Class[]{AbstractWheel.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{wheel, new Integer(oldValue), new Integer(newValue)}, this, changeQuickRedirect, false, "0c193e4907b4e1158bd62bc13f48c73e", new Class[]{AbstractWheel.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // The day is set to 1 before year and month change, so a lenient Calendar cannot
                // roll over. If the 31st were kept, moving to February would spill into March and
                // give March's maximum.
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.YEAR, year.getCurrentItem());
                calendar.set(Calendar.MONTH, month.getCurrentItem());
                // Example: month index 1 gives 28 in a non-leap year and 29 in a leap year.
                int maxDate = calendar.getActualMaximum(Calendar.DATE);
                dayAdapter.setMaxValue(maxDate);
                // A day past the month's end jumps back to the first day instead of being clamped.
                // Day index 30 (the 31st) under a maximum of 28 becomes index 0, shown as 01.
                if (maxDate < day.getCurrentItem() + 1) {
                    day.setCurrentItem(0);
                }
                // Redraws the day wheel so its items follow the new maximum.
                day.invalidate();
                // The titles are rebuilt here because confirmSelection reads the chosen time only
                // from these texts, never from the wheels.
                dateTitle.setText(context.getResources().getString(R.string.business_rota_time_edit_title_date,
                        yearAdapter.getItemText(year.getCurrentItem()),
                        monthAdapter.getItemText(month.getCurrentItem()),
                        dayAdapter.getItemText(day.getCurrentItem())));

                timeTitle.setText(context.getResources().getString(R.string.business_rota_time_edit_title_time,
                        hourAdapter.getItemText(hour.getCurrentItem()),
                        minsAdapter.getItemText(mins.getCurrentItem()),
                        secsAdapter.getItemText(secs.getCurrentItem())));
            }
        };
        year.addChangedListener(listener);
        month.addChangedListener(listener);
        day.addChangedListener(listener);
        hour.addChangedListener(listener);
        mins.addChangedListener(listener);
        secs.addChangedListener(listener);

        // Each scroll report makes the reported item the wheel's current item, so the scrolled
        // position becomes the selection.
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(AbstractWheel wheel, int item) {
                if (PatchProxy.isSupport(new Object[]{wheel, new Integer(item)}, this, changeQuickRedirect, false, "761a2a103561fa71ed7a2c90e04f1794", 4611686018427387904L, new Class[]{AbstractWheel.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{wheel, new Integer(item)}, this, changeQuickRedirect, false, "761a2a103561fa71ed7a2c90e04f1794", new Class[]{AbstractWheel.class, Integer.TYPE}, Void.TYPE);
                } else {
                    wheel.setCurrentItem(item);
                }
            }
        };
        year.addScrollListener(scrollListener);
        month.addScrollListener(scrollListener);
        day.addScrollListener(scrollListener);
        hour.addScrollListener(scrollListener);
        mins.addScrollListener(scrollListener);
        secs.addScrollListener(scrollListener);
    }

    /**
     * Shared wheel styling: cyclic scrolling and 0.6 for both the active and passive coefficients.
     * Callers may override it afterwards, as the day wheel does.
     */
    private void configureWheel(AbstractWheelView wheelView) {
        if (PatchProxy.isSupport(new Object[]{wheelView}, this, changeQuickRedirect, false, "7d967eae9b81dced40421a63935dbbcf", 4611686018427387904L, new Class[]{AbstractWheelView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wheelView}, this, changeQuickRedirect, false, "7d967eae9b81dced40421a63935dbbcf", new Class[]{AbstractWheelView.class}, Void.TYPE);
            return;
        }
        wheelView.setCyclic(true);
        wheelView.setActiveCoeff(0.6f);
        wheelView.setPassiveCoeff(0.6f);
    }

    /**
     * Callback for an accepted time. selectedTime is the epoch-millisecond value parsed from the
     * titles after both range checks pass.
     */
    public interface OnTimeSelectListener {

        void onTimeSelected(long selectedTime);
    }
}
