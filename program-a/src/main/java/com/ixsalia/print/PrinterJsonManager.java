package com.ixsalia.print;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Keeps printer.json, the list of known USB device models that PrinterConfigManager reads from
 * the app's data directory, in step with the copy packaged in the app's assets.
 */
public class PrinterJsonManager {
    private static final String FILE_NAME = "printer.json";
    private final Context mContext;

    public PrinterJsonManager(Context context) {
        mContext = context.getApplicationContext();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Writes the packaged printer.json to the data directory when it differs from the file there.
     * Without a packaged copy the file on disk is left as it is. Returns whether the file changed.
     */
    public boolean refreshPrinterConfig() {
        byte[] packaged;
        try (InputStream in = mContext.getAssets().open(FILE_NAME)) {
            packaged = readAll(in);
        } catch (IOException e) {
            return false;
        }
        File target = new File(mContext.getApplicationInfo().dataDir, FILE_NAME);
        if (target.exists()) {
            try (InputStream in = new FileInputStream(target)) {
                if (Arrays.equals(readAll(in), packaged)) {
                    return false;
                }
            } catch (IOException ignored) {
                // rewritten below
            }
        }
        File tmp = new File(target.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(packaged);
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
        return tmp.renameTo(target);
    }
}
