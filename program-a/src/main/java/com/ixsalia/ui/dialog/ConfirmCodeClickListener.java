/*
 * Confirms the code typed into a SoftInputDialog: an empty entry shows a toast and keeps the
 * dialog open, otherwise the dialog's input listener decides.
 */
package com.ixsalia.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

class ConfirmCodeClickListener implements View.OnClickListener {
    final SoftInputDialog dialog;

    ConfirmCodeClickListener(SoftInputDialog owner) {
        this.dialog = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        String code = dialog.mNumber.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.INSTANCE.showToast(dialog.mContext, dialog.mContext.getString(R.string.code_could_not_be_empty));
            return;
        }
        // The dialog closes only when the listener returns true, so the listener can reject a code
        // and leave it open for correction.
        if (dialog.mListener.onInputConfirm(v, code)) {
            dialog.dismiss();
        }
    }
}
