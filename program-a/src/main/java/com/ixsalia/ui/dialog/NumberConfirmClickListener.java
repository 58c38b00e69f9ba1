/*
 * Confirm handler for the grade input dialog. It trims the field and, when the result is empty,
 * shows a toast and keeps the dialog open. Text equal to the starting value closes the dialog
 * without submitting. Any other text is submitted only if the listener's validate accepts it.
 */
package com.ixsalia.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

class NumberConfirmClickListener implements View.OnClickListener {
    final GradeInputDialog dialog;

    NumberConfirmClickListener(GradeInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        String fill = dialog.number.getText().toString().trim();
        if (TextUtils.isEmpty(fill)) {
            ToastUtils.INSTANCE.showToast(dialog.mActivity, dialog.mActivity.getString(R.string.pos_auth_name_not_null));
            return;
        }
        // A NumberFormatException thrown by the listener's validate or submit closes the dialog
        // instead of propagating.
        try {
            if (dialog.value != null && dialog.value.equals(fill)) {
                dialog.dismiss();
                return;
            }
            if (!dialog.listener.validate(fill)) {
                return;
            }
            dialog.listener.submit(fill);
            dialog.dismiss();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            dialog.dismiss();
        }

    }
}
