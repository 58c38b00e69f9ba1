// Stand-in for the diagnostic-log SDK: lines are appended to one file per day in the app's files
// directory ("networklog/yyyy-MM-dd.log"). The upload service can't be had: upload() gathers the
// named days' files into the cache directory ("networklog-upload/<user>/") for whoever collects them.
package com.dianping.networklog;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class NetworkLog {
    private static Context context;
    private static int appId;

    private NetworkLog() {
    }

    public static void init(Context ctx, int id) {
        context = ctx == null ? null : ctx.getApplicationContext();
        appId = id;
    }

    public static synchronized void write(String message, int level) {
        if (context == null || message == null) {
            return;
        }
        Date now = new Date();
        File file = new File(dir(), new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log");
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " [" + level + "] " + message + "\n";
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(line.getBytes(Charset.forName("UTF-8")));
        } catch (IOException ignore) {
            // the line is lost when the file can't be written
        }
    }

    /** Copies the logs of {@code dates} (yyyy-MM-dd, longer strings are cut to that) for {@code user}; returns the copies. */
    public static synchronized List<File> upload(String[] dates, String user) {
        List<File> copied = new ArrayList<>();
        if (context == null || dates == null) {
            return copied;
        }
        File target = new File(new File(context.getCacheDir(), "networklog-upload"), user == null ? "unknown" : user);
        target.mkdirs();
        for (String date : dates) {
            if (date == null || date.length() < 10) {
                continue;
            }
            File source = new File(dir(), date.substring(0, 10) + ".log");
            if (!source.exists()) {
                continue;
            }
            File copy = new File(target, source.getName());
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                copied.add(copy);
            } catch (IOException ignore) {
                // that day is skipped
            }
        }
        return copied;
    }

    private static File dir() {
        File dir = new File(context.getFilesDir(), "networklog");
        dir.mkdirs();
        return dir;
    }
}
