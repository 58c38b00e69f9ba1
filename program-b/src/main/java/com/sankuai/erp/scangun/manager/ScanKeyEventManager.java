/*
 * Turns key events from devices classified as scan guns into scanned strings. The first scan gun
 * key-down of a scan fires onScanStart, and each key-down is mapped to a character, appended to a
 * buffer and followed by a check posted to the main looper: right away after Enter, or 500 ms
 * after the last key otherwise. The check hands the buffered text to the callback, clears the
 * buffer and ends the scan. Shift key events set a static caps flag that the character mapping
 * reads.
 */
package com.sankuai.erp.scangun.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

/**
 * description: 扫码枪键盘事件管理
 * 需要在Activity中重写 dispatchKeyEvent(KeyEvent)
 * 方法，将所有的事件传递到本类中进行事件监听
 */

public final class ScanKeyEventManager {

    private static final String TAG = "ScanKeyEventManager";
    private static final long MESSAGE_DELAY = 500;

    // Shift键按下时为大写状态
    private static boolean isCaps = false;

    // 扫码字符缓冲器
    private StringBuffer stringBuffer = new StringBuffer();

    /**
     * Checks are always posted to the main looper, whatever thread delivers the key events.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    // 扫码状态检验任务
    private final ScanningCheckTask scanningCheckTask = new ScanningCheckTask();
    // 当前是否正在扫码
    private boolean isScanning = false;

    // 扫码回调器
    private IScanGunCallback callback;

    /**
     * Refreshes the device maps at construction so the first key event can already be classified.
     */
    ScanKeyEventManager(IScanGunCallback callback) {
        this.callback = callback;
        InputDeviceManager.getInstance().refresh();
    }

    /**
     * 分发KeyEvent事件,判断并处理扫码枪输入
     *
     * @param event 键盘输入KeyEvent事件
     * @param id    输入框id
     * @return 是否处理该事件 正在扫码中
     */
    boolean onKeyEvent(KeyEvent event, int id) {
        Log.d(TAG, "onKeyEvent action: " + event.getAction() + " | keycode: " + event.getKeyCode());

            // Events from other devices return false so the caller can let normal dispatch handle
            // them.
            if (isScanGunEvent(event)) {
                // 解析键盘输入事件
                analysisKeyEvent(event, id);
                return true;
            } else {
                return false;
            }
    }

    /**
     * 是否是USB扫码枪输入事件
     *
     * @param event 键盘输入事件
     * @return 是否USB扫码枪输入事件
     */
    boolean isScanGunEvent(KeyEvent event) {
        //判断是否有扫码枪连接
        return InputDeviceManager.getInstance().isUsbScanGunKeyEvent(event);
    }

    /**
     * 分析处理KeyEvent事件
     *
     * @param event KeyEvent事件
     */
    void analysisKeyEvent(KeyEvent event, int id) {
        int keyCode = event.getKeyCode();

        // 对Shift键监听，更新大小写状态
        checkLetterStatus(event);

        //只接受keydown事件
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // 是否是刚开始扫码
            if (!isScanning) {
                // onScanStart fires once per scan; isScanning is reset only when the check task
                // runs.
                isScanning = true;
                // 回调扫码开始接口
                if (callback != null)
                    callback.onScanStart(id);
            }
            char input = getInputCode(event);
            // Keys with no mapping, including Enter and Shift, add nothing to the buffer.
            if (input != 0) {
                stringBuffer.append(input);
            }

            // 设置id
            scanningCheckTask.setId(id);
            // 重新维护任务
            handler.removeCallbacks(scanningCheckTask);

            // 如果是enterKeycode 则立刻扫描任务
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Any pending delayed check was removed just above, so the text is reported once,
                // on the next turn of the main loop.
                handler.post(scanningCheckTask);
            } else {
                // 反之重新计时，等待一定时间内无输入后校验
                handler.postDelayed(scanningCheckTask, MESSAGE_DELAY);
            }
        }
    }


    /* 检测Shift键是否按下，改变大小写状态变量 */
    private void checkLetterStatus(KeyEvent event) {
        // Key-up of either Shift clears the flag; because it is static, every instance shares it,
        // and InputDeviceManager's trace reads it through getInputCode too.
        if (event.getKeyCode() == KeyEvent.KEYCODE_SHIFT_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_SHIFT_LEFT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                isCaps = true;
            } else {
                isCaps = false;
            }
        }
    }

    /**
     * 扫码枪设备不同于标准的keyboard，在此适配数字、26字母、./-_\|等键的输入映射
     *
     * @param event 扫码枪事件
     * @return 输入字符
     */
    public static char getInputCode(KeyEvent event) {
        int keyCode = event.getKeyCode();
        char aChar;
        // Relies on KEYCODE_A to KEYCODE_Z being consecutive: KEYCODE_C is two above KEYCODE_A,
        // giving 'c', or 'C' while Shift is held; digits work the same way, so KEYCODE_7 gives
        // '7'.
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            aChar = (char) ((isCaps ? 'A' : 'a') + keyCode - KeyEvent.KEYCODE_A);
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            aChar = (char) ('0' + (keyCode - KeyEvent.KEYCODE_0));
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_PERIOD:
                    aChar = '.';
                    break;
                // Shift affects only letters, minus and backslash; digits, period and slash ignore
                // it.
                case KeyEvent.KEYCODE_MINUS:
                    aChar = isCaps ? '_' : '-';
                    break;
                case KeyEvent.KEYCODE_SLASH:
                    aChar = '/';
                    break;
                case KeyEvent.KEYCODE_BACKSLASH:
                    aChar = isCaps ? '|' : '\\';
                    break;
                // 0 marks an unmapped key; the callers here skip it or append it as is.
                default:
                    aChar = 0;
            }
        }
        return aChar;
    }

    /* 对扫描信息进行校验 */
    private void performScanCheck(int id) {
        String ret = stringBuffer.toString();
        Log.d(TAG, "Scan result: " + ret);
        // 校验结果
        if (callback != null) {
            callback.onScanFinish(ret, id);
        }
        // 恢复默认设置
        stringBuffer.setLength(0);
        // Resetting here lets the next key-down start a new scan with a fresh onScanStart.
        isScanning = false;
    }


    /* 扫码校验任务 */
    private class ScanningCheckTask implements Runnable {
        // 当前扫码输入框id
        private int id = -1;

        public ScanningCheckTask(int id) {
            this.id = id;
        }

        public ScanningCheckTask() {
            this(-1);
        }

        public int getId() {
            return id;
        }

        /**
         * Overwritten on each key-down, so the report carries the id passed with the last key of
         * the scan.
         */
        public void setId(int id) {
            this.id = id;
        }

        @Override
        public void run() {
            performScanCheck(id);
        }
    }

}
