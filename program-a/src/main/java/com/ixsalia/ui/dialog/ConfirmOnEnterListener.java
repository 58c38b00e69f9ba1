/*
 * Editor-action handler for the soft-input dialog's field. On an Enter key release it rejects
 * empty text with a toast; otherwise it passes the text to the dialog's listener and dismisses
 * only when the listener returns true.
 */
package com.ixsalia.ui.dialog;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixsalia.util.toast.ToastUtils;

class ConfirmOnEnterListener implements TextView.OnEditorActionListener {
    final SoftInputDialog dialog;

    ConfirmOnEnterListener(SoftInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event!=null&&event.getAction()== KeyEvent.ACTION_UP&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER) {
            if (TextUtils.isEmpty(dialog.mNumber.getText().toString())) {
                ToastUtils.INSTANCE.showToast(dialog.mContext, "优惠码不能为空");
                return true;
            }
            if (dialog.mListener.onInputConfirm(v,dialog.mNumber.getText().toString()))
                dialog.dismiss();
            return true;
        }
        // Every action, Enter or not, is reported as handled.
        return true;
    }
}
