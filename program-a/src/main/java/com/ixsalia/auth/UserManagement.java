package com.ixsalia.auth;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.db.base.IxsaliaDatabaseHelper;
import com.ixsalia.db.sync.SyncConfig;
import com.ixsalia.milestone.DatabaseRestorer;
import com.ixsalia.sapphire.R;
import com.ixsalia.sync.manager.SyncManager;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 员工管理: the logged-in user and the shop's other active users (t_user) on the left; the
 * selected one's name, phone and role (t_role) on the right. Changes are written to t_user and sent
 * with the user data upload (t_user, t_window_access); a failed upload puts the row back. Each row
 * view carries its t_user row as a map of column to text in its tag.
 */
public class UserManagement extends ActivityRoot implements SaveCallback {

    /** nGoToIndex when no move is pending. */
    private static final int NO_TARGET = -3;

    View llUserCurrent;
    View selectedVeiw;
    TextView tvAuth;
    Button btnSave;
    private EditText etUserName;
    private TextView tvUserPhone;

    StaffAdapter staffAdapter;
    /** Row menu of a staff row; its object is the row position. */
    SelectDialog<String> deleteDialog;
    ConfirmDialog deleteConfirmDialog;
    SelectDialog<String> authListDialog;
    ChangePasswordDialog mModifyUserPasswordDialog;
    CreateUserDialog createEmployeeDialog;
    private ConfirmDialog saveHintDialog;
    private WaitingDialog waitingDialog;

    String[] arrRoles;
    List<Long> listRoleIDs;
    int nFinalSelectedPosition = -1;
    /** Where to go once the pending changes are saved or dropped: a staff row, -1 quit, -2 the current user. */
    int nGoToIndex = NO_TARGET;
    /** The selected row as it was before the change being uploaded. */
    HashMap<String, String> oldUserInfo;
    /** The logged-in user's new password while its upload runs. */
    String sBossNewPassword;

