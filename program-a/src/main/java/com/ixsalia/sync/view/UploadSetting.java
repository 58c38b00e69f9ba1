/*
 * Settings screen for automatic upload and multi-server download. onCreate finds the rows, then
 * setListener loads the stored switch states and cycle into them. Toggling upload only shows or
 * hides the cycle row. Leaving by the title bar back button or the back key compares the on-screen
 * upload switch and cycle with the stored values, and then either finishes at once or shows a
 * confirm dialog built on first use. The save button writes only the multi-server download flag,
 * shows a toast and finishes.
 */
package com.ixsalia.sync.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.SelectDialog.ChoiceListener;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.toast.ToastUtils;

public class UploadSetting extends ActivityRoot implements View.OnClickListener {

	private TextView ui_titlebar_txt;
	private View ui_titlebar_back_btn;
	private Button ui_titlebar_help_btn;
	
	private RowLayoutView ll_upload_open;
	private RowLayoutView ll_upload_cycle_set;
	private RowLayoutView ll_multi_server_download;
	/**
	 * Allowed upload cycle values. Positions in this array are what getSelectWhich returns and
	 * what the cycle dialog lists.
	 */
	int[] nArr = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
	
	/**
	 * Right-hand text of the cycle row, shown as the number followed by the unit string.
	 * getSelectWhich reads it back.
	 */
	TextView upload_cycle_num;
	
	ConfirmDialog cancelDialog;
    String[] arrItems;

	/**
	 * 获取数据库中保存的轮询时长
	 * 
	 * @return nArr中的某个值
	 */
	private int getOldCycle() {
		int oldCycle = 0;
		
		IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(this);
		oldCycle = com.ixsalia.util.ToastUtil.parseInt(ixsaliaPreferenceManager.getUploadCycle());
		ixsaliaPreferenceManager.close();
		
		return oldCycle;
	}

	/**
	 * 返回界面上text所在的nArr索引，找不到时返回0
	 */
	private int getSelectWhich() {
		String label = upload_cycle_num.getText().toString();
		if (nArr != null) {
			// 从大到小匹配，避免 "10" 被当成 "1"
			for (int i = nArr.length - 1; i >= 0; i--) {
				if (label.startsWith(nArr[i] + "")) {
					return i;
				}
			}
		}
		// When no value matches, promptBeforeQuit compares the stored cycle with nArr[0], which is
		// 1.
		return 0;
	}

