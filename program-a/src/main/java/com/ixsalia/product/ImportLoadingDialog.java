/*
 * Modal loading dialog for an import, showing a loading message, optional progress text and an
 * optional cancel button that forwards clicks to a registered CancelListener. The visibility and
 * listener setters return the dialog, so calls can be chained before showDialog. Touches outside
 * the dialog and the Back key do not close it.
 */
package com.ixsalia.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.eleme.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;

public class ImportLoadingDialog extends BaseLayoutDialog {
    private final View btnCancel;
    private CancelListener cancelListener;
    private TextView tvProgress;
    private TextView tvLoading = findViewById(R.id.tv_import_loading);

    private View cancelDivider;

    public ImportLoadingDialog(Context context) {
        super(context, R.layout.dialog_import_loading);
        setCanceledOnTouchOutside(false);
        btnCancel = findViewById(R.id.btnCancel);
        tvProgress = findViewById(R.id.tvProgress);
        cancelDivider = findViewById(R.id.cancel_divide);

        // The listener is read at click time, so setCancelListener may come before or after
        // showing; with no listener set, a click is only tracked.
        btnCancel.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
    }

    public ImportLoadingDialog setCancelVisible(boolean visible) {
        cancelDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        btnCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ImportLoadingDialog setProgressVisible(boolean visible) {
        tvProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ImportLoadingDialog setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public void setLoadingText(String text) {
        // Null or empty text keeps the current loading message instead of blanking it.
        if (!TextUtils.isEmpty(text)) {
            tvLoading.setText(text);
        }
    }

    public void setProgressText(String text) {
        tvProgress.setText(text);
    }


    @Override
    public void show() {
        super.show();
        // Installed on each show, after super.show(), so Back is swallowed whenever the dialog is
        // up.
        setOnKeyListener(new ImportDialogKeyListener(this));
    }

    public ImportLoadingDialog showDialog() {
        show();
        return this;
    }

    interface CancelListener {
        void onCancel();
    }
}