    SyncManager syncManager;
    Handler uploadHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.pos_user_management);
        setTitleTextViewHideRightView(getString(R.string.um_title));
        llUserCurrent = findViewById(R.id.llUserCurrent);
        tvAuth = (TextView) findViewById(R.id.tvAuth);
        btnSave = (Button) findViewById(R.id.btnSave);
        etUserName = (EditText) findViewById(R.id.etUserName);
        tvUserPhone = (TextView) findViewById(R.id.tvUserPhone);
        staffAdapter = new StaffAdapter();
        ((ListView) findViewById(R.id.lvStaff)).setAdapter(staffAdapter);
        syncManager = new SyncManager(this);
        uploadHandler = new UserSyncHandler(this);

        llUserCurrent.setOnClickListener(v -> onRowClick(v, -2));
        findViewById(R.id.btnAddUser).setOnClickListener(new AddUserClickListener(this));
        etUserName.setOnClickListener(new NetworkCheckClickListener(this));
        tvAuth.setOnClickListener(new RoleClickListener(this));
        findViewById(R.id.btnModifyPassword).setOnClickListener(new ModifyPasswordClickListener(this));
        findViewById(R.id.btnQuit).setOnClickListener(new QuitClickListener(this));
        btnSave.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            saveSelectedUser();
        });
        deleteDialog = new SelectDialog<>(this, new String[]{getString(R.string.um_delete_user)}, new DeleteMenuListener(this));
        initialData(getIxsaliaPreferenceManager().getUserId());
    }

    @Override
    protected void onDestroy() {
        syncManager.close();
        super.onDestroy();
    }

    @Override
    public boolean beforeCloseActivity() {
        promptBeforeQuit();
        return true;
    }

    private SQLiteDatabase database() {
        return IxsaliaDatabaseHelper.getInstance(this).getWritableDatabase();
    }

    /**
     * The row's values for the columns t_user has; with changed, marked as an unsent change
     * (nUpdateFlag 2 unless the row gives one).
     */
    static ContentValues toUserValues(SQLiteDatabase database, Map<String, String> row, boolean changed) {
        HashMap<String, String> values = new HashMap<>(row);
        if (changed) {
            values.put("nOperationTime", String.valueOf(System.currentTimeMillis()));
            values.put("nIsUpdated", "0");
            if (!values.containsKey("nUpdateFlag")) {
                values.put("nUpdateFlag", "2");
            }
        }
        ContentValues contentValues = new ContentValues();
        Cursor cursor = database.rawQuery("PRAGMA table_info(t_user)", null);
        while (cursor.moveToNext()) {
            String column = cursor.getString(cursor.getColumnIndex("name"));
            if (values.containsKey(column)) {
                contentValues.put(column, values.get(column));
            }
        }
        cursor.close();
        return contentValues;
    }

    private static HashMap<String, String> readRow(Cursor cursor) {
        HashMap<String, String> row = new HashMap<>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            row.put(cursor.getColumnName(i), cursor.getString(i));
        }
        return row;
    }

    /**
     * Loads the active roles of t_role, names and ids at the same index.
     */
    void initRoles() {
        List<String> names = new ArrayList<>();
        listRoleIDs = new ArrayList<>();
        Cursor cursor = database().rawQuery("select _id, sRoleName from t_role where ifnull(sIsActive, 'Y') = 'Y' order by _id", null);
        while (cursor.moveToNext()) {
            listRoleIDs.add(cursor.getLong(0));
            names.add(cursor.getString(1));
        }
        cursor.close();
        arrRoles = names.toArray(new String[0]);
    }

    /**
     * Reloads the logged-in user and the shop's other active users, then selects the user with
     * this id (the logged-in user when it isn't a staff row).
     */
    void initialData(String userId) {
        String currentId = getIxsaliaPreferenceManager().getUserId();
        List<HashMap<String, String>> staff = new ArrayList<>();
        HashMap<String, String> current = null;
        Cursor cursor = database().rawQuery("select * from t_user where nShopID = ? and ifnull(sIsActive, 'Y') = 'Y' order by _id",
                new String[]{getIxsaliaPreferenceManager().getShopId()});
        while (cursor.moveToNext()) {
            HashMap<String, String> row = readRow(cursor);
            if (String.valueOf(row.get("_id")).equals(currentId)) {
                current = row;
            } else {
                staff.add(row);
            }
        }
        cursor.close();
        llUserCurrent.setTag(current);
        bindRow(llUserCurrent, current);
        llUserCurrent.setVisibility(current == null ? View.GONE : View.VISIBLE);
        staffAdapter.setRows(staff);
        selectedVeiw = null;
        nGoToIndex = NO_TARGET;
        for (int i = 0; i < staff.size(); i++) {
            if (staff.get(i).get("_id").equals(userId)) {
                showUser(staffAdapter.getView(i, null, null));
                return;
            }
        }
        showUser(current == null ? null : llUserCurrent);
    }

    private void bindRow(View row, HashMap<String, String> info) {
        ((TextView) row.findViewById(R.id.tvStaffName)).setText(info == null ? "" : info.get("sUserName"));
        ((TextView) row.findViewById(R.id.tvStaffPhone)).setText(info == null ? "" : info.get("sUserPhone"));
    }

    private String roleName(String roleId) {
        if (arrRoles == null) {
            initRoles();
        }
        for (int i = 0; i < listRoleIDs.size(); i++) {
            if (String.valueOf(listRoleIDs.get(i)).equals(roleId)) {
                return arrRoles[i];
            }
        }
        return "";
    }

    /**
     * Shows the row's user on the right and marks the row selected.
     */
    private void showUser(View row) {
        if (selectedVeiw != null) {
            selectedVeiw.setSelected(false);
        }
        selectedVeiw = row;
        HashMap<String, String> info = row == null ? null : (HashMap<String, String>) row.getTag();
        if (row != null) {
            row.setSelected(true);
        }
        etUserName.setText(info == null ? "" : info.get("sUserName"));
        tvUserPhone.setText(info == null ? "" : info.get("sUserPhone"));
        String role = info == null ? "" : info.get("nUserRole");
        tvAuth.setText(roleName(role));
        tvAuth.setTag(role);
    }

    /**
     * Whether the name or role on the right differs from the selected user's row.
     */
    private boolean hasChanges() {
        if (selectedVeiw == null) {
            return false;
        }
        HashMap<String, String> info = (HashMap<String, String>) selectedVeiw.getTag();
        String name = info.get("sUserName");
        return !etUserName.getText().toString().trim().equals(name == null ? "" : name.trim())
                || !String.valueOf(tvAuth.getTag()).equals(String.valueOf(info.get("nUserRole")));
    }

    /**
     * Moves to the row at index (a staff row, or -2 the current user); asks first when there are
     * unsaved changes, unless the move is the one already decided.
     */
    private void onRowClick(View row, int index) {
        if (nGoToIndex != index && hasChanges()) {
            showSaveHint(index);
            return;
        }
        nGoToIndex = NO_TARGET;
        showUser(row);
    }

    private void showSaveHint(int index) {
        if (saveHintDialog == null) {
            saveHintDialog = new ConfirmDialog(this);
            saveHintDialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
            saveHintDialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
            saveHintDialog.setConfirmText(getString(R.string.pos_quit_save_hint_dialog_sure));
            saveHintDialog.setCancelText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
        }
        saveHintDialog.setListener(new GoToIndexListener(this, index));
        saveHintDialog.show();
    }

    /**
     * Closes the screen, asking first when there are unsaved changes.
     */
    void promptBeforeQuit() {
        if (hasChanges()) {
            showSaveHint(-1);
        } else {
            finish();
        }
    }

    void addUser() {
        if (createEmployeeDialog == null) {
            createEmployeeDialog = new CreateUserDialog(this);
            createEmployeeDialog.setCreateOverHandler(new UserCreateHandler(this));
        }
        createEmployeeDialog.show();
    }

    boolean checkNetwork() {
        boolean available = NetworkUtil.isNetworkAvailable(this);
        if (!available) {
            ToastUtils.INSTANCE.showToast(this, getString(R.string.pos_um_save_no_network));
        }
        return available;
    }

    /**
     * Saves the name and role of the selected user; with nothing changed it goes straight on to the
     * pending move.
     */
    private void saveSelectedUser() {
        if (selectedVeiw == null || !checkNetwork()) {
            return;
        }
        if (!hasChanges()) {
            initSaveOver(true);
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("sUserName", etUserName.getText().toString().trim());
        data.put("nUserRole", String.valueOf(tvAuth.getTag()));
        save(((HashMap<String, String>) selectedVeiw.getTag()).get("_id"), data);
    }

    /**
     * Writes the changed fields of user authId to t_user and uploads the user data.
     */
    @Override
    public boolean save(String authId, HashMap<String, String> item) {
        if (!checkNetwork()) {
            return false;
        }
        Cursor cursor = database().rawQuery("select * from t_user where _id = ?", new String[]{authId});
        oldUserInfo = cursor.moveToFirst() ? readRow(cursor) : null;
        cursor.close();
        if (oldUserInfo == null) {
            ToastUtils.INSTANCE.showToast(this, getString(R.string.pos_um_save_fail));
            return false;
        }
        database().update("t_user", toUserValues(database(), item, true), "_id = ?", new String[]{authId});
        sBossNewPassword = item.containsKey("sUserPassword") && authId.equals(getIxsaliaPreferenceManager().getUserId())
                ? item.get("sUserPassword") : null;
        if (selectedVeiw != null && authId.equals(((HashMap<String, String>) selectedVeiw.getTag()).get("_id"))) {
            HashMap<String, String> info = new HashMap<>(oldUserInfo);
            info.putAll(item);
            updateSelectViewTag(info);
        }
        btnSave.setEnabled(false);
        showProgress();
        new UploadThread(this).start();
        return true;
    }

    /**
     * Gives the selected row these values and shows them.
     */
    void updateSelectViewTag(HashMap<String, String> info) {
        if (selectedVeiw == null) {
            return;
        }
        selectedVeiw.setTag(info);
        bindRow(selectedVeiw, info);
        showUser(selectedVeiw);
    }

    /**
     * A save has ended: the save button is usable again and the pending move, if any, follows
     * once the result has been handled.
     */
    void initSaveOver(boolean over) {
        btnSave.setEnabled(over);
        final int index = nGoToIndex;
        if (!over || index == NO_TARGET) {
            return;
        }
        uploadHandler.post(() -> {
            if (index >= 0) {
                staffAdapter.getView(index, null, null).performClick();
            } else if (index == -1) {
                finish();
            } else if (index == -2) {
                llUserCurrent.performClick();
            }
        });
    }

    private void showProgress() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
        }
        waitingDialog.show();
    }

    void hideProgress() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * Deactivates the user with this phone, uploads the user data and puts the row back when the
     * upload fails.
     */
    class DeleteUserTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            deleteConfirmDialog.dismiss();
            showProgress();
        }

        @Override
        protected Boolean doInBackground(String... phones) {
            Cursor cursor = database().rawQuery("select * from t_user where sUserPhone = ? and nShopID = ? and ifnull(sIsActive, 'Y') = 'Y'",
                    new String[]{phones[0], getIxsaliaPreferenceManager().getShopId()});
            HashMap<String, String> old = cursor.moveToFirst() ? readRow(cursor) : null;
            cursor.close();
            if (old == null) {
                return false;
            }
            HashMap<String, String> data = new HashMap<>();
            data.put("sIsActive", "N");
            data.put("nUpdateFlag", "3");
            database().update("t_user", toUserValues(database(), data, true), "_id = ?", new String[]{old.get("_id")});
            syncManager.getSyncStatus().setSyncing(true);
            boolean uploaded = syncManager.upload(true, SyncConfig.USER_DATA, 0, System.currentTimeMillis());
            syncManager.getSyncStatus().setSyncing(false);
            if (!uploaded) {
                DatabaseRestorer restorer = new DatabaseRestorer(UserManagement.this);
                restorer.restoreUser(old.get("_id"), old);
                restorer.close();
            }
            return uploaded;
        }

        @Override
        protected void onPostExecute(Boolean deleted) {
            hideProgress();
            if (deleted) {
                ToastUtils.INSTANCE.showToast(UserManagement.this, getString(R.string.delete_success));
                initialData(getIxsaliaPreferenceManager().getUserId());
            } else {
                ToastUtils.INSTANCE.showToast(UserManagement.this, getString(R.string.pos_um_update_upload_fail));
            }
        }
    }

    /**
     * The staff rows. Each position keeps one view, so getView answers the row shown in the list.
     */
    class StaffAdapter extends BaseAdapter {
        private final List<View> views = new ArrayList<>();

        void setRows(List<HashMap<String, String>> rows) {
            views.clear();
            for (int i = 0; i < rows.size(); i++) {
                final int position = i;
                View row = getLayoutInflater().inflate(R.layout.pos_user_management_item, null);
                row.setTag(rows.get(i));
                bindRow(row, rows.get(i));
                row.setOnClickListener(v -> {
                    TrackViewHelper.trackViewOnClick(v);
                    onRowClick(v, position);
                });
                row.setOnLongClickListener(v -> {
                    deleteDialog.object = position;
                    deleteDialog.show();
                    return true;
                });
                views.add(row);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object getItem(int position) {
            return views.get(position).getTag();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return views.get(position);
        }
    }
}
