/*
 * Keeps a live classification of attached input devices into scan guns, keyboards and card
 * readers, and answers whether a key event came from a scan gun. A system InputManager listener
 * registered in the private constructor calls refresh on every add, remove or change, then
 * forwards the device id to registered IInputDeviceListener objects; the preset setters also call
 * refresh. refresh rebuilds every map from scratch: it splits devices via InputDeviceHelper, moves
 * devices between the scan gun and keyboard maps by the predefined table and then by the caller's
 * presets, hands the result to Watchers and indexes D-pad devices. isUsbScanGunKeyEvent reads
 * those maps and feeds key-down events into a per-device trace that reports the first few
 * keystroke gaps to an optional log sink.
 */
package com.sankuai.erp.scangun.manager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.input.InputManager;
import android.util.ArrayMap;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.sankuai.erp.scangun.helper.InputDeviceHelper;
import com.sankuai.erp.scangun.utils.AppContext;
import com.sankuai.erp.scangun.utils.CollectionUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * description: USB设备管理器
 */
@SuppressLint("all")
public final class InputDeviceManager {

    private static final String TAG = "InputDeviceManager";

    /**
     * Source of the predefined device table; refresh asks it whether a device is predefined and,
     * if so, which kinds it is listed as.
     */
    private AssetsDeviceManager assetsDeviceManager = new AssetsDeviceManager();

    /**
     * Every non-null device seen by the last refresh, keyed by device id; trace ignores events
     * from devices missing here, and getConnectedUsbDeviceNum returns its size.
     */
    private final Map<Integer, InputDevice> allDeviceMap = new HashMap<>();

    /**
     * Devices whose sources include every SOURCE_DPAD bit, keyed by getKey; only trace reads it,
     * passing membership to the log sink.
     */
    private final Map<String, InputDevice> newKeyboardMap = new ArrayMap<>();

    /**
     * Per-device keystroke traces keyed by getKey; emptied on each refresh, so tracing starts over
     * after any device change.
     */
    private final Map<String, TraceEvent> eventTrace = new ArrayMap<>();

    /**
     * Devices classified as scan guns; isUsbScanGunKeyEvent answers by an id lookup here, so
     * classification changes take effect only through refresh.
     */
    private final Map<Integer, InputDevice> scangunMap = new HashMap<>();

    private final Map<Integer, InputDevice> keyboardMap = new HashMap<>();

    /**
     * Devices the predefined table marks as card readers; filled from the full device list,
     * independently of the scan gun and keyboard split, so a device can be here and in one of
     * those maps too.
     */
    private final Map<Integer, InputDevice> cardReaderMap = new HashMap<>();
    /**
     * Listeners told about each system device event; always iterated through a synchronized copy,
     * so registering or unregistering from inside a callback does not disturb the loop.
     */
    private final ArrayList<IInputDeviceListener> inputDeviceListeners = new ArrayList<>();

    /**
     * Receivers of the classified maps at the end of each refresh; guarded and copied the same way
     * as the listener list.
     */
    private final ArrayList<Watcher> watchers = new ArrayList<>();

    // 预设扫码枪
    private volatile List<AssetsDevice> scanGuns;
    // 预设键盘
    private volatile List<AssetsDevice> keyboards;

    // 用于解析扫码枪输入日志,解析输入流后向外部推送,可不设置
    private IInputDeviceLog inputDeviceLog;

