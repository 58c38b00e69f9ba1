/*
 * A dialog for choosing a whole number of days with minus and plus buttons. The count is held in
 * day, stays at 1 or more on minus, and is written to tv_sms_day after every change. The confirm
 * view passes the current count to the registered OnDaySelectedListener, while cancel only
 * dismisses. showWithDay resets the count from a string each time the dialog opens.
 */
package com.ixsalia.member.setting.marketing.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

/**
 * 选择日期dialog
 */
public class DateNumDialog extends BaseLayoutDialog {

    private View sure;//完成
    private View cancel;//取消
    private View btn_minus;
    private TextView tv_sms_day;
    private View btn_plus;

    /**
     * Current day count. Minus never takes it below 1, and plus has no upper bound.
     */
    private int day = 1;

    public DateNumDialog(Context context) {
        super(context, R.layout.pos_date_num_dialog);
        // Views are looked up first because initListeners attaches handlers to them.
        initViews();
        initListeners();
    }

    private void initViews() {
        sure = mView.findViewById(R.id.ll_sure);
        cancel = mView.findViewById(R.id.cancel);
        btn_minus = mView.findViewById(R.id.btn_minus);
        tv_sms_day = mView.findViewById(R.id.tv_sms_day);
        btn_plus = mView.findViewById(R.id.btn_plus);
    }


    private OnDaySelectedListener listener;

    public void setOnDaySelectedListener(OnDaySelectedListener listener){
        this.listener = listener;
    }

    public void initListeners() {
        cancel.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            dismiss();
        });

        // Confirm does not dismiss the dialog, so closing is left to the listener. With no
        // listener set, a press is only tracked.
        sure.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if(listener!=null){
                listener.onDaySelected(day);
            }
        });

        btn_minus.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // At 1 the press is ignored, so the count can't reach 0.
            if(day>1){
                day--;
                tv_sms_day.setText(String.format("%d",day));
            }
        });

        btn_plus.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            day++;
            tv_sms_day.setText(String.format("%d",day));
        });
    }


    public void showWithDay(String sdField) {
        super.show();
        // The count is reset from sdField on every show, with 1 given as the fallback to
        // ToastUtil.parseInt. Plus and minus changes from an earlier showing are discarded.
        day = ToastUtil.parseInt(sdField,1);
        tv_sms_day.setText(String.format("%d",day));
    }




    public interface OnDaySelectedListener{
        void onDaySelected(int day);
    }
}
