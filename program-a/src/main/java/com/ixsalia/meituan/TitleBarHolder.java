/*
 * Puts a custom window title in place and keeps references to its back button, title text and four
 * help buttons. install must run first, because the views are looked up by id only after the title
 * layout is set. Any field whose id is missing from that layout depends on what ViewUtils returns.
 */
package com.ixsalia.meituan;

import android.app.Activity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.ui.ViewUtils;

public class TitleBarHolder {
	/**
	 * A layout id exposed to callers; install itself applies meituan_titlebar instead.
	 */
	public static final int LAYOUT_TITLEBAR = com.ixsalia.infrastructure.R.layout.ui_titlebar;
	public LinearLayout btnBack;
	public TextView tvTitle;
	public Button helpButton;
	public Button helpButton2;
	public Button helpButton3;
	public Button helpButton4;

	public TitleBarHolder(Activity activity) {
		btnBack = (LinearLayout)ViewUtils.findViewInActivity(activity, R.id.ui_titlebar_back_btn);
		tvTitle = (TextView)ViewUtils.findViewInActivity(activity, R.id.ui_titlebar_txt);
		helpButton = (Button)ViewUtils.findViewInActivity(activity, R.id.ui_titlebar_help_btn);
		helpButton2 = (Button)ViewUtils.findViewInActivity(activity, R.id.ui_titlebar_help_btn2);
		helpButton3 = (Button)ViewUtils.findViewInActivity(activity, R.id.ui_titlebar_help_btn3);
		helpButton4 = (Button)ViewUtils.findViewInActivity(activity, R.id.ui_titlebar_help_btn4);
	}

	public static TitleBarHolder install(Activity activity) {
		Window wd = activity.getWindow();
		// On the platform, FEATURE_CUSTOM_TITLE takes effect only if the activity requested that
		// feature before setting its content view.
		wd.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.meituan_titlebar);
		return new TitleBarHolder(activity);
	}
}
