/*
 * Full-screen dialog that shows the current electronic scale's name and connection status and lets
 * the user pick another scale from a drop-down list. A pick goes through EBalanceItemListener to
 * onDeviceSelected, which stores it in device and calls connectDevice. If a scale is already
 * connected, the dialog swaps its own listener for deviceListener and disconnects; the next update
 * on deviceListener swaps them back and connects device. Otherwise it registers itself and
 * connects directly, and its later updates refresh the status, show a toast and save a connected
 * scale as current.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.erp.base.service.serialport.ebalance.EBalance;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceListener;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceManager;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceReading;
import com.sankuai.erp.base.service.ui.BasePopWindow;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.EbalanceAdapter;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;

public class EBalanceDialog extends KeyAwareDialog implements View.OnClickListener,
            View.OnTouchListener, EBalanceListener {
    /**
     * Status codes for setStatus; any other value shows the unconnected text, unselected.
     */
    private static final int STATUS_CONNECTED = 0;
    private static final int STATUS_UNCONNECTED = 1;
    private static final int STATUS_CONNECTING = 2;

    private LinearLayout pickupLayout;
    private BasePopWindow popWindow;
    private TextView nameView;
    private TextView statusView;
    /**
     * Scale chosen in the popup; deviceListener reads it to reconnect after the old scale
     * disconnects, so it is set before connectDevice runs.
     */
    private EBalance device;

    /**
     * 切换设备时使用的监听回调：旧设备断开后，连接所选的目标设备
     */
    private EBalanceListener deviceListener = new EBalanceListener() {
        @Override
        public void onEBalanceUpdated(EBalance balance) {
            //重连
            shortToast(getContext().getString(R.string.business_ebalance_disconnected));
            PeripheralLogger.logEBalance("onDeviceStatusChange:电子秤断开连接");
            // Removed first so this listener handles only the disconnect, then the dialog itself
            // is registered to get the result of connecting device.
            EBalanceManager.getInstance().removeListener(deviceListener);
            setStatus(STATUS_CONNECTING);
            EBalanceManager.getInstance().addListener(EBalanceDialog.this);
            EBalanceManager.getInstance().connect(device);
        }

        @Override
        public void onReadingReceived(EBalanceReading reading) {

        }
    };

    public EBalanceDialog(Context context) {
        super(context, R.style.Service_TransparentDialog_FullScreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window fill the screen with no decor padding before the layout is set.
        onOverLimit();
        setContentView(R.layout.business_dialog_e_balance);
        initViews();
        setDeviceName(EBalanceManager.getInstance().getCurrentName());
        // Initial status comes only from the manager's connection flag; this class adds no
        // listener until a scale is picked.
        setStatus(!EBalanceManager.getInstance().isConnected() ? STATUS_UNCONNECTED : STATUS_CONNECTED);
    }

    private void initViews() {
        pickupLayout = (LinearLayout) findViewById(R.id.layout_pickup_ebalance);
        nameView = (TextView) findViewById(R.id.tv_name);
        statusView = (TextView) findViewById(R.id.tv_status);
        // onTouch returns true, so this listener consumes every touch on the container.
        findViewById(R.id.layout_container).setOnTouchListener(this);
        findViewById(R.id.layout_ebalance).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        pickupLayout.setOnClickListener(this);
    }

    private void setDeviceName(String name) {
        // An empty or null name leaves the previous text, and nothing is set before initViews has
        // run.
        if (!TextUtils.isEmpty(name) && null != nameView) {
            nameView.setText(name);
        }
    }

    private void setStatus(int status) {
        int textId = R.string.business_unconnceted;
        boolean selected = true;

        // Selection marks connected and connecting; for example STATUS_CONNECTING shows the
        // connecting text with the view selected, while STATUS_UNCONNECTED clears it.
        switch (status) {
            case STATUS_CONNECTED:
                textId = R.string.business_connected;
                break;
            case STATUS_UNCONNECTED:
                textId = R.string.business_unconnceted;
                selected = false;
                break;
            case STATUS_CONNECTING:
                textId = R.string.business_connecting;
                break;
            default:
                selected = false;
                break;
        }

        if (null != statusView) {
            statusView.setText(textId);
            statusView.setSelected(selected);
        }

        PeripheralLogger.logEBalance("setEBalanceStatus:" + getContext().getString(textId));
    }

    private void showDevicePopup() {
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(
                R.layout.business_pop_window_ebalance, null, false);

        // A new list and adapter are built on each open, so the popup shows the manager's
        // available scales as of that moment.
        EbalanceAdapter historyAdapter = new EbalanceAdapter(EBalanceManager.getInstance().
                getAvailableEBalances(), new EBalanceItemListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(historyAdapter);
        // One popup window is kept and only its content is replaced on later opens.
        if (popWindow == null) {
            popWindow = new BasePopWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popWindow.setContentView(recyclerView);
        }

        popWindow.showAsDropDown(pickupLayout);
    }

    public final void onDeviceSelected(EBalance balance, int position) {
        // popWindow must already exist, which holds once showDevicePopup has run.
        popWindow.dismiss();
        device = balance;
        connectDevice(balance);
    }

    private void connectDevice(EBalance balance) {
        // A null selection is ignored, leaving status and name unchanged.
        if (balance == null) {
            return;
        }
        PeripheralLogger.logEBalance("connect" + balance.toString());
        // When connected, deviceListener takes over so the disconnect leads to connecting device;
        // the status stays as is until that callback sets connecting.
        if (EBalanceManager.getInstance().isConnected()) {
            // 先把自己的监听器移除，防止主动断开连接的时候控件仍会收到连接断开事件
            EBalanceManager.getInstance().removeListener(this);
            EBalanceManager.getInstance().addListener(deviceListener);
            EBalanceManager.getInstance().disconnect();
        } else {
            setStatus(STATUS_CONNECTING);
            EBalanceManager.getInstance().addListener(this);
            EBalanceManager.getInstance().connect(balance);
        }

        // The name is shown at once, before any connection result arrives.
        setDeviceName(balance.name);
    }

    public void onOverLimit() {
        Window window = getWindow();
        // Without a window or its attributes the dialog keeps its default size.
        if (window == null) {
            return;
        }

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (null == attrs) {
            return;
        }

        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attrs);
    }

    @Override
    public void onEBalanceUpdated(EBalance balance) {
        // A null balance leaves the status text as is but still reports unconnected in the toast
        // and log.
        if (balance != null) {
            setStatus(balance.isConnected ? STATUS_CONNECTED : STATUS_UNCONNECTED);

            if (balance.isConnected) {
                // 记录连接成功的设备
                EBalanceManager.getInstance().saveCurrent(balance);
            }
        }

        String msg = getContext().getString(balance != null && balance.isConnected ?
                R.string.business_ebalance_connected : R.string.business_ebalance_unconnected);

        shortToast(msg);
        PeripheralLogger.logEBalance(msg);
    }

    @Override
    public void onReadingReceived(EBalanceReading reading) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the layout_ebalance view and the close icon dismiss the dialog; the pickup row
        // opens the device list.
        if (id == R.id.layout_ebalance) {
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.layout_pickup_ebalance) {
            showDevicePopup();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
