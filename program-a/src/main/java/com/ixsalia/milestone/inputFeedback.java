/*
 * Feedback screen with a custom title bar whose right button submits the text box contents through
 * FeedbackSubmitListener. feedbackSuccess dismisses and clears any progress dialog, shows a
 * success toast and finishes the activity.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

public class inputFeedback extends ActivityRoot {
    EditText if_feedback;
    ProgressDialog pb = null;

    // 点击提交按钮
    View.OnClickListener if_submit_Lsn = new FeedbackSubmitListener(this);

    public void feedbackSuccess() {
        if (pb != null) {
            pb.dismiss();
            pb = null;
        }

        // 显示提交成功提示
        ToastUtils.INSTANCE.showToast(this, getString(R.string.ifj_success));
        this.finish();
    }

    /**
     * The listener passes this handler to submitFeedback along with the activity.
     */
    Handler handler = new FeedbackHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or Android throws; the title layout
        // is applied afterwards.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.input_feedback);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.pos_submit_title);

        TextView titleTxtV = ((TextView) this.findViewById(com.ixsalia.db.R.id.title_text));
        titleTxtV.setText(this.getString(com.ixsalia.db.R.string.order_type_feedback));
        // 以下是添加标题栏右侧‘提交’按钮的代码。
        Button uPButtonPrice = (Button) this.findViewById(com.ixsalia.eleme.R.id.title_right);
        uPButtonPrice.setText(com.ixsalia.db.R.string.if_submit);
        uPButtonPrice.setOnClickListener(if_submit_Lsn);

        // 文本编辑框
        if_feedback = (EditText) this.findViewById(R.id.if_feedback);
    }
}
