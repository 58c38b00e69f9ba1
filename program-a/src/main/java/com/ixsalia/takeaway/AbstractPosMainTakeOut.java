package com.ixsalia.takeaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.callback.OrderSettlementCallback;
import com.ixsalia.callback.TakeOrderCallback;
import com.ixsalia.callback.order.PhoneOrderCallback;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.tablemodel.RoleTableBase;
import com.ixsalia.entity.PermissionEntity;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.pendingorder.PendingOrderModifyEntryHolder;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.PopupMenuHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.device.DeviceRegistration;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * The takeaway order screen: orders of one platform and one status, picked from two popups and a
 * date, with the counts of pending, refund and delivering orders. Subclasses settle the orders and
 * name the settings screen.
 */
public abstract class AbstractPosMainTakeOut extends ActivityRoot implements PhoneOrderCallback, TakeOrderAdapter.OrderDetailHandler {

    /** Orders shown per page of the delivery man's list. */
    static final int PAGE_SIZE = 5;

    PopupMenuHelper popMenuSource;
    PopupMenuHelper popMenuOrder;
    /** The platform codes and their names, read at the same position. */
    String[] orderTypeListUrl = TakeOutHelper.PLATFORM_CODES;
    String[] orderTypeList;
    /** The status keys and their names, read at the same position. */
    String[] orderstatusListUrl = TakeOutHelper.ORDER_STATUS_KEYS;
    String[] orderStatusList;
    String type = TakeOutHelper.PLATFORM_CODES[0];
    String sSelectedOrderStatus = TakeOutHelper.ORDER_STATUS_KEYS[0];
    String sOrderStatus = sSelectedOrderStatus;
    /** "yyyy/M/d", or empty for every date. */
    String orderDate = "";
    TextView tv_takeout_source;
    TextView tv_takeout_order;
    TextView tv_takeout_date;
    private TextView tvPendingNum;
    private TextView tvRefundNum;
    private TextView tvDeliveryNum;

    int nextpage = 1;
    String deliveryManID = "";
    double mCashAmount;
    /** The numbers of the phone orders on screen. */
    List<String> orderNos = new ArrayList<>();
    ArrayList<TakeOrderEntity> entities = new ArrayList<>();
    boolean isLoading;

    TakeOrderRepository takeoutOrderUtil;
    TakeOrderAdapter orderAdapter;
    TakeOrderCallback clickCallBack;
    TakeoutOperationCallback phoneTakeOutOrderCallBack;
    TakeoutOperationCallback refundCallBack;
    final Handler handler = new TakeOutMessageHandler(this);

    ListView takeListView;
    View progressView;
    SwipeRefreshLayout swipeRefreshLayout;
    AbsListView.OnScrollListener orderListScrollListener;
    private WaitingDialog waitingDialog;

    private final BroadcastReceiver ordersReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    protected abstract int injectMainSettingJumpWindowId();

    protected abstract Class<?> injectMainSettingClass();

    protected abstract void createOrdersToFinish(TakeOrderEntity mEntity, int index, ArrayList<PosActivityPayTypeItem> payTypeArray, boolean isChecked, String remark, OrderSettlementCallback orderSettlementCallback, double uncheckedTotalMoney, long uncheckedMemberId);

