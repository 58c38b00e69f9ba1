package com.ixsalia.pos.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class ShopInfoSyncer {
    Message msg = Message.obtain();
    Context mContext;

    public ShopInfoSyncer(Context context) {
        this.mContext = context;
    }

    /**
     * Each call starts a new thread, and the result reaches the given handler as a message.
     */
    public void requestShopInfo(Handler handler) {
        // Each request gets its own syncer so that its thread works on a fresh message.
        new Thread(new ShopInfoFetchRunnable(new ShopInfoSyncer(mContext), handler)).start();
    }

    /**
     * The upload runs on its own thread, so this returns at once.
     */
    public void sendShopInfoToServer() {
        new ShopInfoUploadThread(this).start();
    }
}