    /**
     * Each callback refreshes before notifying, so a listener that reads counts or calls
     * isUsbScanGunKeyEvent already sees the new device set.
     */
    private InputManager.InputDeviceListener inputDeviceListener = new InputManager.InputDeviceListener() {
        @Override
        public void onInputDeviceAdded(int deviceId) {
            Log.d(TAG, "onInputDeviceAdded: " + deviceId);
            refresh();
            for (IInputDeviceListener l : copyListeners()) {
                l.onInputDeviceAdded(deviceId);
            }
        }

        @Override
        public void onInputDeviceRemoved(int deviceId) {
            Log.d(TAG, "onInputDeviceRemoved: " + deviceId);
            refresh();
            for (IInputDeviceListener l : copyListeners()) {
                l.onInputDeviceRemoved(deviceId);
            }
        }

        @Override
        public void onInputDeviceChanged(int deviceId) {
            Log.d(TAG, "onInputDeviceChanged: " + deviceId);
            refresh();
            for (IInputDeviceListener l : copyListeners()) {
                l.onInputDeviceChanged(deviceId);
            }
        }
    };

    /**
     * Passing a null Handler makes the system deliver callbacks on the looper of the thread that
     * registered. If the service lookup returns null, no listener is registered and the maps
     * change only through explicit refresh calls.
     */
    @TargetApi(16)
    private InputDeviceManager() {
        InputManager im = (InputManager) AppContext.getContext().getSystemService(Context.INPUT_SERVICE);
        if (im != null) {
            im.registerInputDeviceListener(inputDeviceListener, null);
        }
    }

    /**
     * The holder class is initialized on first use, and JVM class initialization guarantees a
     * single instance without explicit locking.
     */
    public static InputDeviceManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Keeps the caller's list by reference and reclassifies at once; a null or empty list means no
     * scan gun presets.
     */
    public void setPresetScanGun(List<AssetsDevice> scanGunList) {
        this.scanGuns = scanGunList;
        // 重新关联
        refresh();
    }

    /**
     * Empties the caller's list in place, so the caller's own reference is emptied as well, then
     * reclassifies.
     */
    public void clearPresetScanGun() {
        if (this.scanGuns != null) {
            this.scanGuns.clear();
        }
        refresh();
    }

    public void setPresetKeyboard(List<AssetsDevice> keyboardList) {
        this.keyboards = keyboardList;
        refresh();
    }

    public void clearPresetKeyboard() {
        if (this.keyboards != null) {
            this.keyboards.clear();
        }
        refresh();
    }

    private static class Holder {
        private static final InputDeviceManager INSTANCE = new InputDeviceManager();
    }

