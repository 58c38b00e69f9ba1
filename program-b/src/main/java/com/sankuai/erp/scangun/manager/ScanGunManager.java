/*
 * Singleton entry point for scan gun input: screens forward key events here, and they are handed
 * to a ScanKeyEventManager that decides whether an event came from a scan gun and assembles the
 * code. That manager reports to an internal callback which broadcasts scan start and finish to
 * every registered IScanGunCallback, dropping a finish that repeats the previous result within 500
 * ms. Refresh and preset calls go straight to the InputDeviceManager singleton.
 */
package com.sankuai.erp.scangun.manager;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.sankuai.erp.scangun.callback.CallbackRegistrar;
import com.sankuai.erp.scangun.callback.CallbackRegistry;

import java.util.List;

/**
 * description: USB扫码枪管理器
 */

public final class ScanGunManager {

    private static final String TAG = "ScanGunManager";
    /**
     * Window in milliseconds in which an identical result is not broadcast a second time.
     */
    private static final long DEBOUNCE_TIME = 500L;

    // 回调保存器
    private CallbackRegistrar<IScanGunCallback> callbackContainer = new CallbackRegistry<>();
    // 扫码事件控制管理器
    private ScanKeyEventManager scanKeyEventManager = null;
    private IScanGunCallback globalCallback = new ScanGunCallbackImpl();
    /**
     * Last broadcast result and its time, read only by the repeat check.
     */
    private String scanText = "";
    private long lastScanTime = 0L;

    /**
     * Creating the key event manager also runs the first device refresh, so the device maps are
     * filled before the first key event.
     */
    private ScanGunManager() {
        scanKeyEventManager = new ScanKeyEventManager(globalCallback);
    }

    public static ScanGunManager getInstance() {
        return Holder.INSTANCE;
    }

    public void register(IScanGunCallback callback) {
        callbackContainer.register(callback);
    }

    public void refresh() {
        InputDeviceManager.getInstance().refresh();
    }

    public void setPresetScanGun(List<AssetsDevice> scanGunDevices) {
        InputDeviceManager.getInstance().setPresetScanGun(scanGunDevices);
    }

    public void clearPresetScanGun() {
        InputDeviceManager.getInstance().clearPresetScanGun();
    }

    public void setPresetKeyboard(List<AssetsDevice> keyboards) {
        InputDeviceManager.getInstance().setPresetKeyboard(keyboards);
    }

    public void clearPresetKeyboard() {
        InputDeviceManager.getInstance().clearPresetKeyboard();
    }

    public void unregister(IScanGunCallback callback) {
        callbackContainer.unregister(callback);
    }

    /**
     * Uses -1 as the field id when the caller has none.
     */
    public boolean onKeyEvent(KeyEvent event) {
        return onKeyEvent(event, -1);
    }


    /**
     * 在Activity/Fragment中,复写分发KeyEvent事件方法进行回调，由ScanGunManager判断是否是USB扫码枪事件
     * 如果是USB扫码枪事件则向后执行处理逻辑，否则不处理
     *
     * @param event 键盘事件
     * @param id    控件id
     * @return 是否捕获了扫码事件
     */
    public boolean onKeyEvent(KeyEvent event, int id) {
        return scanKeyEventManager.onKeyEvent(event, id);
    }

    private static class Holder {
        private static final ScanGunManager INSTANCE = new ScanGunManager();
    }

    /* 实现扫码枪全局回调，负责将回调进行广播 */
    private class ScanGunCallbackImpl implements IScanGunCallback {

        @Override
        public void onScanStart(int id) {
            Log.d(TAG, "onScanStart");
            // 将回调信息进行广播
            for (IScanGunCallback callback : callbackContainer.getCallbacks()) {
                callback.onScanStart(id);
            }
        }

        @Override
        public void onScanFinish(String result, int id) {
            // Empty or null results are never broadcast. Example: "123" at 0 ms is sent, "123"
            // again at 300 ms is dropped, and "123" at 600 ms is sent, because the time is updated
            // only when something is sent; a different code is always sent at once.
            if (!TextUtils.isEmpty(result)) {
                Log.d(TAG, "onScanFinish: " + result);
                // 控制时间内只向外广播一次，避免出现输入框接收后提示多次
                if(TextUtils.equals(result,scanText) && System.currentTimeMillis() - lastScanTime < DEBOUNCE_TIME){

                }else{
                    lastScanTime = System.currentTimeMillis();
                    scanText = result;
                    // 将回调信息进行广播
                    for (IScanGunCallback callback : callbackContainer.getCallbacks()) {
                        callback.onScanFinish(result, id);
                    }
                }
            }
        }
    }
}
