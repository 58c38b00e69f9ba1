/*
 * Screen with one switch for the POS network mode, read from PosSettings; a stored value of 1
 * shows the switch as checked. Turning the switch on opens a confirm dialog. If a network is
 * available on confirm, uploadConfigData stores mode 1, sets the upload-pending flag and runs
 * UploadConfigTask. That task shows a waiting dialog, tests the connection in the background, and
 * then either opens Sync and closes this screen, or turns the switch off and stores mode 0.
 * Turning the switch off only shows an offline-mode notice. The listener classes reach into
 * content and the dialogs, so onCreate must set those up before any click.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixsalia.db.PosSettings;
import com.ixsalia.sapphire.R;
import com.ixsalia.sync.view.Sync;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.ToastUtil;

public class NetworkModeActivity extends ActivityRoot {
	/** 等待对话框 */
	private WaitingDialog mWaitingDialog;

    /**
     * Package-visible so the listener classes can change the switch state.
     */
    NetworkModeContent content;

	TitleBar2 titleBar;
	ConfirmDialog openOnlineModeDialog;
	ConfirmDialog openOfflineModeDialog;

    public static class NetworkModeContent extends ViewHolder<ViewGroup> {

        public NetworkModeContent(int containerViewId, View view) {
            super(containerViewId);
            layoutNetworkMode = (RowLayoutView) view.findViewById(R.id.layoutNetworkMode);
        }

        public RowLayoutView layoutNetworkMode;

        public static NetworkModeContent create(Activity context) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.activity_network_mode, null);
            context.setContentView(rootView);
            NetworkModeContent networkModeContent = new NetworkModeContent(android.R.id.content, rootView);
            networkModeContent.init(rootView);
            return networkModeContent;
        }
	}

    /**
     * Mode 1 is written before the test, so it is already stored while the task runs; the task
     * writes 0 back if the test fails.
     */
    final void uploadConfigData() {
        PosSettings.getInstance().setNetworkMode(1);
        PosSettings.getInstance().setConfigUploadPending(true);
        new UploadConfigTask().execute();
    }

	public void initView(){
		mWaitingDialog = new WaitingDialog(getActivity());
		// Set non-cancelable; onPostExecute is where it gets dismissed on either outcome.
		mWaitingDialog.setCancelable(false);
        titleBar.tvTitle.setText(getString(R.string.pos_network_mode));
        titleBar.rightView.setVisibility(View.GONE);

		openOnlineModeDialog = new ConfirmDialog(getActivity(), 1, null);
		openOnlineModeDialog.setCancelText(getString(R.string.cancelButton));
		openOnlineModeDialog.setConfirmText(getString(R.string.confirm_to_open));
		openOnlineModeDialog.setTitle(getString(com.ixsalia.db.R.string.pos_dialog_title_prompt));
		openOnlineModeDialog.setMessage(getString(R.string.open_online_mode_warning));
		openOnlineModeDialog.setListener(new OpenOnlineModeConfirmListener(this));

		openOfflineModeDialog = new ConfirmDialog(getActivity(), 3, null);
		openOfflineModeDialog.setSingleButtonText(getString(com.ixsalia.vip.R.string.button_got_it));
		openOfflineModeDialog.setTitle(getString(com.ixsalia.db.R.string.pos_dialog_title_prompt));
		openOfflineModeDialog.setMessage(getString(R.string.open_offline_mode_warning));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must run before NetworkModeContent.create calls setContentView, because Android rejects
        // window features requested after the content is set.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        content = NetworkModeContent.create(this);

        // The title bar must exist before initView, which writes its title and hides its right
        // view.
        titleBar = TitleBar2.create(this);

        initView();

        // Listeners are attached last because they show the dialogs built in initView.
        setListeners();
	}

	public void setListeners() {
        content.layoutNetworkMode.setCallback(
                PosSettings.getInstance().getNetworkMode() == 1, new NetworkModeToggleListener(this));
	}

    private class UploadConfigTask extends AsyncTask<Void, Boolean, Boolean> {
        @Override
        protected void onPostExecute(Boolean result) {
            // Dismissed first so the waiting dialog closes whether the test passed or failed.
            mWaitingDialog.dismiss();
            super.onPostExecute(result);
            if (result) {
                content.layoutNetworkMode.setChecked(true);
                PosSettings.getInstance().setNetworkMode(1);
                ToastUtil.showStringRes(com.ixsalia.db.R.string.open_success_to_sync);
                Intent intent = new Intent(NetworkModeActivity.this, Sync.class);
                startActivity(intent);
                finish();
            } else {
                content.layoutNetworkMode.updateCheckedState(false);
                PosSettings.getInstance().setNetworkMode(0);
                ToastUtil.showMessage(getString(com.ixsalia.db.R.string.open_fail_to_check_network));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mWaitingDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return ToastUtil.testNetworkConnection();
        }
    }
}
