package com.ixsalia.pos.help;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.log.AppLogger;

class MessageReadHandler extends Handler {
    final HelpActivity activity;


    MessageReadHandler(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The body is the string from NewsFetcher.download, which is empty on any failure.
        // An empty body is not stored, and msg.what is not checked.
        String body = (String) msg.obj;
        AppLogger.INSTANCE.debugMessage(body);
        if (body == null || body.isEmpty()) {
            return;
        }
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(activity);
        preferences.setLastMessageTime(StringUtils.parseLong(body));
        preferences.close();
    }
}
