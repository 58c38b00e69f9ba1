// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt, not served by any registry): the X5
// core downloader. The stand-in web view uses the system android.webkit core, so there is never a
// core to download.
package com.tencent.smtt.sdk;

import android.content.Context;

public final class TbsDownloader {

    private TbsDownloader() {
    }

    /** The system core is always present: nothing needs downloading. */
    public static boolean needDownload(Context context, boolean isQuery) {
        return false;
    }

    public static boolean isDownloading() {
        return false;
    }

    /** There is no X5 core to fetch; the system core stays in use. */
    public static void startDownload(Context context) {
    }
}
