// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt, not served by any registry): events
// of an X5 core download and install. The stand-in loads no core, so none are sent.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int result);

    void onInstallFinish(int result);

    void onDownloadProgress(int progress);
}
