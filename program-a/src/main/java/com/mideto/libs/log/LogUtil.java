/*
 * Writes log entries as JSON objects appended to text files, with an optional copy to logcat. Each
 * public call posts a task to LogThreadManager. That task checks the shared static flags isRunning
 * and debugMode; then getFile picks or creates the target file, formatLog builds the entry and
 * writeFile appends it. Files are split by level, prefix and date, and a file over maxFileSize is
 * skipped in favour of the next numbered part.
 */
package com.mideto.libs.log;

import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUtil {

    public static final String MODULE_NAME = "component-libs-log";
    private static final String TAG = "LogUtil";

    /**
     * 分割文件大小的上限，默认为10MB
     */
    private long maxFileSize = 0;

    /**
     * Read by posted tasks: when false, debugLog writes nothing and entries are not copied to
     * logcat.
     */
    private static boolean debugMode;

    /**
     * Gates every file write; start and stop flip it from posted tasks.
     */
    private static boolean isRunning = true;

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * The holder class loads on the first getInstance call, so the shared instance is created
     * lazily with the default limit.
     */
    private static class SingletonHolder {
        static final LogUtil instance = new LogUtil();
    }

    public LogUtil() {
        this(10 * 1024 * 1024); // 10MB
    }

    public LogUtil(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    /**
     * 创建文件
     * @param file
     */
    private void createFile(File file) {
        // Without a parent directory, neither mkdirs nor createNewFile runs. Failures are only
        // logged, and writeFile later opens the path anyway.
        File parentFile = file.getParentFile();
        if (null != parentFile) {
            parentFile.mkdirs(); // 确保父级文件夹存在

            try {
                boolean result = file.createNewFile(); // 确保文件存在
                Log.d(TAG, "createFile: created=" + result);
            } catch (IOException e) {
                Log.e(MODULE_NAME, e.getMessage(), e);
            }
        }
    }

    /**
     * 调试日志
     * @param filePath
     * @param dateDir
     * @param fileName
     * @param message
     */
    public static void debug(@NonNull String filePath, @NonNull String dateDir, @NonNull String fileName, @NonNull String message) {
        LogUtil.getInstance().debugLog(filePath, dateDir, fileName, message);
    }

    /**
     * 错误日志
     * @param filePath
     * @param dateDir
     * @param fileName
     * @param message
     */
    public static void error(@NonNull String filePath, @NonNull String dateDir, @NonNull String fileName, @NonNull String message) {
        LogUtil.getInstance().errorLog(filePath, dateDir, fileName, message);
    }

    /**
     * 错误日志
     * @param filePath
     * @param dateDir
     * @param fileName
     * @param message
     * @param tr
     */
    public static void error(@NonNull String filePath, @NonNull String dateDir, @NonNull String fileName, @NonNull String message, Throwable tr) {
        LogUtil.getInstance().errorLog(filePath, dateDir, fileName, message, tr);
    }

    private static String formatLog(@NonNull String level, @NonNull String message, Throwable tr) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.JAPAN);
        String time = format.format(new Date());

        // The fields are process_data, log_tag and time. With a throwable, exception_data also
        // holds its stack trace followed by a tab.
        Map<String, String> log = new HashMap<>();
        log.put("process_data", message);
        log.put("log_tag", level);
        log.put("time", time);
        if (tr != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);

            log.put("exception_data", sw.toString() + "\t");
        }

        JSONObject jsonObject = new JSONObject(log);

        try {
            // Indents two spaces per level; if that fails, the compact one-line form is returned
            // instead.
            return jsonObject.toString(2);
        } catch (JSONException e) {
            Log.e(MODULE_NAME, e.getMessage(), e);
            return jsonObject.toString();
        }
    }

    /**
     * 以当前时间为日志文件名
     * @param path
     * @param prefix
     * @param tag
     * @param n
     * @return
     */
    private String genFileName(String path, String prefix, String tag, int n, String dateDir) {
        String dir;
        // A null or empty path falls back to the root of external storage.
        if (null == path || "".equals(path)) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            dir = path;
        }

        // For example, path "/logs", prefix "app", tag "error", part 1 and date string d give
        // "/logs/app_error_1_d.txt".
        return dir
                + File.separator
                + prefix
                + "_"
                + tag
                + "_"
                + n
                + "_"
                + dateDir
                + ".txt";
    }

    private File getFile(@NonNull String filePath, @NonNull String prefix, @NonNull String level) {
        // The date part is yyyyMMdd in the default locale, so each new day starts again at part 0.
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        int n = 0;
        File file = new File(genFileName(filePath, prefix, level, n, date));

        // Tries parts 0, 1, 2 and so on, and returns the first existing part at or under
        // maxFileSize. With a 10485760 limit, a part 0 of 10485761 bytes moves the search on to
        // part 1. The first name that does not exist is created and returned.
        while (file.exists()) {
            if (file.length() <= maxFileSize || maxFileSize <= 0) { // 限制文件大小
                return file;
            }
            n++;
            file = new File(genFileName(filePath, prefix, level, n, date));
        }

        createFile(file);
        return file;
    }

    public static LogUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 信息日志
     * @param filePath
     * @param dateDir
     * @param fileName
     * @param message
     */
    public static void info(@NonNull String filePath, @NonNull String dateDir, @NonNull String fileName, @NonNull String message) {
        LogUtil.getInstance().infoLog(filePath, dateDir, fileName, message);
    }

    private void logcat(String level, String tag, String message, Throwable tr) {
        // Only "info" and "error" reach logcat; any other level prints nothing.
        if ("info".equals(level)) {
            Log.i(tag, " \r\n" + message);
        } else if ("error".equals(level)) {
            Log.e(tag, " \r\n" + message, tr);
        }
    }

    public static void setDebugMode(boolean enable) {
        LogThreadManager.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.debugMode = enable;
            }
        });
    }

    public static Future start() {
        return LogThreadManager.post(new Runnable() {
            @Override
            public void run() {
                isRunning = true;
            }
        });
    }

    public static Future stop() {
        return LogThreadManager.post(new Runnable() {
            @Override
            public void run() {
                isRunning = false;
            }
        });
    }

    private String unescape(String text) {
        // JSON output escapes the stack trace's newline-tab pairs as the four characters \n\t.
        // This turns them back into a real newline and tab, so traces read as separate lines.
        return text.replaceAll("\\\\n\\\\t", "\n\t");
    }

    private void write(@NonNull String filePath, @NonNull String dateDir, @NonNull String level, @NonNull String tag, @NonNull String message) {
        write(filePath, dateDir, level, tag, message, null);
    }

    private void writeFile(File file, String log) {
        try (FileOutputStream fos = new FileOutputStream(file, true)) {
            StringBuilder logInfo = new StringBuilder();
            // A non-empty file gets a comma before the new entry, so a file holds comma-separated
            // JSON objects, one per call, each ending in CRLF.
            if (0 != file.length()) {
                logInfo.append(',');
            }
            logInfo.append(log).append("\r\n");
            // getBytes uses the platform's default charset.
            fos.write(unescape(logInfo.toString()).getBytes());
            fos.flush();
        } catch (IOException ie) {
            Log.e(MODULE_NAME, ie.getMessage(), ie);
        }
    }

    private void writeSync(@NonNull String filePath, @NonNull String dateDir, @NonNull String level, @NonNull String tag, @NonNull String message, Throwable tr) {
        // dateDir is passed as the file prefix, and tag is passed as formatLog's level. So log_tag
        // records the caller's fileName, while level only picks the file name and the logcat call.
        final File file = getFile(filePath, dateDir, level);
        String log = formatLog(tag, message, tr);

        if (debugMode) {
            logcat(level, tag, log, tr);
        }

        writeFile(file, log);
    }

    public void debugLog(@NonNull String filePath, @NonNull String dateDir, @NonNull String fileName, @NonNull String message) {
        LogThreadManager.post(new Runnable() {
            @Override
            public void run() {
                // Debug entries are written at "info" level, so they share a file with infoLog
                // output for the same path and prefix.
                if (debugMode && isRunning) {
                    writeSync(filePath, dateDir, "info", fileName, message, null);
                }
            }
        });
    }

    public void errorLog(@NonNull String filePath, @NonNull String dateDir, @NonNull String fileName, @NonNull String message) {
        errorLog(filePath, dateDir, fileName, message, null);
    }

    public void infoLog(@NonNull String filePath, @NonNull String dateDir, @NonNull String fileName, @NonNull String message) {
        write(filePath, dateDir, "info", fileName, message);
    }

    private void write(@NonNull String filePath, @NonNull String dateDir, @NonNull String level, @NonNull String tag, @NonNull String message, Throwable tr) {
        LogThreadManager.post(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the task runs, so any entry whose task runs after
                // isRunning turns false is dropped.
                if (isRunning) {
                    writeSync(filePath, dateDir, level, tag, message, tr);
                }
            }
        });
    }

    public void errorLog(@NonNull String filePath, @NonNull String dateDir, @NonNull String fileName, @NonNull String message, Throwable tr) {
        write(filePath, dateDir, "error", fileName, message, tr);
    }

}
