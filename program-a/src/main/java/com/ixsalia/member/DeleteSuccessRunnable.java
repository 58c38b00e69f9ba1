/*
 * Final step of a successful member delete, run on the UI thread: it closes the waiting dialog,
 * shows a success toast, opens the member list and finishes the edit activity.
 */
package com.ixsalia.member;

import android.content.Intent;

import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class DeleteSuccessRunnable implements Runnable {
    final PostDeleteRunnable postDeleteRunnable;

    DeleteSuccessRunnable(PostDeleteRunnable postDeleteRunnable) {
        this.postDeleteRunnable = postDeleteRunnable;
    }

    @Override
    public void run() {
        //删除会员成功后自动变回会员管理界面
        postDeleteRunnable.deleteMemberListener.memberChangeActivity.getWaitingDialog().dismiss();
        ToastUtils.INSTANCE.showToast(postDeleteRunnable.deleteMemberListener.memberChangeActivity, postDeleteRunnable.deleteMemberListener.memberChangeActivity.getString(R.string.pos_delete_successfully));
        Intent intent = new Intent(postDeleteRunnable.deleteMemberListener.memberChangeActivity, MemberListActivity.class);
        postDeleteRunnable.deleteMemberListener.memberChangeActivity.startActivity(intent);
        // finish() follows startActivity, so the edit screen for the deleted member is removed
        // rather than left behind the list.
        postDeleteRunnable.deleteMemberListener.memberChangeActivity.finish();
    }
}
