/*
 * Does the work of creating a user on its own thread, so the database query, insert and upload
 * never run on the thread that starts it. The code goes through a phone check, id and shop lookup,
 * the insert and then the upload; each step can settle the result code. The only way back to the
 * dialog is mCreateOverHandler. The request comes from the save listener and is read with
 * optString, so a missing key becomes an empty string.
 */
package com.ixsalia.auth;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.ixsalia.db.TimeIdGenerator;
import com.ixsalia.db.base.IxsaliaDatabaseHelper;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.SyncConfig;
import com.ixsalia.db.tablemodel.RoleTableBase;
import com.ixsalia.network.RequestKeys;
import com.ixsalia.sync.manager.SyncManager;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Creates the employee of the request as a new cashier row of t_user of this shop and sends it
 * with the user data upload. Answers the dialog's handler with what 1 and the new id; 2 when the
 * upload fails (the row is removed again), 3 when an active user already has the phone, 4 when
 * the row can't be written.
 */
class CreateUserRequestThread extends Thread {
    private final SaveUserClickListener listener;
    private final JSONObject request;

    CreateUserRequestThread(SaveUserClickListener listener, JSONObject request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        CreateUserDialog dialog = listener.createUserDialog;
        int what;
        Object userId = null;
        try {
            SQLiteDatabase database = IxsaliaDatabaseHelper.getInstance(dialog.mContext).getWritableDatabase();
            String phone = request.optString(RequestKeys.USER_PHONE);
            // A null sIsActive counts as active, so old rows without the flag still block a reused
            // phone.
            Cursor cursor = database.rawQuery("select count(*) from t_user where sUserPhone = ? and ifnull(sIsActive, 'Y') = 'Y'",
                    new String[]{phone});
            // The cursor is closed before any writing starts.
            boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
            cursor.close();
            if (exists) {
                what = 3;
            } else {
                // The id comes from the time-based generator, and the generator is closed right
                // after one use.
                TimeIdGenerator generator = new TimeIdGenerator(dialog.mContext);
                String id = String.valueOf(generator.generateId());
                generator.close();
                IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(dialog.mContext);
                String shopId = preferenceManager.getShopId();
                preferenceManager.close();
                HashMap<String, String> row = new HashMap<>();
                row.put("_id", id);
                row.put("nShopID", shopId);
                row.put("sUserName", request.optString(RequestKeys.USER_NAME));
                row.put("sUserPhone", phone);
                row.put("sUserPassword", request.optString(RequestKeys.USER_PASSWORD));
                row.put("nUserRole", String.valueOf(RoleTableBase.CASHIER_ROLE));
                row.put("sIsActive", "Y");
                row.put("nDateTime", String.valueOf(System.currentTimeMillis()));
                row.put("nUpdateFlag", "1");
                // The map goes through UserManagement.toUserValues before the insert; insert
                // returns -1 when the row can't be written.
                if (database.insert("t_user", null, UserManagement.toUserValues(database, row, true)) == -1) {
                    what = 4;
                } else {
                    SyncManager syncManager = new SyncManager(dialog.mContext);
                    boolean uploaded = syncManager.upload(true, SyncConfig.USER_DATA, 0, System.currentTimeMillis());
                    syncManager.close();
                    if (uploaded) {
                        what = 1;
                        userId = id;
                    } else {
                        // When the upload fails, the new row is deleted so the local table does
                        // not keep a user the server never got.
                        database.delete("t_user", "_id = ?", new String[]{id});
                        what = 2;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            what = 4;
        }
        Handler handler = dialog.mCreateOverHandler;
        // The dismiss is posted before the message on the same handler, so the waiting dialog is
        // already closed when the result message is handled.
        handler.post(() -> dialog.getWaitingDialog().dismiss());
        handler.sendMessage(handler.obtainMessage(what, userId));
    }
}
