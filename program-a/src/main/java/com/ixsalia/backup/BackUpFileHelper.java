package com.ixsalia.backup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.Pair;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 备份文件工具：把应用的数据库打包成 ".lq" 备份（zip），列出、删除、还原备份文件。
 * Automatic backups (and the one kept for a reinstall) live in the app's own "backup" folder;
 * manual ones in the chosen device path's backup directory. A backup's name is
 * "yyyyMMddHHmmss_versionName.lq".
 */
public class BackUpFileHelper {

    private static final String BACKUP_SUFFIX = ".lq";
    private static final String AUTO_DIR = "backup";

    // ---------------------------------------------------------------- listing

    /**
     * Files under path whose extension is one of extensions (without dot, any case), as maps with
     * "name" and "path". recursive walks sub folders; skipHidden leaves out names starting with ".".
     */
    public static ArrayList<HashMap<String, Object>> listFiles(String path, String[] extensions,
                                                               boolean recursive, boolean skipHidden) {
        ArrayList<HashMap<String, Object>> result = new ArrayList<>();
        collect(new File(path), Arrays.asList(extensions), null, recursive, skipHidden, result);
        return result;
    }

    public static ArrayList<HashMap<String, Object>> getFileList(String path, String[] extensions,
                                                                 boolean recursive, boolean skipHidden) {
        return listFiles(path, extensions, recursive, skipHidden);
    }

    /**
     * Files directly in path (or below, when recursive) whose name ends with suffix.
     */
    public static ArrayList<HashMap<String, Object>> getFileList(String path, String suffix, boolean recursive) {
        ArrayList<HashMap<String, Object>> result = new ArrayList<>();
        collect(new File(path), null, suffix, recursive, false, result);
        return result;
    }

    public static ArrayList<HashMap<String, Object>> getListOfFiles(String path, String suffix, boolean recursive) {
        return getFileList(path, suffix, recursive);
    }

