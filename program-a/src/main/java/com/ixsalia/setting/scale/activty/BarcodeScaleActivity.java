/*
 * Hosts a barcode scale settings screen: three tabs share one fragment container, showing
 * BarcodeScaleListFragment, BarcodeFormatSettingFragment or BarcodeScaleProductListFragment, and
 * the title bar changes its buttons to suit the tab shown. onCreate inflates the layout through
 * BarcodeScaleContent, builds the title bar's right-hand area in initTitle, sets texts and
 * listeners, and only then adds the first tab's fragment. Switching tabs goes through
 * replaceFragment, which stops to ask about unsaved edits when leaving the first tab. Leaving the
 * screen asks the same whenever the shown fragment is a BaseScaleView reporting changes. The
 * dialog callback receives either the target tab or EXIT, and click handling lives in separate
 * listener classes that hold this activity.
 */
package com.ixsalia.setting.scale.activty;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.contract.BaseScaleView;
import com.ixsalia.setting.scale.fragment.BarcodeFormatSettingFragment;
import com.ixsalia.setting.scale.fragment.BarcodeScaleListFragment;
import com.ixsalia.setting.scale.fragment.BarcodeScaleProductListFragment;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.log.AppLogger;

/**
 * 条码秤信息界面
 *
 */
public class BarcodeScaleActivity extends ActivityRoot {

	BarcodeScaleContent content;
	TitleBar2 titleBar;

	/**
	 * Refers to titleBar.layout_right itself, because initTitle inflates into it with a parent
	 * given.
	 */
	private ViewGroup right_customized_layout;
	private View sendAllButton;// 同步
	private View printButton;// 条码打印
	private View exportButton;// 导出
	private View printProgress; // 条码打印进度条
	private View sendProgress; // 同步进度条

	/**
	 * The title bar's filter field, visible only while the product list tab is shown.
	 */
	private EditText productNameInput;

	/**
	 * Handed to the confirm dialog in place of a tab index when the prompt comes from leaving the
	 * screen.
	 */
	private static final int EXIT = -1;
	private static final int FRAGMENT_NONE = 0;
	private static final int FRAGMENT_SETTING = 1;
	private static final int FRAGMENT_BARCODE_STYLE = 2;
	private static final int FRAGMENT_BARCODE_PRODUCTS = 3;
	FragmentManager fragmentManager;
	int current = FRAGMENT_NONE;
	Fragment currentFragment = null;

	/**
	 * The prompt appears only while a fragment is shown that implements BaseScaleView and reports
	 * isChanged; otherwise the activity closes at once.
	 */
	public void onBackPressed() {
		if (current != FRAGMENT_NONE
			&& currentFragment != null
			&& currentFragment instanceof BaseScaleView
			&& ((BaseScaleView) currentFragment).isChanged()) {
			showExitingDialog((BaseScaleView) currentFragment, EXIT);
			return;
		}
		finish();
	}
	private void initTitle() {
		// With a non-null parent, View.inflate attaches the new views to titleBar.layout_right and
		// returns that parent, so the finds below search inside it.
		right_customized_layout = (ViewGroup)View.inflate(this, R.layout.pos_send_barcode_scale_print_button_alone, (ViewGroup) titleBar.layout_right);
		sendAllButton = right_customized_layout.findViewById(com.ixsalia.db.R.id.title_right_text);
		printButton = right_customized_layout.findViewById(R.id.print_button);
		exportButton = right_customized_layout.findViewById(com.ixsalia.db.R.id.export_button);
		printProgress = right_customized_layout.findViewById(com.ixsalia.db.R.id.ivProgress);
		sendProgress = right_customized_layout.findViewById(com.ixsalia.meituan.R.id.ivProgress_right);
		// The export button is hidden on this screen.
		exportButton.setVisibility(View.GONE);
		productNameInput = titleBar.filter;
		sendAllButton.setOnClickListener(new BarcodeScaleSendDataClickListener(this));
		printButton.setOnClickListener(new BarcodeScalePrintClickListener(this));
		productNameInput.addTextChangedListener(new FilterTextWatcher(this));
		// Hides titleBar.layout_right until onFragmentReplaced makes it visible for the product
		// list tab.
		right_customized_layout.setVisibility(View.GONE);
	}

