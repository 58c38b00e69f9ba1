/*
 * Finds the storage volumes, lets the user pick one, and lists the backup files in that volume's
 * backup directory. onResume runs initData each time. initData chooses USB mode when removable
 * volumes are found and SD mode otherwise, fixes the chosen path, fills the device selector, then
 * calls refreshData. DeviceSelectListener repeats the last steps when another device is picked.
 * The rows live in the static menuListItems, which the row and device listeners read and clear
 * directly, so list positions must match the adapter. A tapped row stores the file's directory and
 * name, and showChooseDialog then builds the chooser whose mail row updateSendState rewrites.
 */
package com.ixsalia.backup;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.file.FileUtils2;
import com.ixsalia.util.file.StorageFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the backups (".lq", ".lq507", ".lq508") in the backup directory of the chosen storage and
 * backs up, restores, deletes or mails them. With removable storage plugged in it works on those
 * (USB) volumes, else on the primary storage (SD), whose title button opens the backup settings.
 */
public class BackUpRootActivity extends ActivityRoot {

    /**
     * Shared by the adapter and BackupFileClickListener, which looks rows up by position. Being
     * static, the same list is cleared and refilled on each refresh.
     */
    static ArrayList<HashMap<String, Object>> menuListItems = null;

    /**
     * nDeviceType holds one of these two values. initData sets it on every resume, and it decides
     * the help button's label and whether isUseDisk is checked.
     */
    final int nSdDeviceType = 1;
    final int nUsbDeviceType = 2;
    int nDeviceType = nSdDeviceType;
    /**
     * The volume roots shown in the selector, in the same order as its rows. nSelPosition indexes
     * this list and keeps its value across resumes.
     */
    ArrayList<String> arrDevicePath = new ArrayList<>();
    String sSelDevicePath = "";
    int nSelPosition = 0;
    /**
     * Set by initUsbDisk and DeviceSelectListener, and stays false on SD.
     */
    boolean isUseDisk = false;
    String userRole = "";

    /** The chosen backup file, set when a row is tapped. */
    String sLoadFileDirectory = "";
    String sLoadFileName = "";

    Button BackUpBtn;
    private Button helpBtn;
    private TextView titleTv;
    private TextView BackUpUsbRefresh;
    private TextView show_no_usb;
    private LinearLayout show_error_msg;
    private ListView backup_menu_list;
    private Spinner backup_usb_sp;
    private SimpleAdapter adapter;

    ConfirmDialog saveTipDialog;
    WaitingDialog waitingDialog;
    ProgressDialog backupPb;
    /** Restore, delete and mail for the chosen file; the rows BackUpMenuItemClickListener acts on. */
    Dialog mPosChooseDialog;
    private ArrayAdapter<String> chooseAdapter;

