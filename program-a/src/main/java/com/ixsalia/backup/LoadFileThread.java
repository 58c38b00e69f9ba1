/*
 * Restores the selected backup on a background thread and posts the outcome to progressBarHandler:
 * "success", or the failure text otherwise. Files ending in .lq507 or .lq508, in any letter case,
 * are resolved with the helper's file key and expanded into a list of paths, each restored in
 * turn. Any other file is restored directly from the chosen directory. Success is decided by
 * comparing the helper's result string with the success string resource.
 */
package com.ixsalia.backup;

import android.os.Message;

import com.ixsalia.db.R;
import com.ixsalia.db.base.DateHelper;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.util.BackUpFileUtil;
import com.ixsalia.util.AppUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class LoadFileThread extends Thread {
    final LoadConfirmCallback owner;

    LoadFileThread(LoadConfirmCallback callback) {
        super();
        owner = callback;
    }

    @Override
    public void run() {
        boolean success = true;
        String result = "";
        try {
            // Takes the extension with its dot, so "shop.lq507" gives ".lq507". Precondition:
            // sLoadFileName contains a '.'.
            String fileTail = owner.owner.owner.sLoadFileName.substring(owner.owner.owner.sLoadFileName.lastIndexOf("."));
            if (".lq507".equalsIgnoreCase(fileTail) || ".lq508".equalsIgnoreCase(fileTail)) {
                // 多文件还原
                File loadFileDirectory = new File(owner.owner.owner.sSelDevicePath + File.separator + owner.owner.owner.getString(R.string.backup_menu_file_directory), owner.owner.owner.sLoadFileName);
                loadFileDirectory = BackUpFileHelper.resolveBackupFile(loadFileDirectory, BackUpFileHelper.getFileKey());
                List<String> files = new ArrayList<String>();
                BackUpFileUtil.collectPaths(loadFileDirectory, files);
                for (String fileName : files) {
                    // Splits each path at its last '/', so "/a/b/x.db" gives directory "/a/b" and
                    // name "x.db".
                    String loadPath = fileName.substring(0, fileName.lastIndexOf("/"));
                    String loadFileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                    // Names containing db-wal or db-shm are skipped, so only the remaining files
                    // go through restoreFile.
                    if(!loadFileName.contains("db-wal") && !loadFileName.contains("db-shm")) {
                        result = BackUpFileHelper.restoreFile(owner.owner.owner, loadPath, loadFileName);
                        success = result.equals(owner.owner.owner.getString(R.string.backup_load_file_success)) ? true : false;
                        // The first failed file stops the loop, and its result text becomes the
                        // reported error.
                        if (!success) {
                            break;
                        }
                    }
                }
            } else {
                result = BackUpFileHelper.restoreFile(owner.owner.owner, owner.owner.owner.sLoadFileDirectory, owner.owner.owner.sLoadFileName);
                success = result.equals(owner.owner.owner.getString(R.string.backup_load_file_success)) ? true : false;
                if (success) {
                    // Only the single-file branch calls DateHelper.refreshDate after success.
                    DateHelper.refreshDate();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
            result = String.valueOf(e.getMessage());
        }
        // 还原成功，或仅因账号数据出错而失败时，标记为已还原过
        if (success || result.endsWith(owner.owner.owner.getString(R.string.backup_load_file_load_fail_error_account))) {
            IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(owner.owner.owner);
            mIxsaliaPreferenceManager.setLoading(true);
            mIxsaliaPreferenceManager.close();
        }

        //发送handler
        Message message = new Message();
        // AppUtil.notifyDataChanged runs only on success, before the handler is told.
        if (success) {
            AppUtil.notifyDataChanged();
            message.obj = "success";
            owner.owner.owner.progressBarHandler.sendMessage(message);
        } else {
            message.obj = result;
            owner.owner.owner.progressBarHandler.sendMessage(message);
        }
    }
}
