// Stand-in for the updater SDK's download listener: status changes (see UpdateManager.STATUS_*) and progress.
package com.meituan.android.uptodate.interfac;

import com.meituan.android.uptodate.model.VersionInfo;

public interface DownloadListener {
    void onStatusChanged(int status, VersionInfo versionInfo);

    void onProgress(long downloadedBytes, long totalBytes);

    /** Whether the SDK may go on without asking (true) or must wait for startDownload. */
    boolean autoStart();
}
