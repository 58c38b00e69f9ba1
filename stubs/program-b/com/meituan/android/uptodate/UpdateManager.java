// Stand-in for the updater SDK. The check asks the update service named by the system property
// "uptodate.check.url" (GET with the app's version, channel and extra fields as query parameters,
// answered with VersionInfo JSON); with no service configured there is no version information
// (the listener gets null). Downloads go over OkHttp 3 into the app's cache, checked against the
// MD5 when one is given, and install through an ACTION_VIEW intent.
package com.meituan.android.uptodate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.meituan.android.uptodate.interfac.DownloadListener;
import com.meituan.android.uptodate.interfac.VersionListener;
import com.meituan.android.uptodate.model.VersionInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class UpdateManager {
    /** The newest version is already downloaded: install it. */
    public static final int STATUS_DOWNLOADED = 2;
    /** A download is ready to start and waits for startDownload. */
    public static final int STATUS_CONFIRM = 3;
    public static final int STATUS_DOWNLOADING = 4;
    public static final int STATUS_DONE = 5;
    public static final int STATUS_FAILED = 6;

    private static UpdateManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();
    private boolean logEnabled;
    private int versionCode;
    private DownloadListener downloadListener;
    private VersionInfo pending;

    private UpdateManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager(context);
        }
        return instance;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void checkVersion(final int currentVersion, final String channel, final String appName, final long tenantId,
            final long cityId, final boolean debug, final Map<String, String> extra, final VersionListener listener) {
        final String url = System.getProperty("uptodate.check.url");
        worker.execute(new Runnable() {
            @Override
            public void run() {
                VersionInfo info = null;
                HttpUrl base = url == null ? null : HttpUrl.parse(url);
                if (base != null) {
                    HttpUrl.Builder builder = base.newBuilder()
                            .addQueryParameter("version", String.valueOf(currentVersion))
                            .addQueryParameter("channel", channel)
                            .addQueryParameter("name", appName)
                            .addQueryParameter("tenant", String.valueOf(tenantId))
                            .addQueryParameter("city", String.valueOf(cityId));
                    if (extra != null) {
                        for (Map.Entry<String, String> entry : extra.entrySet()) {
                            builder.addQueryParameter(entry.getKey(), entry.getValue());
                        }
                    }
                    try (Response response = client.newCall(new Request.Builder().url(builder.build()).build()).execute()) {
                        if (response.isSuccessful() && response.body() != null) {
                            info = new Gson().fromJson(response.body().string(), VersionInfo.class);
                        }
                    } catch (Exception e) {
                        if (logEnabled) {
                            android.util.Log.w("UpToDate", "version check failed", e);
                        }
                    }
                }
                final VersionInfo result = info;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onVersionChecked(result);
                        }
                    }
                });
            }
        });
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    /** Starts (or, when the listener says so, prepares) the download of {@code info}'s package. */
    public void download(VersionInfo info, String districtCode) {
        if (info == null || info.appurl == null) {
            status(STATUS_FAILED, info);
            return;
        }
        if (isDownloaded(info)) {
            status(STATUS_DOWNLOADED, info);
            return;
        }
        pending = info;
        if (downloadListener != null && !downloadListener.autoStart()) {
            status(STATUS_CONFIRM, info);
            return;
        }
        startDownload(info.forceupdate == 1, null, false);
    }

    public void startDownload(boolean force, String userId, final boolean installOnComplete) {
        final VersionInfo info = pending;
        if (info == null) {
            return;
        }
        status(STATUS_DOWNLOADING, info);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(apkFile().getPath() + ".part");
                try (Response response = client.newCall(new Request.Builder().url(info.appurl).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    long done = 0;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            progress(done, total);
                        }
                    }
                    if (info.md5 != null && !info.md5.equalsIgnoreCase(md5(tmp))) {
                        throw new java.io.IOException("MD5 mismatch");
                    }
                    if (!tmp.renameTo(apkFile())) {
                        throw new java.io.IOException("cannot move download");
                    }
                    status(STATUS_DONE, info);
                    if (installOnComplete) {
                        install(context);
                    }
                } catch (Exception e) {
                    tmp.delete();
                    status(STATUS_FAILED, info);
                }
            }
        });
    }

    public void install(Context ctx) {
        File apk = apkFile();
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        (ctx != null ? ctx : context).startActivity(intent);
    }

    private File apkFile() {
        return new File(context.getCacheDir(), "update.apk");
    }

    private boolean isDownloaded(VersionInfo info) {
        File apk = apkFile();
        try {
            return apk.exists() && info.md5 != null && info.md5.equalsIgnoreCase(md5(apk));
        } catch (Exception e) {
            return false;
        }
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private void status(final int status, final VersionInfo info) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) {
                    downloadListener.onStatusChanged(status, info);
                }
            }
        });
    }

    private void progress(final long done, final long total) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) {
                    downloadListener.onProgress(done, total);
                }
            }
        });
    }
}
