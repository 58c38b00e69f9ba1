/*
 * Click listener that starts an activity. When built with a window id, it registers that id with
 * the preference manager at construction and records it through CouponCodeHelper after launch.
 */
package com.ixsalia.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.CouponCodeHelper;
import com.ixsalia.util.StartActivityClickListener;
import com.ixsalia.util.StringUtils;

public class WindowLauncher extends StartActivityClickListener {
	protected String windowID;
	
	public WindowLauncher(Activity activity, Class<?> activityClass, String windowID) {
		super(activity, activityClass);
		this.windowID = windowID;
		RootApplication.getIxsaliaPreferenceManager().addWindowId(this.windowID);
	}
	
	@Override
	protected void onLaunched(Intent intent) {
		// The intent is not used; only a window id that StringUtils.isNull does not flag is
		// recorded.
		if (!StringUtils.isNull(windowID)) {
			CouponCodeHelper.recordWindow(windowID);
		}
	}

    /**
     * Leaves windowID null and registers no id with the preference manager.
     */
    public WindowLauncher(Activity activity, Class<?> activityClass) {
        super(activity, activityClass);
    }

    /**
     * Passes extras to the base class; the window id argument is not stored, so windowID stays
     * null and nothing is registered.
     */
    public WindowLauncher(Activity activity, Class<?> activityClass, String ignoredWindowId, Bundle extras) {
        super(activity, activityClass, extras);
    }
}
