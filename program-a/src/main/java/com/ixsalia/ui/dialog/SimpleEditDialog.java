/*
 * An input dialog built from dialog_simple_edit_text, with a header, one edit field and cancel and
 * confirm buttons. The dialog is its own click handler: cancel just dismisses, while confirm trims
 * the text, passes it to the optional OnConfirmListener and then dismisses. Getters expose the
 * views so callers can set the header text, hints or button labels before showing it.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

/**
 * 简单的输入框dialog
 *
 */
public class SimpleEditDialog extends BaseLayoutDialog implements View.OnClickListener {

    private final Context mContext;
    private TextView header;
    private EditText editText;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private OnConfirmListener mOnClickListener;

    public SimpleEditDialog(Context context) {
        super(context, R.layout.dialog_simple_edit_text, R.style.pos_dialog);
        initView();
        this.mContext = context;
        initListener();
    }

    private void initListener() {
        mView.findViewById(R.id.tv_simple_edit_dialog_canal).setOnClickListener(this);
        mView.findViewById(R.id.tv_simple_edit_dialog_confirm).setOnClickListener(this);
    }

    private void initView() {
        header = (TextView) mView.findViewById(R.id.tv_simple_edit_dialog_header);
        editText = (EditText) mView.findViewById(R.id.ed_simple_edit_dialog_phone_number);
        tv_cancel = (TextView) mView.findViewById(R.id.tv_simple_edit_dialog_canal);
        tv_confirm = (TextView) mView.findViewById(R.id.tv_simple_edit_dialog_confirm);
    }

    public interface OnConfirmListener {
        void onConfirm(String input);
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getHeader() {
        return header;
    }

    public TextView getCancelView() {
        return tv_cancel;
    }

    public TextView getConfirmView() {
        return tv_confirm;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnClickListener = onConfirmListener;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Both buttons share this handler and are told apart by view id.
        if (v.getId() == R.id.tv_simple_edit_dialog_canal) {
            dismiss();
        } else if (v.getId() == R.id.tv_simple_edit_dialog_confirm) {
            // Surrounding whitespace is trimmed, so an entry of only spaces arrives as an empty
            // string; empty input is not rejected here.
            String content = editText.getText().toString().trim();
            if (mOnClickListener != null) {
                mOnClickListener.onConfirm(content);
            }
            // The dialog closes on confirm whether or not a listener is set, and the listener has
            // no way to keep it open.
            dismiss();
        }
    }


    @Override
    public void show() {
        super.show();
        // The soft keyboard is requested for the edit field only after the dialog has been shown.
        ToastUtil.showSoftInput(editText);
    }
}
