/*
 * Singleton that connects the app to a serial weighing scale through WeightHelper and passes its
 * data to weakly held EBalanceListener objects. connect registers the manager as the helper's
 * DeviceCallback, picks the protocol type and starts the link. Helper callbacks then drive the
 * state: onDeviceFound copies the helper's connection state into currentEBalance and sends the
 * scale to listeners, while onResult turns each WeightData into a cached EBalanceReading and sends
 * it out. The chosen scale is saved as JSON in preferences under a key per staff code, and
 * restoreCurrent reloads it and reconnects.
 */
package com.sankuai.erp.base.service.serialport.ebalance;

import android.text.TextUtils;
import android.util.Log;

import com.UsbSerialDeviceManager;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.base.service.utils.DeviceModels;
import com.sankuai.erp.base.service.utils.DevelopPreferences;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.device.serial.assist.DeviceCallback;
import com.sankuai.erp.device.serial.driver.Device;
import com.sankuai.erp.device.serial.weight.WeightHelper;
import com.sankuai.erp.device.serial.weight.WeightTypeEnum;
import com.sankuai.erp.device.serial.weight.domain.WeightData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class EBalanceManager implements DeviceCallback<WeightData> {

    /**
     * Created lazily by getInstance with double-checked locking.
     */
    private static EBalanceManager instance;

    /**
     * The scale last passed to connect, setCurrent, saveCurrent or restoreCurrent; its isConnected
     * flag is the manager's connection state, written in onDeviceFound.
     */
    private EBalance currentEBalance;

    private WeightHelper weightManager;

    /**
     * Latest reading from onResult; it is not cleared on disconnect, so getReading checks the
     * connection first.
     */
    private EBalanceReading lastReading;

    /**
     * Weak references let listeners be garbage collected without removeListener; cleared
     * references are skipped during notification but stay in the list.
     */
    private List<WeakReference<EBalanceListener>> listeners;

    public static EBalanceManager getInstance() {
        if (instance == null) {
            synchronized (EBalanceManager.class) {
                if (instance == null) {
                    instance = new EBalanceManager();
                }
            }
        }
        return instance;
    }

    public EBalanceManager() {
        try {
            // USB serial devices are initialised only when the brand feature is enabled; an
            // exception is printed and construction still finishes.
            if (BrandUtils.isFeatureEnabled()) {
                UsbSerialDeviceManager.init2(UsbSerialDeviceManager.UsbSerialDeviceMode.ALL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        weightManager = WeightHelper.getInstance();
        listeners = new ArrayList<>();
    }

    public void connect(EBalance weight) {
        if (weight == null) {
            return;
        }

        // 先断开连接
        if (weightManager.isConnected()) {
            // Closing the current link first lets the helper reopen it with the new protocol type.
            weightManager.disconnect();
        }

        // Marked disconnected until onDeviceFound reports the helper's real state.
        weight.isConnected = false;
        this.currentEBalance = weight;

        weightManager.addListener(this);
        // A scale without a type uses the DAHUA_15Ab protocol, but its stored type stays null, so
        // the log below prints null.
        weightManager.setWeightType(weight.type == null ? WeightTypeEnum.DAHUA_15Ab : weight.type);
        weightManager.connect(true);

        Log.i("EBalanceManager", "connect: type " + weight.type);
        Logger.logDebug("EBalanceManager", "开始连接电子秤-->" + weight.toString());
    }

    public void disconnect() {
        if (weightManager.isConnected()) {
            weightManager.disconnect();
        }
    }


    public EBalanceReading getReading() {
        // Null while not connected; when connected it is still null until the first onResult.
        if (!isConnected()) {
            return null;
        }
        return lastReading;
    }

    private EBalanceReading convertToReading(WeightData t) {
        EBalanceReading reading = new EBalanceReading();
        reading.weight = t.weight;
        reading.status = t.status;
        reading.unit = t.unit;
        return reading;
    }

    /**
     * Either argument may be null to fire only the other callback; each live listener gets the
     * reading before the scale update.
     */
    private void notifyListeners(EBalanceReading reading, EBalance cellscale) {
        if (listeners != null) {
            for (WeakReference<EBalanceListener> reference : listeners) {
                if (reference != null) {
                    EBalanceListener listener = reference.get();
                    if (listener != null) {
                        if (reading != null) {
                            listener.onReadingReceived(reading);
                        }

                        if (cellscale != null) {
                            listener.onEBalanceUpdated(cellscale);
                        }
                    }
                }
            }
        }
    }

    /* ---------------------- 设置 ----------------------*/

    public void restoreCurrent() {
        // Replaces currentEBalance even when nothing is saved, leaving it null; a saved scale is
        // reconnected at once.
        currentEBalance = loadSavedEBalance();
        if(currentEBalance!=null){
            Logger.logVerbose("mCurEBalance:"+currentEBalance.type);
            connect(currentEBalance);
        }
    }

    public EBalance loadSavedEBalance() {
        // The key is the staff code followed by key_sp_cur_ebalance, e.g. staff code A1 gives
        // A1key_sp_cur_ebalance, so each staff member keeps a separate choice.
        String json = DevelopPreferences.getInstance().getString3(PassportManager.getStaffCode() + "key_sp_cur_ebalance");
        if (!TextUtils.isEmpty(json)) {
            EBalance ebalance = JsonUtils.fromJson(json, EBalance.class);
            // The saved flag is overwritten with the manager's state at load time; in
            // restoreCurrent this reflects the previous scale, and connect then resets it to
            // false.
            ebalance.isConnected = isConnected();
            return ebalance;
        }
        return null;
    }

    public void saveCurrent(EBalance weight) {
        if (weight == null) {
            return;
        }

        // Only selects the scale without connecting; the whole object, including tick and
        // isConnected, is saved.
        setCurrent(weight);

        DevelopPreferences.getInstance().putString2(PassportManager.getStaffCode() + "key_sp_cur_ebalance", JsonUtils.toJson(weight));
    }

    public void setCurrent(EBalance weight) {
        this.currentEBalance = weight;
    }

    public void addListener(EBalanceListener listener) {
        if (listener != null) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public void removeListener(EBalanceListener listener) {
        if (listener == null || listeners == null || listeners.isEmpty()) {
            return;
        }

        // Removes only the first entry holding this listener, so a listener added twice needs two
        // calls.
        for (int i = 0, size = listeners.size(); i < size; i++) {
            if (listeners.get(i).get() == listener) {
                listeners.remove(i);
                return;
            }
        }
    }

    public EBalance getCurrentEBalance() {
        return currentEBalance;
    }

    public String getCurrentName() {
        // Empty string when no scale is selected.
        return currentEBalance != null ? currentEBalance.name : "";
    }

    public boolean isConnected() {
        return currentEBalance != null && currentEBalance.isConnected;
    }


    /**
     * Builds new entries on every call: two scales always, a third with the brand feature, and a
     * fourth with it unless DeviceModels reports the excluded model.
     */
    public List<EBalance> getAvailableEBalances() {
        List<EBalance> weights = new ArrayList<>();

        EBalance dahuaScale = new EBalance();
        dahuaScale.name = AppUtils.getApplication().getString(R.string.service_dahua_e_balance);
        // tick is worked out before type is set, which is harmless because isCurrent compares
        // names only.
        dahuaScale.tick = isCurrent(dahuaScale);
        dahuaScale.type = WeightTypeEnum.DAHUA_15Ab;
        weights.add(dahuaScale);

        EBalance fkayeScale = new EBalance();
        fkayeScale.name = AppUtils.getApplication().getString(R.string.service_kaye_e_balance);
        fkayeScale.tick = isCurrent(fkayeScale);
        fkayeScale.type = WeightTypeEnum.KAISHI_PR;
        weights.add(fkayeScale);

        if (BrandUtils.isFeatureEnabled()) {
            EBalance factoryScale = new EBalance();
            factoryScale.name = AppUtils.getApplication().getString(R.string.service_kaifeng_e_balance);
            factoryScale.tick = isCurrent(factoryScale);
            factoryScale.type = WeightTypeEnum.KAIFENG_AB;
            weights.add(factoryScale);

            if (!DeviceModels.isNewsmyS16()) {
                EBalance yousheng = new EBalance();
                yousheng.name = AppUtils.getApplication().getString(R.string.service_yousheng_e_balance);
                yousheng.tick = isCurrent(yousheng);
                yousheng.type = WeightTypeEnum.YOUSHENG_AB;
                weights.add(yousheng);
            }
        }

        return weights;
    }

    private boolean isCurrent(EBalance weight) {
        EBalance currentWeight = getCurrentEBalance();

        // A match needs equal display names and the current scale's own tick set; types are not
        // compared.
        return weight != null && currentWeight != null && TextUtils.equals(weight.name, currentWeight.name) && currentWeight.tick;
    }

    // 数据回调
    @Override
    public void onResult(WeightData weightData) {
        if (weightData != null) {
            // Each reading replaces the cached one and reaches listeners only through
            // onReadingReceived.
            lastReading = convertToReading(weightData);
            notifyListeners(lastReading, null);
            Logger.logDebug("EBalanceManager", "onReceive: " + weightData.toString());
        }
    }

    // 设备状态回调
    @Override
    public void onDeviceFound(Device device) {
        if (currentEBalance != null) {
            // The flag comes from the helper, not from the Device argument, and the updated scale
            // is then sent to onEBalanceUpdated.
            currentEBalance.isConnected = weightManager.isConnected();
            notifyListeners(null, currentEBalance);
            Logger.logDebug("EBalanceManager", "onEBalanceStatusChange: " + currentEBalance.isConnected);

            if (currentEBalance.isConnected) {
                // Reported each time a status callback finds the scale connected.
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(null), "b_xhjj4vxv", null, "c_kp5nllf2");
            }
        }
    }
}
