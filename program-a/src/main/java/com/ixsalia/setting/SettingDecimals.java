/*
 * Lets the user choose how many decimal places products use, from 0, 1 or 2, stored through
 * PosSettings. An auto switch, shown only in debug mode, forces the value to 2 and locks the row.
 * checkAutoHix applies that lock at the end of onCreate and on each toggle, and onAutoHixToggled
 * also stores the switch state.
 */
package com.ixsalia.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.sapphire.R;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.ui.view.RowLayoutView;

/**
 * 设置商品小数位数
 */
public class SettingDecimals extends ActivityRoot {

    private SelectDialog2 decimalsSelectDialog;
    TextView tvDecimals;
    RowLayoutView vDecimals;
    private String[] decimalsList = new String[]{"0", "1", "2"};

    /**
     * When on, writes 2 to the label, its tag and the stored setting and makes the row
     * unclickable; when off, only makes the row clickable again and keeps the current value.
     */
    private void checkAutoHix(boolean hix) {
        if (hix) {
            tvDecimals.setText("2");
            tvDecimals.setTag(2);
            PosSettings.getInstance().setDecimals(2);

            vDecimals.setClickable(false);
        } else {
            vDecimals.setClickable(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.pos_setting_decimals);
        setTitleTextViewHideRightView(R.string.pos_cashier_decimal_set);

        boolean auto_hix;
        RowLayoutView autoHix = (RowLayoutView) findViewById(R.id.auto_hix_l);
        vDecimals = (RowLayoutView) findViewById(R.id.ll_printer_tag_type);
        if (AppConfig.getInstance().isDebugMode()) {
            //自动保留小数
            {
                auto_hix = PosSettings.getInstance().isAutoHixEnabled();
                autoHix.setCallback(auto_hix, new AutoHixSwitchListener(this));
            }
        } else {
            // Outside debug mode the switch is hidden and treated as off, and the decimals row
            // takes the standalone rounded background.
            auto_hix = false;
            autoHix.setVisibility(View.GONE);
            SkinHelper.setSkinBackground(this, vDecimals, com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);
        }

        tvDecimals = vDecimals.getRightView();
        String decimalsStr = PosSettings.getInstance().getDecimals() + "";

        // Tags the label with the index of the stored value in decimalsList, e.g. stored 1 gives
        // tag 1; a value outside 0 to 2 matches nothing and leaves the tag unset.
        for (int i = 0; i < decimalsList.length; i++) {
            if (decimalsStr.equals(decimalsList[i])) {
                tvDecimals.setTag(i);
                break;
            }
        }
        tvDecimals.setText(decimalsStr);
        vDecimals.setTag(tvDecimals);

        //选择小数位数
        vDecimals.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (null == decimalsSelectDialog) {
                decimalsSelectDialog = new ArrayChoiceDialog(getActivity(),
                        decimalsList, new DecimalsSelectListener(this));
                decimalsSelectDialog.bindTextView((TextView) v.getTag(), -1);
                decimalsSelectDialog.setTitle(R.string.pos_cashier_decimal_number);
            }
            decimalsSelectDialog.show();
        });

        // Runs after the label is filled so that, with auto on, the forced value 2 replaces the
        // loaded one.
        checkAutoHix(auto_hix);
    }

    /**
     * Applies the lock before storing the switch state; each time the switch is turned on, a
     * one-button prompt is shown again.
     */
    public void onAutoHixToggled(RowLayoutView rowLayoutView, boolean isChecked) {
        checkAutoHix(isChecked);
        PosSettings.getInstance().setAutoHixEnabled(isChecked);
        if (isChecked) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), 3, null);
            confirmDialog.setTitle(getString(com.ixsalia.db.R.string.pos_dialog_title_prompt));
            confirmDialog.setMessage(getString(R.string.pos_cashier_decimal_auto_prompt));
            confirmDialog.setButtonText(getString(com.ixsalia.db.R.string.pos_dialog_button_ok));
            confirmDialog.show();
        }
    }
}
