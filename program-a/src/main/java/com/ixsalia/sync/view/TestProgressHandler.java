/*
 * Handler given to AccountDataHost.start. A message with what 1 ends preparation, and any other
 * value updates the progress display with arg1.
 */
package com.ixsalia.sync.view;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.util.toast.ToastUtils;

/**
 * 更新进度信息
 */
class TestProgressHandler extends Handler {
    final TestButtonListener listener;

    public TestProgressHandler(TestButtonListener testButtonListener) {
        this.listener = testButtonListener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Hides the progress view and tells the user that the test data is ready to sync.
            case 1:
                listener.testSync.test.hideProgress();
                ToastUtils.INSTANCE.showToast(
                        listener.testSync.getBaseContext(),
                        "测试数据已准备好,请点击同步开始测试");
                break;
            default:
                listener.testSync.test.updateProgress(msg.arg1);
                break;
        }

        super.handleMessage(msg);
    }
}
