/*
 * Queries a server for help-message data over HTTP and delivers each response body to a Handler.
 * requestNews builds one of two query URLs, tagged with the shop id read once at construction, and
 * starts a FetchThread. That thread calls download off the calling thread and posts the result
 * with the request type as the message what. setLastTime stores the time used by the count query
 * and sends that query at once, while requestLatest sends the latest-post-time query.
 */
package com.ixsalia.pos.help;

import android.os.Handler;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.NetworkTimer;
import com.ixsalia.util.log.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NewsFetcher {
    /**
     * Package-visible so FetchThread can post results here; messages are handled on the thread
     * this Handler belongs to.
     */
    Handler mHandler;
    private static final String TAG = "f";
    private final String shopID;

    public NewsFetcher(Handler handler) {
        mHandler = handler;
        shopID = RootApplication.getIxsaliaPreferenceManager().getShopId();
    }


    /**
     * Reads the stream to its end in 1 KB chunks, decodes all bytes as UTF-8, then closes both
     * streams.
     */
    private String readStream(InputStream iStream) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = iStream.read(buffer)) != -1) {
            bo.write(buffer, 0, len);
        }
        String body = new String(bo.toByteArray(), "UTF-8");
        bo.close();
        iStream.close();
        return body;
    }

    /**
     * Returns the body only for a 200 status; any other status or an exception yields an empty
     * string. The request time is logged, and the connection manager is shut down on every path.
     */
    public String download(String url) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet request = new HttpGet(url);
        try {
            long cur = NetworkTimer.now();
            HttpResponse response = httpClient.execute(request);
            NetworkTimer.logElapsed(url, cur);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                return readStream(response.getEntity().getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return "";
    }

    /**
     * Starts at 0, so a count query sent before setLastTime asks with time=0.
     */
    private long lastTime = 0;
    public void setLastTime(long time) {
        lastTime = time;
        requestNews(0);
    }

    // type 0：按上次时间查询消息数；type 1：查询最新发布时间
    public void requestNews(int type) {
        String url = "";
        if (type == 0) {
            // For example, with lastTime 1500 this appends ?time=1500&product=lqk&shopid=<shop
            // id>&type=retail to the info-check URL.
            url = ServerUrls.INSTANCE.infoCheck() + "?time=" + lastTime + "&product=lqk&shopid=" + shopID + "&type=retail";
            AppLogger.INSTANCE.info(TAG, "NewsCount" + url);
        } else if (type == 1) {
            url = ServerUrls.INSTANCE.messagePostTime() + "?product=lqk&shopid=" + shopID + "&type=retail&brandid=1";
            AppLogger.INSTANCE.info(TAG, "LastTime" + url);
        }
        // The type doubles as the message what, so the handler can tell the two kinds of reply
        // apart.
        Thread thread = new FetchThread(this, type, url);
        thread.start();
    }

    public void requestLatest() {
        requestNews(1);
    }
}
