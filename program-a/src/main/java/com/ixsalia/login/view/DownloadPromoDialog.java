/*
 * Builds a titleless dialog from the dialog_download_promote layout. The dialog shows a QR image
 * from a drawable and has a close button wired to DownloadPromoCloseListener. The view IDs come
 * from the vip module's R class.
 */
package com.ixsalia.login.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ViewUtils;

public class DownloadPromoDialog extends Dialog {

    private ImageButton closeButton;
    private ImageView ivQrcode;

    public DownloadPromoDialog(Context context) {
        super(context);
        // The no-title feature is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with no parent, so its root layout params are not applied. This
        // is why the window size is set to wrap content explicitly below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_download_promote, null);
        setContentView(contentView);
        closeButton = (ImageButton) ViewUtils.findViewInView(contentView, com.ixsalia.vip.R.id.btn_close);
        closeButton.setOnClickListener(new DownloadPromoCloseListener(this));
        ivQrcode = (ImageView) ViewUtils.findViewInView(contentView, com.ixsalia.vip.R.id.iv_qrcode);
        ivQrcode.setImageResource(com.ixsalia.db.R.drawable.pos_mobile_website);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the inflated layout visible, not the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
