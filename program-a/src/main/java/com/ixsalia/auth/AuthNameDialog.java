/*
 * Edits, creates or deletes a permission name in one dialog. openForEdit sets the mode from
 * authId, where null means create, then shows the dialog. The listeners attached in the
 * constructor read the package-private fields directly. The save button validates the name, saves,
 * and reports through Callback2. The delete button opens a confirmation, built lazily, whose
 * AuthDeleteListener calls delete() and reports the result.
 */
package com.ixsalia.auth;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.SelectableClickListener;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

/**
 * 权限名称编辑或删除对话框
 */
public class AuthNameDialog extends BaseLayoutDialog {

    private View delete;
    /**
     * Built by getDeleteDialog on first use and reused after that; AuthDeleteListener cancels it
     * through this field.
     */
    ConfirmDialog deleteDialog;

    EditText nameInput;
    /**
     * Handed to onCreate in the id position when a new entry is saved.
     */
    String sourceKey;
    Callback2 callback;
    /**
     * Null selects create mode. The value "NOID" makes delete succeed without touching storage,
     * and any other value must parse as a long for delete.
     */
    String authId;
    /**
     * The name the entry had when opened; validateName accepts it unchanged without a duplicate
     * lookup.
     */
    private String originalName;

    public AuthNameDialog(ActivityRoot context) {
        super(context, R.layout.pos_auth_dialog_layout);
        tvTitle = (TextView) mView.findViewById(androidx.media.R.id.title);
        TextView tvNameLable = (TextView) mView.findViewById(com.ixsalia.db.R.id.tvNameLable);
        tvNameLable.setText(R.string.pos_auth_name);
        nameInput = (EditText) mView.findViewById(com.ixsalia.db.R.id.name);
        mView.findViewById(com.ixsalia.db.R.id.type_name_l).setOnClickListener(new SelectableClickListener(mActivity, nameInput));
        delete = mView.findViewById(com.ixsalia.db.R.id.delete);

        mView.findViewById(com.ixsalia.db.R.id.canal).setOnClickListener(new CancelClickListener2(this));

        mView.findViewById(com.ixsalia.db.R.id.sure).setOnClickListener(new SaveClickListener(this));

        delete.setOnClickListener(new DeleteClickListener(this));
    }

    private ConfirmDialog getDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(mActivity,
                    new AuthDeleteListener(this));
            deleteDialog.setMessage(mActivity.getString(R.string.pos_auth_dialog_before_delete_text));
        }
        return deleteDialog;
    }

    /**
     * 保存权限
     */
    final boolean saveAuth(String name) {
        // Picks the path by the same null test that SaveClickListener uses to choose onCreate or
        // onUpdate.
        if (authId == null) {
            return createProduct();
        } else {
            return updateAuth(name);
        }
    }

    private boolean createProduct() {
        return true;
    }

    private boolean updateAuth(String name) {
        return true;
    }

    /**
     * 校验名称
     */
    final boolean validateName(String name) {
        // Empty or null names are rejected first, with a toast and focus moved back to the field.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.INSTANCE.showToast(mActivity, mActivity.getString(com.ixsalia.vip.R.string.pos_auth_name_not_null));
            nameInput.requestFocus();
            return false;
        }
        // Example: opened with originalName "Cashier", saving "Cashier" returns true here, so
        // keeping the old name is never treated as a duplicate.
        if (name.equals(originalName)) {
            return true;
        }
        // Each lookup opens its own PermissionChecker and closes it right after the query.
        PermissionChecker checker = new PermissionChecker(mActivity);
        boolean exists = checker.nameExists(name);
        checker.close();
        if (exists) {
            ToastUtils.INSTANCE.showToast(mActivity, mActivity.getString(R.string.pos_auth_name_not_same));
            // Selecting the duplicate text lets it be retyped at once.
            ToastUtil.selectAll(nameInput);
            return false;
        }
        return true;
    }

    protected void showDeleteDialog() {
        getDeleteDialog().show();
    }

    /**
     * 删除权限
     */
    protected boolean delete() {
        // Reached only in edit mode, because openForEdit hides the delete button when authId is
        // null.
        if (authId.equals("NOID")) {
            return true;
        }
        PermissionChecker checker = new PermissionChecker(mActivity);
        // Long.parseLong throws NumberFormatException for a non-numeric id.
        boolean rst = checker.deleteAuth(Long.parseLong(authId));
        checker.close();
        return rst;
    }

    /**
     * Must run before the save or delete buttons are used, since their listeners read the authId
     * and originalName set here.
     */
    public void openForEdit(String authId, String name, String originalName) {
        this.authId = authId;
        this.originalName = originalName;
        nameInput.setText(name);

        // Create mode hides delete. Edit mode shows it and preselects the name text.
        if (authId == null) {
            tvTitle.setText(R.string.pos_create_auth);
            delete.setVisibility(View.GONE);
        } else {
            tvTitle.setText(com.ixsalia.db.R.string.pos_product_type_title_update);
            delete.setVisibility(View.VISIBLE);
            ToastUtil.selectAll(nameInput);
        }
        // Focus is requested only after the dialog has been shown.
        super.show();
        nameInput.requestFocus();
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public interface Callback2 {

        public void onUpdate(boolean rst, String authId, String name);
        public void onDelete(boolean rst, String authId, String name);

        /**
         * Here authid receives sourceKey, as SaveClickListener passes it.
         */
        public void onCreate(boolean rst, String authid, String name);
    }
}
