/*
 * Dialog that asks for a password before an action may go ahead. On construction it loads the
 * shop's users, with the shop account first, fills the account selector, and selects the first
 * entry. The confirm button calls checkPassword, which MD5-hashes the typed text, compares it with
 * the chosen user's stored hash, and reports success or failure through VerificationCallback. The
 * cancel button cancels the dialog and calls onCancel.
 */
package com.ixsalia.report.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.android.oss.model.Owner;
import com.ixsalia.infrastructure.R;
import com.ixsalia.milestone.DatabaseRestorer;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.util.encrypt.Md5Signer;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Callers should set a callback with setCallback before showing the dialog.
 */
public class PasswordVerificationDialog extends BaseLayoutDialog {
    Context mContext;
    EditText passwordEdit;
    TextView typeTextView;
    /**
     * Null unless setCallback was called; checkPassword checks for null before each call.
     */
    VerificationCallback callback;
    InputMethodManager inputMethodManager;
    //  用户列表
    ArrayList<Owner> userList;
    /**
     * Stays null when no users were loaded, and then checkPassword only shows the account message.
     */
    Owner user = null;
    //  账号类型列表选择对话框
    SelectDialog typeDialog;
    //  账号类型列表
    String[] typeNames;

    /**
     * initData must run before the SelectDialog is built, because the selector needs the filled
     * typeNames array.
     */
    public PasswordVerificationDialog(Context context) {
        super(context, R.layout.pos_authorization_verification_dialog);

        mContext = context;
        applyTopWindowStyle();

        tvTitle = (TextView) mView.findViewById(R.id.parameter).findViewById(R.id.title);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        typeTextView = (TextView) findViewById(R.id.type);
        typeTextView.setOnClickListener(new UserTypeClickListener(this));

        //  1、初始化显示数据
        initData();

        // 密码输入框获取焦点
        passwordEdit.requestFocus();
        inputMethodManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        //  2、创建账号类型选择对话框，默认选中第一个账号
        typeDialog = new SelectDialog(mActivity, typeNames, new UserTypeSelectListener(this));
        // With an empty user list nothing is preselected, user stays null, and the type label
        // keeps its layout text.
        if (userList != null && userList.size() > 0) {
            typeDialog.setSelect(0);
            user = userList.get(0);
            typeTextView.setText(typeNames[0]);
        }

        View bottomView = mView.findViewById(R.id.right_bottom);
        //  3、取消按钮功能
        bottomView.findViewById(R.id.canal).setOnClickListener(new CancelClickListener2(this));
        //  4、确定按钮功能
        bottomView.findViewById(R.id.sure).setOnClickListener(new SureClickListener(this));
    }


    /**
     * Trims the input first, so whitespace alone counts as empty: an empty entry shows a toast and
     * stops. Otherwise the text is hashed and compared with the selected user's stored password. A
     * match dismisses the dialog and then calls onSuccess. A mismatch highlights the field, shows
     * an error, calls onPasswordError, and leaves the dialog open for another try.
     */
    final void checkPassword() {
        String password = passwordEdit.getText().toString().trim();
        if (StringUtils.isNull(password)) {
            String alertInfo = mContext.getResources()
                    .getString(R.string.l_empty_pass);
            // Falls back to an empty string so the toast call never gets a null message.
            if (TextUtils.isEmpty(alertInfo)) {
                alertInfo = "";
            }
            ToastUtils.INSTANCE.showToast(mContext, alertInfo);
            return;
        }
        try {
            // Stored passwords are compared as MD5 hex strings, so the typed text must be hashed
            // the same way.
            password = Md5Signer.md5Hex(password);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (user != null) {
            //     比对账号和密码是否有权限
            if (password.equals(user.getPassword())) {
                //反馈用户，验证成功
                dismiss();
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                //反馈用户账号或密码未通过验证
                ToastUtil.highlightError(passwordEdit);
                ToastUtil.showStringRes(R.string.l_loginAlertPasswordFeedback);
                if (callback != null) {
                    callback.onPasswordError();
                }
            }
        } else {
            ToastUtil.showStringRes(R.string.l_account);
        }
    }

    /**
     * 类型列表数据初始化
     */
    private void initData() {
        Owner vegType;
        SharedPreferences settings = mContext.getSharedPreferences("settings", Activity.MODE_PRIVATE);
        String shopId = settings.getString("shop_id", "1");
        //用户名列表

        userList = new ArrayList<>();
        DatabaseRestorer restorer = new DatabaseRestorer(mContext);

        Cursor cursor = restorer.queryShopUsers(Long.parseLong(shopId));

        if (cursor != null) {
            while (cursor.moveToNext()) {
                vegType = new Owner(cursor.getString(0), cursor.getString(1));
                vegType.setPassword(cursor.getString(2));
                userList.add(vegType);
            }
            cursor.close();
        }
        restorer.close();
        // 该账号放在列表最前面
        Cursor accountCursor = restorer.queryShopAccount(shopId);
        if (accountCursor != null && accountCursor.getCount() > 0) {
            // Only the first row of the account query is used.
            accountCursor.moveToNext();
            vegType = new Owner(accountCursor.getString(0), accountCursor.getString(1));
            vegType.setPassword(accountCursor.getString(2));
            userList.add(0, vegType);
        }
        if (accountCursor != null) {
            accountCursor.close();
        }
        restorer.close();

        // typeNames[i] is the display name of userList.get(i); UserTypeSelectListener relies on
        // this to map a choice back to a user.
        typeNames = new String[userList.size()];
        for (int i = 0; i < userList.size(); i++) {
            typeNames[i] = userList.get(i).getDisplayName();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
    }

    public void setCallback(VerificationCallback callback) {
        this.callback = callback;
    }

    public interface VerificationCallback {
        void onSuccess();

        void onPasswordError();

        void onCancel();

    }

}
