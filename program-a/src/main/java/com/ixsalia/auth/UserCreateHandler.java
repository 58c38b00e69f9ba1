/*
 * Turns user-creation result codes into UI updates on UserManagement. Because it is built with the
 * no-argument Handler constructor, it runs on the looper of the thread that constructs it.
 */
package com.ixsalia.auth;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.sapphire.R;
import com.ixsalia.util.toast.ToastUtils;

/**
 * 创建用户消息处理类
 */
class UserCreateHandler extends Handler {

    final UserManagement userManagement;

    UserCreateHandler(UserManagement userManagement) {
        this.userManagement = userManagement;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 1 means success, 2 general failure, 3 phone already present, and 4 creation
        // failure. Other codes are ignored.
        switch (msg.what) {
            case 1:
                // Success closes the create dialog and reloads using msg.obj's text, so a code-1
                // message needs a non-null obj.
                userManagement.createEmployeeDialog.dismiss();
                userManagement.initialData(msg.obj.toString());
                ToastUtils.INSTANCE.showMessageRes(userManagement, R.string.pos_user_create);
                break;
            case 2:
                ToastUtils.INSTANCE.showMessageRes(userManagement, R.string.pos_user_fail);
                break;
            case 3:
                ToastUtils.INSTANCE.showMessageRes(userManagement, R.string.pos_user_phone_exit);
                break;
            case 4:
                ToastUtils.INSTANCE.showMessageRes(userManagement, R.string.pos_user_create_fail);
                break;
            default:
                break;
        }
    }
}
