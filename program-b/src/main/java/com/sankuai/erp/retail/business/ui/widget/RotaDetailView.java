/*
 * Renders a shift-handover summary: a row of tabs (an overall summary at index 0, then one per
 * operator) above amount, cash, order and member sections, each with a collapsible list of detail
 * rows. refresh and loadRota show a spinner and start a thread with a RotaDetailLoadRunnable.
 * fetchRota builds a RealRota and posts it in a Bundle to a main-looper handler, which shows the
 * content and calls setData; setData rebuilds the tabs and clicks tab 0 so its summary is bound.
 * The fields rota, operatorTime and selectedTabView are shared across these steps, and the time
 * label's text marks whether a time has already been chosen. The confirm dialog calls back into
 * onConfirm and the time picker into onTimeSelected, and both trigger a reload.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.permission.PermissionRequest;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.rota.RealRota;
import com.sankuai.erp.retail.business.data.bean.rota.Rota;
import com.sankuai.erp.retail.business.data.bean.rota.RotaCashBean;
import com.sankuai.erp.retail.business.data.bean.rota.RotaPayBean;
import com.sankuai.erp.retail.business.data.bean.rota.RotaSummary;
import com.sankuai.erp.retail.business.data.bean.rota.VipSummary;
import com.sankuai.erp.retail.business.ui.dialog.RotaConfirmDialog;
import com.sankuai.erp.retail.business.ui.dialog.RotaTimePickerDialog2;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;
import com.sankuai.erp.retail.business.utils.RotaUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 「交接班」详情内容。
 */
public class RotaDetailView extends LinearLayout implements View.OnClickListener, RotaConfirmDialog.OnConfirmListener, RotaTimePickerDialog2.OnTimeSelectListener {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch guard in this class; when a guard
     * reports support, the call is forwarded through accessDispatch and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // >>>>>> View Fields
    private View contentView;
    /**
     * Toggled together with contentView by showLoading and showContent, so exactly one of the two
     * is visible after either call.
     */
    private View loadingView;

    /**
     * Its text also acts as state: setData and handleEmptyRota write a time here only while it is
     * empty, so a time set by onTimeSelected or onConfirm survives the reload that follows.
     */
    private TextView timeView;
    /**
     * Shows the number of summaries minus one; the empty and null cases show 0.
     */
    private TextView peopleNumView;
    private TextView amountNumView;
    /**
     * Holds the tab TextViews; index 0 is the overall tab, and selectTab uses that index to decide
     * whether the bottom bar is shown.
     */
    private LinearLayout detailTabs;
    /**
     * Filled by bindSummary with one row per pay entry; entries whose name contains the total-cash
     * label are inserted at the top.
     */
    private LinearLayout amountDetailContainer;
    /**
     * Its text, compared against the show and hide detail strings, is the only record of whether
     * amountDetailContainer is expanded; the other three ShowDetail views work the same way for
     * their containers.
     */
    private TextView amountShowDetailView;
    private TextView cashNumView;
    private LinearLayout cashDetailContainer;
    private TextView cashShowDetailView;
    private TextView orderNumView;
    /**
     * Holds the settlement and refund counts; it is shown only through toggleOrderDetail and
     * hidden whenever the selected summary has no orders.
     */
    private LinearLayout orderNumContainer;
    private TextView orderNumInView;
    private TextView orderNumOutView;
    private TextView orderShowDetailView;
    private TextView memberNumView;
    private LinearLayout memberContainer;
    private TextView memberShowDetailView;

    /**
     * Visible only when the showBottom attribute is set and the selected tab is at index 0.
     */
    private ViewGroup bottomContainer;
    /**
     * Its selected state is the print choice read by onConfirm; initViews starts it selected.
     */
    private View printView;

    // >>>>>> Shared Fields
    private Context context;
    /**
     * The first three flags come from XML attributes in readAttributes and default to false;
     * expandDetailByDefault comes only from setDefaultExpandDetail and is read on each
     * bindSummary.
     */
    private boolean historyEntranceEnabled, timeEditEnabled, showBottom, expandDetailByDefault;
    /**
     * Millisecond timestamp of the shift end being viewed; it is shown in timeView and used as the
     * starting value of the time picker.
     */
    private long operatorTime;

    /**
     * Tab currently marked selected, so selectTab can clear its selected state when another tab is
     * chosen.
     */
    private View selectedTabView;

    /**
     * Bound to the main looper, so setData always runs on the UI thread even when fetchRota is
     * called from the loader thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "6597ca65a6e3a3a4775a84fca9eecd67", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "6597ca65a6e3a3a4775a84fca9eecd67", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            // Content is shown before binding, even when the message carries no rota; in that case
            // get returns null and setData falls into the empty-state path.
            super.handleMessage(msg);
            showContent();
            if (msg != null && msg.getData() != null) {
                RealRota rota = (RealRota) msg.getData().get("rota");
                setData(rota);
            }
        }
    };

    /**
     * Needed by PermissionRequest when the history entrance is clicked, so setFragmentAct must be
     * called before that click can succeed.
     */
    private FragmentActivity fragmentActivity;
    /**
     * Last RealRota passed to setData, possibly null; showPrintDialog hands it to the confirm
     * dialog and onConfirm saves it.
     */
    private RealRota rota;
    /**
     * Both dialogs are created on first use and reused afterwards, with this view registered again
     * as their listener each time they are shown.
     */
    private RotaTimePickerDialog2 timePickerDialog;
    private RotaConfirmDialog printDialog;

