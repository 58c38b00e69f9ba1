package com.sankuai.erp.base.platform.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description: ActivityLifecycleCallbacks 适配器
 */
public abstract class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {

    /**
     * Patch redirect slot for this class; the tracker subclasses declare their own slots.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * When a patch takes this constructor there is nothing to skip, since the unpatched body is
     * empty.
     */
    public ActivityLifecycleAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ab093315253b5bbd94b907dda388db24", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ab093315253b5bbd94b907dda388db24", new Class[0], Void.TYPE);
        }
    }

    /**
     * Called when the Activity calls super.onCreate().
     *
     * @param activity 当前 Activity
     * @param bundle   包裹
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // If a patch is loaded for this method, the patched body runs and the method returns;
        // otherwise it does nothing.
        if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, quickRedirect, false, "0176aa45c4d00b790ae6ed43e7a2daa0", 4611686018427387904L, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, quickRedirect, false, "0176aa45c4d00b790ae6ed43e7a2daa0", new Class[]{Activity.class, Bundle.class}, Void.TYPE);
            return;
        }
    }

    /**
     * @param activity 当前 Activity
     */
    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * @param activity 当前 Activity
     */
    @Override
    public void onActivityResumed(Activity activity) {

    }

    /**
     * @param activity 当前 Activity
     */
    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * @param activity 当前 Activity
     */
    @Override
    public void onActivityStopped(Activity activity) {

    }

    /**
     * @param activity 当前 Activity
     * @param bundle   包裹
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    /**
     * @param activity 当前 Activity
     */
    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
