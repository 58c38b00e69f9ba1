/*
 * Times one activity's page load with a speed-meter task created in the constructor. reportCreate
 * and reportStart record steps, and reportResume records the resume step, sends the report and
 * drops the task. After that first report the task is null, so every later call to any of the
 * three methods does nothing. reportStart records at most once, while reportCreate records on each
 * call until the report is sent.
 */
package com.sankuai.erp.base.service.utils;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpeedMeterHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private com.meituan.metrics.speedmeter.SpeedMeterTask speedMeter;
    /**
     * Guards reportResume so that the report is sent at most once per helper.
     */
    private boolean resumeReported;
    private boolean startReported;

    public SpeedMeterHelper(Activity activity) {
        // When the call is dispatched, the constructor returns before the fields are set, which
        // leaves speedMeter null and every report method idle.
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "abb94aeea7652f3a14b2852b82c62162", 6917529027641081856L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "abb94aeea7652f3a14b2852b82c62162", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        resumeReported = false;
        startReported = false;
        speedMeter = com.meituan.metrics.speedmeter.SpeedMeterTask.createPageSpeedMeterTask(activity);
    }

    public void reportCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e7858984c2318d0d32524c68871f942", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e7858984c2318d0d32524c68871f942", new Class[0], Void.TYPE);
            return;
        }
        if (speedMeter == null) {
            return;
        }
        speedMeter.recordStep("onCreate");
    }

    public void reportResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6add538478247d7e7ea7a8df21640879", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6add538478247d7e7ea7a8df21640879", new Class[0], Void.TYPE);
            return;
        }
        if (resumeReported) {
            return;
        }
        if (speedMeter == null) {
            return;
        }
        // The flag is set before reporting and the task is cleared afterwards, so a second resume
        // finds either the flag or a null task and returns.
        resumeReported = true;
        speedMeter.recordStep("onResume");
        speedMeter.report();
        speedMeter = null;
    }

    public void reportStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26a6ff41085b710a4e335d6b84ec42df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26a6ff41085b710a4e335d6b84ec42df", new Class[0], Void.TYPE);
            return;
        }
        if (startReported) {
            return;
        }
        if (speedMeter == null) {
            return;
        }
        // Unlike onCreate, onStart is recorded only on the first call, so repeated calls add no
        // further onStart steps.
        startReported = true;
        speedMeter.recordStep("onStart");
    }
}
