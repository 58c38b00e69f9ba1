/*
 * Shows and stores the online-member setting. onCreate reads the stored value once into
 * mOldVipOnline, and isChanged compares the checkbox against it. save writes the checkbox state
 * back to the settings table. uploadVipMemberData marks the member tables for sync and runs a sync
 * on a worker thread. It posts message code 3 to mHandler before it starts, then 0 on success, or
 * 1 on a failed sync or any exception. The dialogs are built in onCreate, and each one's listener
 * is a separate class that receives this activity.
 */
package com.ixsalia.member.setting;

import android.os.Bundle;

import com.ixsalia.db.base.DbHelper;
import com.ixsalia.db.constants.AppDateConstants;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.sync.manager.SyncManager;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckboxOnlineMemberSwitch;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.vip.R;

/**
 * Member mode of a shop with several terminals: the online member switch. Turning it on uploads
 * the local members (t_bpartner) first; VipModeSyncHandler stores the result.
 */
public class VipModeSettingActivity extends ActivityRoot {

    /**
     * The worker thread reports to this handler only through message codes, never by touching
     * views itself.
     */
    final VipModeSyncHandler mHandler = new VipModeSyncHandler(this);
    LayoutLeftTextRightCheckboxOnlineMemberSwitch mLeftTextRightCheckbox;
    ConfirmDialog mFailedRetryDialog;
    WaitingDialog mWaitingDialog;
    private ConfirmDialog mUploadDialog;
    /**
     * Holds the value read at open. save never updates it, so isChanged still compares against the
     * opening value after a save.
     */
    private boolean mOldVipOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_vip_mode_setting);
        setTitleTextView(R.string.vip_mode_setting_title);
        setTitleTextViewRight(com.ixsalia.db.R.string.save, new VipModeSaveOnClickListener(this));

        mWaitingDialog = new WaitingDialog(this);
        mUploadDialog = new ConfirmDialog(this, new VipModeUploadListener(this));
        mUploadDialog.setContentText(getString(R.string.member_online_switch_dialog_open));
        mFailedRetryDialog = new ConfirmDialog(this, new VipModeNoCancelUploadListener(this));
        mFailedRetryDialog.setConfirmButtonText(getString(R.string.pos_retry));
        mFailedRetryDialog.setContentText(getString(R.string.online_meber_switch_was_not_successful));

        // The table model is opened and closed around this single read.
        SettingTableModel tableModel = new SettingTableModel(this);
        mOldVipOnline = tableModel.isVipOnline(false);
        tableModel.close();

        mLeftTextRightCheckbox = findViewById(R.id.layout_vip_mode_online);
        mLeftTextRightCheckbox.setLeftText(getString(R.string.vip_mode_online_member));
        mLeftTextRightCheckbox.setChecked(mOldVipOnline);
        // Once the setting is stored as on, the checkbox is disabled, so it cannot be changed from
        // this screen.
        mLeftTextRightCheckbox.getCheckBox().setEnabled(!mOldVipOnline);
        mLeftTextRightCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The switch turns on only through the upload; once on it stays on.
            if (!isChecked && buttonView.isEnabled()) {
                mUploadDialog.show();
            }
        });
    }

    /**
     * True only when the checkbox differs from the value read in onCreate.
     */
    boolean isChanged() {
        return mLeftTextRightCheckbox.getCheckBox().isChecked() != mOldVipOnline;
    }

    void save() {
        SettingTableModel tableModel = new SettingTableModel(this);
        tableModel.setVipOnline(mLeftTextRightCheckbox.getCheckBox().isChecked());
        tableModel.close();
    }

    /**
     * Uploads the local members (t_bpartner, t_bpartner_chargedoc) on a worker thread; what 0 or
     * 1 tells mHandler the result.
     */
    void uploadVipMemberData() {
        // Code 3 goes out before the thread starts, so the handler hears of the upload before
        // either result code.
        mHandler.obtainMessage(3).sendToTarget();
        new Thread(() -> {
            boolean ok;
            try {
                DbHelper dbHelper = new DbHelper(getApplicationContext());
                // Both tables are marked, with the same flags they are later registered with in
                // the sync manager.
                dbHelper.markTablesForSync(true, "t_bpartner");
                dbHelper.markTablesForSync(false, "t_bpartner_chargedoc");
                // The helper is closed before the sync runs, so the sync does not share this
                // connection.
                dbHelper.close();
                SyncManager syncManager = new SyncManager(getApplicationContext());
                // Each table's time range runs from AppDateConstants.timestampStart to the current
                // time.
                syncManager.addSyncTable(true, "t_bpartner", AppDateConstants.timestampStart, System.currentTimeMillis());
                syncManager.addSyncTable(false, "t_bpartner_chargedoc", AppDateConstants.timestampStart, System.currentTimeMillis());
                ok = syncManager.execute();
            } catch (Exception e) {
                e.printStackTrace();
                ok = false;
            }
            mHandler.obtainMessage(ok ? 0 : 1).sendToTarget();
        }).start();
    }
}
