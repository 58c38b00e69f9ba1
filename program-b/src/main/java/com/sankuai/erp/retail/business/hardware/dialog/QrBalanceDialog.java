/*
 * Runs a five-step guide for adding a networked scale by IP, swapping one step layout at a time
 * into a single container. Each step layout reports back, next and skip to this dialog with its
 * index into stepLayouts. Next on the fourth step starts a background thread that pings the
 * entered IP and, if it answers, registers a new scale through ScaleManager. The outcome is posted
 * to the UI thread, which shows the last step as success or failure. Next on the last step either
 * hands the new item to the ResultCallback and closes, or restarts from the first step.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.sankuai.erp.base.service.labelscale.Callback2;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.bean.QrBalanceItem;
import com.sankuai.erp.retail.business.hardware.qrbalance.NetworkHelper;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;
import com.sankuai.erp.retail.business.hardware.utils.PingChecker;
import com.sankuai.erp.retail.business.labelscale.LabelScaleBeanFactory;
import com.sankuai.erp.retail.business.labelscale.ScaleManager;
import com.sankuai.erp.retail.business.labelscale.result.LabelScaleResult;
import com.sankuai.erp.retail.business.ui.widget.QrBaseManualGuideLayout;
import com.sankuai.erp.retail.business.ui.widget.QrManualGuideFirstStepLayout;
import com.sankuai.erp.retail.business.ui.widget.QrManualGuideFourthStepLayout;
import com.sankuai.erp.retail.business.ui.widget.QrManualGuideLastStepLayout;
import com.sankuai.erp.retail.business.ui.widget.QrManualGuideSecondStepLayout;
import com.sankuai.erp.retail.business.ui.widget.QrManualGuideThirdStepLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QrBalanceDialog extends KeyAwareDialog
        implements Callback2<LabelScaleResult>, NetworkHelper.NetworkChangeListener,
        QrBaseManualGuideLayout.ManualGuideListener {
    /**
     * Holds exactly one step layout at a time, because showView clears it before adding the next
     * one.
     */
    private FrameLayout contentContainer;
    //手动添加流程
    //第一步
    private QrManualGuideFirstStepLayout firstStepLayout;
    //第二步
    private QrManualGuideSecondStepLayout secondStepLayout;
    //第三步
    private QrManualGuideThirdStepLayout thirdStepLayout;
    //第四步
    private QrManualGuideFourthStepLayout fourthStepLayout;
    //第五步
    private QrManualGuideLastStepLayout lastStepLayout;
    //所有步骤的布局
    private QrBaseManualGuideLayout[] stepLayouts;


    /**
     * Set on the background thread in submitBalanceItem and stays null if the ping fails; it is
     * only handed out when the last step reports success.
     */
    private QrBalanceItem balanceItem;
    private NetworkHelper networkHelper;

    /**
     * Optional; on leaving through next or skip it receives the new item, or null.
     */
    private ResultCallback callback;

    public QrBalanceDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_dialog_base_add_qr_balance);

        contentContainer = findViewById(R.id.layout_content_container);

        // 手动添加流程初始化
        firstStepLayout = new QrManualGuideFirstStepLayout(getContext());
        secondStepLayout = new QrManualGuideSecondStepLayout(getContext());
        thirdStepLayout = new QrManualGuideThirdStepLayout(getContext());
        fourthStepLayout = new QrManualGuideFourthStepLayout(getContext());
        //连接结果
        lastStepLayout = new QrManualGuideLastStepLayout(getContext());

        // Array order defines the step indexes used by onPreClick, onNextClick and isKeyDebounced:
        // 0 is the first step, 3 is the step holding the IP, and 4 is the result step.
        stepLayouts = new QrBaseManualGuideLayout[]{
                firstStepLayout, secondStepLayout, thirdStepLayout, fourthStepLayout, lastStepLayout
        };

        firstStepLayout.setOnManualGuideListener(this);
        secondStepLayout.setOnManualGuideListener(this);
        thirdStepLayout.setOnManualGuideListener(this);
        fourthStepLayout.setOnManualGuideListener(this);
        lastStepLayout.setOnManualGuideListener(this);

        // Network changes feed the second and third steps; the listener is stopped again in
        // dismiss.
        networkHelper = new NetworkHelper(getContext());
        networkHelper.setListener(this);
        networkHelper.startListening();

        showView(firstStepLayout);
    }

    /**
     * The null checks mean that calls made before onCreate, when the container is still unset, do
     * nothing.
     */
    private void showView(View view) {
        if (view != null && contentContainer != null) {
            contentContainer.removeAllViews();
            contentContainer.addView(view);
        }
    }

    @Override
    public void onPreClick(View view, int currentStep) {
        // currentStep is an index into stepLayouts, so back from index 0 is ignored.
        int previewIndex = currentStep - 1;
        if (previewIndex >= 0) {
            showView(stepLayouts[previewIndex]);
        }
    }

    @Override
    public void onNextClick(View view, int currentStep) {
        // Steps 3 and 4 handle their own transition and must not advance here; step 2 advances
        // after its side effect.
        if (isKeyDebounced(currentStep)) {
            return;
        }
        // For example, next on index 0 shows index 1 and next on index 1 shows index 2.
        int nextIndex = currentStep + 1;
        if (nextIndex < stepLayouts.length) {
            showView(stepLayouts[nextIndex]);
        }
    }

    /**
     * Returns true when the step has taken over the transition itself, so onNextClick does not
     * advance.
     */
    private boolean isKeyDebounced(int step) {
        switch (step) {
            case 2:
                // Leaving the third step restarts the fourth step's search with false before the
                // fourth step is shown.
                fourthStepLayout.restartSearch(false);
                return false;
            case 3:
                // The loading state stays visible until showResult hides it.
                fourthStepLayout.showLoading(getContext().getString(R.string.business_connecting));
                // Ping and registration block, so they run off the UI thread; the new thread calls
                // onOverLimit.
                new Thread(new ConnectRunnable(this)).start();
                return true;
            case 4:
                handleNext();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Runs on the ConnectRunnable thread. A failed ping reports failure at once; a successful one
     * continues asynchronously through ScaleManager, which reports back through accept.
     */
    public final void onOverLimit() {
        boolean ping = PingChecker.ping(fourthStepLayout.getIP());
        PeripheralLogger.logQrBalance("IP:" + fourthStepLayout.getIP() + ",ping:" + ping);
        if (ping) {
            submitBalanceItem();
        } else {
            postResult(false);
        }
    }

    private void submitBalanceItem() {
        balanceItem = new QrBalanceItem();
        balanceItem.ip = fourthStepLayout.getIP();
        balanceItem.name = generateDeviceName();
        // Passing this as the Callback2 means the outcome of the registration arrives in accept.
        ScaleManager.getInstance().addScale(LabelScaleBeanFactory.toScaleDevice(balanceItem), this);
    }

    @Override
    public void accept(LabelScaleResult labelScaleResult) {
        // Missing label info counts as not connected.
        boolean connected = labelScaleResult.getLabelInfo() != null && labelScaleResult.getLabelInfo().isConnected();
        // accept may run off the UI thread, so the result goes through postResult.
        postResult(connected);
        PeripheralLogger.logQrBalance("IP:" + fourthStepLayout.getIP() + ",connect:" + connected);
    }

    private void postResult(boolean connected) {
        // ShowResultRunnable calls showResult on the UI thread.
        AppUtils.postToUiThread(new ShowResultRunnable(this, connected));
    }

    /**
     * Moves to the last step and clears the fourth step's loading; both steps are guarded for a
     * dialog that has not yet been created.
     */
    public final void showResult(boolean connected) {
        if (lastStepLayout != null) {
            lastStepLayout.setSuccess(connected);
            showView(lastStepLayout);
        }
        if (fourthStepLayout != null) {
            fourthStepLayout.hideLoading();
        }
    }

    private void handleNext() {
        // Success, as stored by showResult, ends the flow; failure sends the user back to the
        // first step with the fourth step's search restarted.
        if (lastStepLayout.isSuccess()) {
            if (callback != null) {
                callback.onResult(balanceItem);
            }
            dismiss();
        } else {
            showView(firstStepLayout);
            fourthStepLayout.restartSearch(true);
        }
    }

    private String generateDeviceName() {
        // Collects the names of existing scales, skipping null entries, so that the new name is
        // unique.
        List<ConnectionInfo> devices = ScaleManager.getInstance().getScaleList();
        Set<String> names = new HashSet<>();
        for (ConnectionInfo device : devices) {
            if (device != null) {
                names.add(device.getName());
            }
        }
        String prefix = "大华条码秤";
        int index = 1;
        String name = prefix;
        // Tries the bare prefix first, then prefix-1, prefix-2 and so on; with the prefix and
        // prefix-1 already taken, the loop returns prefix-2.
        while (names.contains(name)) {
            name = prefix + "-" + index++;
        }
        return name;
    }

    @Override
    public void onSkipClick(View view, int currentStep) {
        if (callback != null) {
            // Skipping still returns the item if a connection had succeeded, and null otherwise.
            callback.onResult(lastStepLayout.isSuccess() ? balanceItem : null);
        }
        dismiss();
    }

    @Override
    public void onNetworkChanged(int networkType, String networkName) {
        if (secondStepLayout != null) {
            // -1 is treated as no network and 9 as ethernet; the network name is shown as the SSID
            // on both steps.
            secondStepLayout.setConnected(networkType != -1);
            secondStepLayout.setEthernet(networkType == 9);
            secondStepLayout.setSSID(networkName);
            secondStepLayout.refresh();
        }
        if (thirdStepLayout != null) {
            thirdStepLayout.setSSID(networkName);
        }
    }

    @Override
    public void dismiss() {
        // Stops network listening and any running search before closing, whichever path dismisses
        // the dialog.
        if (networkHelper != null) {
            networkHelper.stopListening();
        }
        if (fourthStepLayout != null) {
            fourthStepLayout.cancelSearch();
        }
        super.dismiss();
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public interface ResultCallback {
        void onResult(QrBalanceItem item);
    }
}
