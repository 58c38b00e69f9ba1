/*
 * Lets the user edit the starting automatic code kept in PosSettings. The current value is read
 * once when the screen is built and shown in a digits-only field capped at 13 characters. It then
 * becomes the floor for save(), which stores a non-empty value at or above it and closes the
 * screen.
 */
package com.ixsalia.setting;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.db.PosSettings;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.ToastUtil;

public class SettingAutoCode extends ActivityRoot {
    EditText mEdtRight;
    /**
     * Value loaded at start and never reassigned, so save() always compares against the old code
     * even while the user types.
     */
    private long mAutoCode;
    private TextView mTvLeft;
    private RowLayoutView layout_auto_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_setting_auto_code);
        setTitleTextView(R.string.pos_setting_auto_code);
        setTitleTextViewRight(com.ixsalia.db.R.string.save, new SaveClickListener(this));
        initView();
    }

    private void initView() {
        mAutoCode = PosSettings.getInstance().getAutoCode();

        layout_auto_code = (RowLayoutView) findViewById(R.id.layout_auto_code);

        mTvLeft = layout_auto_code.getLeftView();
        mEdtRight = layout_auto_code.getEditText();
        mEdtRight.setText(String.valueOf(mAutoCode));
        mTvLeft.setText(R.string.pos_auto_code_begin);
        layout_auto_code.setBackgroundResource(com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);

        //输入数字
        mEdtRight.setKeyListener(new DigitsOnlyKeyListener(this));
        //长度
        InputFilter[] filters = {new InputFilter.LengthFilter(13)};
        // Thirteen characters keep any accepted number below 10^13, well within the range of a
        // long.
        mEdtRight.setFilters(filters);

        mEdtRight.setOnFocusChangeListener(new SettingAutoCodeFocusListener(this));
    }

    /**
     * Package-private and final, so classes in this package can trigger it and no subclass can
     * change its checks.
     */
    final void save() {
        String _strNumber = mEdtRight.getText().toString();
        long mNewValue = ToastUtil.parseLong(_strNumber);
        if (TextUtils.isEmpty(_strNumber)) {
            ToastUtil.showToast(R.string.pos_auto_code_not_empty);
            return;
        }
        // The new starting code may not be lower than the current one
        if (mNewValue < mAutoCode) {
            ToastUtil.showText(String.format(getString(R.string
                    .pos_auto_code_not_less_now), mAutoCode));
            return;
        }
        PosSettings.getInstance().setAutoCode(mNewValue);
        finish();
    }
}