    private static void collect(File dir, List<String> extensions, String suffix, boolean recursive,
                                boolean skipHidden, ArrayList<HashMap<String, Object>> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (skipHidden && file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                if (recursive) {
                    collect(file, extensions, suffix, true, skipHidden, out);
                }
                continue;
            }
            if (matches(file.getName(), extensions, suffix)) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", file.getName());
                map.put("path", file.getAbsolutePath());
                // The file lists show when each file was written and its size.
                map.put("time", String.valueOf(file.lastModified()));
                map.put("size", String.format(java.util.Locale.US, "%.1f KB", file.length() / 1024.0));
                out.add(map);
            }
        }
    }

    private static boolean matches(String name, List<String> extensions, String suffix) {
        if (suffix != null) {
            return name.endsWith(suffix);
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String ext = name.substring(dot + 1);
        for (String e : extensions) {
            if (e.equalsIgnoreCase(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSdCardReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // ---------------------------------------------------------------- deleting

    public static void deleteFilesBySuffix(String path, String suffix) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(suffix)) {
                file.delete();
            }
        }
    }

    /**
     * Deletes relativePath under devicePath; true when the file is gone afterwards.
     */
    public static boolean deleteInDevice(String devicePath, String relativePath, Object usbFile, boolean isUseDisk) {
        File file = new File(devicePath, relativePath);
        return !file.exists() || file.delete();
    }

    static File autoBackupDir(Context context) {
        return new File(context.getFilesDir(), AUTO_DIR);
    }

    /**
     * Whether an automatic backup exists; includeDevice also looks in the external backup folder.
     */
    public static boolean hasBackupFiles(Context context, boolean includeDevice) {
        if (!getFileList(autoBackupDir(context).getPath(), BACKUP_SUFFIX, false).isEmpty()) {
            return true;
        }
        if (includeDevice && isSdCardReady()) {
            File dir = new File(Environment.getExternalStorageDirectory(),
                    context.getString(R.string.backup_menu_file_directory));
            return !getFileList(dir.getPath(), BACKUP_SUFFIX, false).isEmpty();
        }
        return false;
    }

    public static void deleteBackupFiles(Context context) {
        deleteFilesBySuffix(autoBackupDir(context).getPath(), BACKUP_SUFFIX);
    }

    public static void clearBackupFiles(Context context) {
        deleteBackupFiles(context);
    }

    // ---------------------------------------------------------------- backing up

    /**
     * Zips the program's database into path/dirName/yyyyMMddHHmmss_version.lq. first tells success,
     * second the file's path ("" on failure).
     */
    public static Pair<Boolean, String> prepareBackupFile(Context context, String path, String dirName, boolean auto) {
        File dir = new File(path, dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            return new Pair<>(false, "");
        }
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                + "_" + versionName(context) + BACKUP_SUFFIX;
        File target = new File(dir, name);
        ArrayList<String> files = new ArrayList<>();
        if (databaseFile(context).isFile()) {
            files.add(databaseFile(context).getAbsolutePath());
        }
        try {
            zipFiles(target, files, "");
            return new Pair<>(true, target.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return new Pair<>(false, "");
        }
    }

    public static Pair<Boolean, String> backup(Context context, String path, String dirName, boolean auto) {
        return prepareBackupFile(context, path, dirName, auto);
    }

    /**
     * Writes an automatic backup; returns its path, or "" when it failed.
     */
    public static String backUp() {
        Context context = RootApplication.getApplication();
        return prepareBackupFile(context, context.getFilesDir().getPath(), AUTO_DIR, true).second;
    }

    public static void autoBackup() {
        backUp();
    }

    /**
     * Puts the files into zipFile under entryDir; returns the zip's path.
     */
    public static String zipFiles(File zipFile, List<String> files, String entryDir) throws IOException {
        String prefix = entryDir == null ? "" : entryDir.replaceAll("^/+", "");
        if (!prefix.isEmpty() && !prefix.endsWith("/")) {
            prefix = prefix + "/";
        }
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String path : files) {
                File file = new File(path);
                if (!file.isFile()) {
                    continue;
                }
                zos.putNextEntry(new ZipEntry(prefix + file.getName()));
                try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                    copy(in, zos);
                }
                zos.closeEntry();
            }
        }
        return zipFile.getAbsolutePath();
    }

    // ---------------------------------------------------------------- restoring

    /**
     * The name of the folder a multi-file backup is unpacked into: the shop's id.
     */
    public static String getFileKey() {
        return RootApplication.getIxsaliaPreferenceManager().getShopId();
    }

    /**
     * Unpacks the backup into the cache folder named by key and returns that folder; a folder
     * is returned as it is.
     */
    public static File resolveBackupFile(File backupFile, String key) throws IOException {
        if (backupFile.isDirectory()) {
            return backupFile;
        }
        File dir = new File(RootApplication.getApplication().getCacheDir(), "restore/" + key);
        deleteRecursively(dir);
        unzip(backupFile, dir);
        return dir;
    }

    /**
     * Restores path/fileName into the database's folder: a zip backup puts every entry there, any
     * other file is copied under its own name. Returns backup_load_file_success or the error.
     */
    public static String restoreFile(Context context, String path, String fileName) {
        File source = new File(path, fileName);
        File dbDir = databaseFile(context).getParentFile();
        try {
            if (!dbDir.exists()) {
                dbDir.mkdirs();
            }
            // Written beside the database first, then each file takes its place at once, so no
            // reader meets a half-written database; the shared connection then opens the new one.
            File staging = new File(dbDir, ".restore");
            deleteRecursively(staging);
            if (isZip(source)) {
                unzip(source, staging);
            } else {
                staging.mkdirs();
                try (InputStream in = new FileInputStream(source);
                     OutputStream out = new FileOutputStream(new File(staging, fileName))) {
                    copy(in, out);
                }
            }
            for (File file : staging.listFiles()) {
                File target = new File(dbDir, file.getName());
                if (target.isDirectory()) {
                    deleteRecursively(target);
                }
                if (!file.renameTo(target)) {
                    throw new IOException("Can't restore " + target);
                }
            }
            deleteRecursively(staging);
            IxsaliaConnection.Ixsalia.reopen();
            return context.getString(R.string.backup_load_file_success);
        } catch (IOException e) {
            e.printStackTrace();
            return String.valueOf(e.getMessage());
        }
    }

    private static File newestAutoBackup() {
        ArrayList<HashMap<String, Object>> list =
                getFileList(autoBackupDir(RootApplication.getApplication()).getPath(), BACKUP_SUFFIX, false);
        File newest = null;
        for (HashMap<String, Object> map : list) {
            File file = new File(String.valueOf(map.get("path")));
            if (newest == null || file.getName().compareTo(newest.getName()) > 0) {
                newest = file;
            }
        }
        return newest;
    }

    public static boolean hasBackup() {
        return newestAutoBackup() != null;
    }

    /**
     * The app version the newest automatic backup was written by.
     */
    public static String getAppVersion() {
        File newest = newestAutoBackup();
        if (newest == null) {
            return "";
        }
        String name = newest.getName();
        int start = name.indexOf('_');
        int end = name.lastIndexOf(BACKUP_SUFFIX);
        return start < 0 || end <= start ? "" : name.substring(start + 1, end);
    }

    /**
     * True when an automatic backup exists and the program's database is not there yet (a fresh
     * install); onlyWhenEmpty false answers for any existing backup.
     */
    public static boolean checkBackup(Context context, boolean onlyWhenEmpty) {
        if (!hasBackupFiles(context, false)) {
            return false;
        }
        if (!onlyWhenEmpty) {
            return true;
        }
        return !databaseFile(context).exists();
    }

    /** The program's database, at the fixed path where IxsaliaDatabaseHelper keeps it. */
    private static File databaseFile(Context context) {
        return new File("/data/data/" + context.getPackageName(), "ixsalia.db");
    }

    public static void restoreBackup(Context context) {
        File newest = newestAutoBackup();
        if (newest != null) {
            restoreFile(context, newest.getParent(), newest.getName());
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean isZip(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return in.read() == 'P' && in.read() == 'K';
        } catch (IOException e) {
            return false;
        }
    }

    private static void unzip(File zip, File targetDir) throws IOException {
        targetDir.mkdirs();
        String targetPath = targetDir.getCanonicalPath();
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(targetPath) && !outPath.startsWith(targetPath + File.separator)) {
                    throw new IOException("Invalid entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zis, os);
                }
            }
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
