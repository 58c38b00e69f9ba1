package com.ixsalia.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.SyncConstants;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.version.api.VersionApi;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's version, the downloaded upgrade package and the upgrade notices, and the version
 * feedback. A package for version V is kept as download/V/&lt;name&gt;.apk under the app's
 * external files folder, next to the upgrade information it came with.
 */
public class AppVersionUtil {
    private static final String NOTICE_PREFS = "app_version_notice";
    private static final String KEY_NOTICE_VERSION = "notice_version";
    private static final String KEY_BACKUP_VERSION = "backup_version";
    private static final String UPGRADE_INFO = "upgrade.json";
    private static final String APK_MIME = "application/vnd.android.package-archive";
    private static final String DOWNLOAD_SERVICE = "com.ixsalia.network.service.DownloadApkService";

    /**
     * The picture chosen for the next step of processImageUri, when one is waiting.
     */
    public static Uri pendingImageUri;

    // ---------------------------------------------------------------- version

    public static int getVersionCode() {
        return getVersionCode(GlobalConfig.INSTANCE.getApplication());
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            if (service.service != null && className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- the upgrade package

    private static File getApkDir(Context context, String version) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, SyncConstants.downloadDirName + File.separator + version);
    }

    /**
     * The package downloaded for version, or null when there is none.
     */
    private static File findApk(Context context, String version) {
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        File[] files = getApkDir(context, version).listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".apk") && file.length() > 0) {
                return file;
            }
        }
        return null;
    }

    /**
     * The file name of the package the upgrade information points at (the last part of its
     * download address), or the default name.
     */
    public static String buildApkFileName(Map<String, Object> info) {
        Object url = info == null ? null : info.get("downloadUrl");
        if (url != null) {
            String path = Uri.parse(String.valueOf(url)).getLastPathSegment();
            if (path != null && path.endsWith(".apk")) {
                return path;
            }
        }
        return SyncConstants.apkFileName;
    }

    /**
     * Whether the package of version has been downloaded.
     */
    public static boolean checkDownloadedApk(Context context, String version) {
        return findApk(context, version) != null;
    }

    /**
     * Keeps the upgrade information (and whether the upgrade is forced) next to the package of
     * version; false when it could not be written.
     */
    public static boolean verifyUpgradeFile(Context context, String version, String upgradeJson, String forced) {
        File dir = getApkDir(context, version);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        String text = "{\"forced\":\"" + forced + "\",\"info\":" + (TextUtils.isEmpty(upgradeJson) ? "null" : upgradeJson) + "}";
        try (FileOutputStream out = new FileOutputStream(new File(dir, UPGRADE_INFO))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Whether the package of version is a complete package of this app.
     */
    public static boolean checkApkIntegrity(Context context, String version) {
        File apk = findApk(context, version);
        if (apk == null) {
            return false;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        return info != null && context.getPackageName().equals(info.packageName);
    }

    /**
     * Whether the package of serverVersion still has to be downloaded.
     */
    public static boolean needDownloadApk(Context context, String serverVersion) {
        return !checkApkIntegrity(context, serverVersion);
    }

    /**
     * Starts the package download for the upgrade address and version stored in the settings.
     */
    public static void startUpgrade(Context context) {
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(context);
        Intent intent = new Intent().setClassName(context, DOWNLOAD_SERVICE);
        intent.putExtra("url", manager.getUpgradeUrl());
        intent.putExtra("version", manager.getDownloadedVersion());
        intent.putExtra("path", getApkDir(context, manager.getDownloadedVersion()).getAbsolutePath());
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system installer for the downloaded package of the version in the settings.
     */
    public static void installApk(Context context) {
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(context);
        File apk = findApk(context, manager.getDownloadedVersion());
        manager.close();
        if (apk == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), APK_MIME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openInstallPage(Context context) {
        installApk(context);
    }

    /**
     * Whether a system (firmware) update other than the running one has been announced.
     */
    public static boolean isUpgradeAvailable() {
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(GlobalConfig.INSTANCE.getApplication());
        String version = manager.getSystemUpdateVersion();
        manager.close();
        return !TextUtils.isEmpty(version) && !version.equals(Build.DISPLAY);
    }

    // ---------------------------------------------------------------- notices after an upgrade

    private static SharedPreferences noticePrefs(Context context) {
        return context.getSharedPreferences(NOTICE_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Whether this version runs for the first time since an upgrade and its notes have not been
     * shown yet.
     */
    public static boolean isUpgradeNoticeNeeded(Context context) {
        return noticePrefs(context).getInt(KEY_NOTICE_VERSION, 0) < getVersionCode(context);
    }

    /**
     * The notes of this upgrade, or null when there are none; from now on the notes count as
     * shown for version.
     */
    public static String getUpgradeNotice(Context context, String version) {
        noticePrefs(context).edit().putInt(KEY_NOTICE_VERSION, StringUtils.parseInt(version)).apply();
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(context);
        String tips = manager.getUpgradeTips();
        manager.close();
        return TextUtils.isEmpty(tips) ? null : tips;
    }

    /**
     * True once after each upgrade, to remind the user to back up the accounts.
     */
    public static boolean isBackupNoticeNeeded(Context context) {
        int versionCode = getVersionCode(context);
        SharedPreferences prefs = noticePrefs(context);
        if (prefs.getInt(KEY_BACKUP_VERSION, 0) >= versionCode) {
            return false;
        }
        prefs.edit().putInt(KEY_BACKUP_VERSION, versionCode).apply();
        return true;
    }

    // ---------------------------------------------------------------- pictures

    /**
     * Lets the user choose a picture; the result comes back to the activity with request code
     * 10012.
     */
    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, 10012);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the chosen picture and opens it for cropping to a square; the cropped picture comes
     * back to the activity with requestCode.
     */
    public static void processImageUri(Uri uri, Activity activity, int requestCode) {
        pendingImageUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- feedback

    /**
     * Sends the user's feedback on feature of this version; handler gets a message whose obj is
     * "1" on success and "0" otherwise.
     */
    public static void submitFeedback(Context context, Handler handler, String feature, String rating, String content) {
        submitEvaluation(context, handler, feature, rating, content);
    }

    /**
     * Sends a rating (GOOD or BAD) with a text for feature of this version; handler (may be null)
     * gets "1" on success and "0" otherwise.
     */
    public static void submitEvaluation(Context context, Handler handler, Object feature, String rating, String content) {
        String suggestions = (feature == null ? "" : feature + ": ") + (content == null ? "" : content);
        new VersionApi().submitComment(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (handler != null) {
                    handler.obtainMessage(0, response.isSuccessful() ? "1" : "0").sendToTarget();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                if (handler != null) {
                    handler.obtainMessage(0, "0").sendToTarget();
                }
            }
        }, rating, suggestions, String.valueOf(getVersionCode(context)));
    }
}
