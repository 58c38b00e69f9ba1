/*
 * Runs once the delete delay has passed and moves the success step, DeleteSuccessRunnable, onto
 * the activity's UI thread.
 */
package com.ixsalia.member;

class PostDeleteRunnable implements Runnable {
    final DeleteMemberListener deleteMemberListener;
    PostDeleteRunnable(DeleteMemberListener deleteMemberListener) {
        this.deleteMemberListener = deleteMemberListener;
    }
    @Override
    public void run() {
        deleteMemberListener.memberChangeActivity.runOnUiThread(new DeleteSuccessRunnable(this));
    }
}
