package com.ixsalia.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.toast.ToastUtils;

import java.util.List;

/**
 * Asks for a text about one feature of this version (the entry at selectedPosition of
 * featureList, whose "feature" value names it) and sends it with the rating feedbackExtra.
 */
public class FeedbackDialog extends Dialog {
    final Context mContext;
    final int layoutId;
    final int selectedPosition;
    final List<?> featureList;
    final String feedbackExtra;
    final Handler handler;
    EditText et_content;

    public FeedbackDialog(Context context, int themeResId, int layoutId, int selectedPosition, List<?> featureList, String feedbackExtra) {
        super(context, themeResId);
        this.mContext = context;
        this.layoutId = layoutId;
        this.selectedPosition = selectedPosition;
        this.featureList = featureList;
        this.feedbackExtra = feedbackExtra;
        this.handler = new ResultHandler(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        et_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(new FeedbackSubmitListener(this));
    }

    /**
     * Result of sending: obj "1" when it was sent.
     */
    static class ResultHandler extends Handler {
        final Context context;

        ResultHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ("1".equals(msg.obj)) {
                ToastUtils.INSTANCE.showToast(context, context.getString(R.string.ifj_success));
            }
        }
    }
}