    /**
     * Sets the title bar for the new tab. The first tab shows the add and refresh buttons, the
     * format tab keeps only secondActionButton relabelled as save, and the product tab shows
     * layout_right and the filter field. Exactly one tab ends up selected in each case.
     */
    private void onFragmentReplaced(int fragment, Fragment newFragment) {
        this.current = fragment;
        this.currentFragment = newFragment;

		switch (current) {
			case FRAGMENT_SETTING:
				titleBar.actionButton.setVisibility(View.VISIBLE);
				titleBar.secondActionButton.setVisibility(View.VISIBLE);
				titleBar.layout_right.setVisibility(View.GONE);
				productNameInput.setVisibility(View.GONE);
				// The format tab relabels this button as save, so the refresh text has to be
				// restored whenever the first tab comes back.
				titleBar.secondActionButton.setText(R.string.pos_title_refresh);
				titleBar.actionButton.setText(R.string.pos_title_add);
				content.usingLayout.setSelected(true);
				content.barcodeStyleLayout.setSelected(false);
				content.productsLayout.setSelected(false);
				break;
			case FRAGMENT_BARCODE_STYLE:
				titleBar.secondActionButton.setText(com.ixsalia.db.R.string.save);
				titleBar.secondActionButton.setVisibility(View.VISIBLE);
				titleBar.actionButton.setVisibility(View.GONE);
				titleBar.layout_right.setVisibility(View.GONE);
				productNameInput.setVisibility(View.GONE);
				content.usingLayout.setSelected(false);
				content.barcodeStyleLayout.setSelected(true);
				content.productsLayout.setSelected(false);
				break;
			case FRAGMENT_BARCODE_PRODUCTS:
				titleBar.secondActionButton.setVisibility(View.GONE);
				titleBar.actionButton.setVisibility(View.GONE);
				titleBar.layout_right.setVisibility(View.VISIBLE);
				productNameInput.setVisibility(View.VISIBLE);
				content.usingLayout.setSelected(false);
				content.barcodeStyleLayout.setSelected(false);
				content.productsLayout.setSelected(true);
				break;
			default:
				break;
		}
    }
	final void replaceFragment(int fragment) {
		replaceFragment(fragment, true);
	}

	/**
	 * Does nothing unless the current fragment is a BaseScaleView.
	 */
	final void add() {
		// 交给当前fragment处理
		if (currentFragment instanceof BaseScaleView) {
			((BaseScaleView) currentFragment).removeChangeListener(titleBar);
		}
	}

