/*
 * Lists the manual sync log files (extension ".sync") in one storage directory on a landscape
 * screen with a custom title bar and a send button. onResume calls initData, which chooses the
 * directory: the manual sync log folder on the SD card, or the first of the device's storage
 * paths. refreshData then loads that directory's files into the static menuListItems, which
 * SyncLogAdapter renders directly. putTag marks the first and last entries so the adapter can draw
 * one grouped card, with a header row that shows the directory. Clicks and background results go
 * through separate listener and Handler classes that hold this activity and read or write its
 * package-visible fields, such as backupPb and waitingDialog.
 */
package com.ixsalia.setting.manualsynclog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixsalia.backup.BackUpFileHelper;
import com.ixsalia.db.R;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.util.BackUpFileUtil;
import com.ixsalia.db.util.SyncPathsKt;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.DateUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.file.StorageFileHelper;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ManualSyncLogManageActivity extends ActivityRoot {

    Button ui_titlebar_help_btn;
    TextView ui_titlebarTv;
    SyncLogAdapter eadapter = null;
    protected ArrayList<String> arrDevicePath = null;
    protected String sSelDevicePath = "";
    protected String sOldBackUpPath = "examplepos";

    /**
     * initData compares this against nSdDeviceType (1) to choose the SD-card branch; any other
     * value takes the storage-path branch. It stays 0 only until onCreate sets it.
     */
    protected int nDeviceType = 0;
    protected int nSdDeviceType = 1;
    protected int nUsbDeviceType = 2;
    protected TextView BackUpUsbRefresh, show_no_usb;
    protected ListView backup_menu_list;
    protected Spinner backup_usb_sp;
    /**
     * Static, so every instance of this activity shares one list; getBackUpMenu replaces it on
     * each load and SyncLogAdapter reads it directly instead of keeping a copy.
     */
    protected static ArrayList<HashMap<String, Object>> menuListItems = null;
    private LinearLayout show_error_msg;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Spinner index restored when initData rebuilds the storage-path spinner; it is applied only
     * when it is nonzero and smaller than the number of paths.
     */
    int nSelPosition = 0;
    /**
     * These strings serve as map keys and values between putTag and getView: sStartTag holds the
     * directory path on the first entry, and sTag holds one of the up, down or round position
     * markers.
     */
    String sUpTag = "upTag";
    String sDownTag = "downTag";
    String sRoundTag = "roundTag";
    String sTag = "Tag";
    String sStartTag = "startTag";
    /**
     * Written and cleared by BackupProgressHandler; null means no backup progress dialog is
     * showing.
     */
    ProgressDialog backupPb;
    private String userRole;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // 横屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // From API 9 onward the screen may rotate between both landscape directions; older
            // versions are fixed to plain landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The custom title must be requested before setContentView, and its layout set with
        // setFeatureInt after it, or the title bar views used in setViews are not present.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.sapphire.R.layout.activity_manual_sync_log);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

        // Registered here and unregistered in onDestroy; the two must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        broadcastReceiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(broadcastReceiver, filter);
        // Starting with the SD type makes every initData call take its SD-card branch.
        nDeviceType = nSdDeviceType;
        setViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onResume() {
        // The list is rebuilt on every resume, so files added while the screen was away show up
        // when it returns.
        initData();
        super.onResume();
    }

    private boolean getBackUpMenu(String sPath) {
        AppLogger.INSTANCE.info("mulu", sPath);
        // The old list is emptied and dropped so each load starts from a fresh list; the adapter
        // picks up the new one through getCount on its next refresh.
        if (menuListItems != null) {
            menuListItems.clear();
            menuListItems = null;
        }
        BackUpFileUtil.chmod("777", sPath);
        if (menuListItems == null)
            menuListItems = new ArrayList<HashMap<String, Object>>();
        // putTag runs before the copy, so its tags sit in the same map objects that the list
        // holds. A null result leaves the list empty, and refreshData then shows the no-log
        // message.
        ArrayList<HashMap<String, Object>> data = BackUpFileHelper.getFileList(sPath, ".sync", true);
        putTag(data, sPath);
        if (data != null) {
            menuListItems.addAll(data);
        }
        // The list was recreated above, so this is true on every path; refreshData ignores the
        // result and checks menuListItems itself.
        return menuListItems != null ? true : false;
    }

    protected void setViews() {

        BackUpUsbRefresh = (TextView) findViewById(com.ixsalia.sapphire.R.id.BackUpUsbRefresh);
        show_no_usb = (TextView) findViewById(com.ixsalia.sapphire.R.id.show_no_usb);
        BackUpUsbRefresh.setOnClickListener(BackUpUsbRefresh_Lsn);
        backup_menu_list = (ListView) findViewById(com.ixsalia.sapphire.R.id.backup_menu_list);
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(ui_titlebar_back_btn_Lsn);
        ui_titlebar_help_btn = (Button) findViewById(R.id.ui_titlebar_help_btn);
        this.show_error_msg = (LinearLayout) findViewById(com.ixsalia.sapphire.R.id.show_error_msg);
        ui_titlebarTv = (TextView) findViewById(R.id.ui_titlebar_txt);
        backup_usb_sp = (Spinner) findViewById(com.ixsalia.sapphire.R.id.backup_usb_sp);
        ui_titlebar_help_btn.setOnClickListener(ui_titlebar_help_btn_Lsn);
        // The user role is read once, when the views are set up, and the preference manager is
        // closed straight away.
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(this);
        userRole = manager.getUserRole();
        manager.close();
    }


    /**
     * 初始化数据
     */
    final void initData() {
        // SD branch: without a ready SD card it shows a toast and finishes the activity, so
        // nothing is listed.
        if (nDeviceType == nSdDeviceType) {
            ui_titlebar_help_btn.setText(R.string.pos_report_export_mail_send);
            ui_titlebarTv.setText(com.ixsalia.vip.R.string.manual_sync_log_manage);
            ui_titlebar_help_btn.setVisibility(View.VISIBLE);
            if (BackUpFileHelper.isSdCardReady()) {// 已插入SD卡
                sSelDevicePath = SyncPathsKt.getManualSyncLogDir();
                refreshData();
            } else {
                ToastUtils.INSTANCE.showMessageRes(this, com.ixsalia.sapphire.R.string.backup_sdcard_not_ready);
                finish();
                return;
            }
        } else {
            ui_titlebar_help_btn.setText(R.string.pos_report_export_mail_send);
            ui_titlebarTv.setText(com.ixsalia.vip.R.string.manual_sync_log_manage);
            ui_titlebar_help_btn.setVisibility(View.GONE);
            // Storage branch: the list comes from StorageFileHelper, and the spinner appears only
            // when there is more than one path.
            arrDevicePath = new ArrayList<String>();
            arrDevicePath = StorageFileHelper.INSTANCE.getStoragePaths(this, true);
            int nSize = arrDevicePath.size();
            if (nSize > 0) {
                backup_menu_list.setVisibility(View.VISIBLE);
                BackUpUsbRefresh.setVisibility(View.GONE);
                show_error_msg.setVisibility(View.GONE);

                // The first path is listed by default. With three paths and nSelPosition 2, the
                // spinner shows all three and selects index 2, yet this call still loads files
                // from path 0.
                sSelDevicePath = arrDevicePath.get(0);
                if (nSize == 1) {
                    backup_usb_sp.setVisibility(View.GONE);
                } else {
                    backup_usb_sp.setVisibility(View.VISIBLE);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrDevicePath.toArray(new String[arrDevicePath.size()]));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    backup_usb_sp.setPrompt(getString(R.string.backup_usb_path_sel));
                    backup_usb_sp.setAdapter(adapter);

                    if (nSelPosition != 0 && nSelPosition < nSize)
                        backup_usb_sp.setSelection(nSelPosition);
                }
                refreshData();
                ui_titlebar_help_btn.setVisibility(View.VISIBLE);
            } else {
                // With no storage path, the error panel shows the refresh button in place of the
                // send button.
                ui_titlebar_help_btn.setVisibility(View.GONE);
                showErrorMsg(getString(com.ixsalia.sapphire.R.string.backup_menu_no_usb), false);
            }
        }
    }

    /**
     * Marks the entries in place. With three entries, entry 0 gets the directory under sStartTag
     * and the up marker, entry 2 gets the down marker, and entry 1 stays untagged. A single entry
     * gets the start path and the round marker. An empty or null list is returned unchanged.
     */
    private ArrayList<HashMap<String, Object>> putTag(ArrayList<HashMap<String, Object>> data, String sCurPath) {
        if (data == null)
            return data;
        int nSize = data.size();
        if (nSize > 0) {
            data.get(0).put(sStartTag, sCurPath);
            if (nSize == 1) {
                data.get(0).put(sTag, sRoundTag);
            } else if (nSize > 1) {
                data.get(0).put(sTag, sUpTag);
                data.get(nSize - 1).put(sTag, sDownTag);
            }
        }
        return data;
    }

    //刷新数据
    private void refreshData() {
        getBackUpMenu(sSelDevicePath);
        // This guard cannot trigger after getBackUpMenu, which always leaves a non-null list, but
        // it keeps the size check below from dereferencing null.
        if (menuListItems == null)
            return;
        // An empty directory switches to the error panel and keeps the send button; a non-empty
        // one shows the list and hides the panel.
        if (menuListItems.size() == 0) {
            showErrorMsg(getString(com.ixsalia.sapphire.R.string.no_sync_log), true);
        } else {
            backup_menu_list.setVisibility(View.VISIBLE);
            show_error_msg.setVisibility(View.GONE);
        }
        // The adapter is created and bound only once; later refreshes only notify it, because it
        // reads the static list on every call.
        if (eadapter == null) {
            eadapter = new SyncLogAdapter();
            backup_menu_list.setAdapter(eadapter);
        }
        eadapter.notifyDataSetChanged();
    }

    /**
     * @param sErrorInfo    要显示的错误信息
     * @param isShowSendBtn true:则显示发送按钮,false:则显示刷新按钮
     */
    private void showErrorMsg(String sErrorInfo, boolean isShowSendBtn) {
        show_error_msg.setVisibility(View.VISIBLE);
        show_no_usb.setText(sErrorInfo);
        backup_menu_list.setVisibility(View.GONE);
        if (isShowSendBtn) {
            ui_titlebar_help_btn.setVisibility(View.VISIBLE);
            BackUpUsbRefresh.setVisibility(View.GONE);
        } else {
            ui_titlebar_help_btn.setVisibility(View.GONE);
            BackUpUsbRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 空间不足提示
     */
    final void showNoEnoughDialog() {
        ConfirmDialog oDialog = new ConfirmDialog(this, 3, null);
        oDialog.setTitle(this.getString(com.ixsalia.sapphire.R.string.backup_device_not_enough_t));
        oDialog.setMessage(this.getString(com.ixsalia.sapphire.R.string.backup_device_not_enough));
        oDialog.setButtonText(this.getString(com.ixsalia.sapphire.R.string.backup_device_not_enough_btn));
        oDialog.show();
    }

    /**
     * 返回按钮
     */
    View.OnClickListener ui_titlebar_back_btn_Lsn = new BackClickListener(this);

    /**
     * 备份按钮
     */
    View.OnClickListener backup_btn_Lsn = new BackupClickListener(this);

    /**
     * 发送按钮
     */
    View.OnClickListener ui_titlebar_help_btn_Lsn = new SendClickListener(this);

    /**
     * 刷新按钮
     */
    View.OnClickListener BackUpUsbRefresh_Lsn = new RefreshClickListener(this);

    /**
     * 自定义目录Adapter
     */
    class SyncLogAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 before the first load, when the static list is still null.
            return menuListItems != null ? menuListItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public class ViewHolder {
            TextView um_title;
            TextView um_useracount;
            TextView um_size;
            TextView backup_load_file_tips_tv;
            LinearLayout backup_load_file_tips;
            LinearLayout backup_load_file_main_lay;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is built on every call but is replaced by the tagged one when a row is
            // reused; child views are looked up only for newly inflated rows.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(ManualSyncLogManageActivity.this).inflate(com.ixsalia.sapphire.R.layout.simpletextview_4_1, null);
                holder.um_title = (TextView) convertView.findViewById(com.ixsalia.sapphire.R.id.um_title);
                holder.um_useracount = (TextView) convertView.findViewById(com.ixsalia.sapphire.R.id.um_useracount);
                holder.um_size = (TextView) convertView.findViewById(com.ixsalia.sapphire.R.id.um_size);
                holder.backup_load_file_tips_tv = (TextView) convertView.findViewById(com.ixsalia.sapphire.R.id.backup_load_file_tips_tv);
                holder.backup_load_file_tips = (LinearLayout) convertView.findViewById(com.ixsalia.sapphire.R.id.backup_load_file_tips);
                holder.backup_load_file_main_lay = (LinearLayout) convertView.findViewById(com.ixsalia.sapphire.R.id.backup_load_file_main_lay);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only entry 0 can carry sStartTag, so the header showing the directory path appears
            // above the first row alone.
            if (position == 0 && menuListItems.get(position).containsKey(sStartTag)) {
                holder.backup_load_file_tips.setVisibility(View.VISIBLE);
                holder.backup_load_file_tips_tv.setText(getString(R.string.backup_load_file_tips)
                        + " " + menuListItems.get(position).get(sStartTag));
            } else {
                holder.backup_load_file_tips.setVisibility(View.GONE);
            }
            // The background follows the marker: round for a single row, up for the first, down
            // for the last, and up-down for untagged middle rows. Up and middle rows get a -1
            // bottom margin so neighbouring backgrounds overlap by one pixel; round and down rows
            // get none. With three rows this gives up, up-down, down.
            if (menuListItems.get(position).containsKey(sTag)) {
                String sTags = menuListItems.get(position).get(sTag).toString();
                if (sTags.equals(sRoundTag)) {
                    holder.backup_load_file_main_lay.setBackgroundResource(R.drawable.pos_round_sixteenth_state_item_background_retail);
                    ((LinearLayout.LayoutParams) holder.backup_load_file_main_lay.getLayoutParams()).setMargins(0, 0, 0, 0);
                } else if (sTags.equals(sDownTag)) {
                    holder.backup_load_file_main_lay.setBackgroundResource(R.drawable.pos_down_sixteenth_state_item_background_retail);
                    ((LinearLayout.LayoutParams) holder.backup_load_file_main_lay.getLayoutParams()).setMargins(0, 0, 0, 0);
                } else if (sTags.equals(sUpTag)) {
                    holder.backup_load_file_main_lay.setBackgroundResource(R.drawable.pos_up_sixteenth_state_item_background_retail);
                    LinearLayout.LayoutParams oLayoutParams = (LinearLayout.LayoutParams) holder.backup_load_file_main_lay.getLayoutParams();
                    oLayoutParams.setMargins(0, 0, 0, -1);
                    holder.backup_load_file_main_lay.setLayoutParams(oLayoutParams);
                }
            } else {
                holder.backup_load_file_main_lay.setBackgroundResource(R.drawable.pos_updown_sixteenth_state_item_background_retail);
                ((LinearLayout.LayoutParams) holder.backup_load_file_main_lay.getLayoutParams()).setMargins(0, 0, 0, -1);
            }
            // Each entry must carry "time", "name" and "size"; the time is formatted with the
            // pattern string pos_pos_SimpleDateFormat.
            holder.um_title.setText(DateUtil.formatTimestamp(menuListItems.get(position).get("time").toString(), getString(R.string.pos_pos_SimpleDateFormat)));
            holder.um_useracount.setText(menuListItems.get(position).get("name").toString());
            holder.um_size.setText(menuListItems.get(position).get("size").toString());
            return convertView;
        }
    }

    Handler mHandle = new BackupHandler(this);

    /**
     * Cancelled by SendResultHandler when a send result with what equal to 1 arrives.
     */
    Dialog waitingDialog;
    private final int sendFile = 1;

    /**
     * 发送结果回调
     */
    Handler sendHandler = new SendResultHandler(this);

    /**
     * Built with Handler's default constructor while the activity is created, so its messages are
     * handled on the main thread's looper; it drives the backupPb progress dialog.
     */
    Handler progressBarHandler = new BackupProgressHandler(this);

    Handler progressbackupBarHandler = new SyncResultHandler(this);

    /**
     * Returns free space in kilobytes, using whole-number division. For example, 1000 available
     * blocks of 4096 bytes gives 4096000 / 1024 = 4000.0.
     */
    final double getDeviceSize(String path) {
        try {
            StatFs statFs = new StatFs(path);
            // 获取block的SIZE
            long blocSize = statFs.getBlockSize();

            // 可使用的Block的数量
            long availaBlock = statFs.getAvailableBlocks();

            // 剩余空间
            double deviceSize = availaBlock * blocSize / 1024;
            AppLogger.INSTANCE.info("存储器剩余大小", deviceSize + "K");
            return deviceSize;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure, such as an unreadable path, is logged and reported as 0.0, which callers
        // cannot tell apart from a full device.
        return 0.0;
    }

    /**
     * 监听wifi状态
     */
    public class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only logs whether the network is connected and its detailed state; the screen itself
            // does not change.
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) { // wifi连接上与否
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    ToastUtil.println("是否有网络:" + info.isConnected());
                    ToastUtil.println("网络的详细状况:" + info.getDetailedState());
                }
            }
        }
    }


}
