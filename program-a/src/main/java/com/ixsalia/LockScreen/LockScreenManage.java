/*
 * Activity where the user turns the lock screen on or off and sets its four-character password.
 * onCreate installs a custom title bar, looks up the views, wires the back and submit buttons,
 * then loads the stored settings into the switch and the password row. The switch and submit
 * listeners read and change this activity's package-private views. The settings are written to
 * preferences only when submit is pressed.
 */
package com.ixsalia.LockScreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;

/**
 * 锁屏管理类<BR/>--SAPPHIRE
 */
public class LockScreenManage extends Activity {

    private View ui_titlebar_back_btn;
    // 半透明菜单标题栏：返回按钮监听事件
    View.OnClickListener ui_titlebar_back_btn_Lsn = new BackClickListener(this);

    // SAPPHIRE菜单标题名称
    private TextView titlebarTxt;
    //半透明提交按钮
    private Button submitButton;
    //锁屏开关所在的布局
    LinearLayout show_lock_screen_open;
    //修改密码的布局
    LinearLayout show_lock_screen_pwd;
    //修改密码的EditText文本
    EditText et_lock_screen_pwd;
    //打开或关闭
    CheckBox lockSwitch;

    /**
     * 提交
     */

    View.OnClickListener po_submitButton_Lsn = new SubmitClickListener(this);

    /**
     * Loads the enabled flag and the stored password from preferences, and shows the password row
     * only when locking is on.
     */
    private void InitializeData() {
        // SAPPHIRE菜单标题名称
        titlebarTxt.setText(R.string.lock_screen_manage);
        submitButton.setText(R.string.po_submitButton);

        IxsaliaPreferenceManager pfm = new IxsaliaPreferenceManager(LockScreenManage.this);
        String password = pfm.getLockScreenPassword();
        if (pfm.isLockScreenEnabled()) {// 判断是否设置了锁屏功能
            lockSwitch.setChecked(true);
            show_lock_screen_pwd.setVisibility(View.VISIBLE);
            show_lock_screen_open.setBackgroundResource(com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
            et_lock_screen_pwd.setText(password);
        } else {
            lockSwitch.setChecked(false);
            show_lock_screen_pwd.setVisibility(View.GONE);
            show_lock_screen_open.setBackgroundResource(R.anim.shape_rounded_rectangle);
        }
        // The listener is attached after setChecked, so setting the initial state does not fire
        // it. It keeps the password read here, so switching on again restores the stored value
        // rather than any edits.
        lockSwitch.setOnCheckedChangeListener(new LockSwitchCheckListener(LockScreenManage.this, password));
    }

    private void getComponentsInThisView() {
        ui_titlebar_back_btn = findViewById(com.ixsalia.db.R.id.ui_titlebar_back_btn);
        ui_titlebar_back_btn.setFocusableInTouchMode(true);
        titlebarTxt = (TextView) findViewById(com.ixsalia.db.R.id.ui_titlebar_txt);
        submitButton = (Button) findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn);
        show_lock_screen_open = (LinearLayout) findViewById(R.id.show_lock_screen_open);
        show_lock_screen_pwd = (LinearLayout) findViewById(R.id.show_lock_screen_pwd);
        et_lock_screen_pwd = (EditText) findViewById(R.id.et_lock_screen_pwd);
        lockSwitch = (CheckBox) findViewById(R.id.openlockscreen);
    }

    private void getAllListenerEvents() {
        // 半透明菜单标题栏：返回按钮监听事件
        ui_titlebar_back_btn.setOnClickListener(ui_titlebar_back_btn_Lsn);
        // 保存
        submitButton.setOnClickListener(po_submitButton_Lsn);
    }

    /**
     * The custom title feature must be requested before setContentView and its layout set
     * afterwards. Views are then looked up before the listeners and the data loading use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.lock_screen_manage);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.ui_titlebar);
        getComponentsInThisView();
        getAllListenerEvents();
        InitializeData();
    }

}
