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
}
