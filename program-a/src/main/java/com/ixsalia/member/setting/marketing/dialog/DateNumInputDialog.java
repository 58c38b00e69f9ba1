/*
 * A dialog where the user types a day number, accepted only from 1 to 28. On confirm the text is
 * trimmed. Empty or out-of-range input shows a toast and keeps the dialog open; otherwise the
 * number goes to the OnDayInputListener. showWithDay prefills the field from a string.
 */
package com.ixsalia.member.setting.marketing.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

public class DateNumInputDialog extends BaseLayoutDialog {

    private EditText dayInput;
    private View sure;//完成
    private View cancel;//取消




    public DateNumInputDialog(Context context) {
        super(context, R.layout.pos_date_num_input_dialog);
        initViews();
        initListeners();
    }

    private void initViews() {
        dayInput = mView.findViewById(R.id.day);
        sure = mView.findViewById(R.id.ll_sure);
        cancel = mView.findViewById(R.id.cancel);
    }


    private OnDayInputListener listener;

    public void setOnDayInputListener(OnDayInputListener listener){
        this.listener = listener;
    }

    public void initListeners() {
        cancel.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            dismiss();
        });

        sure.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // With no listener set, confirm skips validation entirely and does nothing beyond
            // tracking.
            if(listener!=null){
                String dayStr = dayInput.getText().toString().trim();
                if (TextUtils.isEmpty(dayStr)) {
                    ToastUtils.INSTANCE.showStringRes( R.string.pos_sms_input_day );
                    return;
                }
                int day = ToastUtil.parseInt(dayStr);
                // For example, 30 fails this check and shows the 1–28 message, and so do 0 and
                // negative numbers.
                if(day<1||day>28){
                    ToastUtils.INSTANCE.showStringRes(R.string.pos_sms_input_day_1_28 );
                    return;
                }
                // The dialog is not dismissed here, so closing it is up to the listener.
                listener.onDayInput(day);
            }
        });


    }

    @SuppressLint("DefaultLocale")
    public void showWithDay(String sdField) {
        super.show();
        try{
            // Parsing and re-formatting normalises the text, so "07" is shown as 7. Null or
            // non-numeric input throws, is swallowed, and leaves the field as it was. No range
            // check is done here, so 40 is prefilled as 40.
            int day = Integer.parseInt(sdField);
            dayInput.setText(String.valueOf(day));
        }catch(Exception e){
        }

    }




    public interface OnDayInputListener{
        void onDayInput(int day);
    }
}
