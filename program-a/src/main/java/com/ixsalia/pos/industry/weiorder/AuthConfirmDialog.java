/*
 * Shows an authorization confirmation dialog built from a layout, and binds its title, icon,
 * description and two buttons through a small view holder. The constructor gives the confirm and
 * cancel buttons separate listener objects, each of which receives both the dialog and the
 * caller's callback, so the caller learns the outcome through AuthCallback.onResult. Touches
 * outside the window do not dismiss it.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.dialog.BaseLayoutDialog;

/**
 * 点餐宝服务授权对话框
 */

public class AuthConfirmDialog extends BaseLayoutDialog {

    private AuthCallback callback;
    private DialogViews content;

    public interface AuthCallback{
        void onResult(boolean isConfirm);
    }

    public AuthConfirmDialog(Context context, AuthCallback callback) {
        super(context, R.layout.dialog_menu_auth_confirm);
        this.callback = null;
        // The superclass constructor has already set the layout, so the window's content view can
        // be searched for the child views here.
        content = new DialogViews(ViewUtils.getContentView(getWindow()));
        this.callback = callback;

        content.btnConfirm.setOnClickListener(new ConfirmClickListener(this, callback));
        content.btnCancel.setOnClickListener(new CancelClickListener(this, callback));
        setCanceledOnTouchOutside(false);
    }


    private static class DialogViews{
        View root;
        TextView tvTitle;
        ImageView ivIcon;
        TextView tvDesc;
        Button btnCancel;
        TextView btnConfirm;

        DialogViews(View view){
            root = view;
            tvTitle = ViewUtils.findViewInView(view, com.ixsalia.db.R.id.tv_title);
            ivIcon = ViewUtils.findViewInView(view, com.ixsalia.vip.R.id.iv);
            tvDesc = ViewUtils.findViewInView(view, com.ixsalia.vip.R.id.tv_desc);
            btnCancel = ViewUtils.findViewInView(view, com.ixsalia.db.R.id.btn_cancel);
            btnConfirm = ViewUtils.findViewInView(view, com.ixsalia.db.R.id.btn_confirm);
        }
    }
}
