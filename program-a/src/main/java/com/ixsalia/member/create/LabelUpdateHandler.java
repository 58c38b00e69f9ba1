/*
 * Writes message text into the owner's input field and, if that field has focus, moves focus on to
 * nextFocusView.
 */
package com.ixsalia.member.create;

import android.os.Handler;
import android.os.Message;

class LabelUpdateHandler extends Handler {

    final VipCreateDialog owner;

    LabelUpdateHandler(VipCreateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages whose object turns into an empty string are ignored.
        if (!"".equals(String.valueOf(msg.obj))) {
            owner.inputEdit.setText(String.valueOf(msg.obj));
            if (owner.inputEdit.hasFocus()) {
                owner.nextFocusView.requestFocus();
            }
        }
    }
}
