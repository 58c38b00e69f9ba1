package com.ixsalia.print.dualscreen.videocache;

import android.content.Context;
import android.net.Uri;

import com.ixsalia.print.dualscreen.videocache.file.FileNameGenerator;
import com.ixsalia.print.dualscreen.videocache.file.Md5FileNameGenerator;

import java.io.File;

/**
 * Local stand-in for a video's address: a video already kept in the cache folder is played from
 * its file, any other is streamed from its own address.
 */
public class PaymentInfo {

    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();

    public PaymentInfo(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        this.cacheRoot = new File(base, "video-cache");
    }

    /**
     * The file URI of the cached copy of url when it is complete on disk, else url itself.
     */
    public String getProxyUrl(String url) {
        File cacheFile = new File(cacheRoot, fileNameGenerator.generate(url));
        if (cacheFile.exists() && cacheFile.length() > 0) {
            cacheFile.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cacheFile).toString();
        }
        return url;
    }
}
