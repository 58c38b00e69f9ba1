/*
 * Shows a WeChat binding QR code. onCreate starts BindingWeChatQrcodeTask with the online-pay QR
 * URL for the stored shop id and a file path from PermissionHelper. The task calls back through
 * BindingWeChatView: load first shows a cancelable waiting dialog, then loadSuccess dismisses it
 * and setQrcodeDrawable puts the generated image into imageView. The dialog is created once on
 * first use, then reused, and dismissed in onDestroy if it exists.
 */
package com.ixsalia.binding;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.PermissionHelper;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.wallet.R;

/**
 * 微信绑定
 */

public class BindingWeChatActivity extends ActivityRoot implements BindingWeChatView {
    /**
     * Null until the first load call creates it.
     */
    private WaitingDialog waitingDialog;
    private ImageView imageView;

    @Override
    public void load() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
            waitingDialog.setCancelable(true);
        }
        waitingDialog.show();
    }


    public void loadFail() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
        ToastUtils.INSTANCE.showToast(this, getString(R.string.pos_wallet_error_network));
    }


    public void loadImageQrcode() {
        // The task writes the image to this path and later reads it back from the same
        // PermissionHelper path.
        new BindingWeChatQrcodeTask(this, this).execute(
                ServerUrls.INSTANCE.getOnlinePayQrcodeUrl() + "?shop_id=" + RootApplication.getIxsaliaPreferenceManager().getShopId(),
                PermissionHelper.getQrcodePath(this));
    }

    @Override
    public void loadSuccess() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.bing_wechat_activity);
        setTitleTextView(R.string.pos_paytype_binding_wechar_title);
        imageView = findViewById(R.id.iv_qrcode);

        loadImageQrcode();
    }

    @Override
    public void onDestroy() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void setQrcodeDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /**
     * Always true, so the task's onPostExecute never skips its callbacks.
     */
    @Override
    public boolean isAdd() {
        return true;
    }

}
