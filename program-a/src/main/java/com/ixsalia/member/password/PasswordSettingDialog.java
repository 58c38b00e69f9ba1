/*
 * Lets an operator turn a member's payment password on or off and save it. changePassword stores
 * the member id and callback, copies the given entity's open state onto the switch and password
 * fields, and shows the dialog. SaveTask writes the entity as JSON to the member row off the main
 * thread. Back on the main thread, a failure shows a toast; a success keeps the saved entity,
 * closes the dialog and notifies the callback. SaveTask reads memberId and callback, so
 * changePassword must run before a save.
 */
package com.ixsalia.member.password;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.ixsalia.db.entity.VipPasswordEntity;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

/**
 * Turns a member's payment password on or off and sets it. The password is kept in the member
 * row (t_bpartner.sSpareField3, as the member lookup reads it) and the row is marked for upload.
 */
public class PasswordSettingDialog extends BaseLayoutDialog {

    public interface ResultCallback {
        void onPasswordSaved(VipPasswordEntity vipPasswordEntity);
    }

    final Context context;
    final RowLayoutView ll_password_switch;
    final EditText etPassword;
    final EditText et_vip_password;
    /**
     * Used as-is when changePassword gets a null entity; after a successful save it holds the
     * written entity, so a later changePassword(null, ...) shows the last saved state.
     */
    VipPasswordEntity savedEntity = new VipPasswordEntity("");
    private long memberId;
    private ResultCallback callback;

    public PasswordSettingDialog(Context context) {
        super(context, R.layout.dialog_vip_password_setting);
        this.context = context;
        ll_password_switch = mView.findViewById(R.id.ll_password_switch);
        ll_password_switch.setLeftText(R.string.member_password_switch);
        etPassword = mView.findViewById(R.id.et_password);
        et_vip_password = mView.findViewById(R.id.et_vip_password);
        ll_password_switch.setCallback(new RowSwitchListener(this));
        mView.findViewById(R.id.tv_save).setOnClickListener(new PasswordSaveClickListener(this));
        mView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Shows the member's current setting and opens the dialog; the saved setting goes to the
     * callback.
     */
    public void changePassword(VipPasswordEntity entity, long memberId, String card, String phone,
                               int belongShopID, ResultCallback callback) {
        this.memberId = memberId;
        this.callback = callback;
        if (entity != null) {
            savedEntity = entity;
        }
        ll_password_switch.setCheckedState(savedEntity.isOpen);
        // Setting the switch state and then calling onRowChanged directly keeps the fields'
        // visibility in step with the state being shown.
        onRowChanged(ll_password_switch, savedEntity.isOpen);
        show();
    }

    /**
     * The password fields are shown only while the password is on.
     */
    void onRowChanged(RowLayoutView rowView, boolean isChecked) {
        int visibility = isChecked ? View.VISIBLE : View.GONE;
        etPassword.setVisibility(visibility);
        et_vip_password.setVisibility(visibility);
    }

    class SaveTask extends AsyncTask<VipPasswordEntity, Void, VipPasswordEntity> {

        @Override
        protected VipPasswordEntity doInBackground(VipPasswordEntity... entities) {
            // Only the first argument is used, and this line runs before the try, so executing
            // with no entity throws instead of reporting failure.
            VipPasswordEntity entity = entities[0];
            VipTableModel tableModel = null;
            try {
                tableModel = new VipTableModel(context);
                // The row is keyed by memberId as a string, the value changePassword stored.
                tableModel.markModified(entity.toJson(), String.valueOf(memberId));
                return entity;
            } catch (Exception e) {
                e.printStackTrace();
                // Null is the failure signal that onPostExecute turns into the failed-save toast.
                return null;
            } finally {
                // tableModel stays null if its constructor threw, so it is closed only when it was
                // created.
                if (tableModel != null) {
                    tableModel.close();
                }
            }
        }

        @Override
        protected void onPostExecute(VipPasswordEntity entity) {
            if (entity == null) {
                ToastUtils.INSTANCE.showStringRes(R.string.save_settings_failed);
                return;
            }
            savedEntity = entity;
            ToastUtils.INSTANCE.showStringRes(R.string.save_success);
            dismiss();
            // The callback fires only after the dialog is dismissed, and is skipped when none was
            // given.
            if (callback != null) {
                callback.onPasswordSaved(entity);
            }
        }
    }
}
