/*
 * Shows a help screen with two tabs whose content is swapped in one fragment container. onCreate
 * inflates the layout through AIScaleHelpContent, sets up the title bar and adds the first tab's
 * fragment. The tab views' click listeners then call replaceFragment, which builds the fragment
 * for the chosen tab, adds or replaces it in the container, and records the choice in current and
 * currentFragment. onFragmentReplaced keeps the tabs' selected highlight in step with that state.
 * Both the system back key and the title bar's back button just close the activity.
 */
package com.ixsalia.setting.scale.activty;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.fragment.AiScaleDeviceInfoFragment;
import com.ixsalia.setting.scale.fragment.AiScaleHelpFragment;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.util.log.AppLogger;

/**
 * 智能秤帮助界面
 *
 */
public class AIScaleHelpActivity extends ActivityRoot {

	AIScaleHelpContent content;
	TitleBar2 titleBar;

	private static final int EXIT = -1;
	private static final int FRAGMENT_NONE = 0;
	private static final int FRAGMENT_SETTING = 1;
	private static final int FRAGMENT_BARCODE_STYLE = 2;
	FragmentManager fragmentManager;
	/**
	 * Starts at FRAGMENT_NONE so the first replaceFragment call adds a fragment instead of
	 * replacing one.
	 */
	int current = FRAGMENT_NONE;
	Fragment currentFragment = null;

	public void onBackPressed() {
		finish();
	}

	/**
	 * Only the two tab constants change the highlight, and each of them leaves exactly one tab
	 * selected.
	 */
	private void onFragmentReplaced(int fragment, Fragment newFragment) {
		this.current = fragment;
		this.currentFragment = newFragment;

		switch (current) {
			case FRAGMENT_SETTING:
				content.usingLayout.setSelected(true);
				content.barcodeStyleLayout.setSelected(false);
				break;
			case FRAGMENT_BARCODE_STYLE:
				content.usingLayout.setSelected(false);
				content.barcodeStyleLayout.setSelected(true);
				break;
			default:
				break;
		}
	}
	private void replaceFragment(int fragment) {
		replaceFragment(fragment, true);
	}

	private void replaceFragment(int fragment, boolean checkChanges) {
		// Asking for the tab already shown returns before any fragment is built, so repeated taps
		// on one tab do nothing.
		if (fragment == current) {
			return;
		}
		FragmentRoot newFragment;
		switch (fragment) {
			case FRAGMENT_SETTING:
				newFragment = new AiScaleHelpFragment();
				break;
			case FRAGMENT_BARCODE_STYLE:
				newFragment = new AiScaleDeviceInfoFragment();
				break;
			default:
				newFragment = null;
				break;
		}
		if (newFragment == null) {
			AppLogger.INSTANCE.errorMessage("create fragment failed?");
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		boolean changed = true;

		switch (current) {
			case FRAGMENT_NONE:
				// An empty container has nothing to replace, so the first fragment is added.
				transaction.add(content.fragmentContainer.getId(), newFragment);
				break;
			case FRAGMENT_SETTING:
			case FRAGMENT_BARCODE_STYLE:
				transaction.replace(content.fragmentContainer.getId(), newFragment);
				break;
			default:
				AppLogger.INSTANCE.debugLong("Wrong argument: %d", fragment, new Object[0]);
				changed = false;
				break;
		}
		// commit only schedules the transaction, while current is updated at once, so the next tap
		// is compared against the newly chosen tab.
		transaction.commit();
		if (changed) {
			onFragmentReplaced(fragment, newFragment);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Custom title features must be requested before setContentView, which inflate8 calls on
		// the next line.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// init view
		content = AIScaleHelpContent.inflate8(this);
		titleBar = TitleBar2.fromActivity(this);

		fragmentManager = getSupportFragmentManager();
		// Must come after content and fragmentManager are set, because replaceFragment uses both.
		replaceFragment(FRAGMENT_SETTING);

		setupViews();
		setListeners();
	}

	private void setupViews() {
		titleBar.tvTitle.setText(R.string.titlebar_help);
		titleBar.actionButton.setVisibility(View.GONE);
	}

	private void setListeners() {
		titleBar.btnBack.setOnClickListener(v -> {
			// Each click is reported to TrackViewHelper before it is acted on.
			TrackViewHelper.trackViewOnClick(v);
			onBackPressed();
		});
		content.usingLayout.setOnClickListener(v -> {
			TrackViewHelper.trackViewOnClick(v);
			replaceFragment(FRAGMENT_SETTING);
		});
		content.barcodeStyleLayout.setOnClickListener(v -> {
			TrackViewHelper.trackViewOnClick(v);
			replaceFragment(FRAGMENT_BARCODE_STYLE);
		});
	}

	/**
	 * Holds the tab and container views found once in the inflated layout, so the activity does
	 * not look them up again.
	 */
	public static class AIScaleHelpContent {
		public View root;
		public ViewGroup usingLayout;        // 使用方法
		public ViewGroup barcodeStyleLayout; // 绑定设备信息
		public ViewGroup fragmentContainer;

		public AIScaleHelpContent(View root) {
			this.root = root;
			usingLayout = (ViewGroup) ViewUtils.findViewInView(root, R.id.layout_using);
			barcodeStyleLayout = (ViewGroup) ViewUtils.findViewInView(root, R.id.layout_barcode_style);
			fragmentContainer = (ViewGroup) ViewUtils.findViewInView(root, R.id.fragment_barcode_container);
		}

		public static AIScaleHelpContent inflate8(Activity activity) {
			// The layout is inflated without a parent and then set as the content view, so its
			// root becomes the whole activity content.
			View root = LayoutInflater.from(activity).inflate(R.layout.activity_ai_scale_help, null);
			activity.setContentView(root);
			return new AIScaleHelpContent(root);
		}
	}
}