    /**
     * Rebuilds all maps from the current device list. Order matters: the predefined-table passes
     * run first, then preset keyboards are pulled out of the scan gun map, and preset scan guns
     * are pulled out of the keyboard map last, so a device listed in both preset lists always ends
     * up a scan gun.
     */
    void refresh() {
        allDeviceMap.clear();
        scangunMap.clear();
        keyboardMap.clear();
        cardReaderMap.clear();
        newKeyboardMap.clear();
        eventTrace.clear();

        List<InputDevice> allDevices = InputDeviceHelper.getAllInputDevices();
        if (!CollectionUtils.isEmpty(allDevices)) {
            for (InputDevice device : allDevices) {
                if (device == null) {
                    continue;
                } else {
                    allDeviceMap.put(device.getId(), device);
                    // Card reader detection uses the full device list and runs before, and apart
                    // from, the scan gun and keyboard split.
                    if (assetsDeviceManager.isCardreaderDevice(device)) {
                        cardReaderMap.put(device.getId(), device);
                    }
                }
            }
        }

        // Whatever splitDevices does not group as a keyboard starts out as a scan gun candidate.
        InputDeviceHelper.DeviceGroups deviceGroups = InputDeviceHelper.splitDevices();

        if (!CollectionUtils.isEmpty(deviceGroups.getOtherDevices())) {
            for (InputDevice device : deviceGroups.getOtherDevices()) {
                scangunMap.put(device.getId(), device);
            }
        }

        if (!CollectionUtils.isEmpty(deviceGroups.getKeyboardDevices())) {
            for (InputDevice device : deviceGroups.getKeyboardDevices()) {
                keyboardMap.put(device.getId(), device);
            }
        }

        // 对保存在配置文件中的设备进行判定,扫码枪如果判为键盘，移动到键盘列表中
        Iterator<Map.Entry<Integer, InputDevice>> scangunIterator = scangunMap.entrySet().iterator();
        // Predefined scan gun candidates not listed as scan guns are dropped and kept as keyboards
        // only if listed as keyboards; a predefined device listed as neither ends up in no map,
        // since the later passes only look at these two maps. Removal goes through the iterator to
        // avoid a ConcurrentModificationException.
        while (scangunIterator.hasNext()) {
            final InputDevice device = scangunIterator.next().getValue();
            if (!assetsDeviceManager.isPredefinedDevice(device)) {
                continue;
            }

            final boolean isScangunInPredefinedDevices = assetsDeviceManager.isScangunDevice(device);
            if (!isScangunInPredefinedDevices) {
                // 扫码枪列表移除，放入键盘列表
                scangunIterator.remove();
                if (assetsDeviceManager.isKeyboardDevice(device)) {
                    keyboardMap.put(device.getId(), device);
                }
            }
        }

        // 对键盘列表处理
        Iterator<Map.Entry<Integer, InputDevice>> keyboardIterator = keyboardMap.entrySet().iterator();
        // Mirror pass for keyboards; a device moved in by the previous pass is listed as a
        // keyboard, so it is never moved back out here.
        while (keyboardIterator.hasNext()) {
            final InputDevice device = keyboardIterator.next().getValue();
            if (!assetsDeviceManager.isPredefinedDevice(device)) {
                continue;
            }

            final boolean isKeyboardInPredefinedDevices = assetsDeviceManager.isKeyboardDevice(device);
            if (!isKeyboardInPredefinedDevices) {
                keyboardIterator.remove();
                // 键盘列表移除，放入扫码枪列表
                if (assetsDeviceManager.isScangunDevice(device)) {
                    scangunMap.put(device.getId(), device);
                }
            }
        }


        // 从扫码枪列表中移除由键盘预设列表指定的设备，放入键盘列表中
        Iterator<Map.Entry<Integer, InputDevice>> presetKeyboardIterator = scangunMap.entrySet().iterator();
        // Caller presets override the predefined table: a scan gun candidate whose product and
        // vendor ids both match a preset keyboard moves to the keyboard map.
        while (presetKeyboardIterator.hasNext()) {
            final InputDevice device = presetKeyboardIterator.next().getValue();
            if (device == null) {
                continue;
            }
            if (isPresetKeyboard(device.getProductId(), device.getVendorId())) {
                presetKeyboardIterator.remove();
                keyboardMap.put(device.getId(), device);
            }
        }

        // 从键盘列表中移除由扫码枪预设列表指定的设备，放入扫码枪列表中
        Iterator<Map.Entry<Integer, InputDevice>> presetScanGunIterator = keyboardMap.entrySet().iterator();
        // Runs last, so a preset scan gun match wins over every earlier pass, including a preset
        // keyboard match from the loop above.
        while (presetScanGunIterator.hasNext()) {
            final InputDevice device = presetScanGunIterator.next().getValue();
            if (device == null) {
                continue;
            }
            if (isPresetScanGun(device.getProductId(), device.getVendorId())) {
                presetScanGunIterator.remove();
                scangunMap.put(device.getId(), device);
            }
        }

        // Watchers get the maps' values() views under the fixed keys scangun, keyboard and
        // cardreader; these are live views, so the next refresh changes what a watcher holding
        // them sees.
        Map<String, Collection<InputDevice>> map = new HashMap<>();
        map.put("scangun", scangunMap.values());
        map.put("keyboard", keyboardMap.values());
        map.put("cardreader", cardReaderMap.values());

        if (watchers != null && watchers.size() > 0) {
            for (Watcher w : copyWatchers()) {
                w.onDeviceRefresh(map);
            }
        }

        // 进行高级分离策略
        adavanceSeparateMethod();

    }

