/*
 * A StartActivityClickListener that stores its window id as the current window in the
 * application's preference manager when constructed. After launching, it notifies CouponCodeHelper
 * of the opened window when StringUtils.isNull reports the id is set.
 */
package com.ixsalia.util;

import android.app.Activity;
import android.content.Intent;

import com.ixsalia.basic.RootApplication;

public class WindowPage extends StartActivityClickListener {

	protected String windowID ;
	public WindowPage(Activity activity, Class<?> cls, String windowID) {
		super(activity, cls);
		this.windowID = windowID;
		// This runs at construction, not at launch, so creating the page is enough to change the
		// stored current window id.
		RootApplication.getIxsaliaPreferenceManager().setCurrentWindowId(this.windowID);
	}

	@Override
	protected void onLaunched(Intent view) {
		if ( !StringUtils.isNull(windowID) ) {
			if ( !StringUtils.isNull(windowID) ) {
				CouponCodeHelper.onWindowOpened(windowID);
			}
		}
	}

	/**
	 * This constructor leaves windowID null and does not update the stored window id.
	 */
	public WindowPage(Activity activity, Class<?> cls) {
		super(activity, cls);
	}
	
}
