/*
 * Reads printer.json into a cached JSONArray and turns the first entry whose "model" matches into
 * a PrinterType: a UsbPrinterTypeThree for type 3, a PrinterSettings filled from the entry for
 * type 1, and a plain PrinterType otherwise. load() compares the file's last-modified time with
 * the one it last read, so a lookup rereads the file only after it has changed on disk.
 */
package com.ixsalia.print.model.type.usb;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.io.ByteArrayOutputStream;

/**
 * Looks device models up in printer.json: a JSON array of objects keyed by "model"
 * ("vendorId,productId") with name, brand, type and, for printers (type 1), the print settings.
 * The file is read again when it changes on disk.
 */
class JsonConfigSource implements PrinterConfigManager.PrinterLookup {
    private final File file;
    /**
     * -1 differs from the 0 used for a missing file, so the first call to load() takes the reload
     * branch.
     */
    private long loadedModified = -1;
    private JSONArray entries = new JSONArray();

    JsonConfigSource(@NonNull File file) {
        this.file = file;
    }

    /**
     * Synchronized so that loadedModified and entries change together under one lock.
     */
    private synchronized JSONArray load() {
        long modified = file.exists() ? file.lastModified() : 0;
        if (modified != loadedModified) {
            loadedModified = modified;
            // The array is reset before parsing and loadedModified is already set, so a missing,
            // unreadable or malformed file gives an empty array that stays until the timestamp
            // changes again.
            entries = new JSONArray();
            if (modified != 0) {
                try (InputStream in = new FileInputStream(file)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    entries = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
                } catch (IOException | org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return entries;
    }

    @Nullable
    @Override
    public PrinterType lookupPrinter(String model) {
        JSONArray array = load();
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            // A null model never matches, and when models repeat the first entry wins.
            if (entry != null && model != null && model.equals(entry.optString("model"))) {
                return toPrinterType(entry, model);
            }
        }
        return null;
    }

    private static PrinterType toPrinterType(JSONObject entry, String model) {
        String name = entry.optString("name", model);
        String brand = entry.optString("brand", "");
        // A missing type counts as 1, so an entry holding only "model" becomes PrinterSettings
        // with the defaults below, such as protocol 0, width 0 and raster support on.
        int type = entry.optInt("type", 1);
        if (type == 3) {
            return new UsbPrinterTypeThree(name, brand, model);
        }
        if (type != 1) {
            return new PrinterType(name, brand, type, model);
        }
        PrinterSettings settings = new PrinterSettings(name, brand, model);
        settings.setProtocol(entry.optInt("protocol", 0));
        settings.setRequireVerify(entry.optBoolean("verify", false));
        settings.setWidth(entry.optInt("width", 0));
        settings.setHeight(entry.optInt("height", 0));
        settings.setPrintOneSleepMillis(entry.optLong("printOneSleepMillis", 0));
        settings.setPrintType(entry.optInt("printType", 0));
        settings.setSendBulkSize(entry.optInt("sendBulkSize", 0));
        settings.setSupportRaster(entry.optBoolean("supportRaster", true));
        // The code-table setters run only when the key is present, so PrinterSettings keeps its
        // own value otherwise.
        if (entry.has("arabicStartCodeTable")) {
            settings.setArabicStartCodeTable(entry.optInt("arabicStartCodeTable"));
        }
        if (entry.has("arabicEndCodeTable")) {
            settings.setArabicEndCodeTable(entry.optInt("arabicEndCodeTable"));
        }
        return settings;
    }
}
