/*
 * Static helpers for files on local storage: copying, moving, creating and recursively deleting
 * paths, reading and writing text, listing files by age, and extracting or building ZIP archives.
 * Most failures come back as a false result or a log line. Of the public methods, only the text
 * read and write methods declare IOException. copyFile and moveFile call createDirectory first so
 * the destination folder exists. During extraction each entry's path is checked by isInsideFolder
 * before anything is created, and entries whose canonical path leaves the target folder are
 * skipped. The class keeps no state and has a private constructor.
 */
package com.jalririx.freshgoodsutil;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FileUtil {
    private static final String TAG = "FileUtil";

    private FileUtil() {
        /* cannot be instantiated */
    }

    /**
     * Returns false without copying when the source is missing or not a regular file, or when the
     * destination folder cannot be created; an IOException during the copy is logged and also
     * gives false.
     */
    public static boolean copyFile(String srcPath, String destFolder, boolean autoRename) {
        Log.d("FileUtil", "copyFile srcPath:" + srcPath + " copyFile destDir:" + destFolder);
        boolean isSuccess = true;
        File fin = new File(srcPath);
        if (!fin.exists() || !fin.isFile()) {
            Log.d("FileUtil", "return :" + "srcFile.exists");
            return false;
        }
        if (!createDirectory(destFolder)) {
            Log.d("FileUtil", "return :" + "diskFile.exists");
            return false;
        }

        // The copy keeps the source file's name inside destFolder.
        String destPath = destFolder + File.separator + fin.getName();

        try {
            /* check for conflicts */
            if (autoRename) {
                // With autoRename set, createNewFile returns false if destPath already exists, so
                // the method returns false and leaves the existing file untouched.
                if (!new File(destPath).createNewFile()) {
                    return false;
                }
            }
            // Without autoRename, FileOutputStream truncates any existing file at destPath before
            // the bytes are written.
            try (FileInputStream inputStream = new FileInputStream(srcPath);
                 FileOutputStream outputStream = new FileOutputStream(destPath)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, len);
                }
            }
            Log.d("FileUtil", "File copy finish.");
        } catch (IOException ex) {
            Log.e(TAG, ex.toString());
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Returns true if the path already is a directory or mkdirs creates it with its parents; a
     * plain file at that path gives false.
     */
    public static boolean createDirectory(@NonNull String path) {
        File dir = new File(path + File.separator);
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return dir.isDirectory();
    }

    public static boolean createFile(@NonNull String filename, @NonNull String folder) {
        File file = new File(folder + File.separator + filename);
        if (file.exists()) {
            // An existing regular file counts as success, while an existing directory of that name
            // gives false.
            return (!file.isDirectory());
        } else {
            File fileParent = file.getParentFile();
            if (fileParent != null) {
                // The result of mkdirs is not checked; if the parent is still missing,
                // createNewFile throws and the method returns false.
                fileParent.mkdirs();
            }
            try {
                return file.createNewFile();
            } catch (IOException ioe) {
                Log.e(TAG, ioe.toString());
                return false;
            }
        }
    }

    public static boolean delete(@NonNull String path) {
        return delete(new File(path));
    }

    /**
     * Deletes depth first, since File.delete removes a directory only when it is empty. A path
     * that does not exist counts as success, and an unlistable directory gives false. Child
     * results are ignored, so if any child survives, the final delete of its non-empty parent
     * returns false.
     */
    public static boolean delete(@NonNull File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] list = file.listFiles();
                if (list == null) {
                    return false;
                }
                if (list.length > 0) {
                    for (File item : list) {
                        delete(item);
                    }
                }
            }
            return file.delete();
        }
        return true;
    }

    /**
     * Walks the tree depth first and collects only non-directory entries; subfolders whose
     * listFiles returns null are skipped silently.
     */
    private static void getFile(File file, List<File> list) {
        File[] flist = file.listFiles();
        if (flist == null) {
            return;
        }
        for (File f : flist) {
            if (f.isDirectory()) {
                getFile(f, list);
            } else {
                list.add(f);
            }
        }
    }

    public static List<File> getFileList(File file) {
        List<File> mFiles = new ArrayList<>();
        getFile(file, mFiles);

        // Sorts oldest first by lastModified. The sign of the long difference is compared instead
        // of narrowing it to int.
        Collections.sort(mFiles, (f1, f2) -> {
            long diff = f1.lastModified() - f2.lastModified();
            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            } else {
                return -1;
            }
        });
        return mFiles;
    }

    public static boolean moveFile(@NonNull String srcPath, @NonNull String destFolder) {
        File srcFile = new File(srcPath);
        if (!srcFile.exists() || !srcFile.isFile()) {
            return false;
        }
        if (!createDirectory(destFolder)) {
            return false;
        }
        File destFile = new File(destFolder + File.separator + srcFile.getName());
        // The result is renameTo's own; no copy-and-delete is attempted when the rename fails.
        return srcFile.renameTo(destFile);
    }

    public static List<String> readFileByLines(@NonNull String filePath) throws IOException {
        return readFileByLines(new File(filePath));
    }

    public static String readFile(@NonNull File file) throws IOException {
        StringBuilder builder = new StringBuilder();
        // FileReader decodes with the platform default charset; text is read in 1024-char chunks
        // until read returns -1.
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            final int charArraySize = 1024;
            char[] charArray = new char[charArraySize];
            int readLine;
            while ((readLine = bufferedReader.read(charArray)) != -1) {
                builder.append(charArray, 0, readLine);
            }
        }
        return builder.toString();
    }

    public static List<String> readFileByLines(@NonNull File file) throws IOException {
        // Line terminators are stripped; an empty file gives an empty list.
        List<String> content = new LinkedList<>();
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            String readLine;
            while ((readLine = bufferedReader.readLine()) != null) {
                content.add(readLine);
            }
        }
        return content;
    }

    public static void writeFile(@NonNull String filePath, @NonNull String content, boolean append) throws IOException {
        writeFile(new File(filePath), content, append);
    }

    public static void writeFile(@NonNull File file, @NonNull String content, boolean append) throws IOException {
        // append true adds content at the end of the file; false truncates it first.
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file.getAbsoluteFile(), append))) {
            bufferedWriter.write(content);
            bufferedWriter.flush();
        }
    }

    /**
     * Failures are only logged, so callers cannot tell a full extraction from a partial one.
     */
    public static void upZipFile(File zipFile, String folderPath) {
        Log.i(TAG, "upZipFile() start");
        File desDir = new File(folderPath);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }
        try (ZipFile zf = new ZipFile(zipFile)) {
            for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // Names ending in a slash or backslash are treated as directory entries and only
                // create folders.
                if (entry.getName().endsWith("/") || entry.getName().endsWith("\\")) {
                    // The trailing separator is dropped, for example "img/" becomes folderPath +
                    // "/img".
                    File pathFile = new File(folderPath + File.separator + entry.getName().substring(0, entry.getName().length() - 1));
                    if (!isInsideFolder(folderPath, pathFile)) {
                        Log.e(TAG, "upZipFile: entry outside folder " + entry.getName());
                        continue;
                    }
                    if (!pathFile.exists()) {
                        pathFile.mkdirs();
                    }
                } else {
                    unZip2Dest(folderPath, zf, entry);
                }
            }
        } catch (IOException ex) {
            Log.e(TAG, ex.toString());
        }
        Log.i(TAG, "upZipFile() end.");
    }

    private static void unZip2Dest(String folderPath, ZipFile zf, ZipEntry entry) throws IOException {
        // The entry name may hold subfolders, which become nested paths under folderPath.
        String entryFilePath = folderPath + File.separator + entry.getName();
        // The check below runs on the entry name as decoded by ZipFile, which is the path written.
        File entryFile = new File(entryFilePath);
        if (!isInsideFolder(folderPath, entryFile)) {
            Log.e(TAG, "upZipFile: entry outside folder " + entry.getName());
            return;
        }

        if (!entryFile.exists()) {
            // Parent folders are created here because file entries can appear before, or without,
            // their directory entries.
            File entryDir = entryFile.getParentFile();
            if (!entryDir.exists()) {
                entryDir.mkdirs();
            }
            if (!entryFile.createNewFile()) {
                Log.e(TAG, "upZipFile: fail");
            }
        }
        // Copy errors are caught per entry, so the remaining entries are still processed.
        try (InputStream in = zf.getInputStream(entry); FileOutputStream out = new FileOutputStream(entryFile)) {
            // A 1 MiB (1048576-byte) buffer per entry.
            byte[] buffer = new byte[0x100000];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Both paths are made canonical so ".." parts and symlinks are resolved before comparing. With
     * folder /data/out, an entry "../x" resolves to /data/x and fails the prefix "/data/out/".
     * Requiring the trailing separator also rejects a sibling like /data/outer/x, which a plain
     * startsWith("/data/out") would accept.
     */
    private static boolean isInsideFolder(String folderPath, File target) throws IOException {
        String basePath = new File(folderPath + File.separator).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * To zip a file, we would mean compress a single file.
     */
    public static void zipFiles(File srcFile, String zipFilePath) {
        byte[] buffer = new byte[4096];
        // The archive at zipFilePath is created or truncated and gets one entry named only by
        // srcFile's name, without its folders. A read error is caught by the inner handler, so the
        // outer stream still closes and leaves the archive that was written so far.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFilePath))) {
            try (FileInputStream fis = new FileInputStream(srcFile)) {
                String name = srcFile.getName();
                zos.putNextEntry(new ZipEntry(name));
                // Transfer bytes from the file to the ZIP file
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }
                zos.closeEntry();
            } catch (IOException ex) {
                Log.e("Compression abnormal", ex.toString());
            }
        } catch (IOException ex) {
            Log.e("Compression abnormal", ex.toString());
        }
    }
}