    Handler mHandle = new BackupResultHandler(this);
    Handler progressbackupBarHandler = new BackupStateHandler(this);
    Handler progressBarHandler = new LoadProgressHandler(this);
    Handler sendHandler = new SendResultHandler(this);

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The custom title must be requested before setContentView and its layout set after it,
        // else requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.sapphire.R.layout.backup_root_activity);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new CloseClickListener(this));
        helpBtn = (Button) findViewById(R.id.ui_titlebar_help_btn);
        // initData relabels this button for each storage mode.
        helpBtn.setOnClickListener(new BackUpButtonClickListener(this));
        titleTv = (TextView) findViewById(R.id.ui_titlebar_txt);
        titleTv.setText(com.ixsalia.sapphire.R.string.backup_menu_title);
        BackUpBtn = (Button) findViewById(com.ixsalia.sapphire.R.id.BackUpBtn);
        BackUpBtn.setOnClickListener(new BackupClickListener(this));
        BackUpUsbRefresh = (TextView) findViewById(com.ixsalia.sapphire.R.id.BackUpUsbRefresh);
        BackUpUsbRefresh.setOnClickListener(new RefreshClickListener(this));
        show_no_usb = (TextView) findViewById(com.ixsalia.sapphire.R.id.show_no_usb);
        show_error_msg = (LinearLayout) findViewById(com.ixsalia.sapphire.R.id.show_error_msg);
        backup_menu_list = (ListView) findViewById(com.ixsalia.sapphire.R.id.backup_menu_list);
        backup_menu_list.setOnItemClickListener(new BackupFileClickListener(this));
        backup_usb_sp = (Spinner) findViewById(com.ixsalia.sapphire.R.id.backup_usb_sp);
        backup_usb_sp.setOnItemSelectedListener(new DeviceSelectListener(this));
        userRole = getIxsaliaPreferenceManager().getUserRole();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so volumes plugged in or removed while away, and files changed
        // elsewhere, show up.
        initData();
    }

    /**
     * Finds the storage: removable volumes make this a USB screen, else the primary storage is
     * used. Then lists the chosen device's backups.
     */
    final void initData() {
        arrDevicePath = StorageFileHelper.INSTANCE.getStoragePaths(this, true);
        if (arrDevicePath.isEmpty()) {
            nDeviceType = nSdDeviceType;
            // On this early return the selector keeps its old state; only the message replaces the
            // list.
            if (!BackUpFileHelper.isSdCardReady()) {
                showErrorMsg(getString(com.ixsalia.sapphire.R.string.backup_sdcard_not_ready));
                return;
            }
            // The primary storage root becomes the only entry, so the selector is hidden below.
            arrDevicePath.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            helpBtn.setText(com.ixsalia.sapphire.R.string.backup_setting_title);
        } else {
            nDeviceType = nUsbDeviceType;
            helpBtn.setText(com.ixsalia.sapphire.R.string.backup_refresh);
        }
        // Keeps the last choice across resumes unless the list shrank. For example, chosen
        // position 2 with only two volumes left falls back to 0.
        if (nSelPosition >= arrDevicePath.size()) {
            nSelPosition = 0;
        }
        sSelDevicePath = arrDevicePath.get(nSelPosition);
        initUsbDisk();
        ArrayAdapter<String> devices = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrDevicePath);
        devices.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        backup_usb_sp.setPrompt(getString(R.string.backup_usb_path_sel));
        backup_usb_sp.setAdapter(devices);
        backup_usb_sp.setSelection(nSelPosition);
        backup_usb_sp.setVisibility(arrDevicePath.size() > 1 ? View.VISIBLE : View.GONE);
        refreshData();
    }

    /**
     * Whether the chosen USB volume is written through the USB host API rather than as files.
     */
    final void initUsbDisk() {
        isUseDisk = nDeviceType == nUsbDeviceType
                && FileUtils2.INSTANCE.needsUsbPermission(getApplicationContext(), sSelDevicePath);
    }

    /**
     * Lists the chosen device's backup directory, newest first.
     */
    final void refreshData() {
        if (menuListItems == null) {
            menuListItems = new ArrayList<>();
        }
        menuListItems.clear();
        // Backups sit in a fixed subdirectory, named by a string resource, under the chosen volume
        // root.
        String directory = sSelDevicePath + File.separator + getString(com.ixsalia.sapphire.R.string.backup_menu_file_directory);
        menuListItems.addAll(BackUpFileHelper.listFiles(directory, new String[]{"lq", "lq507", "lq508"}, false, true));
        java.util.Collections.sort(menuListItems, new MapKeyComparator(true, "name"));
        // Each row shows the map's "name" above its "path". Both keys come from the maps
        // BackUpFileHelper.listFiles returns.
        adapter = new SimpleAdapter(this, menuListItems, android.R.layout.simple_list_item_2,
                new String[]{"name", "path"}, new int[]{android.R.id.text1, android.R.id.text2});
        backup_menu_list.setAdapter(adapter);
        // An empty directory shows the no-file message in place of the list.
        if (menuListItems.isEmpty()) {
            showErrorMsg(getString(com.ixsalia.sapphire.R.string.backup_menu_no_file));
        } else {
            show_error_msg.setVisibility(View.GONE);
            backup_menu_list.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorMsg(String sErrorInfo) {
        show_error_msg.setVisibility(View.VISIBLE);
        show_no_usb.setText(sErrorInfo);
        backup_menu_list.setVisibility(View.GONE);
    }

    /**
     * 空间不足提示
     */
    final void showNoEnoughDialog() {
        ConfirmDialog oDialog = new ConfirmDialog(this, 3, null);
        oDialog.setTitle(getString(com.ixsalia.sapphire.R.string.backup_device_not_enough_t));
        oDialog.setMessage(getString(com.ixsalia.sapphire.R.string.backup_device_not_enough));
        oDialog.setButtonText(getString(com.ixsalia.sapphire.R.string.backup_device_not_enough_btn));
        oDialog.show();
    }

    /**
     * Free space at path in K; 0 when it can't be read.
     */
    final double getDeviceSize(String path) {
        // Example: 1,000 free blocks of 4,096 bytes give 4,096,000 / 1024 = 4000. The long
        // division drops any fraction before the result widens to double. An unreadable path makes
        // StatFs throw, which yields 0.
        try {
            StatFs statfs = new StatFs(path);
            return statfs.getAvailableBlocksLong() * statfs.getBlockSizeLong() / 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    /**
     * Shows text on the chooser's mail row, e.g. after a failed send.
     */
    final void updateSendState(String text) {
        if (chooseAdapter != null) {
            // Index 2 is the mail row, added third in showChooseDialog; removing then inserting
            // keeps it at that position. chooseAdapter is null until the first chooser opens, so
            // nothing happens before that.
            chooseAdapter.remove(chooseAdapter.getItem(2));
            chooseAdapter.insert(text, 2);
        }
    }

    /**
     * Builds a fresh adapter and dialog on each call. The row order load, delete, mail fixes the
     * positions updateSendState and the menu listener work with. The dialog is titled with
     * sLoadFileName, so BackupFileClickListener sets that first.
     */
    final void showChooseDialog() {
        chooseAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        chooseAdapter.add(getString(com.ixsalia.sapphire.R.string.backup_menu_item_load));
        chooseAdapter.add(getString(com.ixsalia.sapphire.R.string.backup_menu_item_delete));
        chooseAdapter.add(getString(com.ixsalia.sapphire.R.string.backup_menu_item_send));
        ListView list = new ListView(this);
        list.setAdapter(chooseAdapter);
        list.setOnItemClickListener(new BackUpMenuItemClickListener(this));
        mPosChooseDialog = new Dialog(this);
        mPosChooseDialog.setTitle(sLoadFileName);
        mPosChooseDialog.setContentView(list);
        mPosChooseDialog.show();
    }
}
