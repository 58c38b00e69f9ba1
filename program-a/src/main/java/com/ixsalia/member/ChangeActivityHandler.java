/*
 * Handler bound to the member-edit activity that shows a toast with the message text when a
 * MODIFY_POINT_FAIL message arrives; other message codes are ignored.
 */
package com.ixsalia.member;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.util.toast.ToastUtils;

class ChangeActivityHandler extends Handler {
    final MemberChangeActivity memberChangeActivity;
    ChangeActivityHandler(MemberChangeActivity memberChangeActivity) {
        this.memberChangeActivity = memberChangeActivity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        //调用消费积分接口失败，记录错误信息
        if (msg.what == memberChangeActivity.MODIFY_POINT_FAIL) {
            // msg.obj must be non-null for this message code, since toString is called on it.
            ToastUtils.INSTANCE.showToast(memberChangeActivity, msg.obj.toString());//提示失败
        }
    }
}
