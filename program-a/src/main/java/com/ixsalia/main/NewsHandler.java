/*
 * Handler that turns a message carrying a numeric string into an int and passes it to
 * PosActivity.setLatestNews, skipping the message once the activity is finishing.
 */
package com.ixsalia.main;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.util.StringUtils;

class NewsHandler extends Handler {
    final PosActivity posActivity;

    NewsHandler(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (posActivity.isFinishing()) {
            return;
        }

        // msg.obj must be a String or the cast throws; StringUtils.parseInt decides what
        // non-numeric text becomes.
        String s=(String)msg.obj;
        int type=StringUtils.parseInt(s);
        posActivity.setLatestNews(type);
    }
}
