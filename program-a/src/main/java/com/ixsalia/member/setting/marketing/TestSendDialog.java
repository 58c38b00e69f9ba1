package com.ixsalia.member.setting.marketing;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.vip.R;

/**
 * 短信测试发送: the phone numbers to send a test message to, separated by commas. The send button
 * reports to the listener the screen sets; cancel only dismisses.
 */
public class TestSendDialog extends BaseLayoutDialog {
    private final EditText phonesEdit;
    private final View sendView;

    public TestSendDialog(Context context) {
        super(context, R.layout.dialog_test_send);
        applyTopWindowStyle();
        phonesEdit = mView.findViewById(R.id.et_test_send_phones);
        sendView = mView.findViewById(R.id.tv_test_send);
        mView.findViewById(R.id.tv_test_send_cancel).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            dismiss();
        });
    }

    public void setOnSendClickListener(View.OnClickListener listener) {
        sendView.setOnClickListener(listener);
    }

    /**
     * @return the numbers typed, trimmed
     */
    public String getEditText() {
        return phonesEdit.getText().toString().trim();
    }
}
