/*
 * Reacts to the "INCOME_REVIEW_SUCCESS" message by registering the wallet through PosControl, but
 * only when StringUtils.isNull does not report the message text as empty.
 */
package com.ixsalia.crash.model;

import com.ixsalia.main.PosControl;
import com.ixsalia.util.toast.StringUtils;

import org.jetbrains.annotations.NotNull;

import com.ixsalia.util.message.request.MessageRequestManager;

class IncomeReviewHandler implements MessageRequestManager.MessageCallback{

    final CrashApplication crashApplication;
    IncomeReviewHandler(CrashApplication crashApplication) {
        this.crashApplication = crashApplication;
    }

    @Override
    public boolean matches(String what) {
        return "INCOME_REVIEW_SUCCESS".equals(what);
    }

    @Override
    public void onMessage(@NotNull String message, @NotNull String ext1) {

        if(!StringUtils.isNull(message))
        {
            try {
                // Any exception from registration is printed and swallowed, so this callback never
                // passes it on to its caller.
                PosControl.registerWallet();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
}
