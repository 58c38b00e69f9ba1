/*
 * Turns activity start and stop callbacks into app-level foreground and background events by
 * counting how many activities are currently started. The start that lifts the count from zero
 * notifies each registered ForegroundListener with onForeground, and the stop that brings it back
 * to zero notifies onBackground. A destroy seen while the count is zero notifies the
 * DestroyListener list. Resume callbacks record the resumed activity's class name in a static
 * field shared by all instances. The count only moves once the tracker is registered as the
 * Application's ActivityLifecycleCallbacks.
 */
package com.sankuai.erp.base.platform.lifecycle;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: App 前后台切换追踪者
 */
public class ForegroundTracker extends ActivityLifecycleAdapter {


    public static ChangeQuickRedirect quickRedirect2;
    private List<ForegroundListener> foregroundListeners;
    private List<DestroyListener> destroyListeners;
    /**
     * Started-minus-stopped activities; each callback that finds it at or below 0 resets it to 0,
     * which keeps isForeground from seeing a negative value.
     */
    private short startedCount;
    /**
     * Static, so the last resumed activity name is shared across every ForegroundTracker instance.
     */
    private static String currentActivityName;

    public ForegroundTracker() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, "a8556aca9335f2bd9e7d424e63b531c9", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, "a8556aca9335f2bd9e7d424e63b531c9", new Class[0], Void.TYPE);
            return;
        }
        this.foregroundListeners = new ArrayList<ForegroundListener>();
        this.destroyListeners = new ArrayList<DestroyListener>();
        this.startedCount = 0;
    }

    public static void setCurrentActivityName(String activityName) {
        if (PatchProxy.isSupport(new Object[]{activityName}, null, quickRedirect2, true, "f7db22f1d1826f937e92d05c57b10486", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activityName}, null, quickRedirect2, true, "f7db22f1d1826f937e92d05c57b10486", new Class[]{String.class}, Void.TYPE);
            return;
        }
        currentActivityName = activityName;
    }

    public void addForegroundListener(ForegroundListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect2, false, "b6d2656057b17a896c18d310c7a58e1f", 4611686018427387904L, new Class[]{ForegroundListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect2, false, "b6d2656057b17a896c18d310c7a58e1f", new Class[]{ForegroundListener.class}, Void.TYPE);
            return;
        }
        // Null listeners are dropped; the same listener added twice stays in the list twice and is
        // notified twice per event.
        if (listener == null) {
            return;
        }
        foregroundListeners.add(listener);
    }


    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect2, false, "e06a9416f3ca2dd482d1fee5689463a9", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect2, false, "e06a9416f3ca2dd482d1fee5689463a9", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // Worked trace: A starts (count 0, so onForeground fires, then 1), B starts (2), A stops
        // (1), B stops (0, onBackground fires). Android starts the next activity before stopping
        // the previous one, so moving between activities normally does not drop the count to zero.
        if (startedCount <= 0) {
            startedCount = 0;
            for (ForegroundListener listener : foregroundListeners) {
                listener.onForeground();
            }
        }
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect2, false, "6a9055ae0471ddbdad755624e6b69623", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect2, false, "6a9055ae0471ddbdad755624e6b69623", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // Only a non-null activity updates the name, so a null argument leaves the previous value
        // in place.
        if (activity != null && activity.getClass() != null) {
            setCurrentActivityName(activity.getClass().getName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect2, false, "a5c474ecf2f3f4730cb134c93318e9b2", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect2, false, "a5c474ecf2f3f4730cb134c93318e9b2", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // Decrementing first makes the stop of the last started activity the one that sees zero;
        // the clamp absorbs a stop that had no matching start.
        startedCount--;
        if (startedCount <= 0) {
            startedCount = 0;
            for (ForegroundListener listener : foregroundListeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect2, false, "35d427bce4a511676ea37d2b8d4b06c4", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect2, false, "35d427bce4a511676ea37d2b8d4b06c4", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // Destroy listeners fire only when no activity is started at that moment, so destroying an
        // activity behind a visible one notifies nobody.
        if (startedCount <= 0) {
            startedCount = 0;
            for (DestroyListener destroyListener : destroyListeners) {
                destroyListener.onDestroyed();
            }
        }
    }

    public boolean isForeground() {
        return startedCount > 0;
    }
}
