/*
 * Lets the user pick how many copies of each takeaway ticket to print. The row shows the count
 * currently stored in PosSettings. Tapping the row opens a SelectDialog offering 1 to 9, and
 * PrintSizeCallback hands the choice to setPrintSize, which shows it and stores it at once. The
 * title-bar save button, through SaveClickListener, stores the displayed number again, shows a
 * success toast and closes the screen.
 */
package com.ixsalia.takeaway.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.db.PosSettings;
import com.ixsalia.takeaway.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.toast.ToastUtils;

public class SettingTakeAwayActivity extends ActivityRoot {
    private View layoutPhonePrintSize;
    private TextView tvRight;

    public static void start(Context context){
        context.startActivity(new Intent(context, SettingTakeAwayActivity.class));
    }
    /**
     * Closing only finishes this screen; it returns true after calling finish.
     */
    @Override
    public boolean beforeCloseActivity() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_setting_take_away);
        setTitleTextViewHideRightView(R.string.pos_take_away_setting);
        setTitleTextViewRight(R.string.save, new SaveClickListener(this));
        initView();
    }


    private void initView() {
        layoutPhonePrintSize = findViewById(R.id.layout_phone_print_size);
        layoutPhonePrintSize.setBackgroundResource(R.drawable.pos_round_sixteenth_state_item_background_retail);
        layoutPhonePrintSize.setOnClickListener(new CopiesClickListener(this));

        TextView tvLeft = (TextView) layoutPhonePrintSize.findViewById(R.id.item_layout_tv_left);
        tvRight = (TextView) layoutPhonePrintSize.findViewById(R.id.item_layout_tv_right);
        tvLeft.setText(R.string.delivery_print_outs_copies);
        // Empty-string concatenation turns the stored int into the row's text, which save later
        // parses back.
        tvRight.setText(PosSettings.getInstance().getTakeAwayPrintCopies() + "");
    }

    final void onLayoutCopiesClick() {
        // Positions 0 to 8 map to the labels "1" to "9", so the selected position is always one
        // less than the count.
        SelectDialog<String> mDialog = new SelectDialog<>(this, new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"},
                new PrintSizeCallback(this), true);
        mDialog.setTitle(getString(R.string.printer_usage_copies));
        mDialog.show();
    }

    /**
     * 设置打印份数
     */
    public void setPrintSize(int position) {
        // Addition runs before concatenation: picking "3" gives position 2, so 2 + 1 = 3 and the
        // text becomes "3".
        tvRight.setText(position +1 + "");
        PosSettings.getInstance().setTakeAwayPrintCopies(position + 1);
    }

    /**
     * 保存
     */
     final void save() {
        // The displayed text is the single source here, so the stored value matches whatever the
        // row shows when saving.
        int  copies = StringUtils.parseInt(tvRight.getText().toString().trim()) ;
        PosSettings.getInstance().setTakeAwayPrintCopies(copies);
        ToastUtils.INSTANCE.showMessageRes(this, R.string.pos_save_success);
        finish();
    }

}
