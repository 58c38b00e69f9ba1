// Stand-in for the analytics SDK's lifecycle hook: reports a page view when an activity resumes,
// unless its page turned automatic page views off.
package com.meituan.android.common.statistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.android.common.statistics.utils.AppUtil;

public class StatisticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Statistics.onPageResumed(AppUtil.generatePageInfoKey(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Statistics.removePage(AppUtil.generatePageInfoKey(activity));
    }
}
