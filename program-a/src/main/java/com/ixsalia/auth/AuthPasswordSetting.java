package com.ixsalia.auth;

import android.os.Bundle;
import android.widget.EditText;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;

/**
 * Sets the cash-drawer and sale-return passwords. The load button reads the stored ones into the
 * fields, save stores both, close leaves without saving.
 */
public class AuthPasswordSetting extends ActivityRoot {

    EditText etOpenBoxPwd;
    EditText etSaleReturnPwd;
    /** The last save's problem; empty when it succeeded. */
    String errorMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.auth_password_setting);
        setTitleTextViewHideRightView(R.string.auth_password_setting_title);
        etOpenBoxPwd = (EditText) findViewById(R.id.et_open_box_pwd);
        etSaleReturnPwd = (EditText) findViewById(R.id.et_sale_return_pwd);
        findViewById(R.id.btn_load_pwd).setOnClickListener(new PasswordLoadClickListener(this));
        findViewById(R.id.btn_save_pwd).setOnClickListener(new SavePasswordClickListener(this));
        findViewById(R.id.btn_close_pwd).setOnClickListener(new FinishClickListener(this));
    }

    /** Stores both passwords as typed. */
    void save() {
        errorMessage = "";
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(this);
        preferenceManager.setOpenBoxPassword(etOpenBoxPwd.getText().toString().trim());
        preferenceManager.setSaleReturnPassword(etSaleReturnPwd.getText().toString().trim());
        preferenceManager.close();
    }
}
