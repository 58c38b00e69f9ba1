/*
 * Background thread that downloads one URL through NewsFetcher and posts the body to the fetcher's
 * handler, with the caller's request type as the message what.
 */
package com.ixsalia.pos.help;

import android.os.Message;

class FetchThread extends Thread {

    final NewsFetcher fetcher;
    final int messageWhat;
    final String url;

    FetchThread(NewsFetcher fetcher, int messageWhat, String url) {
        this.fetcher = fetcher;
        this.messageWhat = messageWhat;
        this.url = url;
    }

    @Override
    public void run() {
        super.run();
        Message msg = new Message();
        msg.what = messageWhat;
        msg.obj = fetcher.download(url);
        fetcher.mHandler.sendMessage(msg);
    }
}
