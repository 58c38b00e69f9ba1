/*
 * Reports an "AppViewScreen" event through TrackHelper every time an activity resumes, and ignores
 * every other lifecycle callback. TrackHelper.registerLifecycleCallbacks attaches an instance of
 * it to the application.
 */
package com.ixsalia.track.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class LifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
        // activity 回到前台时记录一次页面展示事件
        TrackHelper.trackActivity(TrackHelper, activity, "AppViewScreen")
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
