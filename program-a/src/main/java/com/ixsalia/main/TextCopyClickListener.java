/*
 * Click listener for PayQrDialog that copies a tapped text view's text into paidEdit and moves its
 * cursor to the end.
 */
package com.ixsalia.main;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

/**
 * Click listener used by PayQrDialog.
 * Behavior: copies the clicked text into amountEdit, calls moveCursorToEnd()
 */
class TextCopyClickListener implements View.OnClickListener {

    final PayQrDialog dialog;

    TextCopyClickListener(PayQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The clicked view must be a TextView or the cast fails.
        TextView textView = (TextView) v;
        String text = textView.getText().toString();
        // Empty text is ignored, and so is any click while paidEdit is not focusable in touch
        // mode.
        if (text.length() > 0 && dialog.paidEdit.isFocusableInTouchMode()) {
            dialog.paidEdit.setText(text);
            ToastUtil.moveCursorToEnd(dialog.paidEdit);
        }
    }
}
