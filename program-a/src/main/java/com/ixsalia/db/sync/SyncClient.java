/*
 * Holds the server address and a debug flag for the sync client. The nested builder's build()
 * passes itself to the constructor, which rejects a missing address, and then copies the debug
 * flag onto the new object.
 */
package com.ixsalia.db.sync;

import android.text.TextUtils;

/**
 * 同步框架 客户端代码
 */
public class SyncClient {

    public final String url;



    public boolean debug = false;

    public static class SyncClientBuilder {

        private String url;
        private boolean debug = false;

        public SyncClientBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SyncClient build() {
            SyncClient syncClient = new SyncClient(this);
            // debug is not final, so it is set here after construction rather than inside the
            // constructor.
            syncClient.debug = this.debug;
            return syncClient;
        }

        public SyncClientBuilder url(String url) {
            this.url = url;
            return this;
        }
    }

    public static SyncClient INSTANCE;

    public SyncClient(SyncClientBuilder syncClientBuilder) {
        // TextUtils.isEmpty is true for both null and zero-length text, so calling build() without
        // url(...) first throws here.
        if (TextUtils.isEmpty(syncClientBuilder.url)) {
            throw new IllegalArgumentException("url is not set");
        }
        this.url = syncClientBuilder.url;
    }




}