	/**
	 * Passing false for checkChanges skips the unsaved-changes prompt and replaces at once.
	 */
	final void replaceFragment(int fragment, boolean checkChanges) {
		if (fragment == current) {
			return;
		}
		FragmentRoot newFragment;
		switch (fragment) {
			case FRAGMENT_SETTING:
				newFragment = new BarcodeScaleListFragment();
				break;
			case FRAGMENT_BARCODE_STYLE:
				newFragment = new BarcodeFormatSettingFragment();
				break;
			case FRAGMENT_BARCODE_PRODUCTS:
				newFragment = new BarcodeScaleProductListFragment();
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
		// Only leaving the first tab can prompt; leaving the format or product tab replaces
		// directly.
		switch (current) {
			case FRAGMENT_NONE:
				transaction.add(content.fragmentContainer.getId(), newFragment);
				break;
			case FRAGMENT_SETTING:
				if (checkChanges && currentFragment instanceof BaseScaleView && ((BaseScaleView) currentFragment).isChanged()) {
                    AppLogger.INSTANCE.info("change", "isChanged=" + ((BaseScaleView) currentFragment).isChanged());
                    AppLogger.INSTANCE.info("change", "currentFragment=" + (currentFragment.toString()));
					// Returns without committing, so current, currentFragment and the tab
					// highlight stay unchanged while the dialog callback gets the target tab
					// index.
					showExitingDialog((BaseScaleView) currentFragment, fragment);
					return;
				}
				// 没有未保存的修改时直接替换
			case FRAGMENT_BARCODE_STYLE:
			case FRAGMENT_BARCODE_PRODUCTS:
				transaction.replace(content.fragmentContainer.getId(), newFragment);
				break;
			default:
				AppLogger.INSTANCE.debugLong("Wrong argument: %d", fragment, new Object[0]);
				break;
		}
		transaction.commit();
		// State and title bar are updated as soon as the commit is scheduled, before the fragment
		// is actually attached.
		onFragmentReplaced(fragment, newFragment);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// init view
		content = BarcodeScaleContent.inflate9(this);
		titleBar = TitleBar2.fromActivity(this);
		// Must run before replaceFragment, because onFragmentReplaced uses productNameInput, which
		// is set only here.
		initTitle();
		// Gives the title bar the first tab's buttons. onFragmentReplaced sets them again once the
		// first fragment is added.
		setupViews();
		setListeners();

		fragmentManager = getSupportFragmentManager();
		replaceFragment(FRAGMENT_SETTING);
	}

	private void setupViews() {
		titleBar.tvTitle.setText(R.string.pos_barcode_setting);
		titleBar.secondActionButton.setText(R.string.pos_title_refresh);
		titleBar.actionButton.setText(R.string.pos_title_add);
		titleBar.actionButton.setVisibility(View.VISIBLE);
		titleBar.secondActionButton.setVisibility(View.VISIBLE);
	}

	private void setListeners() {
		titleBar.btnBack.setOnClickListener(new BarcodeScaleBackClickListener(this));
		titleBar.secondActionButton.setOnClickListener(new BarcodeScaleTitleBarClickListener(this));
		titleBar.actionButton.setOnClickListener(new BarcodeScaleAddClickListener(this));
		content.usingLayout.setOnClickListener(new BarcodeScaleTabOneClickListener(this));
		content.barcodeStyleLayout.setOnClickListener(new BarcodeScaleTabTwoClickListener(this));
		content.productsLayout.setOnClickListener(new BarcodeScaleTabThreeClickListener(this));
	}

	private void showExitingDialog(BaseScaleView currentFragment, int exitingFlag) {
		// exitingFlag is either EXIT or the index of the tab being switched to, and the callback
		// also gets the fragment holding the changes.
		final ConfirmDialog dialog = new ConfirmDialog(this, new BarcodeScaleDialogCallback(this, currentFragment, exitingFlag));

		dialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
		dialog.setMessageText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
		dialog.setSureText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
		dialog.setCancelText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
		dialog.show();
	}

	/**
	 * Holds the three tab views and the fragment container found once in the inflated layout.
	 */
	public static class BarcodeScaleContent {
		public View root;
		public ViewGroup usingLayout;        // 使用方法
		public ViewGroup barcodeStyleLayout; // 条码样式
		public ViewGroup fragmentContainer;
		public ViewGroup productsLayout;

		public BarcodeScaleContent(View root) {
			this.root = root;
			usingLayout = (ViewGroup) ViewUtils.findViewInView(root, R.id.layout_using);
			barcodeStyleLayout = (ViewGroup) ViewUtils.findViewInView(root, R.id.layout_barcode_style);
			fragmentContainer = (ViewGroup) ViewUtils.findViewInView(root, R.id.fragment_barcode_container);
			productsLayout = (ViewGroup) ViewUtils.findViewInView(root, R.id.layout_barcode_products);
		}

		public static BarcodeScaleContent inflate9(Activity activity) {
			View root = LayoutInflater.from(activity).inflate(R.layout.activity_barcode_scale, null);
			activity.setContentView(root);
			return new BarcodeScaleContent(root);
		}
	}
}
