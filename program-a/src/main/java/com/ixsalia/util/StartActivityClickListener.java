package com.ixsalia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Clicks launch mIntent. A request code of 0 means a plain start; any other value starts it for a
 * result.
 */
public class StartActivityClickListener implements View.OnClickListener {
	protected Context mActivity;
	protected Intent mIntent;
	protected int mRequest;

	/**
	 * Only the Context-taking public constructor passes a non-Activity here, and it always sets
	 * mRequest to 0. So the Activity cast in onClick only ever sees an Activity.
	 */
	private StartActivityClickListener(Context activity) {
		mActivity = activity;
	}

	/**
	 * Just launch an activity<br />
	 * 直接启动一个新Activity
	 */
	public StartActivityClickListener(Context activity, Class<?> cls) {
		this(activity);
		mRequest = 0;
		mIntent = new Intent(activity, cls);
	}

	/**
	 * Launch an activity for result<br />
	 * 启动一个新Activity并获得返回结果
	 */
	public StartActivityClickListener(Activity activity, Class<?> cls, int request) {
		this(activity);
		mRequest = request;
		mIntent = new Intent(activity, cls);
	}

	/**
	 * Just launch an activity with bundle as extras<br />
	 * 直接启动一个新Activity并携带Bundle信息
	 */
	public StartActivityClickListener(Activity activity, Class<?> cls, Bundle extra) {
		this(activity);
		mRequest = 0;
		mIntent = new Intent(activity, cls).putExtras(extra);
	}

	/**
	 * Just launch an activity with given intent<br />
	 * 直接启动Intent
	 */
	public StartActivityClickListener(Activity activity, Intent intent) {
		this(activity);
		mRequest = 0;
		mIntent = intent;
	}

	/**
	 * Launch an activity with given intent and get result<br />
	 * 启动Intent并获得返回结果
	 */
	public StartActivityClickListener(Activity activity, Intent intent, int request) {
		this(activity);
		mRequest = request;
		mIntent = intent;
	}

	/**
	 * Override to veto a click. The click has already been tracked when this runs.
	 */
	protected boolean shouldBlock(Intent intent) {
		return false;
	}

	/**
	 * Runs only after the start call has returned. It never runs for a blocked click.
	 */
	protected void onLaunched(Intent intent) {
	}

	@Override
	public final void onClick(View v) {
		TrackViewHelper.trackViewOnClick(v);
		if (shouldBlock(mIntent)) {
			return;
		}
		if (mRequest == 0) {
			mActivity.startActivity(mIntent);
		} else {
			((Activity) mActivity).startActivityForResult(mIntent, mRequest);
		}
		onLaunched(mIntent);
	}

}
