/*
 * Opens the picker for a PayQrDialog's second pay type. The first click builds a MultiSelectDialog
 * and stores it in payQrDialog.secondPayTypeDialog, with PaidSecondTypeSelectListener handling the
 * picks. Later clicks show that same dialog again.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.util.ToastUtil;

class PaidSecondTypeClickListener implements View.OnClickListener {
    final PayQrDialog payQrDialog;

    PaidSecondTypeClickListener(PayQrDialog payQrDialog) {
        this.payQrDialog = payQrDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // When secondPayTypeView has no tag, the click does nothing.
        if (payQrDialog.secondPayTypeView.getTag() != null) {
            if (payQrDialog.secondPayTypeDialog == null) {
                // MultiSelectDialog needs an ActivityRoot. Any other host shows a toast and leaves
                // the picker unbuilt, so the next click tries to build it again.
                if (((BaseLayoutDialog) payQrDialog).mActivity instanceof ActivityRoot) {
                    payQrDialog.secondPayTypeDialog = new MultiSelectDialog<>((ActivityRoot) ((BaseLayoutDialog) payQrDialog).mActivity, payQrDialog.secondPayTypes, new PaidSecondTypeSelectListener(this));
                } else {
                    ToastUtil.showMessage("传入的Context必须是ActivityRoot类型");
                    return;
                }
                // The current second pay type is preselected only when the list is non-empty, and
                // only when the picker is first built.
                if (payQrDialog.secondPayTypes.size() > 0) {
                    payQrDialog.secondPayTypeDialog.setSelectedIds(new long[]{payQrDialog.getSelectedSecondPayType().getIdOfItem()});
                }
            }
            payQrDialog.secondPayTypeDialog.show();
        }
    }
}
