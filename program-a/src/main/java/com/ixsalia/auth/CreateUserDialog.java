/*
 * Builds a dialog for creating a staff user from a phone number and a password. The constructor
 * inflates the layout through the base class and looks up the views. It then attaches one shared
 * text watcher to both inputs and click listeners to the cancel and confirm views. Those listeners
 * reach back into the package-visible fields and the beforeSave, checkNetwork and getWaitingDialog
 * helpers. Each time the dialog starts, its inputs and error text are reset.
 */
package com.ixsalia.auth;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;

public class CreateUserDialog extends BaseLayoutDialog{

    Context mContext;
    EditText etUserPhone;
    EditText etUserPassword;
    TextView tvError;
    private WaitingDialog mWaitingDialog = null;
    private View sure;
    private View canal;
    Handler mCreateOverHandler = null;

    TextWatcher mTextWatcher = new InputTextWatcher(this);

    public CreateUserDialog(Context context) {
        super(context, R.layout.pos_create_user_dialog);
        mContext = context;
        initViews();
        getListeners();
    }

    /**
     * Checks the inputs in order and stops at the first failure, focusing that field and writing a
     * message to tvError. It returns true only when the trimmed phone is non-empty and at least
     * the configured length, and the trimmed password is non-empty.
     */
    final boolean beforeSave() {
        String requiredSuffix = mActivity.getString(R.string.pos_pay_before_submit_null_check_toast2);
        String phone = etUserPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            etUserPhone.requestFocus();
            tvError.setText(mActivity.getString(R.string.pos_create_user_dialog_user) + requiredSuffix);
            return false;
        }

        // The minimum length comes from a string resource parsed as an int, so a non-numeric value
        // throws NumberFormatException here. For example, with a value of 11, a 10-digit phone
        // fails and the shown message ends with 11.
        int phoneLength = Integer.parseInt(mContext.getString(com.ixsalia.db.R.string.phone_length));
        if (phone.length() < phoneLength) {
            etUserPhone.requestFocus();
            // Puts the cursor after the typed text so the user can keep typing.
            etUserPhone.setSelection(phone.length());
            tvError.setText(mActivity.getString(R.string.pos_create_user_dialog_user_tip) + phoneLength);
            return false;
        }

        if (TextUtils.isEmpty(etUserPassword.getText().toString().trim())) {
            etUserPassword.requestFocus();
            tvError.setText(mActivity.getString(R.string.pos_create_user_dialog_pwd) + requiredSuffix);
            return false;
        }

        return true;
    }

    final boolean checkNetwork() {
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(this.mContext);
        if (!isNetworkAvailable) {
            ToastUtils.INSTANCE.showToast(mContext, mContext.getString(R.string.pos_um_save_no_network));
        }
        return isNetworkAvailable;
    }


    private void getListeners() {
        etUserPhone.addTextChangedListener(mTextWatcher);
        etUserPassword.addTextChangedListener(mTextWatcher);

        canal.setOnClickListener(new CancelClickListener(this));
        sure.setOnClickListener(new SaveUserClickListener(this));
    }

    /**
     * Created on first use and reused afterwards, so every save shows the same waiting dialog.
     */
    final WaitingDialog getWaitingDialog() {
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(mContext);
        }
        return mWaitingDialog;
    }

    private void initViews() {
        etUserPhone = (EditText) mView.findViewById(R.id.etUserPhone);
        etUserPassword = (EditText) mView.findViewById(R.id.etUserPassword);
        tvError = (TextView) mView.findViewById(com.ixsalia.db.R.id.tvError);
        tvTitle = (TextView) mView.findViewById(com.ixsalia.db.R.id.tvTitle);
        sure = mView.findViewById(com.ixsalia.db.R.id.sure);
        canal = mView.findViewById(com.ixsalia.db.R.id.canal);

    }

    @Override
    protected void onStart() {
        super.onStart();
        etUserPhone.setText("");
        etUserPassword.setText("");
        tvError.setText("");
        etUserPhone.requestFocus();
    }

    public void setCreateOverHandler(Handler handler) {
        mCreateOverHandler = handler;
    }
}
