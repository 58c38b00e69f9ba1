package com.ixsalia.setting;

import android.os.Bundle;
import android.widget.EditText;

import com.ixsalia.db.PosSettings;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

/**
 * The cashier's discount setting: one discount, typed as a percentage of the price to pay (with
 * discount conversion, as the part taken off), kept in PosSettings.
 */
public class DiscountSettingActivity extends ActivityRoot {

    /**
     * The discount as a percentage of the price to pay; the text watcher keeps it in step with the
     * input.
     */
    double mLastDiscount;
    boolean isDiscountConvertion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_discount_setting);
        setTitleTextView(R.string.discount_setting);
        setTitleTextViewRight(R.string.save, new DiscountSettingSaveClickListener(this));
        isDiscountConvertion = getResources().getBoolean(com.ixsalia.db.R.bool.is_DiscountConvertion);
        mLastDiscount = PosSettings.getInstance().getLastDiscount();
        EditText editText = findViewById(R.id.et_discount);
        editText.setText(ToastUtil.formatAmount(isDiscountConvertion ? 100 - mLastDiscount : mLastDiscount));
        editText.addTextChangedListener(new DiscountTextWatcher(this));
    }

    /**
     * Keeps a discount between 0 and 100 and closes the screen; any other value is refused with a
     * toast.
     */
    final void save() {
        if (mLastDiscount < 0 || mLastDiscount > 100) {
            ToastUtil.showStringRes(R.string.invalid_discount);
            return;
        }
        PosSettings.getInstance().setLastDiscount(mLastDiscount);
        ToastUtil.showStringRes(com.ixsalia.db.R.string.pos_save_success);
        finish();
    }

    @Override
    public boolean beforeCloseActivity() {
        // An unsaved change asks first: confirm saves, cancel leaves without saving.
        if (mLastDiscount != PosSettings.getInstance().getLastDiscount()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, 1, new DiscountDialogListener(this));
            confirmDialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
            confirmDialog.setMessage(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
            confirmDialog.setConfirmText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
            confirmDialog.setCancelText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
            confirmDialog.show();
            return true;
        }
        return super.beforeCloseActivity();
    }
}