	private void initPage() {
		ui_titlebar_txt = (TextView) findViewById(R.id.ui_titlebar_txt);
		ui_titlebar_txt.setText(getString(com.ixsalia.sapphire.R.string.sync_setting));
		ui_titlebar_back_btn = findViewById(R.id.ui_titlebar_back_btn);
		ui_titlebar_help_btn = (Button) findViewById(R.id.ui_titlebar_help_btn);
		ui_titlebar_help_btn.setText(R.string.save);
		// upload_setting_Lsn is a field initializer, so it is already set when onCreate reaches
		// this line, even though it is declared further down.
		ui_titlebar_help_btn.setOnClickListener(upload_setting_Lsn);

		ll_upload_open = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.ll_upload_open);
		ll_upload_cycle_set = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.ll_upload_cycle_set);
		// The cycle text view comes from the row itself, so setListener must run after this line
		// to fill it.
		upload_cycle_num = ll_upload_cycle_set.getRightView();
		ll_multi_server_download = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.ll_multi_server_download);
	}

	/**
	 * 保存数据前确认
	 */
	private void promptBeforeQuit() {
		// Only the upload switch and the cycle are compared here. The multi-server switch is not.
		boolean isCheck = ll_upload_open.isChecked();
		IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(this);

		int nIndex = getSelectWhich();
		int cycle = nArr[nIndex];

		if (isCheck == ixsaliaPreferenceManager.isUploadOpen() && cycle == getOldCycle()) {
			this.finish();
		} else {
			if (null == cancelDialog) {
				// The dialog's button events go to clickListeners, an UploadSettingCallback bound
				// to this screen.
				cancelDialog = new ConfirmDialog(this, 2, clickListeners);

				cancelDialog.setTitle(getString(com.ixsalia.sapphire.R.string.pos_save_tip_title));
				cancelDialog.setCancelText(getString(com.ixsalia.sapphire.R.string.pos_save_tip_cancel));
				cancelDialog.setConfirmText(getString(com.ixsalia.sapphire.R.string.pos_save_tip_confirm));
				cancelDialog.getLeftButton().setTextColor(getResources().getColor(R.color.new_pos_dialog_button_text));
				cancelDialog.getRightButton().setTextColor(getResources().getColor(R.color.red_color_10500));
				cancelDialog.setMessage(getString(com.ixsalia.sapphire.R.string.pos_save_tip_msg));
				
			}
			cancelDialog.show();
		}
		
		ixsaliaPreferenceManager.close();
	}

	View.OnClickListener upload_setting_Lsn = view -> {
		TrackViewHelper.trackViewOnClick(view);
		saveSyncConfigure();
	};

	ConfirmDialogListener clickListeners = new UploadSettingCallback(this);

	SelectDialog cycleDialog = null;
	ChoiceListener selectListeners = new UploadCycleListener(this);

	/**
	 * 保存同步设置并关闭界面
	 */
	final void saveSyncConfigure() {
		// Only the multi-server download flag is written here. The upload switch and the cycle are
		// not.
		IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(UploadSetting.this);
		ixsaliaPreferenceManager.setMultiServerDownload(ll_multi_server_download.isChecked());
		ixsaliaPreferenceManager.close();
		ToastUtils.INSTANCE.showMessageRes(getBaseContext(), com.ixsalia.sapphire.R.string.pos_toast_save_suc);

		this.finish();
	}


	/**
	 * 设置listener
	 */
	private void setListener() {
		ui_titlebar_back_btn.setOnClickListener(this);
		ll_upload_open.setOnClickListener(this);
		ll_upload_cycle_set.setOnClickListener(this);

		IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(this);
		boolean isMultiServerDownload = ixsaliaPreferenceManager.isMultiServerDownload();
		boolean isUploadOpen = ixsaliaPreferenceManager.isUploadOpen();

		// The text is the raw stored cycle plus the unit, the same form getSelectWhich parses.
		upload_cycle_num.setText(ixsaliaPreferenceManager.getUploadCycle() + getString(com.ixsalia.sapphire.R.string.upload_setting_cycle_set_unit));
		ixsaliaPreferenceManager.close();
		// The cycle row starts shown or hidden to match the stored upload switch set below.
		showCycleSet(isUploadOpen);
		// setCallback takes the starting checked state together with the listener, so the row
		// opens showing the stored value.
		ll_upload_open.setCallback(isUploadOpen, new UploadOpenListener(this));
		ll_multi_server_download.setCallback(isMultiServerDownload, EmptyToggleListener.INSTANCE);
	}

	/**
	 * 根据是否勾选“开启自动上传”设置周期选项是否显示
	 * 
	 * @param isCheck
	 *            true为选中，显示轮询时长设定选项
	 */
	private void showCycleSet(boolean isCheck) {
		if (isCheck) {
			SkinHelper.setSkinBackground(this, ll_upload_open, R.drawable.pos_up_sixteenth_state_item_background_retail);
			ll_upload_cycle_set.setVisibility(View.VISIBLE);
		} else {
			SkinHelper.setSkinBackground(this, ll_upload_open, R.drawable.pos_round_sixteenth_state_item_background_retail);
			ll_upload_cycle_set.setVisibility(View.GONE);
		}
		// Padding is set after the background swap on both branches, so the row keeps 24dp sides
		// and no vertical padding whichever drawable was applied.
		final int padding = getResources().getDimensionPixelSize(com.ixsalia.sapphire.R.dimen.text_24dp);
		ll_upload_open.setPadding(padding, 0, padding, 0);
	}

	@Override
	public void onClick(View view) {
		TrackViewHelper.trackViewOnClick(view);
		int viewId = view.getId();
		if (viewId == R.id.ui_titlebar_back_btn) {
			promptBeforeQuit();
		}
		else if (viewId == com.ixsalia.sapphire.R.id.ll_upload_cycle_set) {
			if (null == arrItems) {
				arrItems = new String[nArr.length];
				for (int j = 0; j < nArr.length; j++) {
					arrItems[j] = nArr[j] + getString(com.ixsalia.sapphire.R.string.upload_setting_cycle_set_unit);
				}
			}

			if (null == cycleDialog) {
				cycleDialog = new SelectDialog<String>(this, arrItems, selectListeners);
				cycleDialog.setTitle(getString(com.ixsalia.sapphire.R.string.upload_auto_no));
			}
			// 默认选中已保存的轮询时长
			cycleDialog.setCurrentValue(getOldCycle() + getString(com.ixsalia.sapphire.R.string.upload_setting_cycle_set_unit));
			cycleDialog.show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title bar to load.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(com.ixsalia.sapphire.R.layout.upload_setting);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		// initPage finds the views that setListener then fills, so this order is required.
		initPage();
		setListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeated key events from a held key are ignored, so one back press prompts only once.
		if (event.getRepeatCount() > 0) {
			return false;
		}

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			promptBeforeQuit();
		}
		return false;
	}

	/**
	 * UploadOpenListener calls this on each toggle. It changes only the layout and writes nothing
	 * to preferences.
	 */
	public void onUploadOpenChanged(RowLayoutView view, boolean isChecked) {
		showCycleSet(isChecked);
	}
}
