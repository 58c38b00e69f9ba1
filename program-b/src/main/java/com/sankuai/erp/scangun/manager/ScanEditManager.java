/*
 * Detects the end of a scan from text entered into EditText fields rather than from key events:
 * each field gets a TextWatcher that restarts a 500 ms timer on the main thread after every
 * change. When the timer fires with no further edits, the field's full text is cut down to its
 * last newline-terminated segment and passed with the field's view id to the callback. The
 * constructor only builds the watchers; bound attaches them, unbound detaches them, and destroy
 * detaches them and forgets the fields.
 */
package com.sankuai.erp.scangun.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.sankuai.erp.scangun.utils.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 扫码IEditext 控制器
 */

public final class ScanEditManager {

    private static final String TAG = "ScanEditManager";

    /**
     * Line feed character, which ends each code when the scanner sends Enter after it.
     */
    private static final int ENTER_CODE = 10;
    private static final long MESSAGE_DELAY = 500;
    private IScanGunCallback callback;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Map<EditText, ScanTextWatcher> watcherMap = new HashMap<>();

    /**
     * Duplicate fields in the arguments share one watcher; a null or empty argument list leaves
     * the manager with nothing to bind.
     */
    ScanEditManager(IScanGunCallback callback, EditText... editTexts) {
        this.callback = callback;
        if (editTexts != null && editTexts.length > 0) {
            for (EditText editText : editTexts) {
                if (!watcherMap.containsKey(editText)) {
                    watcherMap.put(editText, new ScanTextWatcher(editText));
                }
            }
        }
    }

    /* 绑定扫码枪编辑框监听器 */
    void bound() {
        if (!CollectionUtils.isEmpty(watcherMap)) {
            for (Map.Entry<EditText, ScanTextWatcher> watchEntry : watcherMap.entrySet()) {
                watchEntry.getKey().addTextChangedListener(watchEntry.getValue());
            }
        }
    }

    /* 解绑扫码枪编辑框监听器 */
    void unbound() {
        if (!CollectionUtils.isEmpty(watcherMap)) {
            for (Map.Entry<EditText, ScanTextWatcher> watchEntry : watcherMap.entrySet()) {
                watchEntry.getKey().removeTextChangedListener(watchEntry.getValue());
            }
        }
    }

    void destroy() {
        if (!CollectionUtils.isEmpty(watcherMap)) {
            for (Map.Entry<EditText, ScanTextWatcher> watchEntry : watcherMap.entrySet()) {
                watchEntry.getKey().removeTextChangedListener(watchEntry.getValue());
            }
            watcherMap.clear();
        }
    }

    /**
     * When the text ends in a line feed, returns the segment between the previous line feed (or
     * the start) and that last one; otherwise returns the text unchanged. Example "abc\n123\n":
     * the loop stops at index 3, start becomes 4, result "123". For "abc\n" no earlier line feed
     * exists, i ends at -1, start is 0 and the result is "abc"; a lone "\n" gives an empty string.
     */
    private String processString(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }

        char[] chars = input.toCharArray();
        if (chars[chars.length - 1] == ENTER_CODE) {
            int start = 0;
            int i = chars.length - 2;
            for (; i >= 0; i--) {
                if (chars[i] == ENTER_CODE) {
                    break;
                }
            }

            start = i < 0 ? 0 : i;

            // Steps past the earlier line feed itself; the bound check keeps start inside the
            // array.
            if (chars[start] == ENTER_CODE && start < chars.length - 1) start += 1;

            String output = new String(chars, start, chars.length - start - 1);

            return output;
        }

        return input;
    }


    /* 编辑框监听器 */
    private class ScanTextWatcher implements TextWatcher {
        private TextCheckTask textCheckTask;

        public ScanTextWatcher(EditText editText) {
            textCheckTask = new TextCheckTask(editText);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String textScan = s.toString();
            Log.d(TAG, "afterTextChanged: " + textScan);
            // 在输入文本之后，开始重新计时，如果一段时间内文本无改变，认为扫码结束
            textCheckTask.textScan = textScan;
            // Removing the pending task first means only the last edit in a burst leads to a
            // callback, and since the task reads textScan when it runs, it always sees the latest
            // text.
            handler.removeCallbacks(textCheckTask);
            handler.postDelayed(textCheckTask, MESSAGE_DELAY);
        }
    }

    /* 扫码结果校验task */
    private class TextCheckTask implements Runnable {

        /**
         * Written by the watcher before each reschedule and read when the task runs on the main
         * thread.
         */
        private String textScan;
        private EditText editText;

        public TextCheckTask(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void run() {
            // 对扫码信息进行处理,处理扫码枪连续扫码时一次输入过多字符串问题
            // 例"abc\n123\n",期待结果为"123"
            String result = processString(textScan);
            Log.d(TAG, "Scan result: " + result);
            // 调用扫码枪结果回调
            if (callback != null) {
                // The view id lets one callback serve several fields; empty field text is passed
                // through as an empty result.
                callback.onScanFinish(result, editText.getId());
            }
        }
    }
}
