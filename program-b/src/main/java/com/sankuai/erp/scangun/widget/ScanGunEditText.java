/*
 * Each instance on a window registers itself with ScanGunManager as a scan callback and
 * unregisters when detached; on a finished scan, only an enabled instance that has focus takes the
 * text.
 */
package com.sankuai.erp.scangun.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.sankuai.erp.scangun.manager.IScanGunCallback;
import com.sankuai.erp.scangun.manager.ScanGunManager;

/**
 * 接收扫码枪输入的输入框：扫码枪的按键由页面交给ScanGunManager，不直接进入输入框；
 * 输入框在窗口上时登记回调，获得焦点时把扫到的内容填入。
 */
public class ScanGunEditText extends AppCompatEditText implements IScanGunCallback {

    public ScanGunEditText(Context context) {
        super(context);
    }

    public ScanGunEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanGunEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ScanGunManager.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        ScanGunManager.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onScanStart(int id) {
    }

    @Override
    public void onScanFinish(String result, int id) {
        // With several fields registered at once, the focus check decides which one receives the
        // result; a null result is ignored.
        if (!isEnabled() || !hasFocus() || result == null) {
            return;
        }
        // The scan replaces any text already there, and the cursor moves to the end.
        setText(result);
        setSelection(length());
    }
}
