package com.ixsalia.member.password;

import android.content.Context;
import android.widget.EditText;

import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.entity.VipPasswordEntity;
import com.ixsalia.pos.PasswordVerifyDialog;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.vip.R;

/**
 * Asks for a member's payment password. A match reports verified to the callback and closes; the
 * password can also be changed (after the operator's verification) from here.
 */
public class VipPasswordDialog extends BaseLayoutDialog {

    final Context context;
    final VipEntity vipEntity;
    final PasswordVerifyDialog.VerifyCallback verifyCallback;
    final EditText et_vip_password;

    public VipPasswordDialog(Context context, VipEntity vipEntity, PasswordVerifyDialog.VerifyCallback verifyCallback) {
        super(context, R.layout.dialog_vip_password);
        this.context = context;
        this.vipEntity = vipEntity;
        this.verifyCallback = verifyCallback;
        // A member without a stored password has a closed, empty one.
        if (vipEntity.vipPasswordEntity == null) {
            vipEntity.vipPasswordEntity = new VipPasswordEntity("");
        }
        et_vip_password = mView.findViewById(R.id.et_vip_password);
        mView.findViewById(R.id.tv_confirm).setOnClickListener(new PasswordVerifyClickListener(this));
        mView.findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener(this));
        mView.findViewById(R.id.tv_edit_password).setOnClickListener(new PasswordEditClickListener(this));
    }
}
