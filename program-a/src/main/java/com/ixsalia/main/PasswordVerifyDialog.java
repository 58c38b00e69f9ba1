/*
 * Dialog that asks for the password of a user picked from the locally stored user list, and calls
 * back once the password matches. The constructor loads every user through UserModel and fills the
 * selection dialog with their names. It preselects the first user and wires the type label, cancel
 * and confirm buttons to helper listeners. verifyPassword hashes the typed text with MD5 and
 * compares the hex string with the stored password of the selected user. show clears the field, so
 * an earlier entry is never shown again.
 */
package com.ixsalia.main;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.db.entity.UserEntity;
import com.ixsalia.db.model.UserModel;
import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.encrypt.Md5Signer;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class PasswordVerifyDialog extends BaseLayoutDialog {
    Context mContext;
    VerifyCallback callback;
    EditText passwordField;
    TextView typeTextView;
    SelectDialog typeDialog;
    String[] typeNames;
    UserEntity user = null;
    /**
     * userList and typeNames share indexes: typeNames[i] is the name of userList.get(i), so a
     * single selection index picks both.
     */
    ArrayList<UserEntity> userList;

    public PasswordVerifyDialog(Context mContext, @NonNull VerifyCallback callback) {
        super(mContext, R.layout.pos_return_authority_verification_dialog);
        this.mContext = mContext;
        this.callback = callback;

        applyTopWindowStyle();

        tvTitle = ((TextView) mView.findViewById(R.id.parameter).findViewById(R.id.title));

        passwordField = ((EditText) findViewById(R.id.et_pwd));
        typeTextView = (TextView) findViewById(R.id.type);
        typeTextView.setOnClickListener(new TypeDialogClickListener(this));

        // initData must run before the SelectDialog is built, because typeNames is passed into it.
        initData();

        typeDialog = new SelectDialog(mActivity, typeNames, new UserTypeSelectListener(this));

        // With no users, nobody is preselected and user stays null, so verifyPassword only shows
        // the account toast.
        if (userList != null && userList.size() > 0) {
            typeDialog.setSelect(0);
            user = userList.get(0);
            typeTextView.setText(typeNames[0]);
        }

        View ll = mView.findViewById(R.id.right_bottom);
        ll.findViewById(R.id.canal).setOnClickListener(new CancelClickListener3(this));
        ll.findViewById(R.id.sure).setOnClickListener(new DialogActionClickListener(this));
    }

    final void verifyPassword() {
        if (user != null) {
            String pwd = passwordField.getText().toString().trim();
            // Empty or blank input stops here with a prompt, before any hashing.
            if (StringUtils.isNull(pwd)) {
                ToastUtil.showToast(R.string.wifi_tip_password);
                return;
            }

            try {
                pwd = Md5Signer.md5Hex(pwd);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // The stored password is compared as MD5 hex with String.equals, so the match is exact
            // and case-sensitive.
            if (pwd.equals(user.getPassWord())) {
                // The dialog is dismissed first, so onSuccess runs with the dialog already closed.
                dismiss();
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                ToastUtil.showToast(R.string.l_loginAlertPasswordFeedback);
            }

        } else {
            ToastUtil.showToast(R.string.l_account);
        }
    }

    private void initData() {
        UserModel userModel = new UserModel(mContext);
        userList = userModel.getUserList();
        userModel.close();

        // An empty user list gives an empty names array and an empty selection dialog.
        typeNames = new String[userList.size()];
        for (int i = 0; i < userList.size(); i++) {
            typeNames[i] = userList.get(i).getName();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
        // Clearing after super.show() means every opening starts with an empty password field.
        passwordField.setText("");
    }

    public interface VerifyCallback {
        void onSuccess();
    }
}
