/*
 * Handler that passes each message's obj to the member list's setMemberNumber as text via
 * String.valueOf; a null obj arrives as "null".
 */
package com.ixsalia.member;

import android.os.Handler;
import android.os.Message;

class MemberNumberHandler extends Handler {
    final MemberListActivity memberListActivity;
    MemberNumberHandler(MemberListActivity memberListActivity) {
        this.memberListActivity = memberListActivity;
    }
    @Override
    public void handleMessage(Message msg) {
        memberListActivity.setMemberNumber(String.valueOf(msg.obj));
    }
}
