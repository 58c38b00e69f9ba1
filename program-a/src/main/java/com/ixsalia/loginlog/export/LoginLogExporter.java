/*
 * Writes a list of login log entries to a UTF-8 text file in the given directory and returns that
 * file. A header comes first, holding the masked account, the export time and the entry count.
 * After it comes one pipe-separated line per entry. Stage and event codes are paired with labels
 * from Android string resources, and status integers map to fixed words. All free text is
 * flattened onto one line, so every entry takes exactly one line of the file.
 */
package com.ixsalia.loginlog.export;

import android.content.Context;

import com.ixsalia.db.loginlog.LoginLog;
import com.ixsalia.db.loginlog.LoginLogEntity;
import com.ixsalia.sapphire.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LoginLogExporter {

    public static File exportTxt(
            Context context,
            File targetDirectory,
            String accountKey,
            List<LoginLogEntity> logs
    ) throws IOException {
        // A missing directory is created with any missing parents, and a failed mkdirs stops the
        // export before any file is opened. An existing path is not checked further here.
        if (!targetDirectory.exists()) {
            if (!targetDirectory.mkdirs()) {
                throw new IOException("Unable to create login log directory");
            }
        }
        // The file name is fixed, and the stream below opens with append set to false, so each
        // export replaces the previous file in this directory.
        File target = new File(targetDirectory, "登录日志.log");
        // One local formatter with millisecond precision, default locale and default time zone
        // serves both the header export time and every entry time.
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        // The charset is named explicitly so the Chinese header text does not depend on the
        // platform default. Try-with-resources flushes and closes the writer even when a write
        // throws, leaving whatever was already written in the file.
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(target, false), "UTF-8"))) {
            // UTF-8 byte order mark
            writer.write('\ufeff');
            writer.write("登录日志");
            writer.newLine();
            writer.write("账号：" + LoginLog.maskValue(accountKey));
            writer.newLine();
            writer.write("导出时间：" + time.format(new Date()));
            writer.newLine();
            // The count is the list size, written before the loop, so it always matches the number
            // of entry lines that follow.
            writer.write("日志数量：" + logs.size());
            writer.newLine();
            writer.write("--------------------------------------------------------------------------------");
            writer.newLine();
            // Each entry becomes one line shaped like "time | elapsed=120ms | duration=-- |
            // stage=INPUT_CHECK(label) | event=CHECK(label) | status=SUCCESS | content=text".
            for (LoginLogEntity log : logs) {
                // The event time is passed to Date as milliseconds since the epoch.
                writer.write(time.format(new Date(log.getEventTime())));
                writer.write(" | elapsed=");
                writer.write(String.valueOf(log.getElapsedMs()));
                writer.write("ms | duration=");
                // A null duration is written as "--", the same placeholder that sanitize uses, so
                // every empty field looks the same.
                writer.write(log.getDurationMs() == null ? "--" : log.getDurationMs() + "ms");
                writer.write(" | stage=");
                // The raw code is kept next to its label, so an unrecognized stage still shows its
                // code, followed by the unknown label.
                writer.write(formatCode(log.getStage(), stageLabel(context, log.getStage())));
                writer.write(" | event=");
                writer.write(formatCode(log.getEventType(), eventLabel(context, log.getEventType())));
                writer.write(" | status=");
                writer.write(statusLabel(log.getStatus()));
                writer.write(" | content=");
                writer.write(sanitize(log.getContent()));
                writer.newLine();
            }
        }
        return target;
    }

    /**
     * Maps 1 to SUCCESS, 2 to WARNING and 3 to FAILURE. Every other value, including 0 and
     * negatives, is reported as RUNNING.
     */
    private static String statusLabel(int status) {
        if (status == 1) {
            return "SUCCESS";
        }
        if (status == 3) {
            return "FAILURE";
        }
        if (status == 2) {
            return "WARNING";
        }
        return "RUNNING";
    }

    /**
     * Matches the event type exactly and case-sensitively. Calling equals on the literal lets a
     * null type fall through to the unknown label instead of throwing.
     */
    private static String eventLabel(Context context, String eventType) {
        if ("START".equals(eventType)) {
            return context.getString(R.string.login_log_event_start);
        }
        if ("CHECK".equals(eventType)) {
            return context.getString(R.string.login_log_event_check);
        }
        if ("REQUEST".equals(eventType)) {
            return context.getString(R.string.login_log_event_request);
        }
        if ("RESPONSE".equals(eventType)) {
            return context.getString(R.string.login_log_event_response);
        }
        if ("PROCESS".equals(eventType)) {
            return context.getString(R.string.login_log_event_process);
        }
        if ("RESULT".equals(eventType)) {
            return context.getString(R.string.login_log_event_result);
        }
        if ("WARNING".equals(eventType)) {
            return context.getString(R.string.login_log_event_warning);
        }
        if ("EXCEPTION".equals(eventType)) {
            return context.getString(R.string.login_log_event_exception);
        }
        return context.getString(R.string.login_log_event_unknown);
    }

    /**
     * Resolves a stage code to its localized label by exact match. AUTH_REQUEST and AUTH_RESPONSE
     * share one auth label, and null or unmatched stages get the unknown label.
     */
    private static String stageLabel(Context context, String stage) {
        if ("LOGIN_START".equals(stage)) {
            return context.getString(R.string.login_log_stage_login_start);
        }
        if ("INPUT_CHECK".equals(stage)) {
            return context.getString(R.string.login_log_stage_input);
        }
        if ("STORAGE_CHECK".equals(stage)) {
            return context.getString(R.string.login_log_stage_storage);
        }
        if ("NETWORK_CHECK".equals(stage)) {
            return context.getString(R.string.login_log_stage_network);
        }
        if ("LOCAL_ACCOUNT_QUERY".equals(stage)) {
            return context.getString(R.string.login_log_stage_local_account);
        }
        if ("AUTH_REQUEST".equals(stage) || "AUTH_RESPONSE".equals(stage)) {
            return context.getString(R.string.login_log_stage_auth);
        }
        if ("SYNC_LOGIN".equals(stage)) {
            return context.getString(R.string.login_log_stage_sync);
        }
        if ("OSS_DOWNLOAD".equals(stage)) {
            return context.getString(R.string.login_log_stage_oss);
        }
        if ("BACKUP_DOWNLOAD".equals(stage)) {
            return context.getString(R.string.login_log_stage_backup);
        }
        if ("DATABASE_MERGE".equals(stage)) {
            return context.getString(R.string.login_log_stage_merge);
        }
        if ("LOGIN_INFO_SAVE".equals(stage)) {
            return context.getString(R.string.login_log_stage_save);
        }
        if ("LOGIN_STATE_SAVE".equals(stage)) {
            return context.getString(R.string.login_log_stage_state_save);
        }
        if ("SHOP_SETTING".equals(stage)) {
            return context.getString(R.string.login_log_stage_shop_setting);
        }
        if ("WEB_CORE_INIT".equals(stage)) {
            return context.getString(R.string.login_log_stage_web_core);
        }
        if ("CLOUD_SERVICE_CHECK".equals(stage)) {
            return context.getString(R.string.login_log_stage_cloud_service);
        }
        if ("LOGIN_INITIALIZATION".equals(stage)) {
            return context.getString(R.string.login_log_stage_initialization);
        }
        if ("WALLET_STATUS".equals(stage)) {
            return context.getString(R.string.login_log_stage_wallet);
        }
        if ("SLOW_LOGIN_WARNING".equals(stage)) {
            return context.getString(R.string.login_log_stage_slow_warning);
        }
        if ("LOGIN_SUCCESS".equals(stage)) {
            return context.getString(R.string.login_log_stage_login_success);
        }
        return context.getString(R.string.login_log_stage_unknown);
    }

    /**
     * Both parts are sanitized, so a null code with label "Input" gives "--(Input)".
     */
    private static String formatCode(String code, String label) {
        return sanitize(code) + "(" + sanitize(label) + ")";
    }

    /**
     * Replaces CR, LF and tab with spaces and then trims, so "a\nb\t" becomes "a b". Null, empty
     * or whitespace-only input becomes "--", so no field is ever blank.
     */
    private static String sanitize(String value) {
        if (value == null) {
            return "--";
        }
        String result = value.replace('\r', ' ')
                .replace('\n', ' ')
                .replace('\t', ' ')
                .trim();
        return result.isEmpty() ? "--" : result;
    }
}