    /**
     * Passes a null AttributeSet, so readAttributes is skipped and all attribute flags stay false:
     * no time editing, no history entrance, no bottom bar.
     */
    public RotaDetailView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1c007a152af23af1d13e71e8e7263883", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1c007a152af23af1d13e71e8e7263883", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    public RotaDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "476dec30fcfe829b3df4e53b872eaf4f", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "476dec30fcfe829b3df4e53b872eaf4f", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
    }

    /**
     * context is stored before readAttributes and initViews because initViews loads drawables
     * through it, and the attribute flags must be read before initViews decides what to show.
     */
    public RotaDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "6476f9f7f57432bf8d34e67d1eae3dca", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "6476f9f7f57432bf8d34e67d1eae3dca", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.context = context;
        if (attrs != null) {
            readAttributes(context, attrs);
        }
        initViews();
    }

    /**
     * Reads the three boolean attributes, each defaulting to false, and recycles the TypedArray as
     * required once the values are copied.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "21aed4eb6af785af4f3191f3788aaaf2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "21aed4eb6af785af4f3191f3788aaaf2", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RotaDetailView);
        historyEntranceEnabled = ta.getBoolean(R.styleable.RotaDetailView_showHistoryEntrance, false);
        showBottom = ta.getBoolean(R.styleable.RotaDetailView_showBottom, false);
        timeEditEnabled = ta.getBoolean(R.styleable.RotaDetailView_showTimeEditIcon, false);
        ta.recycle();
    }

    /**
     * Inflates the layout into this view, looks up every child view, starts the spinner and
     * applies the attribute flags once; later state changes only alter visibility and text.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0d5b59dab02cd976dc0c09be5e8ff4c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0d5b59dab02cd976dc0c09be5e8ff4c", new Class[0], Void.TYPE);
            return;
        }
        // Vertical stacking with 15dp horizontal padding; the inflate call attaches the layout
        // directly to this view.
        setOrientation(LinearLayout.VERTICAL);
        int padding = (int) getResources().getDimension(R.dimen.dp_15);
        setPadding(padding, 0, padding, 0);
        DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.business_widget_rota_detail, this, true);

        contentView = findViewById(R.id.rota_content);
        loadingView = findViewById(R.id.rota_daily_loading);
        timeView = findViewById(R.id.rota_time);
        peopleNumView = findViewById(R.id.rota_people_num);
        // Kept local because it is only configured here; clicks on it reach onClick through its
        // id.
        TextView historyEntranceView = findViewById(R.id.rota_history_entrance);

        printView = findViewById(R.id.rota_print);
        detailTabs = findViewById(R.id.rota_detail_tabs);

        amountNumView = findViewById(R.id.rota_amount_num);
        amountDetailContainer = findViewById(R.id.rota_amount_detail_container);
        amountShowDetailView = findViewById(R.id.rota_amount_show_detail);
        cashNumView = findViewById(R.id.rota_cash_num);
        cashDetailContainer = findViewById(R.id.rota_cash_detail_container);
        cashShowDetailView = findViewById(R.id.rota_cash_show_detail);
        orderNumView = findViewById(R.id.rota_order_num);
        orderNumContainer = findViewById(R.id.rota_order_num_container);
        orderNumInView = findViewById(R.id.rota_order_num_in);
        orderNumOutView = findViewById(R.id.rota_order_num_out);
        orderShowDetailView = findViewById(R.id.rota_order_num_show_detail);
        memberNumView = findViewById(R.id.rota_member);
        memberContainer = findViewById(R.id.rota_member_container);
        memberShowDetailView = findViewById(R.id.rota_member_show_detail);

        bottomContainer = findViewById(R.id.rota_bottom_container);
        TextView openCashBoxView = findViewById(R.id.rota_open_cash_box);
        TextView confirmView = findViewById(R.id.rota_confirm);

        // RESTART repeat mode with a linear interpolator makes the spinner loop at an even speed;
        // the animation starts at construction, not when loading begins.
        Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.service_progress);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatMode(Animation.RESTART);
        findViewById(R.id.progress).startAnimation(rotateAnim);

        // The edit icon and click handler are attached only when time editing is enabled, so the
        // rota_time branch of onClick can only be reached in that case.
        if (timeEditEnabled) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.business_ic_pay_type_edit);
            int drawableSize = (int) (context.getResources().getDimension(R.dimen.dp_8));
            drawable.setBounds(0, 0, drawableSize, drawableSize);
            timeView.setCompoundDrawables(null, null, drawable, null);
            timeView.setOnClickListener(this);
        } else {
            timeView.setCompoundDrawables(null, null, null, null);
            timeView.setOnClickListener(null);
        }

        // When disabled, the entrance is GONE and gets no listener, so the permission request in
        // onClick never runs.
        if (historyEntranceEnabled) {
            historyEntranceView.setVisibility(VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.business_rota_arrow_right_selector);
            int drawableSize = (int) (context.getResources().getDimension(R.dimen.dp_10));
            drawable.setBounds(0, 0, drawableSize, drawableSize);
            historyEntranceView.setCompoundDrawables(null, null, drawable, null);
            historyEntranceView.setOnClickListener(this);
        } else {
            historyEntranceView.setVisibility(GONE);
        }

        // Only the starting state; selectTab changes this later based on the selected tab's
        // position.
        if (showBottom) {
            bottomContainer.setVisibility(VISIBLE);
        } else {
            bottomContainer.setVisibility(GONE);
        }

        // Print begins selected, so a confirm with no interaction from the user persists the rota.
        printView.setOnClickListener(this);
        printView.setSelected(true);
        openCashBoxView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    private void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fae83ae88c45d087cb81b751494a798", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fae83ae88c45d087cb81b751494a798", new Class[0], Void.TYPE);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    private void showContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5dc01134520fd1878de49f7682dfde3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5dc01134520fd1878de49f7682dfde3", new Class[0], Void.TYPE);
            return;
        }
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads for the current synced-clock time rather than the time shown in timeView.
     */
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc8f278ba28a77866095abad3dda0f38", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc8f278ba28a77866095abad3dda0f38", new Class[0], Void.TYPE);
            return;
        }
        loadRota(com.meituan.android.time.SyncedClock.currentTimeMillis());
    }

    /**
     * Shows the spinner first; the content comes back only when the handler delivers a message.
     * Each call starts its own thread, so overlapping loads each post a result, and the last one
     * delivered is what stays on screen.
     */
    public void loadRota(long operatorTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(operatorTime)}, this, changeQuickRedirect, false, "425f0ffdbbdf0af0c3e4adaaaec0e685", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(operatorTime)}, this, changeQuickRedirect, false, "425f0ffdbbdf0af0c3e4adaaaec0e685", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        showLoading();
        new Thread(new RotaDetailLoadRunnable(this,operatorTime)).start();
    }

    /**
     * Builds the rota for operatorTime and posts it under the key "rota", which is the key the
     * handler reads. what is 0 so that onDetachedFromWindow's removeMessages(0) can drop it if it
     * is still queued.
     */
    public final void fetchRota(long operatorTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(operatorTime)}, this, changeQuickRedirect, false, "224637a510d3c4525e5f47ae2d43ba74", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(operatorTime)}, this, changeQuickRedirect, false, "224637a510d3c4525e5f47ae2d43ba74", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        RealRota rota = RotaUtils.buildRota(null, operatorTime);
        Message msg = new Message();
        msg.what = 0;
        Bundle data = new Bundle();
        data.putSerializable("rota", rota);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Optional; when null, print toggles still change printView's state but nobody is notified.
     */
    private PrintSelectListener printSelectListener = null;

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnPrintSelectListener(PrintSelectListener listener) {
        this.printSelectListener = listener;
    }

    /**
     * Binds an already-loaded rota with its summaries directly, with no loader thread and no
     * change to the loading spinner; rota must be non-null because its orders are read before
     * setData runs.
     */
    public void setRotaWithSummaries(Rota rota, List<RotaSummary> summaries) {
        if (PatchProxy.isSupport(new Object[]{rota, summaries}, this, changeQuickRedirect, false, "90aa7452fc4e6d3ec57fa452f0bb1e8c", 4611686018427387904L, new Class[]{Rota.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rota, summaries}, this, changeQuickRedirect, false, "90aa7452fc4e6d3ec57fa452f0bb1e8c", new Class[]{Rota.class, List.class}, Void.TYPE);
            return;
        }
        RealRota realRota = new RealRota();
        realRota.rota = rota;
        realRota.rotaSummarys = summaries;
        realRota.rotaOrders = rota.getRotaOrders();
        setData(realRota);
    }

    /**
     * For text of the form date, one space, time that parses with the slash pattern and falls on
     * the current day, returns the date, then the today marker, then the time. Empty text, text
     * that does not parse and text from other days come back unchanged.
     */
    private String formatDisplayTime(String time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, "86513cafb718fe5f276c4ef29dd6a738", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, false, "86513cafb718fe5f276c4ef29dd6a738", new Class[]{String.class}, String.class);
        }
        if (!TextUtils.isEmpty(time) && DateUtils.isSameDayAsNow(DateUtils.parseTimestamp(time, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA)))) {
            // Splitting on a single space yields exactly the date part and the time part for the
            // pattern checked just above.
            String[] parts = time.split(" ");
            return parts[0] + "（今天）" + parts[1];
        } else {
            return time;
        }
    }

    /**
     * Shows an all-zero state with an empty time label and resets operatorTime to now. The clear
     * label means the next setData writes the time from its rota again.
     */
    public void resetToEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a95274dda1f785184f43849748ccb97", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a95274dda1f785184f43849748ccb97", new Class[0], Void.TYPE);
            return;
        }
        amountNumView.setText(MoneyUtils.formatCents(0L, false));
        cashNumView.setText(MoneyUtils.formatCents(0L, false));
        orderNumView.setText("0");
        orderNumInView.setText("0");
        orderNumOutView.setText("0");
        memberNumView.setText(MoneyUtils.formatCents(0L, false));
        operatorTime = com.meituan.android.time.SyncedClock.currentTimeMillis();
        timeView.setText("");
        peopleNumView.setText(getResources().getString(R.string.business_rota_people_num, 0));

        // The placeholder tab gets no tag or click listener, so clicking it does nothing.
        TextView tabView = (TextView) inflate(context, R.layout.business_rota_detail_tab, null);
        tabView.setText(getResources().getString(R.string.business_rota_tab_for_all, MoneyUtils.formatCents(0L, false)));
        detailTabs.addView(tabView, 0);
        tabView.setSelected(true);

        amountShowDetailView.setVisibility(GONE);
        cashShowDetailView.setVisibility(GONE);
        orderShowDetailView.setVisibility(GONE);
        memberShowDetailView.setVisibility(GONE);
    }

    /**
     * Clears every dynamic list, then either shows the empty state or builds one tab per summary
     * and clicks tab 0 so its summary is bound. The rota is stored before the null check, so a
     * null input also clears what onConfirm and the print dialog see.
     */
    public void setData(RealRota rota) {
        if (PatchProxy.isSupport(new Object[]{rota}, this, changeQuickRedirect, false, "192a960df02fdf6ed8a51e48e0ac7e88", 4611686018427387904L, new Class[]{RealRota.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rota}, this, changeQuickRedirect, false, "192a960df02fdf6ed8a51e48e0ac7e88", new Class[]{RealRota.class}, Void.TYPE);
            return;
        }
        this.rota = rota;
        detailTabs.removeAllViews();
        amountDetailContainer.removeAllViews();
        cashDetailContainer.removeAllViews();
        // Counts are cleared here because bindSummary sets them only for a selected summary, and
        // the empty path never calls bindSummary.
        orderNumInView.setText("0");
        orderNumOutView.setText("0");
        memberContainer.removeAllViews();
        if (handleEmptyRota(this.rota)) return;

        // Turned on up front; selectTab and bindSummary then hide the toggles whose lists are
        // empty for the chosen tab.
        amountShowDetailView.setVisibility(VISIBLE);
        cashShowDetailView.setVisibility(VISIBLE);
        orderShowDetailView.setVisibility(VISIBLE);
        memberShowDetailView.setVisibility(VISIBLE);

        // Only fills an empty label, so a time picked by the user is not overwritten. An operator
        // time of 0 falls back to now.
        if (TextUtils.isEmpty(timeView.getText())) {
            operatorTime = rota.rota.getOperatorTime() == 0 ? com.meituan.android.time.SyncedClock.currentTimeMillis() : rota.rota.getOperatorTime();
            timeView.setText(formatDisplayTime(DateUtils.formatSlashDateTime(operatorTime)));
        }
        // Subtracts one from the summary count, so 3 summaries show 2 people.
        peopleNumView.setText(getResources().getString(R.string.business_rota_people_num, ListUtils.isEmpty(rota.rotaSummarys) ? 0 : rota.rotaSummarys.size() - 1));
        // With no summaries, a single zero-amount overall tab without a listener is added and all
        // detail toggles are hidden.
        if (ListUtils.isEmpty(rota.rotaSummarys)) {
            TextView tabView = (TextView) LayoutInflater.from(context).inflate(R.layout.business_rota_detail_tab, detailTabs, false);
            tabView.setText(getResources().getString(R.string.business_rota_tab_for_all, MoneyUtils.formatCents(0L, false)));
            detailTabs.addView(tabView, 0);
            tabView.setSelected(true);

            amountShowDetailView.setVisibility(GONE);
            cashShowDetailView.setVisibility(GONE);
            orderShowDetailView.setVisibility(GONE);
            memberShowDetailView.setVisibility(GONE);
        } else {
            // A summary of type 1 is inserted at index 0 and recorded as selectedTabView; every
            // other summary is appended with a 5dp left margin. If more than one has type 1, the
            // last one ends up at index 0.
            for (RotaSummary summary : rota.rotaSummarys) {
                TextView tabView = (TextView) LayoutInflater.from(context).inflate(R.layout.business_rota_detail_tab, detailTabs, false);
                tabView.setTag(summary);
                bindTabClick(summary, tabView);
                if (summary.getSummaryType() == 1) {
                    tabView.setText(getResources().getString(R.string.business_rota_tab_for_all, MoneyUtils.formatCents(summary.getTotalAmount(), false)));
                    detailTabs.addView(tabView, 0);
                    // Recorded without being marked selected, so the first selectTab call clears a
                    // state that was never set and then selects the clicked tab.
                    selectedTabView = tabView;
                } else {
                    tabView.setText(getResources().getString(R.string.business_rota_tab_for_personal,
                            summary.getRotaOrderOperatorName() == null ? "" : summary.getRotaOrderOperatorName(),
                            MoneyUtils.formatCents(summary.getTotalAmount(), false)));
                    detailTabs.addView(tabView);
                    ((MarginLayoutParams) tabView.getLayoutParams()).setMargins((int) getResources().getDimension(R.dimen.dp_5), 0, 0, 0);
                }
            }
        }
        // Fires tab 0's click listener. For summary tabs that is the RotaSummaryClickListener set
        // in bindTabClick; the placeholder tab has no listener, so the call does nothing there.
        RotaDetailView.this.detailTabs.getChildAt(0).callOnClick();
    }

    /**
     * Wraps the summary in a RotaSummaryClickListener so that each tab carries its own summary
     * when clicked.
     */
    private void bindTabClick(final RotaSummary summary, final TextView tabView) {
        if (PatchProxy.isSupport(new Object[]{summary, tabView}, this, changeQuickRedirect, false, "333ac21f42c0c231a074af94a48a7fd4", 4611686018427387904L, new Class[]{RotaSummary.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{summary, tabView}, this, changeQuickRedirect, false, "333ac21f42c0c231a074af94a48a7fd4", new Class[]{RotaSummary.class, TextView.class}, Void.TYPE);
            return;
        }
        tabView.setOnClickListener(new RotaSummaryClickListener(this, summary));
    }

    /**
     * Moves the selected state to tabView and shows the amount and cash toggles only when their
     * lists are non-empty. Order details are hidden and reset to collapsed when both order counts
     * are 0. bindSummary then fills the sections, and the bottom bar follows the tab's position.
     */
    public final void selectTab(RotaSummary summary, View tabView) {
        if (PatchProxy.isSupport(new Object[]{summary, tabView}, this, changeQuickRedirect, false, "70ca01cc3a96abd1ce5877b565533e66", 4611686018427387904L, new Class[]{RotaSummary.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{summary, tabView}, this, changeQuickRedirect, false, "70ca01cc3a96abd1ce5877b565533e66", new Class[]{RotaSummary.class, View.class}, Void.TYPE);
            return;
        }
        if (selectedTabView != null) {
            selectedTabView.setSelected(false);
        }

        tabView.setSelected(true);
        selectedTabView = tabView;
        if (ListUtils.isEmpty(summary.getPaySummaryWithBean())) {
            amountShowDetailView.setVisibility(GONE);
        } else {
            amountShowDetailView.setVisibility(VISIBLE);
        }
        if (ListUtils.isEmpty(summary.getCashSummaryWithBean())) {
            cashShowDetailView.setVisibility(GONE);
        } else {
            cashShowDetailView.setVisibility(VISIBLE);
        }
        // The toggle text is reset to the show string so that, once orders exist again, the next
        // expand starts from the collapsed state.
        if (summary.getRefundOrderCount() == 0 && summary.getSettlementOrderCount() == 0) {
            orderShowDetailView.setVisibility(GONE);
            orderNumContainer.setVisibility(GONE);
            orderShowDetailView.setText(AppUtils.getString2(R.string.business_rota_show_detail));
        } else {
            orderShowDetailView.setVisibility(VISIBLE);
        }
        bindSummary(summary);

        // Without showBottom the bar stays GONE as set in initViews, whichever tab is selected.
        if (showBottom) {
            // Only the tab at index 0, the overall tab when one exists, shows the bottom actions.
            if (((LinearLayout) tabView.getParent()).indexOfChild(tabView) == 0) {
                bottomContainer.setVisibility(VISIBLE);
            } else {
                bottomContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns true after drawing the zero state when either the wrapper or its inner rota is null;
     * setData has already cleared the tabs and lists before this call.
     */
    private boolean handleEmptyRota(RealRota rota) {
        if (PatchProxy.isSupport(new Object[]{rota}, this, changeQuickRedirect, false, "0b9af2ae8d1167632ab14c0624f2f78a", 4611686018427387904L, new Class[]{RealRota.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{rota}, this, changeQuickRedirect, false, "0b9af2ae8d1167632ab14c0624f2f78a", new Class[]{RealRota.class}, Boolean.TYPE);
        }
        if (rota == null || rota.rota == null) {
            amountNumView.setText(MoneyUtils.formatCents(0L, false));
            cashNumView.setText(MoneyUtils.formatCents(0L, false));
            orderNumView.setText("0");
            memberNumView.setText(MoneyUtils.formatCents(0L, false));

            // Like setData, it writes the time only into an empty label, using the current time.
            if (TextUtils.isEmpty(timeView.getText())) {
                operatorTime = com.meituan.android.time.SyncedClock.currentTimeMillis();
                timeView.setText(formatDisplayTime(DateUtils.formatSlashDateTime(operatorTime)));
            }
            peopleNumView.setText(getResources().getString(R.string.business_rota_people_num, 0));

            // A listener-less placeholder tab, as in the empty-summary case of setData.
            TextView tabView = (TextView) inflate(context, R.layout.business_rota_detail_tab, null);
            tabView.setText(getResources().getString(R.string.business_rota_tab_for_all, MoneyUtils.formatCents(0L, false)));
            detailTabs.addView(tabView, 0);
            tabView.setSelected(true);

            amountShowDetailView.setVisibility(View.GONE);
            cashShowDetailView.setVisibility(View.GONE);
            orderNumContainer.setVisibility(GONE);
            orderShowDetailView.setVisibility(GONE);
            memberShowDetailView.setVisibility(GONE);

            return true;
        }
        return false;
    }

    /**
     * Writes the headline numbers, rebuilds the three detail lists, installs new toggle listeners,
     * and then expands or collapses them according to expandDetailByDefault. The order total is
     * settlement plus refund, for example 5 + 2 shows 7; the member amount is 0 when there is no
     * VIP summary.
     */
    private void bindSummary(final RotaSummary rotaSummary) {
        if (PatchProxy.isSupport(new Object[]{rotaSummary}, this, changeQuickRedirect, false, "ac3562105f1de359c5070d6b591a9c54", 4611686018427387904L, new Class[]{RotaSummary.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rotaSummary}, this, changeQuickRedirect, false, "ac3562105f1de359c5070d6b591a9c54", new Class[]{RotaSummary.class}, Void.TYPE);
            return;
        }
        amountNumView.setText(MoneyUtils.formatCents(rotaSummary.getTotalAmount(), false));
        cashNumView.setText(MoneyUtils.formatCents(rotaSummary.getTotalCash(), false));
        orderNumView.setText(String.valueOf(rotaSummary.getSettlementOrderCount() + rotaSummary.getRefundOrderCount()));
        memberNumView.setText(MoneyUtils.formatCents(rotaSummary.getVipSummaryWithObject() == null ? 0L : rotaSummary.getVipSummaryWithObject().amount, false));

        List<RotaPayBean> payDetails = rotaSummary.getPaySummaryWithBean();
        List<RotaCashBean> cashDetails = rotaSummary.getCashSummaryWithBean();
        VipSummary vipSummary = rotaSummary.getVipSummaryWithObject();
        // Cleared again because a tab switch calls this without going through setData.
        amountDetailContainer.removeAllViews();
        cashDetailContainer.removeAllViews();
        memberContainer.removeAllViews();

        for (RotaPayBean rotaPayBean : payDetails) {
            LinearLayout itemView = (LinearLayout) inflate(context, R.layout.business_rota_detail_item, null);
            TextView itemName = itemView.findViewById(R.id.pay_name);
            TextView itemNum = itemView.findViewById(R.id.pay_num);
            itemName.setText(rotaPayBean.getPayName());
            itemNum.setText(getResources().getString(R.string.business_rota_summary_detail_money, MoneyUtils.formatCents(rotaPayBean.getPayed(), false)));
            // Rows whose name contains the total-cash label go to the top; every other row keeps
            // its list order after them.
            if (rotaPayBean.getPayName().contains("总现金")) {
                amountDetailContainer.addView(itemView,0);
            } else {
                amountDetailContainer.addView(itemView);
            }
        }

        for (RotaCashBean cash : cashDetails) {
            // Only cash entries with pay type 1 get a row; all others are skipped.
            if (cash.getPayType() != 1) continue;
            LinearLayout itemView = (LinearLayout) inflate(context, R.layout.business_rota_detail_item, null);
            TextView itemName = itemView.findViewById(R.id.pay_name);
            TextView itemNum = itemView.findViewById(R.id.pay_num);
            itemName.setText(cash.getPayName());
            itemNum.setText(getResources().getString(R.string.business_rota_summary_detail_money, MoneyUtils.formatCents(cash.getPayed(), false)));
            cashDetailContainer.addView(itemView);
        }
        orderNumInView.setText(String.valueOf(rotaSummary.getSettlementOrderCount()));
        orderNumOutView.setText(String.valueOf(rotaSummary.getRefundOrderCount()));

        // The member toggle is shown only when there are VIP pay rows, overriding what setData
        // set.
        if (vipSummary != null && !ListUtils.isEmpty(vipSummary.vipPayBeans)) {
            memberShowDetailView.setVisibility(VISIBLE);
            for (VipSummary.VipPayBean vipPayBean : vipSummary.vipPayBeans) {
                LinearLayout itemView = (LinearLayout) inflate(context, R.layout.business_rota_detail_item, null);
                TextView itemName = itemView.findViewById(R.id.pay_name);
                TextView itemNum = itemView.findViewById(R.id.pay_num);
                itemName.setText(vipPayBean.payName);
                itemNum.setText(AppUtils.getString2(R.string.business_rota_summary_detail_money, MoneyUtils.formatCents(vipPayBean.payAmount, false)));
                memberContainer.addView(itemView);
            }
        } else {
            memberShowDetailView.setVisibility(GONE);
        }

        // New listeners, each built with this view, replace the old ones on every bind.
        amountShowDetailView.setOnClickListener(new RotaDetailClickListener(this));
        cashShowDetailView.setOnClickListener(new RotaDetailClickListener2(this));
        orderShowDetailView.setOnClickListener(new RotaDetailPrimaryClickListener(this));
        memberShowDetailView.setOnClickListener(new RotaDetailSecondaryClickListener(this));

        // Both branches act through callOnClick, so what they do depends on the listeners
        // installed just above; the expand helpers click only toggles showing the show text, and
        // collapseDetails clicks only those showing the hide text.
        if (expandDetailByDefault) {
            expandAmountIfDefault();
            expandCashIfDefault();
            expandOrderIfDefault();
            expandMemberIfDefault();
        } else {
            collapseDetails();
        }
    }

    /**
     * Public entry for a generic View; it throws ClassCastException unless the view is a TextView.
     * The three entries below work the same way.
     */
    public final void toggleAmountDetail(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "01656739b91d3364ea457ac3c6688fb5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "01656739b91d3364ea457ac3c6688fb5", new Class[]{View.class}, Void.TYPE);
            return;
        }
        toggleAmountDetail((TextView) view);
    }

    public final void toggleCashDetail(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5f53dadc995c9d4f8eb87e499d76842f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5f53dadc995c9d4f8eb87e499d76842f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        toggleCashDetail((TextView) view);
    }

    public final void toggleOrderDetail(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "cf51f4166c509e3ab8ad32760b1d3ed2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "cf51f4166c509e3ab8ad32760b1d3ed2", new Class[]{View.class}, Void.TYPE);
            return;
        }
        toggleOrderDetail((TextView) view);
    }

    public final void toggleMemberDetail(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e2778db1d5b310884adc75a193290544", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e2778db1d5b310884adc75a193290544", new Class[]{View.class}, Void.TYPE);
            return;
        }
        toggleMemberDetail((TextView) view);
    }

    /**
     * Compares the label with the show and hide strings to flip both the label and
     * memberContainer; a label matching neither is left alone. The three methods below apply the
     * same rule to their own containers.
     */
    private void toggleMemberDetail(TextView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5bea188e9863e21f188a9506af5c9c86", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5bea188e9863e21f188a9506af5c9c86", new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        String hiddenState = AppUtils.getString2(R.string.business_rota_hide_detail);
        String showState = AppUtils.getString2(R.string.business_rota_show_detail);
        if (view.getText().toString().equals(showState)) {
            view.setText(hiddenState);
            memberContainer.setVisibility(VISIBLE);
        } else if (view.getText().toString().equals(hiddenState)) {
            view.setText(showState);
            memberContainer.setVisibility(GONE);
        }
    }

    private void toggleOrderDetail(TextView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8bbbe461160ebc844e790827655eca15", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8bbbe461160ebc844e790827655eca15", new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        String hiddenState = AppUtils.getString2(R.string.business_rota_hide_detail);
        String showState = AppUtils.getString2(R.string.business_rota_show_detail);
        if (view.getText().toString().equals(showState)) {
            view.setText(hiddenState);
            orderNumContainer.setVisibility(VISIBLE);
        } else if (view.getText().toString().equals(hiddenState)) {
            view.setText(showState);
            orderNumContainer.setVisibility(GONE);
        }
    }

    private void toggleCashDetail(TextView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "cf39366ce10195f90a66df8d54d06c71", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "cf39366ce10195f90a66df8d54d06c71", new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        String hiddenState = AppUtils.getString2(R.string.business_rota_hide_detail);
        String showState = AppUtils.getString2(R.string.business_rota_show_detail);
        if (view.getText().toString().equals(showState)) {
            view.setText(hiddenState);
            cashDetailContainer.setVisibility(VISIBLE);
        } else if (view.getText().toString().equals(hiddenState)) {
            view.setText(showState);
            cashDetailContainer.setVisibility(GONE);
        }
    }

    private void toggleAmountDetail(TextView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2e68106dbbc383c98da405fdc043781e", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2e68106dbbc383c98da405fdc043781e", new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        String hiddenState = AppUtils.getString2(R.string.business_rota_hide_detail);
        String showState = AppUtils.getString2(R.string.business_rota_show_detail);
        if (view.getText().toString().equals(showState)) {
            view.setText(hiddenState);
            amountDetailContainer.setVisibility(VISIBLE);
        } else if (view.getText().toString().equals(hiddenState)) {
            view.setText(showState);
            amountDetailContainer.setVisibility(GONE);
        }
    }

    /**
     * Clicks only toggles that currently read as expanded, so collapsed ones are not flipped open.
     */
    private void collapseDetails() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1ca0e51a0a4934d277667a8e004c71e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1ca0e51a0a4934d277667a8e004c71e", new Class[0], Void.TYPE);
            return;
        }
        String hiddenState = AppUtils.getString2(R.string.business_rota_hide_detail);
        if (amountShowDetailView.getText().toString().equals(hiddenState)) {
            amountShowDetailView.callOnClick();
        }
        if (cashShowDetailView.getText().toString().equals(hiddenState)) {
            cashShowDetailView.callOnClick();
        }
        if (orderShowDetailView.getText().toString().equals(hiddenState)) {
            orderShowDetailView.callOnClick();
        }
        if (memberShowDetailView.getText().toString().equals(hiddenState)) {
            memberShowDetailView.callOnClick();
        }
    }

    /**
     * Trims the label before comparing, unlike collapseDetails, and clicks only when it reads as
     * collapsed.
     */
    private void expandAmountIfDefault() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2171b6a36eaae47a97f83e9fa2563bc6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2171b6a36eaae47a97f83e9fa2563bc6", new Class[0], Void.TYPE);
            return;
        }
        if (amountShowDetailView == null) {
            return;
        }
        if (TextUtils.equals(amountShowDetailView.getText().toString().trim(), getResources().getString(R.string.business_rota_show_detail))) {
            amountShowDetailView.callOnClick();
        }
    }

    private void expandCashIfDefault() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56d8341371332650a448acceacb6c56c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56d8341371332650a448acceacb6c56c", new Class[0], Void.TYPE);
            return;
        }
        if (cashShowDetailView == null) {
            return;
        }
        if (TextUtils.equals(cashShowDetailView.getText().toString().trim(), getResources().getString(R.string.business_rota_show_detail))) {
            cashShowDetailView.callOnClick();
        }
    }

    private void expandOrderIfDefault() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7de06a27faa8f85b0b523193aedc47ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7de06a27faa8f85b0b523193aedc47ea", new Class[0], Void.TYPE);
            return;
        }
        // Also skips a GONE toggle, which selectTab sets when the summary has no orders, so a
        // hidden order list is never expanded.
        if (orderShowDetailView == null || orderShowDetailView.getVisibility() == View.GONE) {
            return;
        }
        if (TextUtils.equals(orderShowDetailView.getText().toString().trim(), getResources().getString(R.string.business_rota_show_detail))) {
            orderShowDetailView.callOnClick();
        }
    }

    private void expandMemberIfDefault() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6994942fe8b3083c5eca0f0d6a24f0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6994942fe8b3083c5eca0f0d6a24f0a", new Class[0], Void.TYPE);
            return;
        }
        if (memberShowDetailView == null) {
            return;
        }
        if (TextUtils.equals(memberShowDetailView.getText().toString().trim(), getResources().getString(R.string.business_rota_show_detail))) {
            memberShowDetailView.callOnClick();
        }
    }

    /**
     * Takes effect at the next bindSummary, which runs on tab selection or on the next setData.
     */
    public void setDefaultExpandDetail(boolean expandDetailByDefault) {
        this.expandDetailByDefault = expandDetailByDefault;
    }

    /**
     * Routes each click by view id: print toggle, confirm, history entrance, cash box and time
     * label.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "13ea4d5167964904210712514d64906a", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "13ea4d5167964904210712514d64906a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (v.getId() == R.id.rota_print) {
            // Flips the print choice and reports the new state; onConfirm reads the same selected
            // flag.
            v.setSelected(!v.isSelected());
            if (printSelectListener != null) {
                printSelectListener.onPrintCheckChanged(v.isSelected());
            }
        } else if (v.getId() == R.id.rota_confirm) {
            // The permission check is synchronous; without the permission, no dialog appears and
            // nothing is reported.
            if (PermissionManager.getInstance().checkPermission("POS_DUTY_TURN_OVER")) {
                showPrintDialog();
            }
        } else if (v.getId() == R.id.rota_history_entrance) {
            // The permission request completes asynchronously; RotaDetailBooleanAction receives
            // the result and ErrorLogAction receives failures. The click is reported right away,
            // whatever the outcome.
            new PermissionRequest(fragmentActivity).requestPermission("POS_DUTY_VIEW_HISTORY").subscribe(new RotaDetailBooleanAction(this), ErrorLogAction.INSTANCE);
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(getContext()), "b_69vwkx1v", null, "c_p1vonh4d");
        } else if (v.getId() == R.id.rota_open_cash_box) {
            RetailPrintHelper.openCashDrawer();
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(getContext()), "b_l2xv3hpl", null, "c_p1vonh4d");
        } else if (v.getId() == R.id.rota_time) {
            if (RotaUtils.currentRotaTime() != 0) { //　没有当前交接班时段时禁用时间修改
                showTimePicker();
            }
        }
    }


    /**
     * Opens the rota history screen through the router only when the permission result is true.
     */
    public final void openHistoryIfAllowed(Boolean result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "5f2622f17cb8db00d2e78bd7798ce8c0", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "5f2622f17cb8db00d2e78bd7798ce8c0", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        if (result) {
            RouterFacade.buildRouter("/retail/business/RotaHistoryActivity", context).go(context);
        }
    }

    /**
     * Opens the same confirm dialog as the confirm button, but without its permission check.
     */
    public void printRota() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbd30cc345c63c16fd61d3b50a7efd75", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbd30cc345c63c16fd61d3b50a7efd75", new Class[0], Void.TYPE);
            return;
        }
        showPrintDialog();
    }

    public void setFragmentAct(FragmentActivity activity) {
        this.fragmentActivity = activity;
    }

    /**
     * Registers this view as the time listener each time the picker is shown and opens it at
     * operatorTime, so the picker starts at the time currently displayed.
     */
    private void showTimePicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "745846d7f29de3359d1c7cdaf03da2ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "745846d7f29de3359d1c7cdaf03da2ec", new Class[0], Void.TYPE);
            return;
        }
        if (timePickerDialog == null) {
            timePickerDialog = new RotaTimePickerDialog2(context);
        }
        timePickerDialog.onEBalanceUpdated(this);
        timePickerDialog.showAtTime(operatorTime);
    }

    /**
     * Shows whatever rota was last bound, which may be null; onConfirm itself does nothing when
     * there is no rota or no summaries.
     */
    private void showPrintDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fb44d02fd3f5093f833839ace2fdfab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fb44d02fd3f5093f833839ace2fdfab", new Class[0], Void.TYPE);
            return;
        }
        if (printDialog == null) {
            printDialog = new RotaConfirmDialog(context);
        }
        printDialog.onEBalanceUpdated(this);
        printDialog.showRota(rota);
    }

    /**
     * Writes the label before reloading, so the non-empty text stops setData from replacing the
     * chosen time with the rota's own time.
     */
    @Override
    public void onTimeSelected(long operatorTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(operatorTime)}, this, changeQuickRedirect, false, "cfcf78dc427379c3f592437b2b02e499", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(operatorTime)}, this, changeQuickRedirect, false, "cfcf78dc427379c3f592437b2b02e499", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.operatorTime = operatorTime;
        timeView.setText(formatDisplayTime(DateUtils.formatSlashDateTime(operatorTime)));
        loadRota(operatorTime);

    }

    /**
     * Saves the bound rota, persists its inner rota only when print is selected, and reports the
     * print choice. It then moves the displayed time to now and reloads for that time.
     */
    @Override
    public void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e462becde443f8e80f934c815bd1f472", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e462becde443f8e80f934c815bd1f472", new Class[0], Void.TYPE);
            return;
        }
        // Without a rota or summaries there is nothing to save, and the displayed time and data
        // are left unchanged.
        if (rota == null || ListUtils.isEmpty(rota.rotaSummarys)) return;
        RotaUtils.saveRota(rota);
        if (printView.isSelected()) {
            RotaUtils.persistRota(rota.rota);
        }
        Map<String, Object> bidParams = new HashMap<String, Object>();
        // Sends the print choice as the string "true" or "false".
        bidParams.put("printer_id", printView.isSelected() ? "true" : "false");
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(getContext()),"b_vqvacb6m", bidParams, "c_p1vonh4d");
        // The label is set before refresh, so the reload keeps this time instead of the rota's own
        // time.
        operatorTime = com.meituan.android.time.SyncedClock.currentTimeMillis();
        timeView.setText(formatDisplayTime(DateUtils.formatSlashDateTime(operatorTime)));
        refresh();
    }

    /**
     * Drops any loaded result still queued, so setData does not run after the view has left the
     * window; loads that finish later still post and are delivered.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a20bb8e10395051b71b4c4281bae6310", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a20bb8e10395051b71b4c4281bae6310", new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /**
     * Called from onClick with printView's new selected state each time the print option is
     * toggled.
     */
    public interface PrintSelectListener {
        void onPrintCheckChanged(boolean isChecked);
    }


}
