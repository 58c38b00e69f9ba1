/*
 * Reacts to a repair task's start and finish by posting messages to the repair screen's handler.
 * On start it asks for the waiting dialog. When the finish state is 119008, it writes the bundled
 * raw database to a file, attaches that file as copy, copies every t_bpartner row into it, empties
 * the main table and starts the member download. Any other state, or any exception, closes the
 * waiting dialog through message 9.
 */
package com.ixsalia.repair;

import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.db.base.DateHelper;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.infrastructure.R;
import com.ixsalia.util.file.FileUtils;

import java.io.File;

class BackupRestoreListener implements RepairTask.RepairCallback {
    final RepairMessageHandler messageHandler;

    BackupRestoreListener(RepairMessageHandler repairMessageHandler) {
        this.messageHandler = repairMessageHandler;
    }

    @Override
    public void onStarted(int state) {
        this.messageHandler.selfRepairMain.handler.obtainMessage(6).sendToTarget();
    }

    @Override
    public void onFinished(int state) {
        try {
            if (119008 == state) {
                // Back up t_bpartner into a fresh copy database, then download the member data again
                SQLiteDatabase db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
                // The copy sits in the app's private data directory under a fixed name, so every
                // run reuses the same path.
                String path = "/data/data/" + this.messageHandler.selfRepairMain.getBaseContext().getPackageName() + File.separator + "alter_network_mode_bak_ixsalia.db";
                File mCopyFile = new File(path);
                // Deleting the file first means it always starts from the raw resource rather than
                // from rows left by an earlier run.
                if (mCopyFile.exists()) {
                    mCopyFile.delete();
                }
                mCopyFile.createNewFile();
                FileUtils.INSTANCE.writeStreamToPath(path, this.messageHandler.selfRepairMain.getBaseContext().getResources().openRawResource(R.raw.ixsalia));
                DateHelper.prepareAttach();
                // Attaching happens only after the raw database is written, so the copy schema
                // already has its t_bpartner table; replace into overwrites rows whose keys match
                // instead of failing.
                db.execSQL("attach database '" + path + "' as 'copy'", new String[0]);
                db.execSQL("replace into copy.t_bpartner select * from main.t_bpartner;", new String[0]);
                // Rows are cleared only after the copy statement succeeded;
                // SelfRepairCallback.onFailure reads them back from copy.T_BPARTNER.
                db.delete("t_bpartner", "", new String[0]);
                this.messageHandler.selfRepairMain.downloadVipMemberData(this.messageHandler.selfRepairMain.mKw);
            } else {
                this.messageHandler.selfRepairMain.handler.obtainMessage(9).sendToTarget();
            }
        } catch (Exception e) {
            // File and SQL errors are printed, and the waiting dialog is closed through message 9.
            e.printStackTrace();
            this.messageHandler.selfRepairMain.handler.obtainMessage(9).sendToTarget();
        }
    }
}
