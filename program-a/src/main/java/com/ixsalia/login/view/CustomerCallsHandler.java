/*
 * Animates the customer calls text by re-posting messages every 20 ms through the activity's
 * customerCallsHandler: what 1 grows the shown prefix of sCustomerCalls, and what 2 shrinks it.
 * The counters that drive each step live on the activity and are read here.
 */
package com.ixsalia.login.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CustomerCallsHandler extends Handler {
    final LoginActivity loginActivity;

    CustomerCallsHandler(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Reveal the customer calls text one character at a time
            case 1:
                // With a length of 3 and a count starting at 0, prefixes of 0 to 3 characters are
                // shown, then a count of 4 ends the chain.
                if (loginActivity.toLeftCount <= loginActivity.nCustomerCallsLength) {
                    loginActivity.content.tvCustomerCalls.setText(
                            loginActivity.sCustomerCalls.substring(0, loginActivity.toLeftCount));
                    loginActivity.toLeftCount++;
                    loginActivity.customerCallsHandler.sendEmptyMessageDelayed(1, 20);
                }
                break;
            // Shrink the text one character at a time, then hide it
            case 2:
                // Once the count reaches 0, or if it starts outside 1..length, the text is hidden
                // instead of shrunk.
                if (loginActivity.toRinghtCount >= 1 && loginActivity.toRinghtCount <= loginActivity.nCustomerCallsLength) {
                    loginActivity.content.tvCustomerCalls.setText(
                            loginActivity.sCustomerCalls.substring(0, loginActivity.toRinghtCount));
                    loginActivity.toRinghtCount--;
                    loginActivity.customerCallsHandler.sendEmptyMessageDelayed(2, 20);
                } else {
                    loginActivity.content.tvCustomerCalls.setVisibility(View.GONE);
                }
                break;
        }
    }
}