    /**
     * Runs after watchers are notified, so its result only affects trace logging; devices sharing
     * a getKey value share one entry.
     */
    private void adavanceSeparateMethod() {
        for (InputDevice device : allDeviceMap.values()) {
            // The mask test needs every bit of SOURCE_DPAD set, not just an overlap with it.
            if ((device.getSources() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD) {
                newKeyboardMap.put(getKey(device), device);
            }
        }
    }

    /**
     * The two ids are added as ints before meeting the name string: vendor 1, product 23 and name
     * "X" give "24X", the same key as vendor 12, product 12 and name "X".
     */
    private String getKey(InputDevice device) {
        return device.getVendorId() + device.getProductId() + device.getName();
    }

    /**
     * Linear search of the preset list, matching product and vendor id together; false when no
     * presets are set or the list is empty.
     */
    private boolean isPresetScanGun(int productId, int vendorId) {
        if (!CollectionUtils.isEmpty(this.scanGuns)) {
            for (AssetsDevice device : scanGuns) {
                if (device.getProductId() == productId && device.getVendorId() == vendorId) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setInputDeviceLog(IInputDeviceLog inputDeviceLog) {
        this.inputDeviceLog = inputDeviceLog;
    }

    /**
     * Calls InputDevice.isExternal through reflection and also requires a keyboard type other than
     * none; any reflection failure propagates to the caller.
     */
    private boolean isExternal(InputDevice inputDevice) throws Throwable {
        if (inputDevice == null) {
            return false;
        }
        Class classInputDevice = Class.forName("android.view.InputDevice");
        Method isExternal = classInputDevice.getMethod("isExternal");
        boolean isexternal = (boolean) isExternal.invoke(inputDevice);
        return isexternal && inputDevice.getKeyboardType() != InputDevice.KEYBOARD_TYPE_NONE;
    }

    private boolean isPresetKeyboard(int productId, int vendorId) {
        if (!CollectionUtils.isEmpty(this.keyboards)) {
            for (AssetsDevice device : keyboards) {
                if (device.getProductId() == productId && device.getVendorId() == vendorId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Answers only from scangunMap as of the last refresh; a null event or an event without a
     * device returns false before tracing. Every other event is traced, whether or not it comes
     * from a scan gun.
     */
    public boolean isUsbScanGunKeyEvent(KeyEvent keyEvent) {
        if (keyEvent == null) {
            return false;
        } else if (keyEvent.getDevice() == null) {
            return false;
        }

        int id = keyEvent.getDevice().getId();
        // trace
        trace(keyEvent, id);
        return scangunMap.containsKey(id);
    }

    /**
     * Records the first five key-down events of each device, that is four gaps, and reports them
     * once. Example: presses at 0, 40, 90, 120 and 200 ms give deltas 40, 50, 30 and 80, and the
     * fifth press triggers the report; later presses are ignored until the next refresh clears the
     * trace. Any exception is swallowed, so tracing cannot break key handling.
     */
    private void trace(KeyEvent keyEvent, int id) {
        try {
            // Only key-down events from devices known at the last refresh are traced.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || !allDeviceMap.containsKey(id)) {
                return;
            }

            InputDevice device = keyEvent.getDevice();
            String key = getKey(device);
            TraceEvent event = eventTrace.get(key);
            long timeStamp = System.currentTimeMillis();
            // Reads the shared caps state of ScanKeyEventManager; unmapped keys give char 0, which
            // is still appended to the trace text.
            char input = ScanKeyEventManager.getInputCode(keyEvent);
            if (event == null) {
                event = new TraceEvent();
                event.beforeTimeStamp = timeStamp;
                eventTrace.put(key, event);
            } else if (event.loged) {
                return;
            } else {
                long delta = timeStamp - event.beforeTimeStamp;
                event.deltas.add(delta);
                event.beforeTimeStamp = timeStamp;
            }

            event.event.append(input);
            event.keycode.append(keyEvent.getKeyCode()).append("|");
            // Reaching exactly four gaps triggers the single report; the two flags tell the sink
            // whether the device sits in the keyboard map and in the D-pad index.
            if (event.deltas.size() == 4) {
                long sumNum = 0L;
                for (Long delta : event.deltas) {
                    sumNum += delta;
                }
                long speedLine = 150 * event.deltas.size();
                int speedCompare = sumNum < speedLine ? -1 : sumNum == speedLine ? 0 : 1;
                inputDeviceLog.log(device, keyboardMap.containsKey(device.getId()), newKeyboardMap.containsKey(key), event.event.toString(), event.keycode.toString(), event.deltas);
                event.loged = true;
            }
        } catch (Throwable e) {
            // pass
        }
    }

    /**
     * These counts reflect the last refresh, not a fresh query of the system.
     */
    public int getConnectedUsbScanGunNum() {
        return scangunMap.size();
    }

    public int getConnectedUsbKeyboardNum() {
        return keyboardMap.size();
    }

    public int getConnectedUsbDeviceNum() {
        return allDeviceMap.size();
    }

    /**
     * 此方法逻辑不够准确，不能保证过滤和输出是否是USB刷卡器
     *
     * @return 连接刷卡器个数，不能保证是否是USB设备
     */
    @Deprecated
    public int getConnectedCardReaderNum() {
        return cardReaderMap.size();
    }

    /**
     * Null is rejected before taking the lock, and a listener already registered is not added
     * twice.
     */
    public void registerInputDeviceListener(IInputDeviceListener inputDeviceListener) {
        if (inputDeviceListener == null)
            throw new IllegalArgumentException("listener must not be null");
        synchronized (this) {
            if (!inputDeviceListeners.contains(inputDeviceListener)) {
                inputDeviceListeners.add(inputDeviceListener);
            }
        }
    }

    public void unregisterInputDeviceListener(IInputDeviceListener inputDeviceListener) {
        if (inputDeviceListener == null)
            throw new IllegalArgumentException("listener must not be null");
        synchronized (this) {
            if (inputDeviceListeners.contains(inputDeviceListener)) {
                inputDeviceListeners.remove(inputDeviceListener);
            }
        }
    }

    /**
     * Same rules as listener registration: null rejected, duplicates ignored, changes made under
     * the instance lock.
     */
    public void addWatcher(Watcher watcher) {
        if (watcher == null) {
            throw new IllegalArgumentException("watcher must not be null");
        }

        synchronized (this) {
            if (!watchers.contains(watcher)) {
                watchers.add(watcher);
            }
        }
    }

    public void removeWatcher(Watcher watcher) {
        if (watcher == null) {
            throw new IllegalArgumentException("watcher must not be null");
        }

        synchronized (this) {
            if (watchers.contains(watcher)) {
                watchers.remove(watcher);
            }
        }
    }

    /**
     * The copy is taken under the same lock that guards registration, so notification loops run
     * over a stable snapshot outside the lock.
     */
    private synchronized List<IInputDeviceListener> copyListeners() {
        return new ArrayList<>(inputDeviceListeners);
    }

    private synchronized List<Watcher> copyWatchers() {
        return new ArrayList<>(watchers);
    }

    public interface Watcher {
        void onDeviceRefresh(Map<String, Collection<InputDevice>> map);
    }

    /**
     * Mutable per-device record: beforeTimeStamp is the time of the previous key-down, event and
     * keycode collect characters and key codes (codes followed by |), deltas holds the gaps in
     * milliseconds, and loged stops further recording once reported.
     */
    private class TraceEvent {

        public long beforeTimeStamp;

        public boolean loged;

        public StringBuilder event = new StringBuilder();

        public StringBuilder keycode = new StringBuilder();

        public List<Long> deltas = new ArrayList<>();
    }

}
