package com.ixsalia.product.barcode;

import android.content.Context;
import android.os.Environment;

import com.ixsalia.db.R;

import java.io.File;

public class DbPathUtils {
    /**
     * Returns the barcode directory on external storage with a trailing slash, creating it if
     * missing. The mkdirs result is not checked.
     */
    public static String getBarcodeDir(Context context) {
        String rootDir = Environment.getExternalStorageDirectory().getPath();
        rootDir += "/";
        String strTargetPath = rootDir + context.getString(R.string.pos_barcode_dir) + "/";
        File f = new File(strTargetPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        return strTargetPath;
    }

    public static String getIxsaliaDbPath(Context context) {
        // A fixed path under the app's data directory; importProducts attaches the database at
        // this path by name.
        return "/data/data/" + context.getPackageName() + "/ixsalia.db";
    }

    public static String getBarcodeDbPath(Context context) {
        return "/data/data/" + context.getPackageName() + "/barcode.db";
    }

    public static String getAppDataDir(Context context) {
        return "/data/data/" + context.getPackageName();
    }

    /** The app's data directory with a trailing slash, where barcode.db and ixsalia.db lie. */
    public static String getDatabaseDir(Context context) {
        return getAppDataDir(context) + "/";
    }

    /** The folder that holds the copy of the database made for an export. */
    public static String getCopyDir(Context context) {
        return getAppDataDir(context) + "/copy";
    }

    /** The copy of the database made for an export, inside {@link #getCopyDir}. */
    public static String getCopyPath(Context context) {
        return getCopyDir(context) + "/ixsalia.db";
    }

    /** The app's own export folder, used when the chosen folder can't be written; created if missing. */
    public static String getExportDir(Context context) {
        File dir = new File(getAppDataDir(context), "export");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
