/*
 * Shows a password-change dialog and checks its entries locally before they are saved. The
 * constructor inflates the layout, looks up the views, and then attaches one shared text watcher
 * to all three fields and click listeners to the cancel and confirm views; each listener receives
 * this dialog. Each time the dialog is shown, onStart clears the fields and the error text and
 * decides, from stored preferences, whether the old-password row is needed. beforeSave checks the
 * entries in a fixed order and stops at the first failure, writing the reason into tvError.
 */
package com.ixsalia.auth;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.encrypt.Md5Signer;

import java.security.NoSuchAlgorithmException;

/**
 * 登录用户改变密码对话框
 *
 */
public class ChangePasswordDialog extends BaseLayoutDialog {
    private EditText etOldPassword;
    /**
     * These fields are package-private, so same-package classes that hold this dialog can read
     * them directly.
     */
    EditText etNewPassword;
    private EditText etSureNewPassword;
    private LinearLayout layOldPassword;
    TextView tvError;
    SaveCallback callback;
    private View sure;
    private View canal;
    String loginUserId;                        //被修改密码的用户ID
    private String sUserPassword;                //当前用户密码

    /**
     * Starts true and is recomputed on every onStart, so the value from the previous showing does
     * not carry over.
     */
    private boolean needOldPassword = true;//是否需要输入老用户密码，老板进入不用判断密码

    public ChangePasswordDialog(Context context) {
        super(context, R.layout.pos_um_modify_password_dialog);
        // initViews must run first, because getListeners attaches listeners to the views that
        // initViews looks up.
        initViews();
        getListeners();
    }
    /**
     * Instance field initializers run after super() and before the constructor body, so this
     * watcher already exists when getListeners attaches it.
     */
    TextWatcher mTextWatcher = new PasswordTextWatcher(this);

    /**
     * 保存前校验
     *
     * @return true: 校验通过
     */
    final boolean beforeSave() {
        String toastInformation = mActivity.getString(R.string.pos_pay_before_submit_null_check_toast2);
        // All inputs are trimmed, so leading and trailing spaces are ignored both in the empty
        // checks and in the hashing.
        String oldPassword = etOldPassword.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword) && this.needOldPassword) {
            etOldPassword.requestFocus();
            tvError.setText(mActivity.getString(R.string.pos_um_old_password) + toastInformation);
            return false;
        }
        String newPassword = etNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            etNewPassword.requestFocus();
            tvError.setText(mActivity.getString(R.string.pos_um_new_password) + toastInformation);
            return false;
        }
        String sureNewPassword = etSureNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(sureNewPassword)) {
            etSureNewPassword.requestFocus();
            tvError.setText(mActivity.getString(R.string.pos_um_sure_new_password) + toastInformation);
            return false;
        }
        // 输入的旧密码的Hash
        String strInputPassword = "";
        // If MD5 is unavailable, the exception is only printed and strInputPassword keeps its
        // initial value.
        try {
            strInputPassword = Md5Signer.md5Hex(oldPassword);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The MD5 hex of the trimmed input is compared with sUserPassword, so setUserInfo must be
        // given the password in that same hashed form. When the old password is not needed, this
        // check is skipped.
        if (!strInputPassword.equals(sUserPassword) && this.needOldPassword) {
            ToastUtil.markInvalid(etOldPassword);
            tvError.setText(mActivity.getString(R.string.pos_um_input_old_password_error));
            return false;
        }

        // On a mismatch, only the confirmation field is cleared and the new-password field is
        // marked, so the user retypes the confirmation.
        if (!newPassword.equals(sureNewPassword)) {
            etSureNewPassword.setText("");
            ToastUtil.markInvalid(etNewPassword);
            tvError.setText(mActivity.getString(R.string.pos_um_input_new_password_error));
            return false;
        }
        return true;
    }

    private void getListeners() {
        etOldPassword.addTextChangedListener(this.mTextWatcher);
        etNewPassword.addTextChangedListener(this.mTextWatcher);
        etSureNewPassword.addTextChangedListener(this.mTextWatcher);

        canal.setOnClickListener(new DismissClickListener(this));
        sure.setOnClickListener(new ChangePasswordClickListener(this));
    }


    private void initViews() {
        etOldPassword = (EditText) mView.findViewById(R.id.etOldPassword);
        etNewPassword = (EditText) mView.findViewById(R.id.etNewPassword);
        layOldPassword = (LinearLayout) mView.findViewById(R.id.layOldPassword);
        etSureNewPassword = (EditText) mView.findViewById(R.id.etSureNewPassword);
        tvError = (TextView) mView.findViewById(com.ixsalia.db.R.id.tvError);
        tvTitle = (TextView) mView.findViewById(com.ixsalia.db.R.id.tvTitle);
        sure = mView.findViewById(com.ixsalia.db.R.id.sure);
        canal = mView.findViewById(com.ixsalia.db.R.id.canal);
    }

    /**
     * 设置用户信息
     *
     * @param loginUserId           用户ID
     * @param sUserPassword
     */
    public void setUserInfo(String loginUserId, String sUserPassword) {
        // Must be called before the dialog is shown, because onStart compares this loginUserId
        // with the user stored in preferences.
        this.loginUserId = loginUserId;
        this.sUserPassword = sUserPassword;
    }

    /**
     * 显示框
     */
    @Override
    protected void onStart() {
        super.onStart();
        etOldPassword.setText("");
        etNewPassword.setText("");
        etSureNewPassword.setText("");
        tvError.setText("");
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(mActivity);
        String registerType = ixsaliaPreferenceManager.getRegisterType();
        String loginUserId = ixsaliaPreferenceManager.getUserId();
        // The preference manager is closed as soon as both values have been read.
        ixsaliaPreferenceManager.close();
        // 类型为 150001 且修改的不是自己的密码时，不需要输入旧密码
        this.needOldPassword = !("150001".equals(registerType) && !loginUserId.equals(this.loginUserId));
        if (this.needOldPassword) {
            layOldPassword.setVisibility(View.VISIBLE);
            etOldPassword.requestFocus();
        } else {
            layOldPassword.setVisibility(View.GONE);
            etNewPassword.requestFocus();
        }
    }

    /**
     * 保存回调设置
     *
     * @param callback
     */
    public void setCallback(SaveCallback callback) {
        this.callback = callback;
    }
}
