/*
 * Click handler for the test screen. It reads a positive count from testNumber and starts
 * AccountDataHost with it, and a TestProgressHandler reports the progress.
 */
package com.ixsalia.sync.view;

import android.view.View;

import com.ixsalia.test.zhoumh.AccountDataHost;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

class TestButtonListener implements View.OnClickListener {
    final TestSync testSync;

    TestButtonListener(TestSync testSync) {
        this.testSync = testSync;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);

        int nTotal = 0;
        // Non-numeric or empty input leaves nTotal at 0, so "abc" and "-3" both end at the toast
        // below.
        try {
            nTotal = Integer.parseInt(testSync.testNumber.getText().toString());
        } catch (Exception ignored) {
        }
        if (nTotal <= 0) {
            ToastUtils.INSTANCE.showToast(testSync.getBaseContext(), "请输入大于0的数字");
            return;
        }
        // The host and its handler are created on the first valid click and reused after that.
        // Later clicks only reset the total and start again.
        if (null == testSync.test) {
            testSync.test = new AccountDataHost(testSync);
            testSync.AddDbhand = new TestProgressHandler(this);
        }
        testSync.test.setTotal(nTotal);
        testSync.test.start(testSync.AddDbhand);
    }

}
