/*
 * Runs a conversion deletion once the user confirms in the dialog opened by
 * AutomaticConversionDialog.delete. It reads that dialog's package-private id, repository and
 * listener. The repository call runs on the io scheduler, and its boolean result is handled on the
 * main thread.
 */
package com.ixsalia.product.dialog;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class ConfirmDeleteListener implements ConfirmDialog.ConfirmDialogListener {
    final AutomaticConversionDialog dialog;

    ConfirmDeleteListener(AutomaticConversionDialog automaticConversionDialog) {
        this.dialog = automaticConversionDialog;
    }

    @Override
    public void onConfirm() {
        // This applies the same network rule as save: it proceeds if a network is available or
        // offline mode is on. On this early return the delete button is not re-enabled.
        if (!NetworkUtil.isNetworkAvailable(dialog.mContext) && !PosSettings.getInstance().isOfflineMode()) {
            ToastUtil.showShortToast(R.string.pos_can_not_use_normally);
            return;
        }

        dialog.showProgress();
        // The removal runs on the io scheduler; the result is handled on the main thread.
        Observable.create(
            (ObservableOnSubscribe<Boolean>) emitter -> emitter.onNext(dialog.repository.isBarcodeExist(dialog.bigProductId))
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(isDeleted -> {
            dialog.hideProgress();
            // On a false result nothing is shown and the button stays disabled; on success the
            // listener decides what happens next.
            if (isDeleted) {
                if (dialog.listener != null)
                    dialog.listener.onDelete();
                dialog.btn_delete.setClickable(true);
            }
        });
    }

    @Override
    public void onCancel() {
        // Re-enables the delete button that delete() disabled before opening the confirm dialog.
        dialog.btn_delete.setClickable(true);
    }

    @Override
    public void onDismiss() {

    }
}
