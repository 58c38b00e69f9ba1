/*
 * Edits two member-card settings together: whether card numbers are made automatically, held in
 * the application preference manager, and the starting number, read through getAutoCode(). Each
 * setting's loaded value is kept beside its edited value. isChanged() compares the pairs to decide
 * whether back shows a confirm dialog, and save() writes only the setting whose pair differs
 * before closing. getAutoCode() and save() are protected, so a subclass can reuse the screen for
 * another stored code.
 */
package com.ixsalia.setting;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.ToastUtil;

public class SettingAutoCodeVip extends ActivityRoot {

    protected EditText mEdtRight;
    protected long mAutoCode;
    protected View layout_auto_code_switch;
    protected View layout_auto_code;
    private TextView mTvLeft;
    /**
     * Switch state at load time; never reassigned, so it stays the baseline for isChanged() and
     * save().
     */
    private boolean isOldAutoMakeCardNumber;
    private boolean isAutoMakeCardNumber;
    private IconFontToggleButton mCbSwitch;
    private TextView mTvSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_setting_auto_code_vip);
        setTitleTextView(R.string.pos_setting_auto_code_vip);
        setTitleTextViewRight(com.ixsalia.db.R.string.save, new SettingAutoCodeVipSaveListener(this));
        initView();
    }

    /**
     * Overridable source of the starting number; by default it is the member auto code from
     * PosSettings.
     */
    protected long getAutoCode() {
        return PosSettings.getInstance().getVipAutoCode();
    }


    protected void initView() {
        isOldAutoMakeCardNumber = RootApplication.getIxsaliaPreferenceManager().isAutoMakeCardNumber();
        isAutoMakeCardNumber = isOldAutoMakeCardNumber;

        layout_auto_code_switch = findViewById(R.id.layout_auto_code_switch);
        mTvSwitch = (TextView) layout_auto_code_switch.findViewById(com.ixsalia.db.R.id.item_layout_tv_left);
        mCbSwitch = (IconFontToggleButton) layout_auto_code_switch.findViewById(com.ixsalia.db.R.id.item_layout_cb_right);
        mTvSwitch.setText(R.string.pos_setting_auto_code_vip_switch);
        // The initial state is set before the change listener below is attached, so loading does
        // not count as a click or touch isAutoMakeCardNumber.
        mCbSwitch.setChecked(RootApplication.getIxsaliaPreferenceManager().isAutoMakeCardNumber());
        layout_auto_code_switch.setBackgroundResource(com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);
        // Tapping anywhere on the row flips the toggle, whose change listener then updates
        // isAutoMakeCardNumber, so both paths record the choice in one place.
        layout_auto_code_switch.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            mCbSwitch.setChecked(!mCbSwitch.isChecked());
        });
        mCbSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            TrackViewHelper.trackViewOnClick(buttonView);
            isAutoMakeCardNumber = isChecked;
        });

        mAutoCode = getAutoCode();

        layout_auto_code = findViewById(R.id.layout_auto_code);

        mTvLeft = (TextView) layout_auto_code.findViewById(com.ixsalia.db.R.id.item_layout_tv_left);
        mEdtRight = (EditText) layout_auto_code.findViewById(com.ixsalia.db.R.id.item_layout_et_right);
        mEdtRight.setText(String.valueOf(mAutoCode));
        mTvLeft.setText(R.string.pos_auto_code_begin);
        layout_auto_code.setBackgroundResource(com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);
        // Focusing and selecting all text lets the next keystrokes replace the whole number.
        layout_auto_code.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            mEdtRight.requestFocus();
            mEdtRight.selectAll();
        });
        mEdtRight.setKeyListener(new SettingAutoCodeVipDigitsKeyListener(this));

        // Caps input at 13 characters, so any typed number fits in a long.
        InputFilter[] filters = {new InputFilter.LengthFilter(13)};
        mEdtRight.setFilters(filters);

        mEdtRight.setOnFocusChangeListener(new SettingAutoCodeVipFocusListener(this));
    }

    @Override
    public void onBackPressed() {
        if (isChanged()) {
            showExitingDialog();
        } else {
            super.onBackPressed();
        }
    }

    // An empty code also counts as a change, so the user is asked before leaving
    private boolean isChanged() {
        // A switch change is reported first, without parsing the field or showing any toast.
        if (isOldAutoMakeCardNumber != isAutoMakeCardNumber) {
            return true;
        }
        String _strNumber = mEdtRight.getText().toString();
        long mNewValue = ToastUtil.parseLong(_strNumber);
        // On an empty field, pressing back both shows this toast and opens the exit dialog.
        if (TextUtils.isEmpty(_strNumber)) {
            ToastUtil.showToast(R.string.pos_auto_code_not_empty);
            return true;
        }
        // With 500 loaded, a field reading 500 lets back close at once, while 501 brings up the
        // dialog.
        return mAutoCode != mNewValue;
    }

    private void showExitingDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new SettingAutoCodeVipDialogListener(this));
        dialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessageText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
        dialog.setConfirmText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
        dialog.setCancelText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }

    protected void save() {
        String _strNumber = mEdtRight.getText().toString();
        long mNewValue = ToastUtil.parseLong(_strNumber);
        if (TextUtils.isEmpty(_strNumber)) {
            ToastUtil.showToast(R.string.pos_auto_code_not_empty);
            return;
        }

        // Any non-empty value that differs from the loaded one is written, whether it is higher or
        // lower.
        if (mAutoCode != mNewValue) {
            PosSettings.getInstance().setVipAutoCode(mNewValue);
        }
        if (isOldAutoMakeCardNumber != isAutoMakeCardNumber) {
            RootApplication
                    .getIxsaliaPreferenceManager()
                    .setAutoMakeCardNumber(isAutoMakeCardNumber);
        }
        // The success toast and finish() follow even when neither setting changed.
        ToastUtil.showToast(R.string.successfully_saved);
        finish();
    }

}