    protected abstract void createOrdersToFinish(PendingOrderModifyEntryHolder holder, TakeOrderEntity mEntity, int index, ArrayList<PosActivityPayTypeItem> payTypeArray, OrderSettlementCallback orderSettlementCallback, double uncheckedTotalMoney);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_take_out_main);
        setTitleTextView(R.string.takeout_title);
        setRefreshTitleTextViewRight(R.string.takeout_refresh, new ShopInitListener(this));
        setTitleTextViewRightSetting(getString(R.string.takeout_settings), false, v -> openMainSetting());

        orderTypeList = getResources().getStringArray(R.array.takeout_source_names);
        orderStatusList = getResources().getStringArray(R.array.takeout_status_names);
        takeoutOrderUtil = new TakeOrderRepository(this);
        clickCallBack = new OrderActionListener(this);
        phoneTakeOutOrderCallBack = new TakeOutCallbackAdapter(this);
        refundCallBack = new TakeOutCallbackAdapter(this);

        tv_takeout_source = findViewById(R.id.tv_takeout_source);
        tv_takeout_order = findViewById(R.id.tv_takeout_order);
        tv_takeout_date = findViewById(R.id.tv_takeout_date);
        tvPendingNum = findViewById(R.id.tv_pending_num);
        tvRefundNum = findViewById(R.id.tv_refund_num);
        tvDeliveryNum = findViewById(R.id.tv_delivery_num);
        tv_takeout_source.setText(orderTypeList[0]);
        tv_takeout_order.setText(orderStatusList[0]);
        tv_takeout_date.setText(R.string.takeout_date_all);

        popMenuSource = new PopupMenuHelper(this, 200, 5 * 33);
        popMenuSource.addItems(orderTypeList);
        popMenuSource.setOnItemClickListener(new OrderSourceItemClickListener(this));
        popMenuOrder = new PopupMenuHelper(this, 200, 5 * 33);
        popMenuOrder.addItems(orderStatusList);
        popMenuOrder.setOnItemClickListener(new PosOrderStatusItemClickListener(this));
        tv_takeout_source.setOnClickListener(new TakeoutSourceClickListener(this));
        tv_takeout_order.setOnClickListener(v -> popMenuOrder.showAsDropDown(tv_takeout_order));
        tv_takeout_date.setOnClickListener(new OrderDateClickListener(this));

        PermissionEntity userPermission = (PermissionEntity) getIntent().getSerializableExtra("userPermission");
        if (userPermission == null) {
            userPermission = new PermissionEntity(true, true, true, true);
        }
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(this);
        // The stored role is text; the boss role may assign any delivery man.
        boolean boss = preferenceManager.getUserRole().equals("" + RoleTableBase.BOSS_ROLE);
        preferenceManager.close();
        orderAdapter = new TakeOrderAdapter(this, clickCallBack, userPermission, boss, this);
        takeListView = findViewById(R.id.lv_take_order);
        takeListView.setAdapter(orderAdapter);
        progressView = new ProgressBar(this);
        orderListScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!isLoading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && isPhoneTabPageSelected()) {
                    loadNextPage();
                }
            }
        };
        takeListView.setOnScrollListener(orderListScrollListener);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_takeout);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);

        registerReceiver(ordersReceiver, new IntentFilter("MainTakeOutBroadReceiver"));
        checkPushDevice();
        refresh();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(ordersReceiver);
        hideWaitingDialog();
        super.onDestroy();
    }

    private void openMainSetting() {
        PermissionChecker checker = new PermissionChecker(this);
        boolean allowed = checker.hasPermission(injectMainSettingJumpWindowId());
        checker.close();
        if (allowed) {
            startActivity(new Intent(this, injectMainSettingClass()));
        } else {
            ToastUtils.INSTANCE.showMessageRes(this, R.string.pos_no_permission);
        }
    }

    /** Offers to make this device the main push device when another one is. */
    private void checkPushDevice() {
        DeviceRegistration.INSTANCE.registerDevice((success, nowDevice, code, currentDevice) -> {
            if (success && !isFinishing() && !nowDevice.equals(currentDevice)) {
                ConfirmDialog dialog = new ConfirmDialog(this, new PushDeviceDialogListener(this));
                dialog.setTitle(getString(com.ixsalia.infrastructure.R.string.pos_dialog_title_prompt));
                dialog.setMessage(getString(com.ixsalia.infrastructure.R.string.takeaway_not_main_push_device_prompt));
                dialog.setPositiveButton(getString(com.ixsalia.infrastructure.R.string.takeaway_set_as_main_device));
                dialog.show();
            }
            return Unit.INSTANCE;
        });
    }

    /** Makes this device the one that takes the pushed orders. */
    void updatePushDeviceInfo() {
        DeviceRegistration.INSTANCE.registerDeviceBasic((success, message, code) -> {
            ToastUtils.INSTANCE.showMessage(message);
            return Unit.INSTANCE;
        });
    }

    boolean isPhoneTabPageSelected() {
        return "phone_order".equals(type);
    }

    /**
     * Reloads from page 1: the counts, and the orders of the picked platform and status, asked from
     * the order service by the ids stored for them. Phone orders are read from the copies kept on
     * this device.
     */
    void refresh() {
        nextpage = 1;
        sOrderStatus = sSelectedOrderStatus;
        orderAdapter.setLoadingState(true);
        swipeRefreshLayout.setRefreshing(true);
        showCounts();
        if (isPhoneTabPageSelected()) {
            entities = takeoutOrderUtil.loadOrders(deliveryManID, PAGE_SIZE, nextpage);
            loadOrderData(null, sOrderStatus);
            return;
        }
        JSONArray ids = new JSONArray();
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(this);
        try {
            JSONArray stored = new JSONObject(preferenceManager.getOrders(type)).optJSONArray(sOrderStatus);
            ids = stored != null ? stored : ids;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            preferenceManager.close();
        }
        if (ids.length() == 0) {
            entities = new ArrayList<>();
            loadOrderData(null, sOrderStatus);
            return;
        }
        takeoutOrderUtil.fetchOrders(type, ids, new OnlineOrderResultCallback(this, new int[]{statusIndex(sOrderStatus)}));
    }

    /** An operation failed with the service's error code: tell it and reload. */
    void refresh(int errorCode) {
        ToastUtils.INSTANCE.showMessage(getString(R.string.takeout_error_code, errorCode));
        refresh();
    }

    private int statusIndex(String status) {
        for (int i = 0; i < orderstatusListUrl.length; i++) {
            if (orderstatusListUrl[i].equals(status)) {
                return i;
            }
        }
        return 0;
    }

    private void showCounts() {
        TakeOrderStatusCounter counter = TakeOutHelper.countOrdersByStatus();
        handler.obtainMessage(0, counter.getPendingCount(), 0).sendToTarget();
        // countOrdersByStatus counts the "refund" list as completed.
        handler.obtainMessage(1, counter.getCompletedCount(), 0).sendToTarget();
    }

    void showPendingNums(int count) {
        tvPendingNum.setText(getString(R.string.takeout_pending_num, count));
    }

    void showRefundNums(int count) {
        tvRefundNum.setText(getString(R.string.takeout_refund_num, count));
    }

    /** null counts the orders whose rider has confirmed. */
    void showDeliveryNums(Integer count) {
        int shown = count != null ? count : TakeOutHelper.countOrdersByStatus().getDeliveredCount();
        tvDeliveryNum.setText(getString(R.string.takeout_delivery_num, shown));
    }

    /** Shows the orders among entities (after parsing result, when given) with the given status. */
    void loadOrderData(String result, String status) {
        if (result != null) {
            entities = takeoutOrderUtil.parseOrders(result);
        }
        loadOrderData(null, null, new int[]{statusIndex(status)});
    }

    /**
     * Shows the orders among entities (after parsing result, when given) whose status is one of the
     * statusCodes (indexes of orderstatusListUrl) and, when a date is picked, made on that date.
     */
    void loadOrderData(String result, String unAccept, int[] statusCodes) {
        if (result != null) {
            entities = takeoutOrderUtil.parseOrders(result);
        }
        ArrayList<TakeOrderEntity> shown = new ArrayList<>();
        for (TakeOrderEntity order : entities) {
            if (hasStatus(order, statusCodes) && onOrderDate(order)) {
                shown.add(order);
            }
        }
        orderAdapter.setLoadingState(false);
        if (shown.isEmpty()) {
            handler.sendEmptyMessage(7);
            return;
        }
        orderAdapter.setData(shown);
        clearPhoneOrderNumAndAmount();
        if (isPhoneTabPageSelected()) {
            for (TakeOrderEntity order : shown) {
                orderNos.add(order.getNumber());
                mCashAmount += order.getAmount();
            }
        }
        handler.sendEmptyMessage(8);
    }

    private boolean hasStatus(TakeOrderEntity order, int[] statusCodes) {
        // The phone orders kept on this device are listed whatever their status.
        if (isPhoneTabPageSelected()) {
            return true;
        }
        // A refund under way is listed among the refunds, as the stored lists keep it.
        String status = "refunding".equals(order.getStatus()) ? "refund" : order.getStatus();
        for (int code : statusCodes) {
            if (orderstatusListUrl[code].equals(status)) {
                return true;
            }
        }
        return false;
    }

    private boolean onOrderDate(TakeOrderEntity order) {
        if (TextUtils.isEmpty(orderDate)) {
            return true;
        }
        // The timestamp may be in seconds or milliseconds.
        long time = order.getTimestamp() < 100000000000L ? order.getTimestamp() * 1000 : order.getTimestamp();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        String date = calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);
        return date.equals(orderDate);
    }

    /** The next page of the phone orders: message 4 with the page, or 6 when there is none. */
    private void loadNextPage() {
        isLoading = true;
        takeListView.setOnScrollListener(null);
        takeListView.addFooterView(progressView);
        ArrayList<TakeOrderEntity> page = takeoutOrderUtil.loadOrders(deliveryManID, PAGE_SIZE, nextpage + 1);
        if (page.isEmpty()) {
            handler.sendEmptyMessage(6);
        } else {
            nextpage++;
            handler.sendMessage(Message.obtain(handler, 4, page));
        }
    }

    void loadNextPageOrder(ArrayList<TakeOrderEntity> page) {
        orderAdapter.addData(page);
        for (TakeOrderEntity order : page) {
            orderNos.add(order.getNumber());
            mCashAmount += order.getAmount();
        }
    }

    void clearPhoneOrderNumAndAmount() {
        orderNos.clear();
        mCashAmount = 0;
    }

    /**
     * Carries out an order action: "agree" accepts the order at the order service, "refuse" and
     * "reject" refuse it there with returnMessage as the reason.
     */
    void clickReceived(String orderNo, String platform, String method, TakeOrderEntity takeOrder, String returnMessage) {
        if ("agree".equals(method)) {
            phoneTakeOutOrderCallBack.onLoadingChanged(true);
            takeoutOrderUtil.sendOrder(takeOrder, true, phoneTakeOutOrderCallBack);
        } else if ("refuse".equals(method) || "reject".equals(method)) {
            takeOrder.setReturnMessage(returnMessage);
            phoneTakeOutOrderCallBack.onLoadingChanged(true);
            takeoutOrderUtil.updateOrderStatus(takeOrder, "refuse", phoneTakeOutOrderCallBack);
        }
        orderAdapter.setLoadingState(false);
    }

    /** The order could not be checked in time: offers to check it again. */
    void showTimeOutDialog(TakeOrderEntity takeOrder, String message, String serialNo) {
        if (isFinishing()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                takeoutOrderUtil.handleTakeOrder(takeOrder, phoneTakeOutOrderCallBack);
            }
        });
        dialog.setTitle(serialNo);
        dialog.setMessage(message);
        dialog.show();
    }

    void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
        }
        if (!isFinishing()) {
            waitingDialog.show();
        }
    }

    void hideWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /** Shows the order's details. */
    @Override
    public void handleOrder(TakeOrderEntity order) {
        ConfirmDialog dialog = new ConfirmDialog(this, 4, null);
        dialog.setTitle(getString(R.string.takeout_detail));
        dialog.setMessage(getString(R.string.takeout_order_line, order.getSerialNumber(), order.getName(), order.getMobile(),
                String.valueOf(order.getAmount()), order.getAddress(), order.getNote()));
        dialog.show();
    }
}
